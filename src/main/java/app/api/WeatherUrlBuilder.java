/*
 * Builds request URLs that go to one backend endpoint rather than to the upstream services
 * directly. Every builder except buildIpFindUrl assembles "version=1&type=N&app_id=K&request=U". N
 * is a per-builder type tag, K is the next app id from a shared rotation, and U is the upstream
 * URL. The whole string goes through WeatherUtils.encodePayload and is sent as the single param
 * value, then passed through ServerHosts.url and trimmed. The only shared state is the static
 * rotation index, advanced once per build.
 */
package app.api;

import app.analytics.RemoteConfigManager2;
import common.Logger;
import app.util.WeatherUtils;

public class WeatherUrlBuilder {
    /**
     * Index of the app id handed out last. nextApiKey increments it before reading, so with three
     * ids the calls use indexes 1, 2, 0, 1 and so on.
     */
    private static int apiKeyIndex = 0;

    public static String buildIpUrl() {
        StringBuilder sb = new StringBuilder("version=1");
        sb.append("&");
        sb.append("type=1");

        //APP ID
        sb.append("&");
        sb.append("app_id=");
        sb.append(nextApiKey());

        String request = "https://ipfind.co/me?auth=TOH_KEY";
        //Request
        sb.append("&");

        sb.append("request=");

        // The upstream URL is inserted unescaped; only the finished parameter string is encoded,
        // so its own '?' and '&' survive inside the payload.
        sb.append(request);

        Logger.log("param:\n" + sb.toString());
        String encodedString = WeatherUtils.encodePayload(sb.toString());

        // trim strips any leading or trailing whitespace left around the resolved URL.
        return ServerHosts.url("https://api.backend.example/api.php" + "?param=" + encodedString).trim();
    }

    /**
     * Unlike the other builders, this one is not wrapped in the backend payload; the argument is
     * appended directly as the auth value.
     */
    public static String buildIpFindUrl(String ip) {
        return ServerHosts.url("https://ipfind.co/me?auth=" + ip);
    }

    public static String buildReverseGeocodeUrl(double lat, double lng) {
        StringBuilder sb = new StringBuilder("version=1");
        sb.append("&");
        sb.append("type=4");

        //APP ID
        sb.append("&");
        sb.append("app_id=");
        sb.append(nextApiKey());

        String request = "https://maps.googleapis.com/maps/api/geocode/json?";
        // Coordinates use Double.toString, so 21.5 and 105.8 give "latlng=21.5,105.8".
        request += "latlng=" + lat + "," + lng;
        //Request
        sb.append("&");
        // Appended after the request URL, so it continues that URL's query string rather than
        // starting a new outer parameter.
        String apiKeyQuery = "&key=" + "TOH_KEY";
        sb.append("request=");
        sb.append(request);
        sb.append(apiKeyQuery);
        Logger.log("param:\n" + sb.toString());
        String encodedString = WeatherUtils.encodePayload(sb.toString());

        return ServerHosts.url("https://api.backend.example/api.php" + "?param=" + encodedString).trim();
    }

    // Rotates through the configured app ids on each call.
    private static String nextApiKey() {
        // Incrementing before the bounds check makes the wrap happen on the call after the last
        // index. With an empty array, the index resets to 0 and the lookup throws
        // ArrayIndexOutOfBoundsException.
        ++apiKeyIndex;
        // The id list is fetched on every call, so a change in remote config takes effect on the
        // next build.
        String[] apiKeys = RemoteConfigManager2.getSharedInstance().getApiAppIds();
        if (apiKeyIndex >= apiKeys.length) apiKeyIndex = 0;
        return apiKeys[apiKeyIndex];
    }

    public static String buildForecastUrl(double latitude, double longitude, String lang) {
        StringBuilder sb = new StringBuilder("version=1");
        sb.append("&");
        sb.append("type=10");

        //APP ID
        sb.append("&");
        sb.append("app_id=");
        sb.append(nextApiKey());

        String request = "https://api.forecast.io/forecast/" + "TOH_KEY" + "/" + latitude
                + "," + longitude;
        request += "?lang=" + lang;
        //Request
        sb.append("&");

        sb.append("request=");
        sb.append(request);
        Logger.logDebug("param:\n" + sb.toString());
        String encodedString = WeatherUtils.encodePayload(sb.toString());

        return ServerHosts.url("https://api.backend.example/api.php" + "?param=" + encodedString).trim();
    }

    public static String buildForecastAtTimeUrl(double latitude, double longitude, long time, String lang) {
        // The app id is drawn before the string is built, but it still advances the shared
        // rotation exactly once.
        String appKey = nextApiKey();

        StringBuilder sb = new StringBuilder("version=1");
        sb.append("&");
        sb.append("type=9");

        //APP ID
        sb.append("&");
        sb.append("app_id=");
        sb.append(appKey);

        String request = "https://api.forecast.io/forecast/" + "TOH_KEY" + "/" + latitude
                + "," + longitude + "," + time;
        request += "?lang=" + lang;
        //Request
        sb.append("&");

        sb.append("request=");
        sb.append(request);
        String encodedString = WeatherUtils.encodePayload(sb.toString());

        return ServerHosts.url("https://api.backend.example/api.php" + "?param=" + encodedString).trim();
    }

    public static String buildForecastSummaryUrl(double latitude, double longitude, String lang) {
        String appKey = nextApiKey();

        StringBuilder sb = new StringBuilder("version=1");
        sb.append("&");
        sb.append("type=8");

        //APP ID
        sb.append("&");
        sb.append("app_id=");
        sb.append(appKey);

        String request = "https://api.forecast.io/forecast/" + "TOH_KEY" + "/" + latitude
                + "," + longitude;
        request += "?lang=" + lang;
        //Request
        sb.append("&");

        sb.append("request=");
        sb.append(request);
        String encodedString = WeatherUtils.encodePayload(sb.toString());

        return ServerHosts.url("https://api.backend.example/api.php" + "?param=" + encodedString).trim();
    }

    public static String buildGeocodeAddressUrl(String query) {
        StringBuilder sb = new StringBuilder("version=1");
        sb.append("&");
        sb.append("type=4");

        //APP ID
        sb.append("&");
        sb.append("app_id=");
        sb.append(nextApiKey());

        String request = "https://maps.googleapis.com/maps/api/geocode/json?";
        // Free-text queries are URL-encoded, unlike the numeric coordinates in the other builders,
        // so spaces or '&' cannot split the upstream query.
        request += "address=" + WeatherUtils.urlEncode(query);
        //Request
        sb.append("&");
        String apiKeyQuery = "&key=" + "TOH_KEY";
        sb.append("request=");
        sb.append(request);
        sb.append(apiKeyQuery);
        Logger.log("param:\n" + sb.toString());
        String encodedString = WeatherUtils.encodePayload(sb.toString());

        return ServerHosts.url("https://api.backend.example/api.php" + "?param=" + encodedString).trim();
    }
}
