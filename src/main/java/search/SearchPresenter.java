/*
 * Looks up addresses for typed text and lets the user save one. searchAddress first checks the
 * repository's search cache. On a miss it shows progress and sends a geocode request whose answer
 * goes to onSearchResponse. Only the answer for the latest text is shown, and a parsed answer is
 * stored through saveToCache under the lowercased text. The context and repository are set in
 * attach, which must run before the other methods.
 */
package search;

import android.content.Context;

import app.api.RequestHelper;
import app.api.WeatherUrlBuilder;
import app.database.WeatherDataRepository;
import app.util.JsonUtils;
import app.util.WeatherUtils;

import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.location.SearchAddress;
import com.studio.weather.data.models.location.SearchAddressEntity;
import com.studio.weather.ui.search.models.AddressComponent;
import com.studio.weather.ui.search.models.Components;
import com.studio.weather.ui.search.models.ResultSearch;

import common.Logger;

import core.AppContainer;

import java.util.ArrayList;
import java.util.List;

import ui.base.BasePresenter;

/**
 * Geocodes the typed text through the backend and keeps each answer in the search cache, so the
 * same text is answered from the database next time.
 */
public class SearchPresenter extends BasePresenter<SearchView> {

    /**
     * The tag given to each geocode request.
     */
    private static final String TAG_SEARCH = "SEARCH_ADDRESS";

    private Context context;
    private WeatherDataRepository repository;
    /** Answers for any other text arrive late and are dropped. */
    private String currentKey = "";

    /**
     * The context and repository come from the attached view, so start, searchAddress,
     * submitSearch and saveAddress need attach to have run first.
     */
    public void attach(SearchView view) {
        attachView(view);
        context = view.getContext();
        repository = AppContainer.getInstance().getRepository(context);
    }

    public void start() {
        if (getView() != null) getView().showFamousCities(repository.getFamousCities());
    }

    public void searchAddress(String key) {
        // Recorded before the empty check, so emptying the field also makes any pending answer
        // stale.
        currentKey = key;
        // An empty text searches nothing; the screen clears its own list.
        if (key.isEmpty() || getView() == null) return;
        SearchAddress cached = repository.findSearchAddress(key);
        // The cache key is stored in lower case, so the check passes whether the text is typed as
        // "Paris" or "paris".
        if (cached != null && key.equalsIgnoreCase(cached.getKey())) {
            getView().showAddresses(toComponents(cached.getAddresses()));
            return;
        }
        getView().showProgress2();
        // The key is captured in the callback, so onSearchResponse can compare it with whatever
        // text has been typed since.
        new RequestHelper().enqueueCachedRequest(WeatherUrlBuilder.buildGeocodeAddressUrl(key),
                TAG_SEARCH, true, result -> onSearchResponse(key, result));
    }

    public void submitSearch(String key) {
        // Without a network the error dialog shows, and the cache is not tried either.
        if (!WeatherUtils.isNetworkConnected(context)) {
            if (getView() != null) getView().showErrorDialog();
            return;
        }
        searchAddress(key);
    }

    public void saveAddress(Address address) {
        // An address already saved under the same name is not added twice.
        if (repository.findAddressByFormattedAddress(address.getFormattedAddress()) != null) return;
        address.setIsActive(true);
        // Newly saved addresses are active, with priority 2.
        address.setPriority(2);
        repository.insertAddress(address);
    }

    public void release() {
        // Clearing the key makes any answer still in flight stale.
        currentKey = "";
        detachView();
    }

    private void onSearchResponse(String key, Object result) {
        // Example: typing "lon" and then "london" sends two requests. If the "lon" answer arrives
        // last, it is dropped here.
        if (getView() == null || !key.equals(currentKey)) return;
        List<AddressComponent> components = new ArrayList<>();
        // A failed request arrives as an Exception and ends in an empty list. A parse error is
        // logged and also leaves the list empty.
        if (!(result instanceof Exception)) {
            try {
                ResultSearch resultSearch = JsonUtils.fromJson(String.valueOf(result), ResultSearch.class);
                if (resultSearch != null && resultSearch.results != null) {
                    components.addAll(resultSearch.results);
                    // Only a parsed answer with a result list is cached. The view is still shown
                    // every result, including any that the cache skips.
                    saveToCache(key, components);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        getView().showAddresses(components);
    }

    private void saveToCache(String key, List<AddressComponent> components) {
        List<SearchAddressEntity> entities = new ArrayList<>();
        for (AddressComponent component : components) {
            // Results without coordinates are not stored, since each cache entry holds a latitude
            // and longitude.
            if (component.geometry == null || component.geometry.location == null) continue;
            SearchAddressEntity entity = new SearchAddressEntity();
            entity.setFormattedAddress(component.formatted_address);
            entity.setCountry(WeatherUtils.getLastAddressComponentName(component));
            entity.setLatitude(component.geometry.location.lat);
            entity.setLongitude(component.geometry.location.lng);
            entities.add(entity);
        }
        // The key is lowercased to match the case-insensitive check in searchAddress.
        repository.saveSearchAddress(new SearchAddress(null, key.toLowerCase()), entities);
    }

    // The cache keeps the country as the only address part, which is the part the list reads.
    private static List<AddressComponent> toComponents(List<SearchAddressEntity> entities) {
        List<AddressComponent> components = new ArrayList<>();
        for (SearchAddressEntity entity : entities) {
            AddressComponent component = new AddressComponent();
            component.formatted_address = entity.getFormattedAddress();
            Components country = new Components();
            country.long_name = entity.getCountry();
            component.address_components = new ArrayList<>();
            component.address_components.add(country);
            component.geometry = new AddressComponent.Geometry();
            component.geometry.location = new AddressComponent.Location();
            component.geometry.location.lat = entity.getLatitude();
            component.geometry.location.lng = entity.getLongitude();
            components.add(component);
        }
        return components;
    }
}
