/*
 * Shows the daily air-quality forecast as a horizontal list. Construction inflates the layout and
 * wires the adapter. bindData takes the daily forecast records and, on the hosting activity's
 * lifecycle scope, turns each record into one chart value before handing the finished list to the
 * adapter. Nothing is shown when the records are null or there is no baseActivity.
 */
package app.airquality.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import app.extensions.parseDate
import com.smartapps.studio.weather.R
import com.studio.weather.data.models.AqiDailyChartValue
import com.weather.airquality.models.aqi.AqiAllData
import com.weather.airquality.models.aqi.forecast.ForecastRecord
import com.weather.airquality.utils.AirState
import kotlinx.coroutines.launch
import base.BaseSubview

class AirDailyForecastView(context: Context) : BaseSubview(context) {

    private var recyclerView: RecyclerView? = null
    private var adapter: DailyAqiAdapter? = null

    init {
        // Runs from init, so the recycler and adapter exist as soon as the view is constructed and
        // before any bindData call.
        onCreate()
    }

    private fun initRecyclerView(view: View) {
        recyclerView = view.findViewById(R.id.rv_daily_aqi)
        adapter = DailyAqiAdapter()
        recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView?.adapter = adapter
    }

    override fun onCreate() {
        // The layout is inflated without attaching and then added explicitly, so this view becomes
        // its parent.
        val view = LayoutInflater.from(context).inflate(R.layout.view_daily_aqi, this, false)
        addView(view)
        initRecyclerView(view)
    }

    fun bindData(aqiAllData: AqiAllData, offsetMillis: Int) {
        val records = aqiAllData.aqiForeCast?.forecastDailyRecords
        if (records != null) {
            updateDailyChart(records, offsetMillis)
        }
    }

    private fun updateDailyChart(records: List<ForecastRecord>, offsetMillis: Int) {
        baseActivity?.lifecycleScope?.launch(Dispatchers.Main) {
            val dataList = mutableListOf<AqiDailyChartValue>()

            // Every item shares the largest aqius as its peak, so bars scale together. For
            // example, values 40, 90 and 65 all get 90. An empty list falls back to 0 and adds no
            // items.
            val maxValue = records.map { it.aqius.toInt() }.maxOrNull() ?: 0

            records.forEach {
                val value = it.aqius
                val total = it.aqius.toInt()

                // A missing time, or one that parseDate cannot read, becomes 0L instead of failing
                // the item.
                val startedAt = if (it.time != null) {
                    it.time.parseDate()?.timeInMillis ?: 0L
                } else {
                    0L
                }
                // The colour comes from the AQI band of this record's own value.
                val backgroundColor =
                    ContextCompat.getColor(context, AirState.fromAqiValue(it.aqius.toDouble()).primaryColor)

                dataList.add(
                    AqiDailyChartValue(
                        value, maxValue, total, startedAt, offsetMillis, backgroundColor
                    )
                )
            }

            // The adapter gets the list only after every record has been converted.
            launch(Dispatchers.Main) {
                adapter?.setData(dataList)
            }
        }
    }
}
