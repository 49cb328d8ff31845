package app.api;

import android.net.Uri;

/**
 * The one setting for the app's servers: the system property {@code weather.server} (a base URL such
 * as http://127.0.0.1:8080) points every host the app names at one server, each under its own path.
 * Unset, every URL stays as given.
 */
public final class ServerHosts {

    public static final String PROPERTY = "weather.server";

    private ServerHosts() {
    }

    public static String url(String given) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty()) {
            return given;
        }
        Uri uri = Uri.parse(given);
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        String query = uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery();
        return base + prefix(uri.getHost()) + path + query;
    }

    private static String prefix(String host) {
        switch (host) {
            case "203.0.113.10":
                return "/airvisual";
            case "location.api.example":
                return "/location";
            case "api.breezometer.com":
                return "/breezometer";
            default:
                return "";
        }
    }
}
