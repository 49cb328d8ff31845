/*
 * Loads the address and air-quality data for the detail screen and publishes them together through
 * result. loadFromBundle stores the ids and emits cached data. refresh asks AirQualityModules for
 * a forced load, with this view model as the listener. The success and error callbacks both
 * rebuild result from the cache instead of using the callback's argument. refresh and the
 * callbacks do nothing until loadFromBundle has stored valid ids.
 */
package app.airquality.ui

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import core.AppContainer
import com.studio.weather.data.models.Address
import com.weather.airquality.AirQualityModules
import com.weather.airquality.GetAQIDataListener
import com.weather.airquality.models.aqi.AqiAllData
import androidx.core.util.Pair
import kotlinx.coroutines.launch
import java.util.TimeZone
import ui.base.BaseViewModel

class AirInfoDetailViewModel : BaseViewModel(), GetAQIDataListener {

    /**
     * The first value is the address and the second is the AQI data. Pair(null, null) marks
     * missing or invalid bundle ids.
     */
    val result = MutableLiveData<Pair<Address?, AqiAllData?>>()

    private var addressId: Long? = null
    private var airQualityId: String? = null

    /**
     * Reads the address and the cached AQI entry, then stamps the offset onto the cached data
     * before publishing it.
     */
    private fun loadCachedData(locationId: Long, airQualityId: String) {
        viewModelScope.launch(mainScope) {
            val dataRepository = AppContainer.getInstance().dataRepository

            val address = dataRepository?.getAddress(locationId)

            val cachedData =
                AirQualityModules.getInstance().getCacheData(airQualityId)

            // The offset is written only when cached data exists. A null address still lets the
            // device-zone offset apply.
            if (cachedData?.first != null) {
                val offsetMillis = address?.weatherEntity?.offsetMillis
                    ?: TimeZone.getDefault().getOffset(System.currentTimeMillis())
                // Uses the address's own offset; without one, the device zone's current offset,
                // daylight saving included.
                cachedData.first.offset = offsetMillis
            }

            // This publishes even when nothing is cached, so observers then receive a null second
            // value.
            result.value = Pair(address, cachedData?.first)
        }
    }

    /**
     * If the address is not found, no request is made and no callback follows, so result stays as
     * it was.
     */
    private fun loadData(locationId: Long, airQualityId: String, isForce: Boolean) {
        viewModelScope.launch(mainScope) {
            val dataRepository = AppContainer.getInstance().dataRepository
            val address = dataRepository.getAddress(locationId)
            if (address != null) {
                val offsetMillis = address.weatherEntity?.offsetMillis
                    ?: TimeZone.getDefault().getOffset(System.currentTimeMillis())

                AirQualityModules.getInstance().getAQIDetailByLocationId(
                    address.latitude, address.longitude,
                    address.id.toLong(), offsetMillis, isForce, this@AirInfoDetailViewModel
                )
            }
        }
    }

    fun refresh() {
        // A null id counts as 0 and stops here. The callbacks below repeat the same two guards
        // before using the ids with !!.
        if ((addressId ?: 0) <= 0) {
            return
        }

        if (airQualityId.isNullOrEmpty()) {
            return
        }

        loadData(addressId!!, airQualityId!!, true)
    }

    fun loadFromBundle(bundle: Bundle?) {
        if (bundle == null) return

        // With the default of -1, a missing key fails the <= 0 check below.
        val addressId = bundle.getLong("address_id", -1)
        val airQualityId = bundle.getString("air_quality_id")

        if (addressId <= 0 || airQualityId.isNullOrEmpty()) {
            result.value = Pair(null, null)
            return
        }

        // Stored so that refresh and both listener callbacks can reuse the ids later.
        this@AirInfoDetailViewModel.addressId = addressId
        this@AirInfoDetailViewModel.airQualityId = airQualityId

        loadCachedData(addressId, airQualityId)
    }

    /**
     * On failure, whatever is cached is shown and the error itself is dropped.
     */
    override fun onGetAirQualityError(error: Throwable) {
        if ((addressId ?: 0) <= 0) {
            return
        }

        if (airQualityId.isNullOrEmpty()) {
            return
        }

        loadCachedData(addressId!!, airQualityId!!)
    }

    /**
     * The delivered aqiAllData is not used, and result is rebuilt from the cache.
     */
    override fun onGetAirQualitySuccess(aqiAllData: AqiAllData) {
        if ((addressId ?: 0) <= 0) {
            return
        }

        if (airQualityId.isNullOrEmpty()) {
            return
        }

        loadCachedData(addressId!!, airQualityId!!)
    }
}
