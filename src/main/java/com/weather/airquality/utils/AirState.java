/*
 * Defines six air-quality levels, each tied to Android resource ids for an icon, two colors, a
 * label and a gradient background, plus static classifiers that map a reading to a level.
 * fromPollutantConcentrationValue chooses the scale from the type string: index bands for aqi, a
 * fixed GOOD for pollen, a separate scale for ar, and AqiUs or AqiCn for other pollutants
 * depending on a stored preference. fromAqiValue and getMinMaxValues encode the same bands and
 * must change together.
 */
package com.weather.airquality.utils;

import android.text.TextUtils;
import android.util.Pair;

import com.weather.airquality.AirQualityModules;
import com.smartapps.studio.weather.R;

public enum AirState {

    GOOD(R.drawable.air_status_good, R.color.good_1, R.color.good_2, R.string.lbl_good, R.drawable.bg_air_state_good),
    MODERATE(R.drawable.air_status_moderate, R.color.moderate_1, R.color.moderate_2, R.string.lbl_moderate, R.drawable.bg_air_state_moderate),
    UNHEALTHY_FOR_SENSITIVE_GROUPS(R.drawable.air_status_unhealthy_sensitive, R.color.unhealthy_sensitive_group_1, R.color.unhealthy_sensitive_group_2, R.string.lbl_unhealthy_for_sensitive_groups, R.drawable.bg_air_state_unhealthy_sensitive_group),
    UNHEALTHY(R.drawable.air_status_unhealthy, R.color.unhealthy_1, R.color.unhealthy_2, R.string.lbl_unhealthy, R.drawable.bg_air_state_unhealthy),
    VERY_UNHEALTHY(R.drawable.air_status_very_unhealthy, R.color.very_unhealthy_1, R.color.very_unhealthy_2, R.string.lbl_very_unhealthy, R.drawable.bg_air_state_very_unhealthy),
    HAZARDOUS(R.drawable.air_status_hazardous, R.color.hazardous_1, R.color.hazardous_2, R.string.lbl_hazardous, R.drawable.bg_air_state_hazardous);

    private final int primaryColor;
    private final int secondaryColor;
    private final int statusDrawableRes;
    private final int nameRes;
    private final int stateGradientBackground;

    /**
     * The arguments come in a different order from the field declarations: the drawable first,
     * then the two colors, the label and the background.
     */
    AirState(int statusDrawableRes, int primaryColor, int secondaryColor, int nameRes, int stateGradientBackground) {
        this.statusDrawableRes = statusDrawableRes;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.nameRes = nameRes;
        this.stateGradientBackground = stateGradientBackground;
    }

    /**
     * The preference is read before any branch, so AirQualityModules is reached even for aqi,
     * pollen and ar. Only aqi is matched case-sensitively, and a null type falls through to the
     * pollutant calculators.
     */
    public static AirState fromPollutantConcentrationValue(String type, double value) {
        boolean isUseUs = AirQualityModules.getInstance().getPreferencesHelper().isUseAqiUs();

        if (TextUtils.equals(type, "aqi")) {
            return fromAqiValue(value);
        } else if ("pollen".equalsIgnoreCase(type)) {
            return GOOD;
        } else if ("ar".equalsIgnoreCase(type)) {
            return fromArValue(value);
        } else {
            if (isUseUs) {
                return AqiUs.getState(type, AqiUs.getCaculatorByValue(value, type));
            } else {
                return AqiCn.getState(type, AqiCn.getCaculatorByValue(value, type));
            }
        }
    }

    /**
     * For 120 the level is UNHEALTHY_FOR_SENSITIVE_GROUPS, so the label is 101 - 150.
     */
    public static String getRangeLabelFromAqi(double aqiValue) {
        return getRangeString(fromAqiValue(aqiValue));
    }

    public static String getRangeString(AirState state) {
        Pair<Integer, Integer> minMax = state.getMinMaxValues();
        return minMax.first + " - " + minMax.second;
    }

    /**
     * This scale never yields MODERATE or UNHEALTHY_FOR_SENSITIVE_GROUPS. A value of 3 gives GOOD,
     * anything above 3 up to 6 gives UNHEALTHY, up to 9 gives VERY_UNHEALTHY, and above 9 gives
     * HAZARDOUS.
     */
    private static AirState fromArValue(double value) {
        if (value <= 3) return GOOD;
        else if (value <= 6) return UNHEALTHY;
        else if (value <= 9) return VERY_UNHEALTHY;
        return HAZARDOUS;
    }

    /**
     * Returns a string resource id for the longer description; GOOD shares the default branch.
     */
    public int getDescriptionForState() {
        switch (this) {
            case MODERATE: {
                return R.string.aqi_moderate;
            }

            case UNHEALTHY_FOR_SENSITIVE_GROUPS: {
                return R.string.aqi_sensitive_groups;
            }

            case UNHEALTHY: {
                return R.string.aqi_unhealthy;
            }

            case VERY_UNHEALTHY: {
                return R.string.aqi_very_unhealthy;
            }

            case HAZARDOUS: {
                return R.string.aqi_hazardous;
            }
            case GOOD:
            default:
                return R.string.aqi_good;
        }
    }

    /**
     * These integer bands are for display only. A fractional reading such as 50.5 falls between
     * the labels 0 - 50 and 51 - 100, but fromAqiValue puts it in MODERATE.
     */
    public Pair<Integer, Integer> getMinMaxValues() {
        switch (this) {
            case MODERATE: {
                return new Pair<>(51, 100);
            }

            case UNHEALTHY_FOR_SENSITIVE_GROUPS: {
                return new Pair<>(101, 150);
            }

            case UNHEALTHY: {
                return new Pair<>(151, 200);
            }

            case VERY_UNHEALTHY: {
                return new Pair<>(201, 300);
            }

            case HAZARDOUS: {
                return new Pair<>(301, 500);
            }
            case GOOD:
            default:
                return new Pair<>(0, 50);
        }
    }

    public static AirState fromAqiValue(double aqiValue) {
        // Upper bounds are inclusive, so 50 is GOOD and 50.1 is MODERATE. Negative values give
        // GOOD. Anything above 300, including values above 500 and NaN, gives HAZARDOUS because
        // every comparison fails.
        if (aqiValue <= 50) {
            return GOOD;
        } else if (aqiValue <= 100) {
            return MODERATE;
        } else if (aqiValue <= 150) {
            return UNHEALTHY_FOR_SENSITIVE_GROUPS;
        } else if (aqiValue <= 200) {
            return UNHEALTHY;
        } else if (aqiValue <= 300) {
            return VERY_UNHEALTHY;
        }

        return HAZARDOUS;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public int getStateGradientBackground() {
        return stateGradientBackground;
    }

    public int getStatusDrawableRes() {
        return statusDrawableRes;
    }
}
