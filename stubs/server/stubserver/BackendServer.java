/*
 * Stand-in for the app's backend (its real servers can't be reached here): one JDK HTTP server on
 * 127.0.0.1 and a free port, for the start command and the tests. Every answer is computed from the
 * request (coordinates, time, query) with ForecastModel and the city list cities.txt; none is canned.
 * It routes by path:
 *  - /api.php?param=...  (https://api.backend.example/api.php) - param is decoded with the app's rule
 *    (WeatherUtils.encodePayload: 5 filler chars + Base64 of the gzipped text with 5 filler chars
 *    after its first 10 + 5 filler chars) and answered by its type: 8 forecast (currently, 48 hours,
 *    8 days, alerts) and 10 the same with 30 days, for request .../forecast/KEY/lat,lng; 9 the forecast
 *    at .../forecast/KEY/lat,lng,time (that local day: 24 hours, 1 day); 4 Google-shaped geocoding,
 *    address= forward over the city list, latlng= reverse to the nearest city; 1 the key that /me
 *    asks for (IP_KEY). The answer is encoded the same way,
 *    so WeatherUtils.decodePayload recovers the JSON.
 *  - /airvisual/api.php (http://203.0.113.10/api.php) and /location/api.php
 *    (http://location.api.example/api.php) - param decoded with the module's EncodeHelper; type 11
 *    (request .../nearest_station?lat=&lon=) answers the monitor point nearest the place with its
 *    current AQI, hourly and daily forecasts and history ({"status":"success","data":{...}}); other
 *    requests get geocoding as above. Answers are encoded with EncodeHelper over the URL-encoded JSON,
 *    which is what DecryptedPayloadInterceptor (EncodeHelper.decodeBase64) undoes.
 *  - /breezometer/air-quality/v2/current-conditions?lat=&lon= - pollutant concentrations, plain JSON.
 *  - /pep/gcc (http://gsp1.apple.com/pep/gcc) - the IP location's country code, plain text.
 *  - /me?auth=IP_KEY (https://ipfind.co/me) - the IP location (city, region, country, country_code,
 *    latitude, longitude), plain JSON.
 *  - /geonames/timezoneJSON, /timezonedb/v2.1/get-time-zone - the zone offset of lat,lng.
 * Type 11 is also recognised on /api.php. The IP location is the server's own setting: the city
 * named by the system property stubserver.ipCity (default New York), or setIpLocation.
 * WeatherUtils is not in the build yet, so its payload rule is written out here (unwrap / wrap).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.weather.airquality.network.helper.EncodeHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import static stubserver.ForecastModel.obj;
import static stubserver.ForecastModel.r;

public class BackendServer {

    /** One line of cities.txt. */
    static final class City {
        final String name, region, country, code;
        final double lat, lng;

        City(String[] f) {
            name = f[0]; region = f[1]; country = f[2]; code = f[3];
            lat = Double.parseDouble(f[4]); lng = Double.parseDouble(f[5]);
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final List<City> cities = loadCities();
    private final Random filler = new Random();
    private City ipCity;
    /** The key that type 1 hands out and /me asks for. */
    static final String IP_KEY = "stub-ipfind-key";
    private HttpServer server;
    private ExecutorService executor;

    public BackendServer() {
        setIpLocation(System.getProperty("stubserver.ipCity", "New York"));
    }

    /** The city the IP location and the country code answer; an unknown name keeps the current one. */
    public void setIpLocation(String cityName) {
        for (City c : cities) if (c.name.equalsIgnoreCase(cityName)) ipCity = c;
        if (ipCity == null) ipCity = cities.get(0);
    }

    public synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** http://127.0.0.1:port, without a trailing slash. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer();
        s.start();
        System.out.println(s.getBaseUrl());
        Thread.currentThread().join();
    }

    // ---- routing --------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body, type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            long now = System.currentTimeMillis() / 1000;
            if (path.endsWith("/pep/gcc")) {
                body = ipCity.code;
                type = "text/plain; charset=utf-8";
            } else if (path.endsWith("/current-conditions")) {
                body = json(breezometer(num(q, "lat"), num(q, "lon"), now));
            } else if (path.endsWith("/me")) {
                if (!IP_KEY.equals(q.get("auth"))) throw new IllegalArgumentException("bad auth");
                body = json(ipLocation(ex));
            } else if (path.endsWith("/timezoneJSON") || path.endsWith("/get-time-zone")) {
                int off = new ForecastModel(num(q, "lat"), num(q, "lng")).offsetHours;
                body = json(path.endsWith("/timezoneJSON")
                        ? obj("timezoneId", zone(off), "rawOffset", off, "dstOffset", off, "gmtOffset", off,
                        "lat", num(q, "lat"), "lng", num(q, "lng"))
                        : obj("status", "OK", "zoneName", zone(off), "gmtOffset", off * 3600));
            } else if (path.endsWith("/api.php") && q.containsKey("param")) {
                body = api(ex, path, q.get("param"), now);
                type = "text/plain; charset=utf-8";
            } else {
                throw new IllegalArgumentException("no such endpoint: " + path);
            }
        } catch (Exception e) {
            status = 400;
            body = String.valueOf(e.getMessage());
            type = "text/plain; charset=utf-8";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** api.php: version=1&type=N&app_id=ID&request=URL, the request URL keeping its own ? and &. */
    private String api(HttpExchange ex, String path, String param, long now) throws IOException {
        boolean airModule = path.startsWith("/airvisual/") || path.startsWith("/location/");
        String payload = airModule ? EncodeHelper.decodeBase64(param) : unwrap(param);
        if (payload == null) throw new IllegalArgumentException("undecodable param");
        int split = payload.indexOf("&request=");
        Map<String, String> head = query(split < 0 ? payload : payload.substring(0, split));
        String request = split < 0 ? "" : payload.substring(split + 9);
        int question = request.indexOf('?');
        String target = question < 0 ? request : request.substring(0, question);
        Map<String, String> rq = query(question < 0 ? "" : request.substring(question + 1));
        int kind = Integer.parseInt(head.getOrDefault("type", "-1"));
        Object answer;
        if (kind == 11) {
            answer = airVisual(num(rq, "lat"), num(rq, "lon"), now);
        } else if (airModule || kind == 4) {
            answer = geocode(rq);
        } else if (kind == 8 || kind == 9 || kind == 10) {
            String[] at = target.substring(target.lastIndexOf('/') + 1).split(",");
            ForecastModel model = new ForecastModel(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
            if (kind == 9) {
                long time = at.length > 2 ? Long.parseLong(at[2]) : now;
                if (time > 100_000_000_000L) time /= 1000; // milliseconds given
                answer = model.forecast(time, model.localMidnight(time), 24, 1, false);
            } else {
                answer = model.forecast(now, Math.floorDiv(now, 3600L) * 3600, 48, kind == 10 ? 30 : 8, true);
            }
        } else if (kind == 1) {
            // the key the app then sends to /me (NetworkAddressLoader), not the location itself
            return wrap(IP_KEY);
        } else {
            throw new IllegalArgumentException("unknown type " + kind);
        }
        String json = json(answer);
        return airModule || kind == 11
                ? URLDecoder.decode(EncodeHelper.encodeBase64(URLEncoder.encode(json, StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8)
                : wrap(json);
    }

    // ---- the app's payload rule (WeatherUtils.encodePayload / decodePayload) ---------------

    /** Drops the 5 leading, 5 trailing and the 5 chars at 10-14, then Base64, then gunzip. */
    static String unwrap(String encoded) throws IOException {
        String code = encoded.substring(5, encoded.length() - 5);
        byte[] bytes = Base64.getMimeDecoder().decode(code.substring(0, 10) + code.substring(15));
        if (bytes.length > 1 && bytes[0] == (byte) 0x1f && bytes[1] == (byte) 0x8b) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
                bytes = in.readAllBytes();
            }
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The inverse of unwrap, with random filler; no URL encoding (decodePayload does none). */
    String wrap(String text) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
            gz.write(text.getBytes(StandardCharsets.UTF_8));
        }
        String b64 = Base64.getEncoder().encodeToString(bos.toByteArray());
        return filler() + b64.substring(0, 10) + filler() + b64.substring(10) + filler();
    }

    private synchronized String filler() {
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 5; i++) sb.append(chars.charAt(filler.nextInt(chars.length())));
        return sb.toString();
    }

    // ---- answers --------------------------------------------------------------------------

    private Map<String, Object> ipLocation(HttpExchange ex) {
        return obj("ip_address", ex.getRemoteAddress().getAddress().getHostAddress(),
                "city", ipCity.name, "region", ipCity.region, "country", ipCity.country,
                "country_code", ipCity.code, "latitude", ipCity.lat, "longitude", ipCity.lng,
                "timezone", zone(new ForecastModel(ipCity.lat, ipCity.lng).offsetHours));
    }

    /** Google-geocoding-shaped: address= forward over the city list, else latlng= (or lat/lon) reverse. */
    private Map<String, Object> geocode(Map<String, String> rq) {
        List<Object> results = new ArrayList<>();
        if (rq.containsKey("address")) {
            for (City c : search(rq.get("address"))) results.add(place(c, null));
        } else {
            double lat, lng;
            if (rq.containsKey("latlng")) {
                String[] ll = rq.get("latlng").split(",");
                lat = Double.parseDouble(ll[0].trim());
                lng = Double.parseDouble(ll[1].trim());
            } else {
                lat = num(rq, "lat");
                lng = num(rq, rq.containsKey("lng") ? "lng" : "lon");
            }
            City c = nearest(lat, lng);
            // Most specific first, as Google answers: a street number (from the point), then the city.
            int number = 1 + (int) (ForecastModel.hash(Math.round(lat * 1e4), Math.round(lng * 1e4)) * 199);
            results.add(place(c, String.valueOf(number)));
            results.add(place(c, null));
        }
        return obj("results", results, "status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
    }

    private Map<String, Object> place(City c, String streetNumber) {
        List<Object> parts = new ArrayList<>();
        if (streetNumber != null) parts.add(component(streetNumber, streetNumber, "street_number"));
        parts.add(component(c.name, c.name, "locality", "political"));
        parts.add(component(c.region, c.region, "administrative_area_level_1", "political"));
        parts.add(component(c.country, c.code, "country", "political"));
        LinkedHashSet<String> names = new LinkedHashSet<>(List.of(c.name, c.region, c.country));
        return obj("address_components", parts, "formatted_address", String.join(", ", names),
                "geometry", obj("location", obj("lat", c.lat, "lng", c.lng), "location_type", "APPROXIMATE"),
                "place_id", "stub:" + c.code + ":" + c.name.replace(' ', '_'),
                "types", streetNumber != null ? List.of("street_address") : List.of("locality", "political"));
    }

    private static Map<String, Object> component(String longName, String shortName, String... types) {
        return obj("long_name", longName, "short_name", shortName, "types", List.of(types));
    }

    /** "name[, region or country]": exact name, then prefix, then word start, then country; at most 10. */
    List<City> search(String text) {
        String[] parts = norm(text).split(",");
        String name = parts.length > 0 ? parts[0].trim() : "", rest = parts.length > 1 ? parts[1].trim() : "";
        List<City> found = new ArrayList<>();
        Map<City, Integer> score = new HashMap<>();
        if (name.isEmpty()) return found;
        for (City c : cities) {
            String n = norm(c.name);
            int s = n.equals(name) ? 0 : n.startsWith(name) ? 1 : n.contains(" " + name) ? 2
                    : norm(c.country).equals(name) || norm(c.code).equals(name) ? 3 : -1;
            if (s < 0 || !(rest.isEmpty() || norm(c.region).startsWith(rest) || norm(c.country).startsWith(rest)
                    || norm(c.code).equals(rest))) continue;
            score.put(c, s);
            found.add(c);
        }
        found.sort(Comparator.comparing((City c) -> score.get(c)).thenComparing(c -> c.name));
        return found.size() > 10 ? found.subList(0, 10) : found;
    }

    City nearest(double lat, double lng) {
        City best = null;
        double bestDistance = Double.MAX_VALUE;
        for (City c : cities) {
            double d = distanceKm(lat, lng, c.lat, c.lng);
            if (d < bestDistance) { bestDistance = d; best = c; }
        }
        return best;
    }

    /** AirVisual's nearest_station answer: the monitor point on the 0.1-degree grid nearest the place. */
    private Map<String, Object> airVisual(double lat, double lng, long now) {
        double sLat = r(lat, 1), sLng = r(lng, 1);
        ForecastModel model = new ForecastModel(sLat, sLng);
        City c = nearest(sLat, sLng);
        long hour = Math.floorDiv(now, 3600L) * 3600;
        List<Object> hourly = new ArrayList<>(), daily = new ArrayList<>(), pollution = new ArrayList<>(),
                weather = new ArrayList<>();
        for (int i = 0; i < 72; i++) hourly.add(model.airForecast(hour + i * 3600L, 1));
        long day = Math.floorDiv(now, 86400L) * 86400;
        for (int i = 0; i < 7; i++) daily.add(model.airForecast(day + i * 86400L, 24));
        for (int i = 1; i <= 16; i++) { // newest first, 3 hours apart
            pollution.add(model.pollution(hour - i * 3 * 3600L));
            weather.add(model.airWeather(hour - i * 3 * 3600L));
        }
        String name = String.format(Locale.US, "%s %.1f%s %.1f%s", c.name, Math.abs(sLat), sLat >= 0 ? "N" : "S",
                Math.abs(sLng), sLng >= 0 ? "E" : "W");
        return obj("status", "success", "data", obj("name", name, "city", c.name, "state", c.region,
                "country", c.country, "location", obj("type", "Point", "coordinates", List.of(sLng, sLat)),
                "forecasts", hourly, "forecasts_daily", daily,
                "current", obj("weather", model.airWeather(now), "pollution", model.pollution(now)),
                "history", obj("weather", weather, "pollution", pollution)));
    }

    /** BreezoMeter's current-conditions answer with pollutant concentrations at the point. */
    private Map<String, Object> breezometer(double lat, double lng, long now) {
        double[] c = new ForecastModel(lat, lng).pollutants(now);
        String[][] names = {{"pm25", "PM2.5", "Fine particulate matter (<2.5um)", "ugm3"},
                {"pm10", "PM10", "Inhalable particulate matter (<10um)", "ugm3"},
                {"o3", "O3", "Ozone", "ppb"}, {"no2", "NO2", "Nitrogen dioxide", "ppb"},
                {"so2", "SO2", "Sulfur dioxide", "ppb"}, {"co", "CO", "Carbon monoxide", "ppb"}};
        Map<String, Object> pollutants = obj();
        for (int i = 0; i < names.length; i++) {
            pollutants.put(names[i][0], obj("display_name", names[i][1], "full_name", names[i][2],
                    "concentration", obj("value", r(c[i], 2), "units", names[i][3])));
        }
        return obj("metadata", null, "data", obj("datetime", ForecastModel.ts(now), "data_available", true,
                "pollutants", pollutants), "error", null);
    }

    // ---- helpers --------------------------------------------------------------------------

    private static List<City> loadCities() {
        List<String> lines = null;
        try (InputStream in = BackendServer.class.getResourceAsStream("cities.txt")) {
            if (in != null) lines = List.of(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n"));
        } catch (IOException ignored) {
        }
        if (lines == null) {
            List<File> candidates = new ArrayList<>();
            String property = System.getProperty("stubserver.cities");
            if (property != null) candidates.add(new File(property));
            candidates.add(new File("stubs/server/stubserver/cities.txt"));
            try { // from target/test-classes up to the project
                File dir = new File(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                for (; dir != null; dir = dir.getParentFile()) candidates.add(new File(dir, "stubs/server/stubserver/cities.txt"));
            } catch (Exception ignored) {
            }
            for (File f : candidates) {
                try {
                    if (f.isFile()) { lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8); break; }
                } catch (IOException ignored) {
                }
            }
        }
        if (lines == null) throw new IllegalStateException("stubs/server/stubserver/cities.txt not found");
        List<City> list = new ArrayList<>();
        for (String line : lines) {
            if (!line.isBlank() && !line.startsWith("#")) list.add(new City(line.trim().split(";")));
        }
        return list;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String kv : raw.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) map.put(kv.substring(0, e), URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static double num(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null) throw new IllegalArgumentException("missing " + key);
        return Double.parseDouble(v.trim());
    }

    private static String norm(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .toLowerCase(Locale.ROOT).trim();
    }

    private static String zone(int offsetHours) {
        return "Etc/GMT" + (offsetHours <= 0 ? "+" + (-offsetHours) : "-" + offsetHours);
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String json(Object o) {
        return GSON.toJson(o);
    }
}
