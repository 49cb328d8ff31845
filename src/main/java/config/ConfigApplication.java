package config;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

/**
 * The application base. The manifest starts no WorkManager initializer, so WorkManager takes its
 * configuration from here the first time the app asks for it.
 */
public class ConfigApplication extends Application implements Configuration.Provider {

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder()
                .setMinimumLoggingLevel(Log.INFO)
                .build();
    }
}
