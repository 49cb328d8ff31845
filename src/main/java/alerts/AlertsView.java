package alerts;

import ui.base.MvpView;

/**
 * The rain/snow and severe alert settings as AlertSettingsPresenter sees them.
 */
public interface AlertsView extends MvpView {
    void setChanceOfPrecipitationText(String chanceText);
}
