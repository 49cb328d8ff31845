/*
 * Generated ButterKnife binding that points the fragment's frWeatherDetails at the frame in the
 * inflated layout and clears that field on unbind.
 */
package com.studio.weather.ui.main.weather;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;

public class AddressFragment_ViewBinding implements Unbinder {
  private AddressFragment target;

  public AddressFragment_ViewBinding(AddressFragment target, View source) {
    this.target = target;

    target.frWeatherDetails = Utils.findRequiredViewAsType(source, R.id.fr_weather_details, "field 'frWeatherDetails'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AddressFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frWeatherDetails = null;
  }
}
