/*
 * Shows a list of location names in a RecyclerView, one row per item, and reports a tapped row's
 * name and numeric id to the listener passed to the constructor. Each row comes from one layout,
 * and the holder keeps its name TextView so binding only sets text and a click handler.
 */
package app.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smartapps.studio.weather.R;

import java.util.ArrayList;

import model.LocationItem;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder> {

    private Context context;
    private ArrayList<LocationItem> items;
    private OnLocationSelectedListener listener;

    public LocationAdapter(Context context, ArrayList<LocationItem> items, OnLocationSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        final LocationItem item = items.get(position);
        holder.nameText.setText(item.name);

        // A new handler is set on every bind so that a recycled row reports the item it now shows,
        // not one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The id is kept as text and parsed only on tap, so a non-numeric id throws
                    // NumberFormatException here; with no listener, taps do nothing.
                    listener.onLocationSelected(item.name, Long.parseLong(item.id));
                }
            }
        });
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to RecyclerView.
        return new LocationViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_location_display_setting, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;

        public LocationViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_location_name);
        }
    }

    public interface OnLocationSelectedListener {
        void onLocationSelected(String locationName, long locationId);
    }
}
