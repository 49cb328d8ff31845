/*
 * Immutable holder pairing a chart value and maximum with display text, time, offset and color.
 */
package com.studio.weather.data.models

data class AqiDailyChartValue(
    val displayValue: String,
    val max: Int,
    val value: Int,
    val time: Long,
    val offset: Int,
    val chartColor: Int
)
