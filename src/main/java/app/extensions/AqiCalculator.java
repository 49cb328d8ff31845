package app.extensions;

import android.text.TextUtils;

/**
 * Reads AQI values that come as text.
 */
public final class AqiCalculator {
    private AqiCalculator() {
    }

    /**
     * The AQI in the text ("42", "42.0", "42,5"), or -1 when there is none.
     */
    public static double parseAqi(String value) {
        if (TextUtils.isEmpty(value)) return -1;
        try {
            return Double.parseDouble(value.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
