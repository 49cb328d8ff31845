package dailynotification;

import ui.base.BaseView;

/**
 * The daily notification settings screen as DailyNotificationPresenter sees it.
 */
public interface DailyNotificationView extends BaseView {
    void applyNotificationEnabled(boolean isEnabled);

    void setTwentyFourHour(boolean is24Hour);

    void showMorningTime(int hours, int minutes);

    void showAfternoonTime(int hours, int minutes);
}
