/*
 * Binds a list of famous cities to rows of the search grid. For each row it sets the city name and
 * a text colour that follows the dark-background setting, and it dims cities already marked
 * selected. A tap builds an Address from the city's address name, country and coordinates and
 * passes it to the listener. The adapter keeps the list it is given and reads it live, so any
 * change to that list shows only after the caller notifies the adapter.
 */
package cities;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings2.AppSettings;
import app.util.WeatherUtils;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.FamousCity;

import java.util.List;

import listeners.AddressSelectListener;

/**
 * Grid of famous cities on the search screen; a city already added is dimmed, and tapping one
 * hands it on as a new Address.
 */
public class FamousCitiesAdapter extends RecyclerView.Adapter<FamousCitiesAdapter.CityViewHolder> {

    private final Context context;
    private final List<FamousCity> cities;
    private final AddressSelectListener listener;

    public FamousCitiesAdapter(Context context, List<FamousCity> cities, AddressSelectListener listener) {
        this.context = context;
        this.cities = cities;
        this.listener = listener;
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches the holder's view itself.
        return new CityViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_search_address, parent, false));
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        FamousCity city = cities.get(position);
        holder.tvName.setText(city.getCity_name());
        // White text on the dark background, otherwise the grey menu colour resource, so the name
        // stays readable on either theme.
        holder.tvName.setTextColor(AppSettings.isDarkBackgroundEnabled(context)
                ? Color.WHITE : context.getResources().getColor(R.color.menu_background_grey));
        // Selected cities are drawn at half opacity; the click listener below is still set, so
        // tapping a dimmed city still reports it.
        holder.itemView.setAlpha(city.getSelected() ? 0.5f : 1f);
        // The row shows city_name, but the Address is built from address_name, country_name and
        // the coordinates, so the stored name can differ from the one shown.
        holder.itemView.setOnClickListener(v -> listener.onAddressSelected(
                WeatherUtils.createAddress(city.getAddress_name(), city.getCountry_name(),
                        city.getLatitude(), city.getLongitude())));
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    static class CityViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        CityViewHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder and reused each time the holder is
            // rebound.
            tvName = itemView.findViewById(R.id.tv_address);
        }
    }
}
