/*
 * Part of the stand-in for the app's backend (see BackendServer): the deterministic weather and air
 * model its forecast and air-quality answers come from. Every value follows from latitude, longitude
 * and time alone: temperature from latitude, season, hour and cloud; rain, cloud, wind and pollution
 * from smooth noise hashed from the place's 2-degree cell and the time, so nearby places share
 * weather, and some places and times get rain, snow, storms and severe-weather alerts.
 * Forecast units are the ones the app reads: Fahrenheit, mph, mbar, miles, millimetres per hour;
 * the air model gives AirVisual's units (Celsius, hPa, m/s) and concentrations in ug/m3 and ppb.
 */
package stubserver;

import com.weather.airquality.utils.AqiCn;
import com.weather.airquality.utils.AqiUs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Each method here recomputes its answer from at(t), which turns the fixed latitude, longitude and
 * whole-hour offset into one hourly Point, so no state is shared between calls beyond those three
 * fields and the methods may be called in any order. dataPoint formats a Point; day folds the 24
 * hourly Points of a local day into minima, maxima, means and times; forecast joins hourly points,
 * days from localMidnight and the alert runs found by alerts. pollutants derives concentrations
 * from the same Point's wind, rain chance and sun. pollution, airWeather and airForecast turn
 * those into AirVisual-shaped maps, with AqiUs and AqiCn giving per-pollutant indices whose
 * maximum picks the main pollutant.
 */
final class ForecastModel {
    private static final double RAD = Math.PI / 180;
    /** AirVisual's pollutant keys and the app's names for them. */
    private static final String[][] POLLUTANTS = {
            {"p2", "pm25"}, {"p1", "pm10"}, {"o3", "o3"}, {"n2", "no2"}, {"s2", "so2"}, {"co", "co"}};

    final double lat, lng;
    /** The zone offset in whole hours, from the longitude. */
    final int offsetHours;

    ForecastModel(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
        this.offsetHours = (int) Math.max(-12, Math.min(14, Math.round(lng / 15)));
    }

    /** The model at one instant, in forecast units. */
    static final class Point {
        long time;
        double tempF, apparentF, dewF, humidity, pressure, wind, bearing, cloud, prob, intensity,
                visibility, ozone, uv, sunSin;
        String precipType, icon, summary;
    }

    // ---- noise ----------------------------------------------------------------------------

    /** A value in [0, 1) for the given integers (splitmix-style). */
    static double hash(long... parts) {
        long h = 0x9E3779B97F4A7C15L;
        for (long p : parts) {
            h = (h ^ p) * 0xBF58476D1CE4E5B9L;
            h ^= h >>> 31;
            h *= 0x94D049BB133111EBL;
            h ^= h >>> 29;
        }
        return (h >>> 11) * 0x1.0p-53;
    }

    /** Smooth noise in [0, 1) of this place's cell, with knots every period seconds. */
    private double noise(int channel, long t, long period) {
        long cx = (long) Math.floor(lat / 2), cy = (long) Math.floor(lng / 2);
        long k = Math.floorDiv(t, period);
        double f = (t - k * period) / (double) period;
        f = f * f * (3 - 2 * f);
        double a = hash(channel, cx, cy, k), b = hash(channel, cx, cy, k + 1);
        return a + (b - a) * f;
    }

    /** 0 (dry) to 1 (storm): cubed noise every 6 hours, scaled by a weekly regime. */
    private double wetness(long t) {
        double n = noise(2, t, 21600);
        double regime = 0.7 + 0.5 * noise(10, t, 604800);
        return Math.min(1, n * n * n * regime);
    }

    // ---- sun ------------------------------------------------------------------------------

    private double dayOfYear(long t) {
        double days = (t + offsetHours * 3600L) / 86400.0;
        return ((days % 365.2425) + 365.2425) % 365.2425;
    }

    private static double declination(double doy) {
        return 23.44 * RAD * Math.sin(2 * Math.PI * (284 + doy + 1) / 365);
    }

    /** Sine of the sun's elevation (solar time from longitude). */
    double sunSin(long t) {
        double solarHour = Math.floorMod(t, 86400L) / 3600.0 + lng / 15;
        double h = (solarHour - 12) * 15 * RAD, d = declination(dayOfYear(t)), p = lat * RAD;
        return Math.sin(p) * Math.sin(d) + Math.cos(p) * Math.cos(d) * Math.cos(h);
    }

    /** Sunrise and sunset (epoch seconds) of the local day starting at midnight m. */
    long[] sunTimes(long m) {
        long noon = m + 12 * 3600L + Math.round((offsetHours - lng / 15) * 3600);
        double d = declination(dayOfYear(noon)), p = lat * RAD;
        double cosH = (Math.sin(-0.833 * RAD) - Math.sin(p) * Math.sin(d)) / (Math.cos(p) * Math.cos(d));
        if (cosH <= -1) return new long[]{m, m + 86399}; // polar day
        if (cosH >= 1) return new long[]{noon, noon};    // polar night
        long half = Math.round(Math.acos(cosH) / RAD / 15 * 3600);
        return new long[]{noon - half, noon + half};
    }

    long localMidnight(long t) {
        long off = offsetHours * 3600L;
        return Math.floorDiv(t + off, 86400L) * 86400L - off;
    }

    // ---- weather --------------------------------------------------------------------------

    Point at(long t) {
        Point p = new Point();
        p.time = t;
        double w = wetness(t);
        double hour = Math.floorMod(t + offsetHours * 3600L, 86400L) / 3600.0;
        double abs = Math.abs(lat), doy = dayOfYear(t);
        p.cloud = clamp(0.1 + 0.5 * noise(3, t, 43200) + 0.8 * w, 0, 1);
        double mean = 27 - 0.004 * abs * abs - 0.1 * abs;
        double season = 0.18 * abs * Math.cos(2 * Math.PI * (doy - 200) / 365.2425) * (lat >= 0 ? 1 : -1);
        double daily = (3 + 3 * (1 - p.cloud)) * Math.cos(2 * Math.PI * (hour - 15) / 24);
        double tempC = mean + season + daily + (noise(1, t, 259200) - 0.5) * 8 - 3 * w;
        p.tempF = tempC * 9 / 5 + 32;
        p.prob = w;
        p.intensity = w > 0.35 ? (w - 0.35) * 7.62 : 0;
        p.precipType = p.tempF <= 32 ? "snow" : p.tempF <= 36 ? "sleet" : "rain";
        p.wind = 2 + 10 * noise(4, t, 86400) + 25 * Math.max(0, w - 0.6) / 0.4;
        p.bearing = noise(5, t, 86400) * 360;
        p.humidity = clamp(0.35 + 0.3 * noise(6, t, 86400) + 0.45 * w, 0.1, 1);
        double g = Math.log(p.humidity) + 17.62 * tempC / (243.12 + tempC);
        p.dewF = (243.12 * g / (17.62 - g)) * 9 / 5 + 32;
        p.pressure = 1022 - 30 * w + (noise(7, t, 172800) - 0.5) * 10;
        boolean fog = w < 0.35 && hour < 10 && noise(8, t, 21600) > 0.9;
        p.visibility = fog ? 0.6 : 10 - Math.max(0, w - 0.5) * 12;
        p.ozone = 260 + 80 * noise(9, t, 86400);
        p.sunSin = sunSin(t);
        p.uv = Math.max(0, 12 * Math.pow(Math.max(0, p.sunSin), 1.5) * (1 - 0.6 * p.cloud));
        if (p.tempF <= 50 && p.wind > 3) {
            double v = Math.pow(p.wind, 0.16);
            p.apparentF = 35.74 + 0.6215 * p.tempF - 35.75 * v + 0.4275 * p.tempF * v;
        } else if (p.tempF >= 80) {
            p.apparentF = 0.5 * (p.tempF + 61 + (p.tempF - 68) * 1.2 + p.humidity * 100 * 0.094);
        } else {
            p.apparentF = p.tempF;
        }
        String[] look = look(p.intensity, p.precipType, p.tempF, fog, p.wind, p.cloud, p.sunSin > -0.0145);
        p.icon = look[0];
        p.summary = look[1];
        return p;
    }

    /** Icon (the names the app maps) and summary (texts the app translates). */
    private static String[] look(double intensity, String type, double tempF, boolean fog, double wind,
                                 double cloud, boolean day) {
        if (intensity >= 0.127) {
            if (intensity > 2.54 && tempF > 65) return new String[]{"thunderstorm", "Thunderstorm"};
            if (type.equals("snow")) return new String[]{"snow", intensity < 0.762 ? "Light Snow" : "Snow"};
            if (type.equals("sleet")) return new String[]{"sleet", "Sleet"};
            return new String[]{"rain", intensity < 0.508 ? "Drizzle" : intensity < 1.524 ? "Light Rain"
                    : intensity < 3.048 ? "Rain" : "Heavy Rain"};
        }
        if (fog) return new String[]{"fog", "Fog"};
        if (wind >= 20) return new String[]{"wind", "Breezy"};
        if (cloud < 0.2) return new String[]{day ? "clear-day" : "clear-night", "Clear"};
        if (cloud < 0.55) return new String[]{day ? "partly-cloudy-day" : "partly-cloudy-night", "Partly Cloudy"};
        return new String[]{"cloudy", cloud < 0.85 ? "Mostly Cloudy" : "Overcast"};
    }

    Map<String, Object> dataPoint(Point p) {
        return obj("time", p.time, "summary", p.summary, "icon", p.icon,
                "precipIntensity", r(p.intensity, 4), "precipProbability", r(p.prob, 2),
                "precipType", p.precipType, "temperature", r(p.tempF, 2),
                "apparentTemperature", r(p.apparentF, 2), "dewPoint", r(p.dewF, 2),
                "humidity", r(p.humidity, 2), "pressure", r(p.pressure, 1), "windSpeed", r(p.wind, 2),
                "windBearing", Math.round(p.bearing), "cloudCover", r(p.cloud, 2),
                "uvIndex", Math.round(p.uv), "visibility", r(p.visibility, 2), "ozone", r(p.ozone, 1));
    }

    /** One local day, from its 24 hours. */
    Map<String, Object> day(long m) {
        Point max = null, min = null, amax = null, amin = null, wet = null, uv = null;
        double intensity = 0, prob = 0, dew = 0, hum = 0, pres = 0, wind = 0, cloud = 0, vis = 0, oz = 0;
        for (int h = 0; h < 24; h++) {
            Point p = at(m + h * 3600L);
            if (max == null || p.tempF > max.tempF) max = p;
            if (min == null || p.tempF < min.tempF) min = p;
            if (amax == null || p.apparentF > amax.apparentF) amax = p;
            if (amin == null || p.apparentF < amin.apparentF) amin = p;
            if (wet == null || p.intensity > wet.intensity) wet = p;
            if (uv == null || p.uv > uv.uv) uv = p;
            intensity += p.intensity / 24;
            prob = Math.max(prob, p.prob);
            dew += p.dewF / 24;
            hum += p.humidity / 24;
            pres += p.pressure / 24;
            wind += p.wind / 24;
            cloud += p.cloud / 24;
            vis += p.visibility / 24;
            oz += p.ozone / 24;
        }
        Point noon = at(m + 12 * 3600L);
        String[] look = look(wet.intensity, wet.precipType, wet.tempF, false, wind, cloud, true);
        long[] sun = sunTimes(m);
        double moon = ((m + 43200 - 947182440L) / 86400.0 / 29.530588853) % 1;
        return obj("time", m, "summary", look[1], "icon", look[0],
                "sunriseTime", sun[0], "sunsetTime", sun[1], "moonPhase", r(moon < 0 ? moon + 1 : moon, 2),
                "precipIntensity", r(intensity, 4), "precipIntensityMax", r(wet.intensity, 4),
                "precipIntensityMaxTime", wet.time, "precipProbability", r(prob, 2),
                "precipType", wet.precipType,
                "temperatureMin", r(min.tempF, 2), "temperatureMinTime", min.time,
                "temperatureMax", r(max.tempF, 2), "temperatureMaxTime", max.time,
                "apparentTemperatureMin", r(amin.apparentF, 2), "apparentTemperatureMinTime", amin.time,
                "apparentTemperatureMax", r(amax.apparentF, 2), "apparentTemperatureMaxTime", amax.time,
                "dewPoint", r(dew, 2), "humidity", r(hum, 2), "pressure", r(pres, 1),
                "windSpeed", r(wind, 2), "windBearing", Math.round(noon.bearing), "cloudCover", r(cloud, 2),
                "uvIndex", Math.round(uv.uv), "uvIndexTime", uv.time, "visibility", r(vis, 2),
                "ozone", r(oz, 1));
    }

    /**
     * The forecast.io-shaped answer: currently at now, hours hourly points from hourStart, days
     * daily points from the local day of dayStart, and the alerts in force or due in the hours.
     */
    Map<String, Object> forecast(long now, long hourStart, int hours, int days, boolean alerts) {
        List<Object> hourly = new ArrayList<>();
        List<Point> points = new ArrayList<>();
        for (int i = 0; i < hours; i++) {
            Point p = at(hourStart + i * 3600L);
            points.add(p);
            hourly.add(dataPoint(p));
        }
        long m = localMidnight(now);
        Map<String, Object> first = day(m);
        List<Object> daily = new ArrayList<>(List.of(first));
        for (int i = 1; i < days; i++) daily.add(day(m + i * 86400L));
        Point current = at(now);
        return obj("latitude", lat, "longitude", lng,
                "timezone", "Etc/GMT" + (offsetHours <= 0 ? "+" + (-offsetHours) : "-" + offsetHours),
                "offset", offsetHours,
                "currently", dataPoint(current),
                "hourly", obj("summary", current.summary, "icon", current.icon, "data", hourly),
                "daily", obj("summary", first.get("summary"), "icon", first.get("icon"), "data", daily),
                "alerts", alerts ? alerts(points) : new ArrayList<>(),
                "flags", obj("units", "us", "sources", List.of("stand-in")));
    }

    /** Severe-weather alerts: the first run of hours of each hazard, expiring 3 hours after it. */
    private List<Object> alerts(List<Point> points) {
        String[][] kinds = {
                {"Flood Watch", "Heavy rain may cause flooding of low-lying areas."},
                {"Winter Storm Warning", "Heavy snow; travel could be very difficult."},
                {"Wind Advisory", "Strong winds may blow around unsecured objects."},
                {"Excessive Heat Warning", "Dangerously hot conditions."},
                {"Wind Chill Warning", "Dangerously cold wind chills."}};
        List<Object> result = new ArrayList<>();
        for (int k = 0; k < kinds.length; k++) {
            long start = -1, end = -1;
            double peak = 0;
            for (Point p : points) {
                double v = k == 0 ? (p.precipType.equals("rain") && p.intensity >= 4.572 ? p.intensity : 0)
                        : k == 1 ? (p.precipType.equals("snow") && p.intensity >= 2.032 ? p.intensity : 0)
                        : k == 2 ? (p.wind >= 32 ? p.wind : 0)
                        : k == 3 ? (p.tempF >= 100 ? p.tempF : 0)
                        : (p.apparentF <= -15 ? -p.apparentF : 0);
                if (v > 0 && (start < 0 || end == p.time - 3600)) {
                    if (start < 0) start = p.time;
                    end = p.time;
                    peak = Math.max(peak, v);
                } else if (start >= 0) {
                    break;
                }
            }
            if (start < 0) continue;
            String detail = k == 2 ? String.format(Locale.US, " Winds up to %.0f mph.", peak)
                    : k == 3 ? String.format(Locale.US, " Highs near %.0f F.", peak)
                    : k == 4 ? String.format(Locale.US, " Wind chills near -%.0f F.", peak)
                    : String.format(Locale.US, " Up to %.1f mm per hour.", peak);
            result.add(obj("title", kinds[k][0], "time", start, "expires", end + 3 * 3600,
                    "description", kinds[k][1] + detail, "severity", k == 2 ? "advisory" : "warning",
                    "uri", String.format(Locale.US, "https://alerts.backend.example/%d?lat=%.4f&lng=%.4f",
                            start, lat, lng)));
        }
        return result;
    }

    // ---- air ------------------------------------------------------------------------------

    /** Concentrations of pm25, pm10 (ug/m3), o3, no2, so2, co (ppb) at time t. */
    double[] pollutants(long t) {
        Point p = at(t);
        double base = 0.4 + 1.6 * Math.pow(hash(11, Math.round(lat), Math.round(lng)), 2);
        double hour = Math.floorMod(t + offsetHours * 3600L, 86400L) / 3600.0;
        double rush = 1 + 0.4 * (Math.exp(-(hour - 8) * (hour - 8) / 4) + Math.exp(-(hour - 19) * (hour - 19) / 4));
        double keep = (1 - 0.6 * p.prob) / (1 + p.wind / 20);
        double pm25 = 4 + 45 * base * rush * keep * (0.7 + 0.6 * noise(20, t, 86400));
        return new double[]{pm25, pm25 * 1.7 + 5, 15 + 45 * Math.max(0, p.sunSin) * (1 - 0.5 * p.cloud),
                5 + 35 * base * rush * keep, 1 + 8 * base * noise(21, t, 86400), 200 + 900 * base * rush * keep};
    }

    /** AirVisual's pollution object at t: overall and per-pollutant AQI (US, CN) and concentrations. */
    Map<String, Object> pollution(long t) {
        double[] c = pollutants(t);
        Map<String, Object> o = obj("ts", ts(t));
        int us = -1, cn = -1;
        String mainUs = "p2", mainCn = "p2";
        for (int i = 0; i < POLLUTANTS.length; i++) {
            int u = AqiUs.getCaculatorByValue(c[i], POLLUTANTS[i][1]);
            int n = AqiCn.getCaculatorByValue(c[i], POLLUTANTS[i][1]);
            if (u > us) { us = u; mainUs = POLLUTANTS[i][0]; }
            if (n > cn) { cn = n; mainCn = POLLUTANTS[i][0]; }
            o.put(POLLUTANTS[i][0], obj("conc", r(c[i], 1), "aqius", u, "aqicn", n));
        }
        o.put("aqius", us);
        o.put("mainus", mainUs);
        o.put("aqicn", cn);
        o.put("maincn", mainCn);
        return o;
    }

    /** AirVisual's weather object at t (Celsius, hPa, %, m/s, degrees, icon code). */
    Map<String, Object> airWeather(long t) {
        Point p = at(t);
        String ic = p.icon.equals("thunderstorm") ? "11" : p.icon.equals("snow") || p.icon.equals("sleet") ? "13"
                : p.icon.equals("rain") ? "10" : p.icon.equals("fog") ? "50" : p.cloud < 0.2 ? "01"
                : p.cloud < 0.55 ? "02" : p.cloud < 0.85 ? "03" : "04";
        return obj("ts", ts(t), "tp", Math.round((p.tempF - 32) * 5 / 9), "pr", Math.round(p.pressure),
                "hu", Math.round(p.humidity * 100), "ws", r(p.wind * 0.44704, 1), "wd", Math.round(p.bearing),
                "ic", ic + (p.sunSin > -0.0145 ? "d" : "n"));
    }

    /** An AirVisual forecast item at t: AQI and weather; tp_min is the lowest of the next span hours. */
    Map<String, Object> airForecast(long t, int span) {
        Map<String, Object> item = airWeather(t);
        Map<String, Object> pol = pollution(t);
        double min = Double.MAX_VALUE;
        int us = (Integer) pol.get("aqius"), cn = (Integer) pol.get("aqicn");
        for (int h = 0; h < span; h++) {
            min = Math.min(min, at(t + h * 3600L).tempF);
            if (span > 1 && h % 3 == 0) {
                Map<String, Object> later = pollution(t + h * 3600L);
                us = Math.max(us, (Integer) later.get("aqius"));
                cn = Math.max(cn, (Integer) later.get("aqicn"));
            }
        }
        item.put("tp_min", Math.round((min - 32) * 5 / 9));
        item.put("aqius", us);
        item.put("aqicn", cn);
        return item;
    }

    // ---- helpers --------------------------------------------------------------------------

    /** AirVisual's time text, UTC. */
    static String ts(long t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.000Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(t * 1000));
    }

    static double r(double v, int decimals) {
        double s = Math.pow(10, decimals);
        return Math.round(v * s) / s;
    }

    static double clamp(double v, double lo, double hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
