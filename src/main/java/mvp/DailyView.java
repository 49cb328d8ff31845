package mvp;

import com.studio.weather.data.models.weather.DataDay;

import java.util.List;

import ui.base.BaseView;

/**
 * The day-by-day screen as DailyPresenter fills it.
 */
public interface DailyView extends BaseView {
    void showDays(List<DataDay> days);

    /**
     * @param resourceId the themed background of the current weather
     * @param rawOffset  the location's UTC offset in ms
     */
    void showBackground(int resourceId, int rawOffset);
}
