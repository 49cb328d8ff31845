/*
 * Shows the icons of one icon theme in a RecyclerView. The constructor copies the values of that
 * theme's defaults map from ParameterRegistry into a list of drawable resource ids. Each row then
 * binds one id into its image view. The list is filled only once, in the constructor, so item
 * count and binding always read the same data.
 */
package ui.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.smartapps.studio.weather.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.codes.ParameterRegistry;
import ui.base.BaseViewHolder;

public final class IconSetAdapter extends RecyclerView.Adapter<IconSetAdapter.IconViewHolder> {
    public IconSetAdapter(int iconThemeId) {
        for (Map.Entry<?, ?> it : ParameterRegistry.INSTANCE.getDefaultsFor(iconThemeId).entrySet()) {
            // Each map value is cast to Integer, so a value of any other type throws
            // ClassCastException here; list order follows the map's iteration order.
            iconResIds.add((Integer) it.getValue());
        }
    }

    /**
     * Java runs this initializer before the constructor body, so the list already exists when the
     * loop above adds to it.
     */
    private List<Integer> iconResIds = new ArrayList<>();

    @Override
    public void onBindViewHolder(IconSetAdapter.IconViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // With an empty list getItemCount is zero, so this guard only matters if a bind arrives
        // anyway.
        if (!this.iconResIds.isEmpty()) {
            int resources = this.iconResIds.get(position);
            holder.getImageView().setImageResource(resources);
        }
    }

    @Override
    public IconSetAdapter.IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_icon_set, parent, false);
        Intrinsics.checkNotNull(view);
        return new IconSetAdapter.IconViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.iconResIds.size();
    }

    public static final class IconViewHolder extends BaseViewHolder {
        private AppCompatImageView imageView;

        public final AppCompatImageView getImageView() {
            return this.imageView;
        }

        public IconViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // The image view is looked up once per holder and reused on every bind.
            View findViewById = view.findViewById(R.id.image_view);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.imageView = (AppCompatImageView) findViewById;
        }
    }
}
