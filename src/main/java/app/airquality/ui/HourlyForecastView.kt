/*
 * Draws the hourly AQI forecast as a line chart. bindData takes the hourly records and, on the
 * activity's lifecycle scope, builds parallel lists from at most the first 48 records: labels from
 * aqius, plotted points from highAqi, time texts and per-point colours. It then configures the
 * LineView in one pass. Points are shifted so that the lowest highAqi is plotted at zero. Nothing
 * is drawn when the records are null or empty, or when there is no baseActivity.
 */
package app.airquality.ui

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import app.extensions.parseDate
import app.extensions.show
import app.settings2.AppSettings
import app.util.DateFormatUtils
import com.smartapps.studio.weather.R
import com.studio.weather.ui.custom.chart.LineView
import com.weather.airquality.models.aqi.AqiAllData
import com.weather.airquality.models.aqi.forecast.ForecastRecord
import com.weather.airquality.utils.AirState
import kotlinx.coroutines.launch
import java.util.Collections
import base.BaseSubview

class HourlyForecastView(context: Context) : BaseSubview(context) {

    /**
     * Used as the log tag below.
     */
    private val tag = this.javaClass.simpleName

    private var chart: LineView? = null

    init {
        onCreate()
    }

    /**
     * The chart may stay null if the id is not found. The later chart?.let skips configuration in
     * that case.
     */
    private fun initChart(view: View) {
        chart = view.findViewById(R.id.chart_hourly)
    }

    override fun onCreate() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_hourly_aqi, this, false)
        addView(view)
        initChart(view)
    }

    fun bindData(aqiAllData: AqiAllData, offsetMillis: Int) {
        val records = aqiAllData.aqiForeCast?.forecastRecord

        if (records != null) {
            updateHourlyChart(records, offsetMillis)
        }
    }

    private fun updateHourlyChart(records: List<ForecastRecord>, offsetMillis: Int) {
        baseActivity?.lifecycleScope?.launch(Dispatchers.Main) {
            // Each record adds exactly one entry to dataTextList, highValues and bottomTextList.
            // That keeps index i of every list on the same hour.
            val dataList = ArrayList<Float>()
            val highValues = ArrayList<Float>()
            val dataTextList = ArrayList<String>()
            val bottomTextList = ArrayList<String>()
            // show 2 days
            records.take(48).forEach {
                dataTextList.add(it.aqius.toString())
                highValues.add(it.highAqi.toFloat())

                // The 12- or 24-hour setting is read for each record, so all labels in one pass
                // use the setting current at that moment.
                val pattern =
                    if (AppSettings.is12HourFormat(context)) "hh:mm a" else "HH:mm"
                // A missing or unparseable time still adds an empty label, so bottomTextList keeps
                // the same length as the data lists.
                if (it.time != null) {
                    val calendar = it.time.parseDate()
                    if (calendar != null) {
                        bottomTextList.add(
                            DateFormatUtils.formatPattern(calendar.timeInMillis, offsetMillis, pattern)
                        )
                    } else {
                        bottomTextList.add("")
                    }
                } else {
                    bottomTextList.add("")
                }
            }

            val dataColors = ArrayList<Int>()
            // Collections.min throws on an empty collection, so an empty record list leaves the
            // chart untouched.
            if (highValues.isEmpty()) return@launch
            val lowestValue = Collections.min(highValues)
            // chart values are drawn relative to the lowest reading
            highValues.forEach {
                // Shifting keeps the shape of the line while starting at zero. For example, highs
                // of 50, 72 and 61 become 0, 22 and 11.
                dataList.add(it - lowestValue)
                val value = it.toDouble()
                // The colour uses the unshifted value, so the band reflects the real AQI and not
                // the offset point.
                val color =
                    ContextCompat.getColor(context, AirState.fromAqiValue(value).secondaryColor)
                dataColors.add(color)
            }
            Log.e(tag, "generateDataChart - dataList: ${dataList.size}")

            // The chart is configured only after every list has been built.
            launch(Dispatchers.Main) {
                chart?.let {
                    it.show()
                    it.setColor(Color.parseColor("#BABDC2"))
                    it.setColorPopup(Color.parseColor("#04C26A"))
                    it.setPopupTextSize(14)
                    it.setBottomTextSize(13)
                    it.setDrawBottomText(true)
                    it.setFilled(true)
                    it.setShowPopup(LineView.SHOW_POPUPS_ALL)
                    it.setDataColors(dataColors)
                    it.setDataTextList(dataTextList)
                    it.setBottomTextList(bottomTextList)
                    // The popup texts show aqius, while the plotted heights come from shifted
                    // highAqi, so a label need not match its point's height.
                    it.setFloatDataList(dataList)
                }
            }
        }
    }
}
