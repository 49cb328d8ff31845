/*
 * Screen callbacks driven by HourlyPresenter: the current icon with its offset, the hourly rows,
 * and ending loading.
 */
package weather.hourly;

import com.studio.weather.data.models.weather.DataHour;

import java.util.List;

import ui.base.BaseView;

public interface HourlyView extends  BaseView {

    void showCurrent(int offsetInMinutes, String icon_name);

    void showHourly(List<DataHour> list);

    void hideLoading();
}
