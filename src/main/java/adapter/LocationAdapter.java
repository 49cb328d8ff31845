/*
 * Binds each saved Address to a row and keeps the selection apart from the rows, in selectedItems,
 * matched by Address.equals. setSelectionMode and selectAll rebind every row, because the check
 * box, delete icon and checked state all come from the mode and the selection at bind time. A
 * check-box change, whether the user's or one caused by a row tap, updates the selection through
 * setSelected.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings2.AppSettings;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of saved addresses. Out of selection mode a tap picks the address and the delete icon
 * removes it; in selection mode a tap toggles its check box. The list is kept by reference.
 */
public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder> {

    public interface LocationAdapterListener {
        void onLocationSelected(String address);

        void onLocationRemoved(Address address);
    }

    private final Context context;
    private final List<Address> addresses;
    private final LocationAdapterListener listener;
    /**
     * Never holds duplicates: setSelected checks contains before adding, and selectAll clears
     * first.
     */
    private final List<Address> selectedItems = new ArrayList<>();
    private boolean selectionMode;

    public LocationAdapter(Context context, List<Address> addresses, boolean selectionMode, LocationAdapterListener listener) {
        this.context = context;
        this.addresses = addresses;
        this.selectionMode = selectionMode;
        this.listener = listener;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // Only leaving selection mode clears the selection; entering it keeps any earlier
        // selection.
        if (!selectionMode) selectedItems.clear();
        notifyDataSetChanged();
    }

    public void selectAll() {
        selectedItems.clear();
        // Copies the references present now; addresses added to the list later are not selected.
        selectedItems.addAll(addresses);
        notifyDataSetChanged();
    }

    /** The live selection: callers may clear it or add to it. */
    public List<Address> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocationViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_location_display_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        Address address = addresses.get(position);
        holder.tvName.setText(address.getFormattedAddress());
        if (AppSettings.isDarkBackgroundEnabled(context)) holder.tvName.setTextColor(Color.WHITE);
        holder.cbSelect.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // Hidden when there is no listener, which is why the delete handler can call the listener
        // without a null check.
        holder.ivDelete.setVisibility(selectionMode || listener == null ? View.GONE : View.VISIBLE);
        // Detach before setChecked: a recycled holder still carries the previous address's
        // listener, which setChecked would fire, selecting or unselecting the wrong address.
        holder.cbSelect.setOnCheckedChangeListener(null);
        holder.cbSelect.setChecked(selectedItems.contains(address));
        holder.cbSelect.setOnCheckedChangeListener((button, checked) -> setSelected(address, checked));
        holder.itemView.setOnClickListener(v -> {
            if (selectionMode) {
                // Flipping the box fires its change listener, so the selection updates through
                // setSelected, not here.
                holder.cbSelect.setChecked(!holder.cbSelect.isChecked());
            } else if (listener != null) {
                listener.onLocationSelected(address.getFormattedAddress());
            }
        });
        holder.ivDelete.setOnClickListener(v -> {
            // The row goes at once; the listener removes the address from the database.
            int index = addresses.indexOf(address);
            if (index < 0) return;
            addresses.remove(index);
            // Only this row animates out and those below move up, without rebinding the rest.
            notifyItemRemoved(index);
            listener.onLocationRemoved(address);
        });
    }

    private void setSelected(Address address, boolean selected) {
        if (selected) {
            if (!selectedItems.contains(address)) selectedItems.add(address);
        } else {
            selectedItems.remove(address);
        }
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    static class LocationViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final CheckBox cbSelect;
        final ImageView ivDelete;

        LocationViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_location_name);
            cbSelect = itemView.findViewById(R.id.cb_select_location);
            ivDelete = itemView.findViewById(R.id.iv_delete_location);
        }
    }
}
