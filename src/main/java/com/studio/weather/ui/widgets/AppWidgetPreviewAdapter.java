/*
 * Adapter that shows widget previews as cards, each with a name, a preview image and a background
 * image. onCreateViewHolder inflates the item layout, and the ViewHolder fills its fields through
 * Butter Knife. onBindViewHolder hands the position to the holder's bind. That method reads the
 * item from the outer adapter's list and passes taps on the card to the OnPreviewClickListener
 * together with that item.
 */
package com.studio.weather.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smartapps.studio.weather.R;

import ui.base.BaseViewHolder;
import app.util.WeatherUtils;
import widgetmodel.WidgetPreviewItem;

import java.util.List;

public class AppWidgetPreviewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Held by reference, so the caller's list is what getItemCount and bind read; its size and
     * order decide the cards shown.
     */
    private List<WidgetPreviewItem> widgets;
    private Context context;
    private OnPreviewClickListener listener;

    public AppWidgetPreviewAdapter(Context context, List<WidgetPreviewItem> widgets, OnPreviewClickListener listener) {
        this.context = context;
        this.widgets = widgets;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; parent is still
        // passed so the layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.item_app_widgets, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return widgets.size();
    }

    public interface OnPreviewClickListener {
        void onPreviewClick(WidgetPreviewItem widgetPreviewItem);
    }

    /**
     * Non-static inner class so bind can read the adapter's widgets, context and listener
     * directly.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.iv_background_preview)
        AppCompatImageView ivBackgroundPreview;
        @BindView(R.id.iv_widget_preview)
        AppCompatImageView ivWidgetPreview;
        @BindView(R.id.tv_widget_name)
        TextView tvWidgetName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBind() {}

        @Override
        public void bind(int pos) {
            super.bind(pos);
            // pos comes from onBindViewHolder and must lie in 0..widgets.size()-1.
            WidgetPreviewItem widgetPreviewItem = widgets.get(pos);
            tvWidgetName.setText(widgetPreviewItem.name);
            WeatherUtils.loadImageOptions(context, widgetPreviewItem.previewImage, ivWidgetPreview, false);
            WeatherUtils.loadImageOptions(context, widgetPreviewItem.backgroundImage, ivBackgroundPreview, false);
            // A fresh listener is set on every bind, replacing the one from the item this recycled
            // card showed before, so a tap reports the item it currently displays.
            cardView.setOnClickListener(view -> ViewHolder.this.onPreviewClicked(widgetPreviewItem, view));
        }

        private void onPreviewClicked(WidgetPreviewItem widgetPreviewItem, View view) {
            // With no listener given, taps are ignored.
            if (listener != null) {
                listener.onPreviewClick(widgetPreviewItem);
            }
        }

    }
}
