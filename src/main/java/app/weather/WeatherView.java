/*
 * Declares the callbacks the presenter uses to show an address, weather data, an error or an empty
 * state.
 */
package app.weather;

import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.WeatherEntity;

import ui.base.MvpView;

public interface WeatherView extends MvpView {
  void setAddress(Address address);

  void setWeatherData(WeatherEntity weatherEntity);

  void showError();

  void showEmptyState();
}
