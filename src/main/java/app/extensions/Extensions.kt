package app.extensions

import android.view.View
import java.util.Calendar

/** The time of an AQI record ("yyyy-MM-dd'T'HH:mm:ss.000Z"), or null when it does not parse. */
fun String.parseDate(): Calendar? = try {
    DateStringsKt.parseDate(this)
} catch (e: IllegalArgumentException) {
    null
}

fun View.show() = ViewExtensionsKt.show(this)
