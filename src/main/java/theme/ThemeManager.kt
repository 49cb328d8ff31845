/*
 * Keeps the app-wide current background and icon themes in one singleton and saves the chosen ids
 * in a private SharedPreferences file. init must run first. It stores the theme type, then
 * loadSavedThemes fills the background and icon maps from ParameterRegistry and from the custom id
 * sets saved in preferences, and restores the saved selections. The setters change the current
 * theme only for ids present in those maps, then save the id and notify ThemeNotifier. The
 * resource getters resolve drawable ids from the current theme, but video mode (themeType 1002)
 * sends most background lookups to one video drawable.
 */
package theme

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import background.BackgroundThemeItem
import background.ImageBackgroundResource
import background.ResourceBackground
import builtin.BuiltInVideoPack
import builtin.VideoRawPackageBuiltIn
import context.AppContext
import app.codes.DrawableIds
import app.codes.ParameterRegistry.INSTANCE as ParameterRegistry
import icons.IconPackageFromApk
import icons.IconTheme
import java.util.ArrayList
import java.util.HashSet
import java.util.TreeMap
import weather.ResourceNames
import video.VideoBackground

object ThemeManager {
    private const val KEY_BACKGROUND_THEME_ID = "KEY_BACKGROUND_THEME_ID"
    private const val KEY_ICON_THEME_ID = "KEY_ICON_THEME_ID"
    private const val KEY_CUSTOM_IDS = "KEY_CUSTOM_IDS"
    private const val KEY_CUSTOM_VIDEO_IDS = "KEY_CUSTOM_VIDEO_IDS"
    private const val KEY_CUSTOM_ICON_IDS = "KEY_CUSTOM_ICON_IDS"
    private const val PREFERENCES_FILENAME = "ThemeManager"

    // 1002 switches to video mode, anything else uses the selected background theme
    private var themeType: Int = 1001
    @Volatile
    private var initialized = false
    /**
     * These defaults are in effect before init runs, and they are the fallbacks when a saved id is
     * not in the maps.
     */
    private var background: BackgroundThemeItem = ParameterRegistry.getPrimaryParam()
    private var icon: IconTheme = ParameterRegistry.getPrimaryRange()
    private var backgroundThemeId: Int = 0
    private var iconThemeId: Int = 0
    /**
     * Holds the string ids read from preferences, including non-numeric entries that add nothing
     * to a map; during loading it also receives the custom icon ids.
     */
    private val customIds: MutableSet<String> = HashSet()
    private val customVideoIds: MutableSet<String> = HashSet()
    @Volatile
    private var loading: Boolean = false
    private val builtInVideoPack by lazy { BuiltInVideoPack.getInstance() }
    /**
     * Insertion-ordered, so getBackgroundList lists registry themes first and then custom entries
     * in the order they were first added.
     */
    private val backgroundMap by lazy { linkedMapOf<Int, BackgroundThemeItem>() }
    /**
     * Sorted by key, so getIconList returns icon themes in ascending id order.
     */
    private val iconMap by lazy { TreeMap<Int, IconTheme>() }
    private val reservedIds: MutableSet<String> = HashSet()
    private var signature: String? = null

    private var preferences: SharedPreferences? = null

    fun setBackgroundTheme(themeId: Int) {
        if (themeId == background.id) return // No change was made

        // An id missing from backgroundMap is ignored: nothing is saved and no listener is
        // notified.
        backgroundMap[themeId]?.let {
            background = it
            getPreferences()?.edit()?.putInt(KEY_BACKGROUND_THEME_ID, themeId)?.apply()
            ThemeNotifier.notifyBackgroundChanged()
        }
    }

    fun setIconTheme(themeId: Int) {
        if (themeId == icon.id) return // No change was made

        // Example: with APK pack 5 current and a request for APK pack 7 whose load() returns
        // false, icon goes back to pack 5, pack 5 stays loaded, and no id is saved.
        iconMap[themeId]?.let {
            val prevIcon = icon
            icon = it
            // The new pack is loaded before the previous one is unloaded. If load() fails, the
            // previous pack stays current and nothing is saved.
            if (icon is IconPackageFromApk) {
                if (!(icon as IconPackageFromApk).load()) {
                    icon = prevIcon
                    return
                }
            }
            // Example: switching from APK pack 5 to a built-in theme skips the load and then
            // unloads pack 5.
            if (prevIcon is IconPackageFromApk) {
                (prevIcon as IconPackageFromApk).unload()
            }
            getPreferences()?.edit()?.putInt(KEY_ICON_THEME_ID, themeId)?.apply()
            ThemeNotifier.notifyIconChanged()
        }
    }

    fun getBackgroundList(): List<BackgroundThemeItem> {
        return ArrayList(backgroundMap.values)
    }

    /**
     * In video mode, bin and night are ignored. Otherwise bin goes straight to the theme, night
     * matters only for image resources, and any other theme kind gets the default drawable.
     */
    fun getBackgroundImage(bin: Int, night: Boolean = false): Int {
        return if (themeType == 1002) {
            getFallbackResource()
        } else {
            when (val b = background) {
                is VideoRawPackageBuiltIn -> b.getRawResource(bin)
                is ImageBackgroundResource -> b.getBackgroundResource(bin, night)
                else -> DrawableIds.defaultBackground
            }
        }
    }

    /**
     * Turns the weather id and index into a numeric code with ResourceNames.getCode, then resolves
     * it the same way getBackgroundImage does; an empty id skips the lookup.
     */
    fun getBackgroundResourceByName(weatherId: String, index: Int, night: Boolean): Int {
        if (themeType == 1002) {
            return getFallbackResource()
        }
        if (TextUtils.isEmpty(weatherId)) {
            return DrawableIds.defaultBackground
        }
        return getBackgroundImage(ResourceNames.getCode(weatherId, index), night)
    }

    fun getBackgroundResourceFor(themeId: Int, bin: Int, night: Boolean = false): Int? {
        // Reads any theme by id without changing the current one and without regard to video mode.
        // Returns null when the id is unknown or the theme is not an ImageBackgroundResource.
        return (backgroundMap[themeId] as? ImageBackgroundResource)?.getBackgroundResource(bin, night)
    }

    fun getBackground(): BackgroundThemeItem {
        return background
    }

    fun getIcon(): IconTheme {
        return icon
    }

    fun getIconList(): List<IconTheme> {
        return ArrayList(iconMap.values)
    }

    fun getDefaultBackgroundResource(): Int {
        if (themeType == 1002) {
            return getFallbackResource()
        }
        return DrawableIds.defaultBackground
    }

    fun getFallbackResource(): Int {
        return DrawableIds.videoBackground
    }

    fun getIconResource(index: Int): Int {
        return icon.getIconResource(index)
    }

    fun getIconResourceByName(weatherId: String, index: Int): Int {
        // Unlike the background lookup by name, this ignores video mode and does not check for an
        // empty weather id.
        val normalized = ResourceNames.getCode(weatherId, index, true)
        return icon.getIconResource(normalized)
    }

    fun getPreferences(): SharedPreferences? {
        // The preferences are opened once and cached. The first call reads
        // AppContext.getContext(), and init runs AppContext.init before loading reaches this
        // point.
        if (preferences == null) {
            preferences = AppContext.getContext().getSharedPreferences(PREFERENCES_FILENAME, Context.MODE_PRIVATE)
        }
        return preferences
    }

    fun isVideoMode(): Boolean {
        return themeType == 1002
    }

    /**
     * Initializes the app context and loads the saved themes.
     */
    fun init(appContextGetter: () -> Context,
             callback: ((Boolean) -> Unit)? = null,
             themeType: Int = 1001,
             signatureString: String) {
        AppContext.init(appContextGetter, signatureString)
        // themeType is stored before loadSavedThemes, so the callback sees the requested value.
        ThemeManager.themeType = themeType
        // A repeated init still overwrites themeType and signature.
        loadSavedThemes(callback)
        this.signature = signatureString
    }

    private fun loadSavedThemes(callback: ((Boolean) -> Unit)?) {
        // After a completed load, or while one is running, later calls return at once and never
        // invoke their callback.
        if (initialized || loading) {
            return
        }

        loading = true

        backgroundMap.putAll(ParameterRegistry.getParamsById())

        val pref = getPreferences()
        // Each numeric saved id becomes a ResourceBackground and replaces any registry entry with
        // the same key.
        pref?.getStringSet(KEY_CUSTOM_IDS, null)?.let {
            for (idString in it) {
                customIds.add(idString)
                idString.toIntOrNull()?.let { id ->
                    backgroundMap[id] = ResourceBackground(id)
                }
            }
        }

        val pref0 = getPreferences()
        // Video ids are applied after image ids, so an id saved in both sets ends up as a
        // VideoBackground.
        pref0?.getStringSet(KEY_CUSTOM_VIDEO_IDS, null)?.let {
            for (idString in it) {
                customVideoIds.add(idString)
                idString.toIntOrNull()?.let { id ->
                    backgroundMap[id] = VideoBackground(id)
                }
            }
        }

        iconMap.putAll(ParameterRegistry.getRangesById())

        val pref1 = getPreferences()
        // Each numeric custom icon id becomes an IconPackageFromApk; its APK is not loaded unless
        // it is the restored selection.
        pref1?.getStringSet(KEY_CUSTOM_ICON_IDS, null)?.let {
            for (idString in it) {
                customIds.add(idString)
                idString.toIntOrNull()?.let { id ->
                    iconMap[id] = IconPackageFromApk(id)
                }
            }
        }

        // Resolve background theme
        backgroundThemeId = getPreferences()?.getInt(KEY_BACKGROUND_THEME_ID, 0) ?: 0
        // Resolve icon theme
        iconThemeId = getPreferences()?.getInt(KEY_ICON_THEME_ID, 0) ?: 0

        // Example: with nothing saved, both ids read as 0; if a map has no key 0, the primary
        // theme from ParameterRegistry is used.
        background = backgroundMap[backgroundThemeId] ?: ParameterRegistry.getPrimaryParam()
        icon = iconMap[iconThemeId] ?: ParameterRegistry.getPrimaryRange()
        val currentIcon = icon
        // An APK icon pack may fail to load; fall back to the default icon theme
        if (currentIcon is IconPackageFromApk) {
            val success = currentIcon.load()
            if (!success) {
                // Only the in-memory id is reset. The preference still holds the failed id, so the
                // next load tries that pack again.
                iconThemeId = 0
                icon = ParameterRegistry.getPrimaryRange()
            }
            // The callback runs synchronously on the calling thread, before initialized becomes
            // true, and reports whether the restored pack loaded.
            callback?.invoke(success)
        } else {
            // Other icon themes need no loading
            callback?.invoke(true)
        }

        // Once initialized is set, the guard at the top blocks any later load for the life of the
        // process.
        loading = false
        initialized = true
    }
}
