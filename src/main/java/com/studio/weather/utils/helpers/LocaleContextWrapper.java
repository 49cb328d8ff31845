package com.studio.weather.utils.helpers;

import android.content.Context;

import notifications.LanguageManager;

/**
 * Wraps a context so its resources follow the language chosen in the app.
 */
public class LocaleContextWrapper {

    public static Context wrap(Context context) {
        return LanguageManager.getLocalizedContext(context);
    }
}
