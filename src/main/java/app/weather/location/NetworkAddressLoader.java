package app.weather.location;

import android.content.Context;

import core.AppContainer;

import com.studio.weather.data.models.Address;

import common.Logger;

import app.api.EventLogger;
import app.api.RequestHelper;
import app.api.WeatherUrlBuilder;
import app.database.WeatherDataRepository;
import app.settings2.AppSettings;
import app.util.JsonUtils;

public class NetworkAddressLoader {

    /**
     * Set to {@code true} once the api key has been requested; after that a failed address
     * response is retried instead of requesting the key again.
     */
    private boolean networkRequested = false;

    /**
     * {@code true} from the moment a network request is initiated until its response
     * arrives. {@code volatile} guarantees visibility across threads.
     */
    public volatile boolean loading = false;

    /**
     * Number of request attempts made so far. A failed request is retried while fewer than two
     * attempts have been made; after that {@code retryCount} is reset and the callback is notified.
     */
    private int retryCount = 0;

    /** Repository; may be {@code null} until it is initialised in {@link #fetchAddress}. */
    private WeatherDataRepository localStore;

    private final EventLogger callback;

    public NetworkAddressLoader(EventLogger callback) {
        // May be null here. fetchAddress initialises the container and reads the repository again.
        this.localStore        = AppContainer.getInstance().getRepository();
        this.callback = callback;
    }

    /**
     * Loads the current address from the network.
     *
     * <p>Without a stored api key the key is requested first via
     * {@link #requestAddressFromNetwork}; otherwise the address request is enqueued and its
     * response is handled by {@link #onAddressResponse}. Without a context
     * {@link EventLogger#logScreen} is called.</p>
     *
     * @param context context used for settings and repository initialisation
     */
    public void fetchAddress(Context context) {
        Logger.info("");
        if (context == null) {
            if(callback != null) {
                callback.logScreen("");
            }
            return;
        }

        // Initialisation needs a context, so it happens on the first call that has one.
        if(localStore == null) {
            AppContainer.getInstance().init(context);
            this.localStore = AppContainer.getInstance().getRepository();
        }

        // An empty key means none is stored. The key is requested first, and fetchAddress is
        // re-entered once a new key arrives.
        String apiKey = AppSettings.getApiKey(context);

        if (apiKey.isEmpty()) {
            requestAddressFromNetwork(context);
        } else {
            // loading is only a flag for callers. It does not stop another call from starting a
            // second request.
            loading = true;
            // Shares its counter with key requests, so key and address attempts count against the
            // same limit of two.
            retryCount++;


            String  url = WeatherUrlBuilder.buildIpFindUrl(apiKey);
            new RequestHelper().enqueueRequest(url, "GET_ADDRESS_FROM_NETWORK", false,
                    r -> onAddressResponse(context,r));
        }
    }

    /**
     * Builds a display-friendly address string from a geocoded {@link Address} object
     * by concatenating the city and country fields ({@code "City, Country"}), then trimming whitespace.
     *
     * @param address the parsed address object (must not be {@code null})
     * @return a trimmed {@code "City, Country"} string (e.g. {@code "Austin, US"})
     */
    private String buildFormattedAddress(Address address) {
        // A null city or country appears as the text "null", e.g. "null, US". trim removes only
        // outer whitespace.
        return (address.getCity() + ", " + address.getCountry()).trim();
    }


    /**
     * Requests the api key from the network and marks {@link #networkRequested} so that it
     * is not requested again after a failed address response.
     *
     * @param context forwarded to {@link #onApiKeyResponse}
     */
    private void requestAddressFromNetwork(Context context) {
        // Never reset on this instance. After it is set, an unparsable address response retries
        // the address instead of requesting the key.
        networkRequested = true;
        loading = true;
        retryCount++;

        new RequestHelper().enqueueCachedRequest(WeatherUrlBuilder.buildIpUrl(), "GET_ADDRESS_FROM_NETWORK",true,
                r -> onApiKeyResponse(context, r));
    }

    /**
     * Processes the api key response.
     *
     * <p>A non-empty key that differs from the stored one is saved and the address is fetched
     * again with it. Otherwise the key request is retried while fewer than two attempts were
     * made, then the callback is notified.</p>
     *
     * @param context context forwarded to {@link #fetchAddress}
     * @param r       the raw result — {@code String} body on success, {@link Exception} on error
     */
    private void onApiKeyResponse(Context context, Object r) {
        // Cleared before any retry, which sets it again.
        loading = false;
        if (r instanceof Exception) {
            if (retryCount < 2) {
                requestAddressFromNetwork(context);
            } else {
                retryCount = 0;
                if(callback != null) {
                    callback.logScreen("");
                }
            }
        } else {
            boolean apiKeyUpdated = false;
            try {
                String apiKey = String.valueOf(r);
                Logger.info("apiKey: <hidden>");

                // Only a non-empty key that differs from the stored one counts as progress.
                // Receiving the same key again is retried like a failure.
                if (!apiKey.isEmpty() && !apiKey.equals(AppSettings.getApiKey(context))) {
                    AppSettings.setApiKey(context, apiKey);
                    apiKeyUpdated = true;
                }
            } catch (Exception e) {
                Logger.error(e);

            }
            if (apiKeyUpdated) {
                // Reset so the address request made with the new key gets its own two attempts.
                retryCount = 0;
                fetchAddress(context);
                return;
            }
            if (retryCount < 2) {
                requestAddressFromNetwork(context);
            } else {
                retryCount = 0;
                if(callback != null) {
                    callback.logScreen("");
                }
            }
        }
    }

    /**
     * Processes the HTTP response from the address endpoint.
     *
     * <p>On success:
     * <ol>
     *   <li>Parses a {@link Address} from the JSON body.</li>
     *   <li>Persists the address via
     *       {@link WeatherDataRepository#updateCurrentLocation}.</li>
     *   <li>Invokes {@link EventLogger#logTiming} with the id of the active current address,
     *       or {@link EventLogger#logScreen} when there is none.</li>
     * </ol>
     * On failure:
     * <ul>
     *   <li>Requests the api key if that has not been done yet.</li>
     *   <li>Otherwise retries while fewer than two attempts were made, then notifies
     *       {@code callback}.</li>
     * </ul></p>
     *
     * @param context context forwarded to retried requests
     * @param r       the raw result — {@code String} body on success, {@link Exception} on error
     */
    private void onAddressResponse(Context context, Object r) {
        loading = false;
        if (r instanceof Exception) {
            // A transport error retries the address request directly. It never triggers a key
            // request.
            if (retryCount < 2) {
                fetchAddress(context);
            } else {
                retryCount = 0;
                if(callback != null) {
                    callback.logScreen("");
                }
            }

        } else {
            boolean success = false;
            Address address = null;
            String jsonToString = String.valueOf(r);
            Logger.debug(jsonToString);
            if (!jsonToString.isEmpty()) {
                try {
                    address = JsonUtils.fromJson(jsonToString, Address.class);
                    // If parsing yields null, this call throws and is caught, and the response
                    // counts as unparsable.
                    address.setFormattedAddress(buildFormattedAddress(address));
                    success = true;
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
            if (!success) {
                // The first unparsable body triggers a key request. Later ones retry the address
                // request.
                if (!networkRequested) {
                    requestAddressFromNetwork(context);
                } else {
                    if (retryCount < 2) {
                        fetchAddress(context);
                    } else {
                        retryCount = 0;
                        if(callback != null) {
                            callback.logScreen("");
                        }
                    }
                }
            } else {
                retryCount = 0;
                if (localStore != null) {
                    // deleteCurrent is passed as false here, while LocationAddressResolver passes
                    // true.
                    localStore.updateCurrentLocation(address.getFormattedAddress(), address.getCountry(), address.getCountry_code(), address.getLatitude(), address.getLongitude(), false);

                }

                if (callback != null && localStore != null) {
                    Address active = localStore.getActiveCurrentAddress();
                    if (active != null) {
                        // Only the active address id is reported. The address text is passed as
                        // empty.
                        callback.logTiming("", active.getId());
                    } else {
                        callback.logScreen("");
                    }
                }
            }
        }
    }
}
