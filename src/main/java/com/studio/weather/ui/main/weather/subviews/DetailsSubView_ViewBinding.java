/*
 * Connects DetailsSubView's annotated fields to the views in its inflated layout; ButterKnife.bind
 * creates this object and returns it as the Unbinder the subview keeps. The constructor looks up
 * each id in the source view, checks it is present and of the expected type, and assigns it;
 * unbind clears those fields again.
 */
package com.studio.weather.ui.main.weather.subviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;

public class DetailsSubView_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind is detected.
   */
  private DetailsSubView target;

  public DetailsSubView_ViewBinding(DetailsSubView target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, and the quoted text
    // names the field in the resulting error.
    target.ivThumbnailDetails = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail_details, "field 'ivThumbnailDetails'", ImageView.class);
    target.tvRainProbabilityDetails = Utils.findRequiredViewAsType(source, R.id.tv_rain_probability_details, "field 'tvRainProbabilityDetails'", TextView.class);
    target.tvHumidityDetails = Utils.findRequiredViewAsType(source, R.id.tv_humidity_details, "field 'tvHumidityDetails'", TextView.class);
    target.tvCloudCoverDetails = Utils.findRequiredViewAsType(source, R.id.tv_cloud_cover_details, "field 'tvCloudCoverDetails'", TextView.class);
    target.tvOzoneDetails = Utils.findRequiredViewAsType(source, R.id.tv_ozone_details, "field 'tvOzoneDetails'", TextView.class);
    target.tvUVIndex = Utils.findRequiredViewAsType(source, R.id.tv_uv_index_details, "field 'tvUVIndex'", TextView.class);
    target.lineSummaryDetails = Utils.findRequiredViewAsType(source, R.id.line_summary_details, "field 'lineSummaryDetails'", ImageView.class);
    target.tvSummaryDetails = Utils.findRequiredViewAsType(source, R.id.tv_summary_details, "field 'tvSummaryDetails'", TextView.class);
    target.tvVisibilityDetails = Utils.findRequiredViewAsType(source, R.id.tv_visibility_details, "field 'tvVisibilityDetails'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailsSubView target = this.target;
    // Unbinding twice is not allowed and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the subview object may still be
    // referenced.
    target.ivThumbnailDetails = null;
    target.tvRainProbabilityDetails = null;
    target.tvHumidityDetails = null;
    target.tvCloudCoverDetails = null;
    target.tvOzoneDetails = null;
    target.tvUVIndex = null;
    target.lineSummaryDetails = null;
    target.tvSummaryDetails = null;
    target.tvVisibilityDetails = null;
  }
}
