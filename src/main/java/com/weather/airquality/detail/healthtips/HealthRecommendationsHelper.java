/*
 * Turns an AQI value into health advice from a fixed table. The value is mapped to an AirState,
 * and that state's ordinal picks one row of TIPS. The seven strings of that row become the seven
 * arguments of a new HealthRecommendations. The advice is plain English text written here, not
 * read from resources.
 */
package com.weather.airquality.detail.healthtips;

import android.content.Context;

import com.weather.airquality.models.aqi.detail.bz.HealthRecommendations;
import com.weather.airquality.utils.AirState;

/**
 * Health advice by AQI level, following the US EPA guidance for each group of people.
 */
public final class HealthRecommendationsHelper {

    /**
     * Per level (AirState order), the advice for: general population, elderly, lung diseases,
     * heart diseases, active people, pregnant women, children.
     */
    private static final String[][] TIPS = {
            {
                    "Air quality is good. Enjoy your usual outdoor activities.",
                    "No risk from the air today. Outdoor activities are fine.",
                    "No extra care is needed for lung conditions.",
                    "No extra care is needed for heart conditions.",
                    "A good day for outdoor exercise.",
                    "No risk from the air today. Outdoor activities are fine.",
                    "Children can play outdoors as usual."
            },
            {
                    "Air quality is acceptable. Outdoor activities are fine for most people.",
                    "Unusually sensitive older adults should take it easier outdoors.",
                    "If you have asthma or another lung condition, watch for coughing or shortness of breath.",
                    "Unusually sensitive people with heart disease should limit long outdoor exertion.",
                    "Exercise outdoors as usual; unusually sensitive people should take more breaks.",
                    "Outdoor activities are fine; take breaks if you feel unwell.",
                    "Children can play outdoors; unusually sensitive children should take breaks."
            },
            {
                    "Most people are not affected. Sensitive groups should reduce long outdoor exertion.",
                    "Reduce long or heavy exertion outdoors and take more breaks.",
                    "Reduce long or heavy exertion outdoors and keep your reliever medicine at hand.",
                    "Reduce long or heavy exertion outdoors; watch for palpitations or chest pain.",
                    "Move heavy workouts indoors or shorten them.",
                    "Reduce long or heavy exertion outdoors.",
                    "Reduce long or heavy outdoor play and take more breaks."
            },
            {
                    "Everyone may feel effects. Reduce long or heavy exertion outdoors.",
                    "Avoid long or heavy exertion outdoors; stay indoors where you can.",
                    "Avoid long or heavy exertion outdoors and follow your asthma action plan.",
                    "Avoid long or heavy exertion outdoors and rest if symptoms appear.",
                    "Exercise indoors today.",
                    "Avoid long or heavy exertion outdoors.",
                    "Keep outdoor play short and light; play indoors where possible."
            },
            {
                    "Health alert: avoid long or heavy exertion outdoors and keep windows closed.",
                    "Avoid all physical activity outdoors and stay indoors.",
                    "Avoid all physical activity outdoors and keep your medicine at hand.",
                    "Avoid all physical activity outdoors and stay indoors.",
                    "Do not exercise outdoors; keep indoor workouts light.",
                    "Stay indoors and avoid all physical activity outdoors.",
                    "Keep children indoors and their activities light."
            },
            {
                    "Health warning: everyone should avoid all physical activity outdoors.",
                    "Stay indoors with windows closed and keep activity light.",
                    "Stay indoors with windows closed; seek help if breathing gets hard.",
                    "Stay indoors with windows closed; seek help on chest pain or palpitations.",
                    "Do not exercise today, indoors or out.",
                    "Stay indoors with windows closed and keep activity light.",
                    "Keep children indoors with windows closed."
            }
    };

    /**
     * Only static lookups are offered, so instances are not created.
     */
    private HealthRecommendationsHelper() {
    }

    /**
     * Each call builds a new HealthRecommendations from the shared table.
     */
    public static HealthRecommendations getHealthRecommendations(Context context, int aqi) {
        // The row index is the ordinal of the state for aqi, e.g. a state with ordinal 2 selects
        // the third row. TIPS therefore has to keep its six rows in the declaration order of
        // AirState and hold one row per constant; a missing row makes this index fail.
        String[] tips = TIPS[AirState.fromAqiValue(aqi).ordinal()];
        // Column order has to match the constructor's parameter order, so general population comes
        // first and children last.
        return new HealthRecommendations(tips[0], tips[1], tips[2], tips[3], tips[4], tips[5], tips[6]);
    }
}
