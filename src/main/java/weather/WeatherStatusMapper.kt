package weather

/**
 * Turns a weather status back into the API's icon name, for screens that show a status (such as
 * the theme preview) through the code that reads icon names.
 */
object WeatherStatusMapper {
    @JvmStatic
    fun getStatus(status: Int): String = ResourceNames.nameOf(status)
}
