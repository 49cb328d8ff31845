package ui.base;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.atomic.AtomicInteger;

import app.ids.AdCacheManager;
import result.ResultCallback;
import result.ResultData;

/**
 * AppCompat base of the app's screens. registerForResult may be called at any time, not only
 * before the activity starts: each launcher is registered under its own key and unregisters
 * itself once its result has arrived.
 */
public abstract class CoreActivity extends AppCompatActivity {
    private final AtomicInteger nextRequestKey = new AtomicInteger();

    public ActivityResultLauncher<Intent> registerForResult(final ResultCallback<ResultData> callback) {
        final String key = "core_activity_rq#" + nextRequestKey.getAndIncrement();
        final LauncherHolder holder = new LauncherHolder();
        holder.launcher = getActivityResultRegistry().register(key,
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    holder.launcher.unregister();
                    if (callback != null) {
                        callback.onResult(new ResultData(result.getResultCode(), result.getData()));
                    }
                });
        return holder.launcher;
    }

    /**
     * Ads are shown only while the user is not premium.
     */
    public boolean isAdsEnabled() {
        return AdCacheManager.getInstance().isAdsEnabled();
    }

    private static final class LauncherHolder {
        ActivityResultLauncher<Intent> launcher;
    }
}
