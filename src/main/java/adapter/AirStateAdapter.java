/*
 * Shows a list of AirState levels in a RecyclerView: each row is inflated from item_aqi_level, and
 * binding hands the position to the holder, which reads that level from the shared list and fills
 * whichever of its four views the layout has.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.smartapps.studio.weather.R;
import com.weather.airquality.utils.AirState;

import java.util.List;

import ui.base.BaseViewHolder;

/**
 * One row per AQI level: its icon on the level colour, name, index range and description.
 */
public final class AirStateAdapter extends RecyclerView.Adapter<AirStateAdapter.AirStateViewHolder> {

    /**
     * Kept by reference, not copied; the adapter never notifies, so callers who change the list
     * must call the notify methods themselves.
     */
    private final List<AirState> items;

    public AirStateAdapter(List<AirState> items) {
        this.items = items;
    }

    @Override
    public AirStateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches rows itself; parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aqi_level, parent, false);
        return new AirStateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AirStateViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class AirStateViewHolder extends BaseViewHolder {
        private final AppCompatImageView iconView;
        private final TextView nameView;
        private final TextView rangeView;
        private final TextView descriptionView;

        public AirStateViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_air_state_icon);
            nameView = view.findViewById(R.id.tv_air_state_text);
            rangeView = view.findViewById(R.id.tv_aqi_range);
            descriptionView = view.findViewById(R.id.tv_aqi_description);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            AirState state = items.get(position);
            // findViewById returns null for an id the layout lacks, so each view is filled only
            // when it was found.
            if (iconView != null) {
                iconView.setImageResource(state.getStatusDrawableRes());
                // getPrimaryColor is a colour resource id, resolved against the row's context and
                // so its theme.
                iconView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), state.getPrimaryColor()));
            }
            if (nameView != null) {
                nameView.setText(state.getNameRes());
            }
            if (rangeView != null) {
                rangeView.setText(AirState.getRangeString(state));
            }
            if (descriptionView != null) {
                descriptionView.setText(state.getDescriptionForState());
            }
        }
    }
}
