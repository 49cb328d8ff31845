/*
 * Sends the daily weather notification when the service is started, then lets it stop itself.
 * onStartCommand registers with the shared AppContainer, builds a NotificationController over its
 * repository, attaches itself as that controller's listener and asks for the morning or the
 * evening notification by the current hour. pushNotification and onFinished are the listener
 * callbacks: each push shows a notification for one address and refreshes any widgets, and
 * onFinished stops the service. onDestroy detaches from the controller and unregisters from the
 * container.
 */
package com.studio.weather.services.notifications.daily;

import common.ListUtils;
import common.Logger;

import android.content.Context;
import android.content.Intent;

import app.settings2.AppSettings;

import core.AppContainer;

import com.studio.weather.data.models.Address;

import services.BaseNotificationService;

import notifier.NotificationController;
import notifier.NotificationListener;

import notifications.DailyNotificationHelper;
import notifications.LanguageManager;

import app.widget.WidgetUpdater;

@Deprecated
public class DailyNotificationService extends BaseNotificationService implements NotificationListener {

  private int notificationCount = 0;
  private NotificationController notifier;
  private Context serviceContext;
  private AppContainer accountManager;

  @Override
  public void pushNotification(Address address) {
    // With the daily setting off, the first push stops the service and shows nothing, and widgets
    // are not refreshed.
    if (!AppSettings.isDailyNotificationEnabled(serviceContext)) {
      finishService();
      return;
    }
    Logger.log("pushNotification - address: " + address.getFormattedAddress());
    // The count starts at zero for each service instance, so the first push passes 1 and the
    // second passes 2.
    notificationCount = notificationCount + 1;
    // show notification
    DailyNotificationHelper.showDailyNotification(serviceContext, notificationCount, address);
    // update widget
    WidgetUpdater.updateWidgetsIfPresent(this.serviceContext);
  }

  @Override
  protected void attachBaseContext(Context base) {
    // The context from LanguageManager replaces the base before it is attached, so resources
    // loaded by the service come from that context.
    Context baseContext = LanguageManager.getLocalizedContext(base);
    super.attachBaseContext(baseContext);
  }

  @Override
  public void onFinished() {
    finishService();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Must be set here, before onStartCommand passes it to the controller and pushNotification
    // uses it.
    this.serviceContext = this;
    Logger.log("DailyNotificationService - onCreate");
  }

  @Override
  public void onDestroy() {
    Logger.log("");
    releaseResources();
    // Both checks cover a service destroyed before onStartCommand ran; when the repository was
    // null, the container is set but the controller is not.
    if (notifier != null) {
      notifier.detachView();
    }
    if (accountManager != null) {
      accountManager.unregister(this);
    }
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Registration comes before the repository check, so the early-stop path also stays registered
    // until onDestroy.
    AppContainer.getInstance().register(this);
    this.accountManager = AppContainer.getInstance();
    if (accountManager.getRepository() == null) {
      stopSelf();
      return super.onStartCommand(intent, flags, startId);
    }
    this.notifier = new NotificationController(this.serviceContext, accountManager.getRepository());
    notifier.attachView(this);
    if (notifier.canPushNotification()) {
      // display notification based on current time
      int hour = Integer.parseInt(ListUtils.formatDate(System.currentTimeMillis(), "HH"));
      if (hour < 12) {
        notifier.prepareMorningNotification();
      } else {
        notifier.prepareEveningNotification();
      }
    }
    return super.onStartCommand(intent, flags, startId);
  }
}
