/*
 * Generated Butter Knife binding for the adapter's inner view holder. ButterKnife.bind finds it by
 * the holder's binary class name plus "_ViewBinding". The constructor fills the holder's four view
 * fields from the item view, and unbind clears them.
 */
package com.studio.weather.ui.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;

public class AppWidgetPreviewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AppWidgetPreviewAdapter.ViewHolder target;

    @UiThread
    public AppWidgetPreviewAdapter$ViewHolder_ViewBinding(AppWidgetPreviewAdapter.ViewHolder target, View source) {
        this.target = target;
        // Throws if the id is absent or the view is not a CardView; the quoted string only labels
        // the field in that error.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
        target.ivBackgroundPreview = Utils.findRequiredViewAsType(source, R.id.iv_background_preview, "field 'ivBackgroundPreview'", AppCompatImageView.class);
        target.ivWidgetPreview = Utils.findRequiredViewAsType(source, R.id.iv_widget_preview, "field 'ivWidgetPreview'", AppCompatImageView.class);
        target.tvWidgetName = Utils.findRequiredViewAsType(source, R.id.tv_widget_name, "field 'tvWidgetName'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppWidgetPreviewAdapter.ViewHolder target = this.target;
        // Unbinding is one-shot: target is nulled below, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardView = null;
        target.ivBackgroundPreview = null;
        target.ivWidgetPreview = null;
        target.tvWidgetName = null;
    }
}
