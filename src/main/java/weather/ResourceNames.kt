package weather

import kotlin.math.abs

/**
 * Maps the weather API's icon names (clear-day, rain, partly-cloudy-night...) to the weather
 * statuses the themes index their drawables by: 1 to 12, negative at night.
 */
object ResourceNames {
    @JvmField
    val instance: ResourceNames = this

    private val statuses = linkedMapOf(
        "clear" to 1, "hail" to 2, "cloudy" to 3, "partly-cloudy" to 4, "rain" to 5, "snow" to 6,
        "wind" to 7, "fog" to 8, "thunderstorm" to 9, "sleet" to 10, "tornado" to 11, "drizzle" to 12
    )

    // Only these have night icons, as the API names only "clear-night" and "partly-cloudy-night".
    private val nightIcons = setOf(1, 4)

    fun isSupported(status: Int): Boolean = abs(status) in 1..12

    /**
     * The status of an icon name at an hour of the day (0-23). A "-day" or "-night" name decides
     * by itself; otherwise 19:00 to 5:59 is night. For icons, only statuses with a night icon
     * turn negative. Unknown names give 0.
     */
    fun getCode(name: String?, hour: Int, icon: Boolean = false): Int {
        if (name == null) return 0
        val lower = name.lowercase()
        val status = statuses[lower.removeSuffix("-day").removeSuffix("-night")] ?: return 0
        val night = when {
            lower.endsWith("-night") -> true
            lower.endsWith("-day") -> false
            else -> hour < 6 || hour >= 19
        }
        return if (night && (!icon || status in nightIcons)) -status else status
    }

    /** The icon status of a name, by the name alone (a plain name counts as day). */
    fun statusForCode(name: String?): Int = getCode(name, 12, true)

    /** The icon name of a status, e.g. -1 gives "clear-night"; unknown statuses give "cloudy". */
    fun nameOf(status: Int): String {
        val key = statuses.entries.firstOrNull { it.value == abs(status) }?.key ?: return "cloudy"
        if (abs(status) !in nightIcons) return key
        return if (status < 0) "$key-night" else "$key-day"
    }
}
