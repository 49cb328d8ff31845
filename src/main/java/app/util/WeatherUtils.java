/*
 * Static helpers for a weather app. They format epoch seconds at a fixed UTC offset in
 * milliseconds, and map weather values (precipitation, moon phase, wind bearing, hour of day) to
 * drawable or string resources. They also convert the stored mph, mbar, millimetre and Fahrenheit
 * values to other units, and launch system screens or other apps through intents. The image
 * helpers hand resource ids to Glide. encodePayload and decodePayload are a pair: text is gzipped,
 * Base64 encoded and padded with random characters at fixed positions, and decoding strips those
 * same positions before inflating.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.smartapps.studio.weather.R;
import com.studio.weather.BaseApplication;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.Visibility;
import com.studio.weather.data.models.weather.DataHour;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.studio.weather.ui.search.models.AddressComponent;

import common.ListUtils;
import common.Logger;
import app.settings2.AppSettings;
import org.joda.time.DateTimeZone;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class WeatherUtils {

    /**
     * Public mutable static shared by every caller in the process; it starts as the icon key
     * "partly-cloudy-day".
     */
    public static String iconName = "partly-cloudy-day";
    /**
     * Public mutable static, initially empty; every caller reads and writes the same value.
     */
    public static String currentText = "";

    /**
     * Only 0 to 9 get a leading zero: 7 gives "07", 12 gives "12", and negatives such as -3 stay
     * "-3".
     */
    public static String padTwoDigits(long value) {
        String s = String.valueOf(value);
        return (value < 10 && value >= 0) ? "0" + value : s;
    }

    /**
     * Same padding as the long overload, for int values.
     */
    public static String padTwoDigits(int value) {
        String s = String.valueOf(value);
        return (value < 10 && value >= 0) ? "0" + value : s;
    }

    /**
     * Loads the drawable center-cropped and blurred with BlurTransformation radius 20 and sampling
     * 2, so the image is downscaled by 2 before blurring. A null view or context is ignored, and
     * load errors are only printed.
     */
    public static void loadImageResource(Context context, int resImage, ImageView imageView) {
        if (imageView == null || context == null) {
            return;
        }

        try {
            Glide.with(context)
                    .load(resImage)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .centerCrop()
                    .transform(new BlurTransformation(20, 2))
                    .into(imageView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A null context gives an empty string. "snow" maps to the rain-and-snow label and "sleet" to
     * sleet; null, empty or any other type falls back to rain.
     */
    public static String getPrecipTypeLabel(Context context, String type) {
        if (context == null) {
            return "";
        }
        if (type == null || type.isEmpty()) {
            return context.getString(R.string.txt_rain);
        }
        switch (type) {
            case "snow":
                return context.getString(R.string.lbl_rain_snow);
            case "sleet":
                return context.getString(R.string.lbl_sleet);
            default:
                return context.getString(R.string.txt_rain);
        }
    }

    /**
     * Returns the long_name of the last entry of address_components, or "" when that list is null
     * or empty. The argument itself must not be null.
     */
    public static String getLastAddressComponentName(AddressComponent addressComponents) {
        String address = "";
        if (addressComponents.address_components != null && !addressComponents.address_components.isEmpty()) {
            address = addressComponents.address_components.get(addressComponents.address_components.size() - 1).long_name;
        }

        return address;
    }

    // Returns the text after the last comma, e.g. the country of a formatted address
    public static String getLastSegment(String address) {
        String lastSegment = "";
        if (address == null || !address.contains(",")) {
            return lastSegment;
        }

        // Takes everything after the last comma, so "Paris, France" gives "France" and a trailing
        // comma gives "".
        lastSegment = address.substring(address.lastIndexOf(",") + 1).trim();
        return lastSegment;
    }

    public static String formatDateTime(long epoch, int zoneId, String pattern) {
        return formatDateTimeLocale(epoch, zoneId, pattern, Locale.getDefault());
    }

    /**
     * epoch is in seconds and is multiplied by 1000 for SimpleDateFormat. zoneId is a UTC offset
     * in milliseconds, so 3600000 renders the time one hour ahead of UTC. A new formatter is built
     * per call, so callers never share one.
     */
    public static String formatDateTimeLocale(long epoch, int zoneId, String pattern, Locale locale) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
        DateTimeZone zoneInfo = DateTimeZone.forOffsetMillis(zoneId);
        if (zoneInfo != null) {
            sdf.setTimeZone(zoneInfo.toTimeZone());
        }

        return sdf.format(epoch * 1000);
    }

    /**
     * Asks the package manager who handles SHOW_ALARMS. If nobody does, it asks who handles MAIN
     * with the DESK_DOCK category, and returns "" when neither resolves.
     */
    public static String findDeskClockPackage() {
        Intent intent = new Intent("android.intent.action.SHOW_ALARMS");
        String pkg = resolveHandlerPackage(intent);
        if (TextUtils.isEmpty(pkg)) {
            intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.DESK_DOCK");
            pkg = resolveHandlerPackage(intent);
        }

        return pkg;
    }

    /**
     * Returns the package of the first resolved activity whose package is not "android". Gives ""
     * when the list is empty or holds only that package.
     */
    private static String resolveHandlerPackage(Intent intent) {
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        String pkg = "";

        for (ResolveInfo res : list) {
            if (!res.activityInfo.packageName.equalsIgnoreCase("android")) {
                pkg = res.activityInfo.packageName;
                break;
            }
        }

        return pkg;
    }

    /**
     * Uses "hh" without an am/pm marker when is24Hour is false, so 15:05 is shown as "03:05".
     * epoch is in seconds and zoneId is an offset in milliseconds.
     */
    public static String formatHourMinute(long epoch, int zoneId, boolean is24Hour) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        if (!is24Hour) {
            sdf = new SimpleDateFormat("hh:mm", Locale.getDefault());
        }

        DateTimeZone zoneInfo = DateTimeZone.forOffsetMillis(zoneId);
        if (zoneInfo != null) {
            sdf.setTimeZone(zoneInfo.toTimeZone());
        }

        return sdf.format(epoch * 1000);
    }

    /**
     * Each band includes its upper bound except the last two. So 1.0 gives water_0, 1.5 gives
     * water_10, 40 gives water_80, 45 gives water_90, and 50 or more gives water_100.
     */
    public static int getWaterIconRes(double averagePro) {
        if (0.0 <= averagePro && averagePro <= 1.0) {
            return R.drawable.water_0;
        }
        else if (averagePro <= 2) {
            return R.drawable.water_10;
        } else if (averagePro <= 5) {
            return R.drawable.water_20;
        } else if (averagePro <= 10) {
            return R.drawable.water_30;
        } else if (averagePro <= 15) {
            return R.drawable.water_40;
        } else if (averagePro <= 20) {
            return R.drawable.water_50;
        } else if (averagePro <= 25) {
            return R.drawable.water_60;
        } else if (averagePro <= 30) {
            return R.drawable.water_70;
        } else if (averagePro <= 40) {
            return R.drawable.water_80;
        } else if (averagePro < 50) {
            return R.drawable.water_90;
        } else {
            return R.drawable.water_100;
        }
    }

    /**
     * Only exactly 0, 0.25, 0.5, 0.75 and 1 pick the new, quarter and full icons. Values between
     * them pick crescent or gibbous, so 0.3 gives waxing gibbous. Anything below 0 or above 1
     * returns 0, which is no resource.
     */
    public static int getMoonIconRes(double averagePro) {
        if (0.0 == averagePro) {
            return R.drawable.moon_new;
        } else if (averagePro == 1.0) {
            return R.drawable.moon_new;
        } else if (0.0 < averagePro && averagePro < 0.25) {
            return R.drawable.moon_waxing_crescent;
        } else if (averagePro == 0.25) {
            return R.drawable.moon_first_quarter;
        } else if (0.25 < averagePro && averagePro < 0.5) {
            return R.drawable.moon_waxing_gibbous;
        } else if (averagePro == 0.5) {
            return R.drawable.moon_full;
        } else if (0.5 < averagePro && averagePro < 0.75) {
            return R.drawable.moon_waning_gibbous;
        } else if (averagePro == 0.75) {
            return R.drawable.moon_third_quarter;
        } else if (0.75 < averagePro && averagePro < 1) {
            return R.drawable.moon_waning_crescent;
        }

        return 0;
    }

    /**
     * Returns four labels, starting at the period that holds epoch and moving forward, wrapping
     * from over-night to early morning. For example, index 3 gives afternoon, evening, night,
     * over-night. The default branch repeats case 2, since getDayPeriodIndex returns only 0 to 5.
     */
    public static String[] getDayPeriodNames(long epoch, int zoneId, Context ctx) {
        String[] names;
        switch (getDayPeriodIndex(epoch, zoneId)) {
            case 0:
                names = new String[]{
                        ctx.getString(R.string.txt_over_night), ctx.getString(R.string.txt_early_morning),
                        ctx.getString(R.string.txt_morning), ctx.getString(R.string.txt_afternoon)
                };
                break;
            case 1:
                names = new String[]{
                        ctx.getString(R.string.txt_early_morning), ctx.getString(R.string.txt_morning),
                        ctx.getString(R.string.txt_afternoon), ctx.getString(R.string.txt_evening)
                };
                break;
            case 2:
                names = new String[]{
                        ctx.getString(R.string.txt_morning), ctx.getString(R.string.txt_afternoon),
                        ctx.getString(R.string.txt_evening), ctx.getString(R.string.txt_night)
                };
                break;
            case 3:
                names = new String[]{
                        ctx.getString(R.string.txt_afternoon), ctx.getString(R.string.txt_evening),
                        ctx.getString(R.string.txt_night), ctx.getString(R.string.txt_over_night)
                };
                break;
            case 4:
                names = new String[]{
                        ctx.getString(R.string.txt_evening), ctx.getString(R.string.txt_night),
                        ctx.getString(R.string.txt_over_night), ctx.getString(R.string.txt_early_morning)
                };
                break;
            case 5:
                names = new String[]{
                        ctx.getString(R.string.txt_night), ctx.getString(R.string.txt_over_night),
                        ctx.getString(R.string.txt_early_morning), ctx.getString(R.string.txt_morning)
                };
                break;
            default:
                names = new String[]{
                        ctx.getString(R.string.txt_morning), ctx.getString(R.string.txt_afternoon),
                        ctx.getString(R.string.txt_evening), ctx.getString(R.string.txt_night)
                };
                break;
        }

        return names;
    }

    /**
     * @return hours 0-2: 0, 3-5: 1, 6-12: 2, 13-17: 3, 18-21: 4, 22-23: 5
     */
    public static int getDayPeriodIndex(long epoch, int zoneId) {
        // Reads the hour of day at the given offset; Locale.ENGLISH keeps the hour in Western
        // digits for Integer.parseInt.
        SimpleDateFormat sdf = new SimpleDateFormat("HH", Locale.ENGLISH);

        DateTimeZone zoneInfo = DateTimeZone.forOffsetMillis(zoneId);
        if (zoneInfo != null) {
            sdf.setTimeZone(zoneInfo.toTimeZone());
        }

        int time = Integer.parseInt(sdf.format(epoch));

        // Hours 0, 1 and 2 fail this test and return 0. Hour 7 falls into 6 to 12 and returns 2,
        // and hours 22 and 23 reach the final else and return 5.
        if (time > 2 && time <= 23) {
            if (time > 2 && time <= 5) {
                return 1;
            } else if (time > 5 && time <= 12) {
                return 2;
            } else if (time > 12 && time <= 17) {
                return 3;
            } else if (time > 17 && time <= 21) {
                return 4;
            } else {
                return 5;
            }
        }

        return 0;
    }

    /**
     * Each CountryCodes entry is split on "_". When its second part equals countryCode (ignoring
     * case) and its first part is listed in key_language_support, that first part is returned. The
     * first qualifying entry wins, and "" means no match.
     */
    public static String findLanguageCode(Context context, String countryCode) {
        final String[] countries = context.getResources().getStringArray(R.array.CountryCodes);
        List<String> countriesSupported = Arrays.asList(context.getResources().getStringArray(R.array.key_language_support));

        for (String country : countries) {
            String[] items = country.split("_");
            if (items.length > 1 && items[1].equalsIgnoreCase(countryCode)) {
                if (countriesSupported.contains(items[0])) {
                    return items[0];
                }
            }

        }

        return "";
    }

    public static List<Double> averagePrecipIntensity(List<DataHour> data) {
        // Needs at least 16 hourly entries, otherwise get throws IndexOutOfBoundsException. An
        // empty list returns an empty list because the block is skipped.
        List<Double> arrWaterTemp = new ArrayList<>();
        // average precipitation intensity of four consecutive blocks of four hours
        if (!data.isEmpty()) {
            // Each value is the mean of four consecutive entries: intensities 0, 0, 1 and 3 in
            // entries 0 to 3 give 1.0 as the first element.
            double hour0 = (data.get(0).getPrecipIntensity() + data.get(1).getPrecipIntensity() + data.get(2).getPrecipIntensity() + data.get(3).getPrecipIntensity()) / 4.0;
            double hour1 = (data.get(4).getPrecipIntensity() + data.get(5).getPrecipIntensity() + data.get(6).getPrecipIntensity() + data.get(7).getPrecipIntensity()) / 4.0;
            double hour2 = (data.get(8).getPrecipIntensity() + data.get(9).getPrecipIntensity() + data.get(10).getPrecipIntensity() + data.get(11).getPrecipIntensity()) / 4.0;
            double hour3 = (data.get(12).getPrecipIntensity() + data.get(13).getPrecipIntensity() + data.get(14).getPrecipIntensity() + data.get(15).getPrecipIntensity()) / 4.0;
            arrWaterTemp.add(hour0);
            arrWaterTemp.add(hour1);
            arrWaterTemp.add(hour2);
            arrWaterTemp.add(hour3);
        }

        return arrWaterTemp;
    }

    /**
     * Only Km gives the kilometre label; Mi and any other value give miles.
     */
    public static String getVisibilityUnit(Context context, Visibility visibilityUnit) {
        switch (visibilityUnit) {
            case Km:
                return context.getString(R.string.unit_visibility_km);
            case Mi:
                return context.getString(R.string.unit_visibility_mi);
            default:
                return context.getString(R.string.unit_visibility_mi);
        }
    }

    /**
     * Uses the same exact-equality bands as getMoonIconRes, except that exactly 1 gives the
     * dark-moon label where the icon method shows a new moon. Values outside 0 to 1 give "".
     */
    public static String getMoonPhaseLabel(double moonPhase, Context context) {
        if (context == null) {
            return "";
        }

        if (0.0 == moonPhase) {
            // New Moon
            return context.getString(R.string.txt_new_moon);
        } else if (0.0 < moonPhase && moonPhase < 0.25) {
            // Waxing Crescent Moon
            return context.getString(R.string.txt_waxing_crescent);
        } else if (moonPhase == 0.25) {
            // First Quarter Moon
            return context.getString(R.string.txt_first_quarter);
        } else if (0.25 < moonPhase && moonPhase < 0.5) {
            // Waxing Gibbous Moon
            return context.getString(R.string.txt_waxing_gibbous);
        } else if (moonPhase == 0.5) {
            // Full Moon
            return context.getString(R.string.txt_full_moon);
        } else if (0.5 < moonPhase && moonPhase < 0.75) {
            // Waning Gibbous Moon
            return context.getString(R.string.txt_waning_gibbous);
        } else if (moonPhase == 0.75) {
            // Third Quarter Moon
            return context.getString(R.string.txt_third_quarter);
        } else if (0.75 < moonPhase && moonPhase < 1) {
            // Waning Crescent
            return context.getString(R.string.txt_waning_crescent);
        } else if (moonPhase == 1) {
            // Dark Moon
            return context.getString(R.string.txt_dark_moon);
        }

        return "";
    }

    /**
     * Twelve-hour time with the locale's am/pm marker; epoch is in seconds and zoneId is an offset
     * in milliseconds.
     */
    public static String formatTime12h(long epoch, int zoneId) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        DateTimeZone zoneInfo = DateTimeZone.forOffsetMillis(zoneId);
        if (zoneInfo != null) {
            sdf.setTimeZone(zoneInfo.toTimeZone());
        }

        return sdf.format(epoch * 1000);
    }

    /**
     * Returns only the am/pm marker for the same inputs as formatTime12h.
     */
    public static String formatAmPm(long epoch, int zoneId) {
        SimpleDateFormat sdf = new SimpleDateFormat("a", Locale.getDefault());
        DateTimeZone zoneInfo = DateTimeZone.forOffsetMillis(zoneId);
        if (zoneInfo != null) {
            sdf.setTimeZone(zoneInfo.toTimeZone());
        }

        return sdf.format(epoch * 1000);
    }

    public static String formatWindSpeed(Context mActivity, WeatherEntity weather) {
        // Wind speed is stored in mph. Every unit is rounded: 10 mph gives 16 km/h (16.09) and
        // 4 m/s (4.47).
        int windSpeed = (int) Math.round(weather.getCurrently().getWindSpeed());
        String windSpeedUnit = " " + mActivity.getString(R.string.lbl_mph);
        // Compared with the keys from getSpeedUnitKeys; "Mph" or any other stored value keeps the
        // mph figure computed above.
        if (AppSettings.getWindSpeedUnit(mActivity).equals("Kmh")) {
            windSpeedUnit = " " + mActivity.getString(R.string.lbl_kmh);
            windSpeed = (int) Math.round(mphToKmh(weather.getCurrently().getWindSpeed()));
        } else if (AppSettings.getWindSpeedUnit(mActivity).equals("Ms")) {
            windSpeedUnit = " " + mActivity.getString(R.string.lbl_ms);
            windSpeed = (int) Math.round(mphToMs(weather.getCurrently().getWindSpeed()));
        }

        return windSpeed + windSpeedUnit;
    }

    /**
     * Gzips the UTF-8 bytes of the string in memory; the initial buffer capacity is only a size
     * hint. Closing the gzip stream before toByteArray writes the gzip trailer, and any exception
     * leaves the result null.
     */
    private static byte[] gzipCompress(String uncompressedStr) {
        byte[] result = null;

        try {
            ByteArrayOutputStream rstBao = new ByteArrayOutputStream(uncompressedStr.length());
            GZIPOutputStream zos = new GZIPOutputStream(rstBao);
            zos.write(uncompressedStr.getBytes("UTF-8"));
            zos.close();

            result = rstBao.toByteArray();
            rstBao.close();
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * Draws count characters from the 62 digits and letters using SecureRandom; count 0 gives "".
     * The modulo never changes the index, because nextInt(62) is already below 62.
     */
    private static String randomAlphanumeric(final int count) {
        Random rnd = new SecureRandom();
        String ALPHA_NUM = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < count; i++) {
            int ndx = (int) (rnd.nextInt(62) % ALPHA_NUM.length());
            buffer.append(ALPHA_NUM.charAt(ndx));
        }

        return buffer.toString();
    }


    /**
     * Compares the first two bytes with GZIPInputStream.GZIP_MAGIC, low byte first as gzip stores
     * it. The array needs at least two elements.
     */
    private static boolean isGzip(byte[] bytes){
        if (bytes[0] == (byte) GZIPInputStream.GZIP_MAGIC
                && bytes[1] == (byte) (GZIPInputStream.GZIP_MAGIC >> 8)){
            return true;
        }

        return false;
    }

    /**
     * Form-encodes as UTF-8, so spaces become "+". Null is returned as null, and an encoding
     * failure returns the input unchanged.
     */
    public static String urlEncode(String str) {
        if (str != null) {
            try {
                str = URLEncoder.encode(str, "utf-8");
            } catch (Exception ignored) {
            }
        }

        return str;
    }

    /**
     * True for null as well as for an empty list.
     */
    public static boolean isNullOrEmpty(List datas) {
        return datas == null || datas.isEmpty();
    }

    /**
     * Reports only the GPS provider's setting; other location providers are not checked.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return service.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Walks the services that getRunningServices reports and matches them by fully qualified class
     * name.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null context gives false. Otherwise the result is true only when an active network exists
     * and reports itself connected.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        } else {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
        }
    }

    /**
     * Stores countryCode in the country field and stamps created with the current time in
     * milliseconds.
     */
    public static Address createAddress(String formattedAddress, String countryCode, double latitude, double longitude) {
        Address customAddress = new Address();
        customAddress.setFormattedAddress(formattedAddress);
        customAddress.setLatitude(latitude);
        customAddress.setLongitude(longitude);
        customAddress.setCountry(countryCode);
        customAddress.setCreated(System.currentTimeMillis());

        return customAddress;
    }

    /**
     * Any exception from the lookup is logged and treated as power saving being off.
     */
    public static boolean isPowerSaveMode(Context context) {
        try {
            return ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                    .isPowerSaveMode();
        } catch (Exception ignored) {
            Logger.logException(ignored);
            return false;
        }
    }

    /**
     * Seven fixed threshold labels, from "> 40%" to "100%".
     */
    public static String[] getHumidityOptions() {
        return new String[]{"> 40%", "> 50%", "> 60%", "> 70%", "> 80%", "> 90%", "100%"};
    }

    /**
     * Uses the same resource as the error image, so a failed load still shows it. A null context
     * is ignored, and any Throwable, including OutOfMemoryError, is logged instead of thrown.
     */
    public static void loadImageWithFallback(Context context, int resImage, ImageView imgView) {
        if (context == null) {
            return;
        }

        try {
            Glide.with(context)
                    .load(resImage)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .centerCrop()
                    .error(resImage)
                    .into(imgView);
        } catch (Throwable t) {
            Logger.logError(t);
        }
    }

    /**
     * Precipitation labels; they equal getPrecipUnitKeys element by element, and the context is
     * not used.
     */
    public static String[] getPrecipUnits(Context context) {
        return new String[]{"mm", "in"};
    }

    /**
     * circleCrop replaces centerCrop when isCircleCrop is true, and the same resource serves as
     * placeholder and error image. Exceptions and OutOfMemoryError are caught and logged
     * separately, so neither reaches the caller.
     */
    public static void loadImageOptions(Context context, int imgId, ImageView imgView, boolean isCircleCrop) {
        if (context == null || imgView == null) {
            return;
        }

        try {
            RequestOptions options = new RequestOptions()
                    .error(imgId)
                    .centerCrop()
                    .placeholder(imgId);
            if (isCircleCrop) {
                options = new RequestOptions()
                        .error(imgId)
                        .circleCrop()
                        .placeholder(imgId);
            }

            Glide.with(context)
                    .load(imgId)
                    .apply(options)
                    .into(imgView);
        } catch (Exception ex) {
            Logger.logException(ex);
        } catch (OutOfMemoryError ex) {
            Logger.logError(ex);
        }
    }

    public static String[] getPrecipUnitKeys() {
        return new String[]{"mm", "in"};
    }

    /**
     * Checks each component in the fixed table with getActivityInfo, which throws
     * NameNotFoundException when the component is absent. The launcher intent is pointed at every
     * component that exists, and the loop does not stop on a hit, so the last installed entry in
     * the table is the one launched. With no hit, it falls back to findDeskClockPackage and
     * AppUtils.launchApp; true means something was launched.
     */
    public static boolean openAlarmClock(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String appName = "";
            String pkgName = "";
            String clsName = "";
            boolean found = false;
            String[][] arrPkgName = new String[][]{
                    {"HTC Alarm Clock", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl"},
                    {"Standar Alarm Clock", "com.android.deskclock", "com.android.deskclock.AlarmClock"},
                    {"Mobiistar Alarm Clock", "com.android.deskclock", "com.android.deskclock.DeskClock"},
                    {"Huawei Alarm Clock", "com.android.deskclock", "com.android.deskclock.AlarmsMainActivity"},
                    {"Vivo Alarm Clock", "com.android.BBKClock", "com.android.BBKClock.Timer"},
                    {"Froyo Nexus Alarm Clock", "com.google.android.deskclock", "com.android.deskclock.DeskClock"},
                    {"OPPO Clock", "com.coloros.alarmclock", "com.coloros.alarmclock.AlarmClock"},
                    {"Moto Blur Alarm Clock", "com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock"},
                    {"Samsung Galaxy Clock", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage"},
                    {"Sony Ericsson Xperia Z", "com.sonyericsson.organizer", "com.sonyericsson.organizer.Organizer_WorldClock"},
                    {"ASUS Tablets", "com.asus.deskclock", "com.asus.deskclock.DeskClock"},
                    {"LG Alarm Clock", "com.lge.clock", "com.lge.clock.AlarmClockActivity"},
                    {"LG Alarm Clock", "com.lge.clock", "com.lge.clock.DefaultAlarmClockActivity"}
            };

            Intent intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER");
            // NEW_TASK lets a non-Activity context start the clock activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            for (String[] s : arrPkgName) {
                appName = s[0];
                pkgName = s[1];
                clsName = s[2];
                try {
                    ComponentName componentName = new ComponentName(pkgName, clsName);
                    packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);

                    intent.setComponent(componentName);
                    Logger.log("Found " + appName + " --> " + pkgName + "/" + clsName);
                    found = true;
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.log(appName + " does not exists");
                }
            }

            if (found) {
                context.startActivity(intent);
                return true;
            } else {
                String pkg = findDeskClockPackage();
                if (!TextUtils.isEmpty(pkg)) {
                    AppUtils.launchApp(pkg);
                    return true;
                }
            }
        } catch (Exception ex) {
            // Any failure, including one from startActivity, is logged and reported as false.
            Logger.logException(ex);
            return false;
        }

        return false;
    }

    /**
     * The pressure labels are the keys themselves, so both arrays are identical and index-aligned.
     */
    public static String[] getPressureUnits(Context context) {
        return new String[]{"mBar", "hPa", "mmHg", "inHg"};
    }

    /**
     * Opens whatever app handles the APP_CALENDAR category; if startActivity throws because none
     * does, the exception is logged and nothing opens.
     */
    public static void openCalendar(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.APP_CALENDAR");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static String[] getPressureUnitKeys() {
        return new String[]{"mBar", "hPa", "mmHg", "inHg"};
    }

    /**
     * Starts a viewer only when some activity resolves the URL, so a missing handler does nothing.
     * A SecurityException is logged and shown to the user as a generic error toast.
     */
    public static void openUrl(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } catch (SecurityException ex) {
            Logger.logException(ex);
            ListUtils.showToast(context, R.string.msg_error_common, Toast.LENGTH_LONG);
        }
    }

    /**
     * Celsius label first, then Fahrenheit, matching the order of getTempUnitKeys.
     */
    public static String[] getTempUnits(Context context) {
        return new String[]{context.getString(R.string.lbl_temp_c), context.getString(R.string.lbl_temp_f)};
    }

    public static String[] getTempUnitKeys() {
        return new String[]{"C", "F"};
    }

    /**
     * Reads assets/cities/<placeId>.txt as UTF-8, joins its lines with no separator and trims the
     * result. A missing asset or a read error returns "", and the reader is closed in finally on
     * both paths.
     */
    public static String readCityFile(Context context, String placeId) {
        String phoneNumbersString = "";
        BufferedReader buffReader = null;

        try {
            buffReader = new BufferedReader(new InputStreamReader(context.getAssets().open(String.format("cities/%s.txt", placeId)), "UTF-8"));

            StringBuilder sbField = new StringBuilder();
            String line;
            while ((line = buffReader.readLine()) != null) {
                sbField.append(line);
            }
            phoneNumbersString = sbField.toString().trim();
        } catch (IOException e) {
            Logger.logException(e);
            phoneNumbersString = "";
        } finally {
            try {
                if (buffReader != null)
                    buffReader.close();
            } catch (IOException ignored) {
            }
        }

        return phoneNumbersString;
    }

    public static String[] getTimeFormatKeys() {
        return new String[]{"12h", "24h"};
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, which the later
     * patterns strip, so "Crème" becomes "Creme". "đ" and "Đ" have no decomposition, so they are
     * mapped to "d" and "D" before the non-ASCII filter would delete them. If nothing ASCII
     * remains, as for text written wholly in a non-Latin script, the input is returned unchanged,
     * and the same happens on any exception.
     */
    public static String removeDiacritics(String s) {
        try {
            String tmpS = Normalizer.normalize(s, Normalizer.Form.NFD)
                    .replaceAll("đ", "d")
                    .replaceAll("Đ", "D")
                    .replaceAll("[\\p{InCombiningDiacriticalMarks}]", "")
                    .replaceAll("[^\\p{ASCII}]", "")
                    .replaceAll("\\p{M}", "");

            if (TextUtils.isEmpty(tmpS)) {
                return s;
            }
            return tmpS;
        } catch (Exception ex) {
            Logger.logException(ex);
            return s;
        }

    }

    /**
     * Labels for the two slide directions, in the same order as getSlideDirectionKeys.
     */
    public static String[] getSlideDirectionLabels(Context context) {
        return new String[]{context.getString(R.string.lbl_slide_upward), context.getString(R.string.lbl_slide_right)};
    }

    /**
     * Sizes the view as a percentage of the display metrics, and -1 leaves that dimension
     * untouched. Integer math multiplies before dividing, so a 2000-pixel-high display with
     * heightPer 30 gives 600. The view must already have layout params.
     */
    public static void setViewSizePercent(Context context, View view, int widthPer, int heightPer) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int angle = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        if (heightPer != -1) {
            angle = angle * heightPer / 100;
            view.getLayoutParams().height = angle;
        }

        if (widthPer != -1) {
            width = width * widthPer / 100;
            view.getLayoutParams().width = width;
        }
    }

    public static String[] getSlideDirectionKeys() {
        return new String[]{"slideUpward", "slideRight"};
    }

    /**
     * Returns at once if the given dialog is already showing. Otherwise it builds a new dialog
     * whose positive button opens the Wi-Fi settings screen, and logs any exception thrown by
     * show.
     */
    public static void showWifiDialog(final Context context, MaterialDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        dialog = new MaterialDialog.Builder(context)
                .content(context.getString(R.string.lbl_alert_not_connect))
                .negativeText(context.getString(R.string.lbl_cancel))
                .positiveText(context.getString(R.string.lbl_turn_on))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        enableWifi(context);
                    }
                })
                .build();

        try {
            dialog.show();
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * An Activity context starts the settings screen with request code 800, so its
     * onActivityResult can recognise the return; other contexts use a plain startActivity.
     */
    private static void enableWifi(final Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 800);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * km/h, mph and m/s labels, in the order of getSpeedUnitKeys.
     */
    public static String[] getSpeedUnits(Context context) {
        return new String[]{context.getString(R.string.lbl_kmh), context.getString(R.string.lbl_mph), context.getString(R.string.lbl_ms)};
    }

    /**
     * Empty messages show nothing, and the message must not be null. The toast is centered and
     * shifted 230 pixels down.
     */
    public static void showToast(Context context, String message) {
        if (!message.isEmpty()) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 230);
            toast.show();
        }

    }

    public static String[] getSpeedUnitKeys() {
        return new String[]{"Kmh", "Mph", "Ms"};
    }

    /**
     * Upper-cases the first character and any character right after a space, apostrophe, hyphen or
     * slash, and lower-cases the rest. So "o'neil-SMITH" gives "O'Neil-Smith", and empty input
     * gives "".
     */
    public static String toTitleCase(String str) {
        StringBuilder sb = new StringBuilder();
        boolean capitalizeNext = true;
        for (char c : str.toCharArray()) {
            c = capitalizeNext ? Character.toUpperCase(c) : Character.toLowerCase(c);
            sb.append(c);
            capitalizeNext = " '-/".indexOf(c) >= 0;
        }

        return sb.toString();
    }

    // <editor-fold defaultstate="collapsed" desc="Convert unit">
    // Convert unit
    public static double fahrenheitToCelsius(double f) {
        // 212 gives 100 and 32 gives 0.
        return (f - 32.0D) / 1.8D;
    }

    public static String getWindDirection(double windDirectionFunc, Context context) {
        // A null context gives "" before any string lookup.
        if (context == null) {
            return "";
        }

        String[] wd = new String[]{
                context.getString(R.string.direction_north),
                context.getString(R.string.direction_north_north_east),
                context.getString(R.string.direction_north_east),
                context.getString(R.string.direction_east_north_east),
                context.getString(R.string.direction_east),
                context.getString(R.string.direction_east_south_east),
                context.getString(R.string.direction_south_east),
                context.getString(R.string.direction_south_south_east),
                context.getString(R.string.direction_south),
                context.getString(R.string.direction_south_south_west),
                context.getString(R.string.direction_south_west),
                context.getString(R.string.direction_west_south_west),
                context.getString(R.string.direction_west),
                context.getString(R.string.direction_west_north_west),
                context.getString(R.string.direction_north_west),
                context.getString(R.string.direction_north_north_west)
        };

        // Adding 11.25 centres each 22.5-degree sector on its direction before truncation. So 350
        // gives 16, which % 16 wraps to north, and 100 gives 4, east. Bearings are expected in
        // degrees from 0 to 360.
        return wd[(int) ((windDirectionFunc + 11.25) / 22.5) % 16];
    }

    /**
     * Converts millimetres to inches with US formatting, so the separator is always a dot. The
     * pattern keeps one to three decimals, so 10 mm gives "0.394" and 0 gives "0.0".
     */
    public static String formatInches(double mmPer) {
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        format.applyPattern("#0.0##");
        double inches = mmPer * 0.03937d;
        return format.format(inches);
    }

    public static double mbarToInHg(double mbarFunc) {
        // 1013.25 mbar gives about 29.92 inHg.
        return mbarFunc * 0.029529983071445d;
    }

    public static double mbarToMmHg(double mbarFunc) {
        // 1013.25 mbar gives about 760.0 mmHg.
        return mbarFunc * 0.750061683d;
    }

    public static double mphToKmh(double mphFunc) {
        // Divides by miles per kilometre: 10 mph gives about 16.09 km/h.
        return mphFunc / 0.62137d;
    }

    public static double mphToMs(double mphFunc) {
        // Miles per hour times metres per mile, divided by seconds per hour.
        return mphFunc / 3600.0D * 1609.344D;
    }
    // </editor-fold>

    public static MaterialDialog createOkDialog(Context context) {
        // Returns null when the builder throws, so callers must check for null.
        try {
            return new MaterialDialog.Builder(context)
                    .canceledOnTouchOutside(true)
                    .positiveText(context.getString(R.string.lbl_ok))
                    .build();
        } catch (Exception ex) {
            Logger.logException(ex);
            return null;
        }
    }

    /**
     * Reverses encodePayload: drops five characters from each end, then the five inserted after
     * the first ten, Base64-decodes the rest and passes the bytes to bytesToString. The input must
     * already be URL-decoded, because encodePayload URL-encodes its output. Null, empty input,
     * input under 25 characters and any decode failure give null.
     */
    public static String decodePayload(String encodeData) {
        if (encodeData == null || encodeData.isEmpty()) {
            return null;
        }

        try {
            String code1 = encodeData.substring(5, encodeData.length() - 5);
            String code2 = code1.substring(0, 10) + code1.substring(15);
            byte[] bytes = android.util.Base64.decode(code2, android.util.Base64.DEFAULT);

            return bytesToString(bytes);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Gzips the payload and Base64-encodes it, then inserts five random characters after the first
     * ten and wraps the result in five random characters on each side. It then strips the line
     * breaks that Base64.DEFAULT adds and URL-encodes the text. For Base64 "ABCDEFGHIJKLMN", the
     * core becomes "ABCDEFGHIJ", five random characters, then "KLMN", before the outer padding.
     */
    public static String encodePayload(String payload) {
        String code2 = android.util.Base64.encodeToString(gzipCompress(payload), android.util.Base64.DEFAULT);
        code2 = code2.substring(0, 10) + randomAlphanumeric(5) + code2.substring(10);
        code2 = randomAlphanumeric(5) + code2 + randomAlphanumeric(5);
        code2 = code2.replace("\n", "");
        return urlEncode(code2);
    }

    /**
     * Gives the rounded percentage position of actualProgress between min and max: min 0, max 200
     * and 50 give 25. Values at or above max give 100, and values below min give negatives.
     */
    public static int getProgressPercent(long actualProgress, long max, long min) {
        double increase = max - min;
        if (actualProgress >= max)
            return 100;

        return (int) Math.round((actualProgress - min) / (increase / 100.0));
    }

    /**
     * Null or empty input gives "", and so does any exception. Gzip data is inflated as UTF-8 and
     * its lines joined without separators, so line breaks are lost; other bytes are decoded with
     * the platform default charset.
     */
    private static String bytesToString(byte[] rand) {
        String randAsSeed = "";
        if (rand != null && rand.length != 0) {
            try {
                boolean isGzip = isGzip(rand);
                if (isGzip) {
                    GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(rand));
                    BufferedReader bf = new BufferedReader(
                            new InputStreamReader(gis, "UTF-8"));
                    String line;
                    StringBuffer sb = new StringBuffer();
                    while ((line = bf.readLine()) != null) {
                        sb.append(line);
                    }
                    return sb.toString();
                }

                return new String(rand);
            } catch (Exception ex) {
                return randAsSeed;
            }
        }
        return randAsSeed;
    }
}
