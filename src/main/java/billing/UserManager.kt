/*
 * Keeps the user's premium flag in a singleton, restored from preferences on the first obtain and
 * written back on each change. setPremium applies a debug-mode override and persists the value.
 * Then, on an IO coroutine, it updates ad caching, resets restricted theme choices when the user
 * is not premium, and notifies PremiumStateObserver instances. BillingManager calls setPremium
 * after purchase results.
 */
package billing

import app.ids.AdCacheManager
import app.ids.AdManager
import android.content.Context
import org.greenrobot.eventbus.EventBus
import app.codes.ParameterRegistry.INSTANCE as ParameterRegistry
import com.studio.weather.BaseApplication
import com.studio.weather.services.OngoingNotificationService
import events.ThemeEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.settings2.AppSettings
import theme.ThemeManager
import common.Logger
import common.PreferenceStore
import app.widget.WidgetUpdater

class UserManager {

    companion object Factory {

        @Volatile
        private var instance: UserManager? = null

        @JvmStatic
        fun obtain(context: Context): UserManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        // init runs once, inside the lock, so the stored flag is read only when
                        // the singleton is created.
                        instance = UserManager().init(
                            context
                        )
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Must be set by init before setPremium runs; reading a lateinit property before that throws.
     */
    private lateinit var applicationContext: Context
    private val observers = ArrayList<PremiumStateObserver>()
    private var premium: Boolean = false

    fun init(context: Context): UserManager {
        this.applicationContext = context.applicationContext
        premium = PreferenceStore.getBoolean(
            applicationContext,
            "PREMIUM_USER",
            false
        )
        return this
    }

    fun isPremium(): Boolean {
        return premium
    }

    fun addObserver(listener: PremiumStateObserver) {
        if (!observers.contains(listener)) {
            observers.add(listener)
        }
    }

    fun removeObserver(listener: PremiumStateObserver) {
        observers.remove(listener)
    }

    fun setPremium(isPremium: Boolean) {
        this.premium = isPremium

        // Debug mode keeps the user premium.
        val isDebugModeEnabled = DebugModeManager.obtain(applicationContext).isEnabled()
        // Example: setPremium(false) with debug mode on stores and broadcasts true.
        if (!premium && isDebugModeEnabled) {
            premium = true
        }

        PreferenceStore.putBoolean(
            applicationContext,
            "PREMIUM_USER",
            premium
        )
        Logger.log("setVip: $premium")

        // The background work reads the premium field when it runs, not a copy taken here, so a
        // later setPremium call can change what it sees.
        GlobalScope.launch(Dispatchers.IO) {
            AdCacheManager.instance.setPremium(premium)

            if (premium) {
                AdManager.getPrefs().clear()
            }

            if (!premium) {
                applyPremiumSettings()
            }

            observers.forEach {
                it.onPremiumStatusChanged(premium)
            }
        }
    }

    private fun applyPremiumSettings() {
        // Rechecks premium because this runs later on an IO thread, and the flag may have changed
        // since setPremium.
        if (premium) return
        val context = BaseApplication.getInstance() ?: return

        // When ParameterRegistry.isAllowedFor accepts the current icon theme id, the icon theme is
        // switched to primaryRange's id and an event asks for it to be applied. The background
        // check works the same way, using isEnabledFor and primaryParam.
        if (ParameterRegistry.isAllowedFor(ThemeManager.getIcon().id)) {
            ThemeManager.setIconTheme(ParameterRegistry.primaryRange.id)
            EventBus.getDefault().post(ThemeEvent.APPLY_ICON_THEME)
        }
        if (ParameterRegistry.isEnabledFor(ThemeManager.getBackground().id)) {
            ThemeManager.setBackgroundTheme(ParameterRegistry.primaryParam.id)
            EventBus.getDefault().post(ThemeEvent.APPLY_BACKGROUND_THEME)
        }

        // Widgets are refreshed, and the ongoing notification is restarted when its setting is on,
        // after any theme switch above.
        WidgetUpdater.updateWidgetsIfPresent(context)

        if (AppSettings.isOngoingNotificationEnabled(context)) {
            OngoingNotificationService.start(context)
        }
    }
}
