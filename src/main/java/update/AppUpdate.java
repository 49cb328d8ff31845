/*
 * Both entry points ask Play for the current update info and act in its asynchronous success
 * callback. Failures of that query are only logged. checkForUpdate records the given priority,
 * turns the update's own priority into an update type through AppUpdateHelper and starts that flow
 * when Play allows it. resumePendingUpdate installs a finished download or restarts an immediate
 * update that is still in progress. Both start their flows through startUpdate, which does nothing
 * once the activity is finishing or destroyed.
 */
package update;

import android.app.Activity;

import app.update.AppUpdateHelper;
import common.Logger;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Google Play in-app updates: offers an available update as {@link AppUpdateHelper} rules, and on
 * resume finishes one that was downloaded or picks up an immediate one left running.
 */
public final class AppUpdate {

    /**
     * The update flow's result comes back to the activity's onActivityResult under this request
     * code.
     */
    private static final int REQUEST_CODE_UPDATE = 1231;

    private AppUpdate() {
    }

    public static void checkForUpdate(Activity activity, String priority) {
        AppUpdateHelper.setUpdatePriority(priority);
        try {
            AppUpdateManager manager = AppUpdateManagerFactory.create(activity);
            manager.getAppUpdateInfo()
                    .addOnSuccessListener(info -> {
                        // Any other availability, including no update, ends the check without
                        // action.
                        if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) {
                            return;
                        }
                        int type = AppUpdateHelper.getUpdateType(info.updatePriority());
                        // NO_UPDATE means the priority calls for nothing. isUpdateTypeAllowed
                        // checks that Play permits the chosen flow for this particular update.
                        if (type != AppUpdateHelper.NO_UPDATE && info.isUpdateTypeAllowed(type)) {
                            startUpdate(manager, info, activity, type);
                        }
                    })
                    .addOnFailureListener(Logger::warn);
        } catch (Exception e) {
            // This catches what is thrown while creating the manager or starting the query;
            // failures of the query itself go to the failure listener.
            Logger.warn(e);
        }
    }

    public static void resumePendingUpdate(Activity activity) {
        try {
            AppUpdateManager manager = AppUpdateManagerFactory.create(activity);
            manager.getAppUpdateInfo()
                    .addOnSuccessListener(info -> {
                        // The download check comes first, and completeUpdate installs the
                        // downloaded update.
                        if (info.installStatus() == InstallStatus.DOWNLOADED) {
                            manager.completeUpdate();
                        } else if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                            // The flow is restarted as immediate, since this is the state of an
                            // immediate update that was left before it finished.
                            startUpdate(manager, info, activity, AppUpdateType.IMMEDIATE);
                        }
                    })
                    .addOnFailureListener(Logger::warn);
        } catch (Exception e) {
            Logger.warn(e);
        }
    }

    private static void startUpdate(AppUpdateManager manager, AppUpdateInfo info, Activity activity, int type) {
        // The callback arrives after an asynchronous query, by which time the activity may already
        // be closing.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            // Starting the flow can throw, for example when the intent cannot be sent, and that
            // only gets logged.
            manager.startUpdateFlowForResult(info, activity, AppUpdateOptions.defaultOptions(type), REQUEST_CODE_UPDATE);
        } catch (Exception e) {
            Logger.warn(e);
        }
    }
}
