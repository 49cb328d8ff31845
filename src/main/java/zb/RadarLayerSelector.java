/*
 * The constructor builds the layers from the given ids and lays out a translucent panel at the
 * bottom end. buildRows rebuilds every row from the saved radar layer type each time it runs, so
 * the mark follows whatever setting holds at that moment. A row tap closes the picker and then
 * reports that layer's type. A tap on the frame outside the panel only closes it. Every close
 * tells the listener onLayerSelectorClosed, so picking a layer gives the closed call before
 * onLayerSelected.
 */
package zb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.studio.weather.data.models.RadarLayer;

import java.util.List;

import app.radar.layers.RadarLayerUtils;
import app.settings2.AppSettings;
import common.ListUtils;

/**
 * The radar layer picker: one row per layer the radar page offers, the chosen one (the saved
 * radar layer) marked. It starts hidden; showLayerList opens it, and picking a row or tapping
 * beside the list closes it again.
 */
public class RadarLayerSelector extends FrameLayout {
    private final RadarLayerSelectorListener listener;
    private final List<RadarLayer> layers;
    private final LinearLayout list;

    public RadarLayerSelector(Context context, List<String> layerIds, RadarLayerSelectorListener listener) {
        super(context);
        this.listener = listener;
        this.layers = RadarLayerUtils.createLayers(context, layerIds);

        // Rows have their own click listeners, so only taps beside the list reach this one.
        setOnClickListener(v -> close());
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // As ARGB this is black at alpha 0xCC out of 0xFF, about 80% opaque.
        list.setBackgroundColor(0xCC000000);
        // This is 8dp in pixels, also used for the panel's margins.
        int padding = ListUtils.dpToPx(context, 8);
        list.setPadding(padding, padding, padding, padding);
        // The panel wraps its rows and sits in the bottom end corner of the frame.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.BOTTOM);
        params.setMargins(padding, padding, padding, padding);
        addView(list, params);
        // The picker starts hidden and becomes visible only through showLayerList.
        setVisibility(GONE);
        buildRows();
    }

    private void buildRows() {
        // The panel is cleared first so that repeated calls do not stack duplicate rows.
        list.removeAllViews();
        // TextUtils.equals handles null, so with no saved type no row is marked.
        String selected = AppSettings.getRadarLayerType(getContext());
        int padding = ListUtils.dpToPx(getContext(), 8);
        int iconSize = ListUtils.dpToPx(getContext(), 28);
        for (RadarLayer layer : layers) {
            boolean isSelected = TextUtils.equals(layer.getType(), selected);
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);

            ImageView icon = new ImageView(getContext());
            icon.setImageResource(isSelected ? layer.getSelectedIcon() : layer.getIcon());
            row.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

            TextView name = new TextView(getContext());
            name.setText(layer.getName());
            // Only the chosen row gets this text colour and bold type; the others are plain white.
            name.setTextColor(isSelected ? Color.parseColor("#04C26A") : Color.WHITE);
            name.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
            name.setPadding(padding, 0, 0, 0);
            row.addView(name);

            row.setOnClickListener(v -> onRowClicked(layer));
            list.addView(row);
        }
    }

    private void onRowClicked(RadarLayer layer) {
        // Closing comes first, so the listener hears onLayerSelectorClosed before onLayerSelected.
        close();
        if (listener != null) {
            listener.onLayerSelected(layer.getType());
        }
    }

    public void showLayerList() {
        // The rows are rebuilt on each opening, so a layer saved since the last one is marked.
        buildRows();
        setVisibility(VISIBLE);
    }

    /**
     * Marks the layer saved as chosen.
     */
    public void refreshSelection() {
        buildRows();
    }

    private void close() {
        // The listener is told on every close, whether it came from a pick or a tap beside the
        // list.
        setVisibility(GONE);
        if (listener != null) {
            listener.onLayerSelectorClosed();
        }
    }
}
