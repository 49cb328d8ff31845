/*
 * Lists address search results in a RecyclerView, one row per result, each showing the formatted
 * address. The text color follows the dark background setting. Tapping a row's text turns its
 * result into an Address through WeatherUtils.createAddress and passes it to the
 * AddressSelectListener given to the constructor. The components list is held by reference and
 * read on every bind and count, so a caller that changes it must notify the adapter.
 */
package com.studio.weather.ui.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.ui.search.models.AddressComponent;

import listeners.AddressSelectListener;
import app.settings2.AppSettings;
import app.util.WeatherUtils;

import java.util.ArrayList;

public class AddressSearchAdapter extends RecyclerView.Adapter<AddressSearchAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<AddressComponent> components;
    private AddressSelectListener listener;

    public AddressSearchAdapter(Context context,
                                ArrayList<AddressComponent> components,
                                AddressSelectListener addressSelectListener) {
        this.context = context;
        this.components = components;
        this.listener = addressSelectListener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The click lambda captures this position's component, so each rebind of a recycled holder
        // replaces the listener with one for the new item.
        AddressComponent addressComponent = components.get(position);
        holder.tvAddress.setText(addressComponent.formatted_address);

        if(AppSettings.isDarkBackgroundEnabled(context)){
            holder.tvAddress.setTextColor(Color.WHITE);
        }else {
            holder.tvAddress.setTextColor(context.getResources().getColor(R.color.menu_background_grey));
        }
        // Only the text view takes clicks, so taps elsewhere in the row do nothing.
        holder.tvAddress.setOnClickListener(view -> selectAddress(addressComponent, view));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.adapter_search_address, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return components.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_address)
        TextView tvAddress;

        public MyViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills tvAddress here through the generated MyViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns the long name of the last address component, or an empty string if there is none.
     */
    private String getLastComponentLongName(AddressComponent component) {
        String result = "";
        // For components [A, B, C] the result is C's long_name.
        if (component.address_components != null && !component.address_components.isEmpty()) {
            result = component.address_components.get(component.address_components.size() - 1).long_name;
        }

        return result;
    }

    /**
     * The full formatted text, the last component's long name and the latitude and longitude from
     * geometry.location are passed together to createAddress.
     */
    private void selectAddress(AddressComponent addressComponent, View view) {
        String address = addressComponent.formatted_address;
        String lastComponentName = getLastComponentLongName(addressComponent);
        Address mAddress = WeatherUtils.createAddress(address, lastComponentName,
                addressComponent.geometry.location.lat,
                addressComponent.geometry.location.lng);

        listener.onAddressSelected(mAddress);
    }
}
