/*
 * Feeds a fragment pager with one AddressFragment per address and drives the detail views held in
 * a map keyed by address id. setDetailViews can swap that map, and its entries may be null, so
 * each method checks before it calls a view. showPage first cancels refresh messages on every view
 * and then starts a weather fetch on the chosen page. refreshCurrent and pauseCurrent act only on
 * the first address, and only when it is the current-location address.
 */
package weather.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.studio.weather.data.models.Address;
import com.studio.weather.ui.main.weather.AddressFragment;
import com.studio.weather.ui.main.weather.WeatherDetailsView;

import config.FeatureFlags;

import java.util.ArrayList;
import java.util.Map;

import listeners.AddressSelectListener;

import common.ListUtils;
import common.Logger;

public class WeatherPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Address> addresses;

    private Context context;

    private AddressSelectListener callback;

    private Map<Long, WeatherDetailsView> detailViews;

    public WeatherPagerAdapter(FragmentManager fm, Context context, ArrayList<Address> addresses,
                               Map<Long, WeatherDetailsView> detailViews, AddressSelectListener callback) {
        // The passed list is kept by reference, so changes the caller makes show up in the pager.
        super(fm);
        this.context = context;
        this.detailViews = detailViews;
        this.addresses = addresses;
        this.callback = callback;

        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (addresses == null) {
            this.addresses = new ArrayList<>();
        }
    }

    private void refreshAll() {
        // Any exception, including one from a null map, is only logged, so showPage carries on to
        // its page.
        try {
            for (Map.Entry<Long, WeatherDetailsView> entry : detailViews.entrySet()) {
                WeatherDetailsView element = detailViews.get(entry.getKey());
                if (element != null) {
                    element.cancelRefreshMessage();
                }
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes addresses directly, so page order follows list order.
        return AddressFragment.newInstance(addresses.get(position).getId(), position);
    }

    /**
     * Calls hideRefreshing on the first address's view, and does nothing when the list is empty,
     * the map is null, the first address is not current, or its view is absent.
     */
    public void refreshCurrent() {
        if (!ListUtils.isEmpty(addresses) && detailViews != null) {
            Address mainAddress = addresses.get(0);
            if (mainAddress != null && mainAddress.isCurrentAddress()) {
                if (detailViews.containsKey(mainAddress.getId())) {
                    WeatherDetailsView mainDetailView = detailViews.get(mainAddress.getId());
                    if (mainDetailView != null) {
                        mainDetailView.hideRefreshing();
                    }
                }
            }
        }
    }

    public void showPage(int page, int topPadding) {
        // Negative pages return before refreshAll, so no messages are cancelled.
        if (page < 0) return;
        refreshAll();
        // The bound page <= size - 1 keeps the index valid; with 3 addresses, page 3 is skipped
        // after refreshAll has still run.
        if (detailViews != null && page <= addresses.size() - 1
                && detailViews.containsKey(addresses.get(page).getId())) {
            WeatherDetailsView currentPage = detailViews.get(addresses.get(page).getId());
            if (currentPage != null) {
                currentPage.setPosition(page);
                currentPage.fetchWeather();

                // The padding is applied only when the feature flag is on.
                if (FeatureFlags.ENABLED) {
                    currentPage.applyTopPadding(topPadding, 330);
                }

            }
        }
    }

    public void setDetailViews(Map<Long, WeatherDetailsView> detailViews) {
        this.detailViews = detailViews;
    }

    /**
     * Matches refreshCurrent's checks but calls showRefreshing on the same first-address view.
     */
    public void pauseCurrent() {
        if (!ListUtils.isEmpty(addresses) && detailViews != null) {
            Address mainAddress = addresses.get(0);
            if (mainAddress != null && mainAddress.isCurrentAddress()) {
                if (detailViews.containsKey(mainAddress.getId())) {
                    WeatherDetailsView mainDetailView = detailViews.get(mainAddress.getId());
                    if (mainDetailView != null) {
                        mainDetailView.showRefreshing();
                    }
                }
            }
        }
    }
}
