/*
 * Dialog button callback tied to the daily-notification settings activity; it writes to the
 * activity's package-private switch field, which requires the same package.
 */
package com.studio.weather.ui.settings.dailynotification;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

// Turns the switch back off when the permission dialog is dismissed.
class DialogCancelListener implements MaterialDialog.SingleButtonCallback {
    final SettingDailyNotificationActivity activity;

    DialogCancelListener(SettingDailyNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // Unchecking fires the switch listener, which returns early because the stored setting is
        // still off.
        activity.switchDailyNotification.setChecked(false);
    }
}
