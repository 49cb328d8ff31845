/*
 * Renders a single static weather-card preview for one background theme. newInstance stores the
 * weather state and the background theme id in the arguments. onCreateView inflates the layout and
 * binds the views. onViewCreated then starts a coroutine on the IO dispatcher that reads the
 * arguments into stateWeather, loads the background, picks a sample time and fills in the text.
 * loadBackgroundImage and fillData both switch to the main dispatcher for view work, and both read
 * stateWeather, so it must be assigned before either one runs.
 */
package app.ui.themepreview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.smartapps.studio.weather.R
import com.dravalor.theme.customview.themeview.ThemeIconImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Random
import java.util.TimeZone
import ui.base.BaseFragment
import app.util.DateFormatUtils
import app.util.WeatherDisplayHelper
import theme.ThemeManager
import weather.WeatherStatusMapper

class ItemBackgroundPreviewFragment : BaseFragment() {
  /**
   * Weather state read from the arguments. It stays 0 until the coroutine in onViewCreated sets
   * it, and a negative value selects the night variant.
   */
  private var stateWeather: Int = 0
  private lateinit var ivBackground: AppCompatImageView
  private lateinit var ivBackgroundOverlay: AppCompatImageView
  private lateinit var tvAddress: TextView
  private lateinit var tvTime: TextView
  private lateinit var ivSummary: ThemeIconImageView
  private lateinit var tvSummary: TextView
  private lateinit var tvTemperature: TextView
  private lateinit var tvFeelLike: TextView
  private lateinit var tvTempMax: TextView
  private lateinit var tvTempMin: TextView

  private fun bindViews(view: View) {
    ivBackground = view.findViewById(R.id.iv_background)
    ivBackgroundOverlay = view.findViewById(R.id.iv_background_overlay)
    tvAddress = view.findViewById(R.id.tv_address)
    tvTime = view.findViewById(R.id.tv_time)
    ivSummary = view.findViewById(R.id.iv_summary)
    tvSummary = view.findViewById(R.id.tv_summary)
    tvTemperature = view.findViewById(R.id.tv_temperature)
    tvFeelLike = view.findViewById(R.id.tv_feel_like)
    tvTempMax = view.findViewById(R.id.tv_temp_max)
    tvTempMin = view.findViewById(R.id.tv_temp_min)
  }

  @SuppressLint("SetTextI18n")
  private suspend fun fillData(iconResId: Int, time: Long, offsetMillis: Int) {
    // Random sample temperatures for the preview, kept within 18..30
    var max = Random().nextInt(30)
    // nextInt(30) gives 0..29, so max ends up in 18..29 and min in 20..30. For example, 12 becomes
    // max 18, min 20, feelLike 19, while 29 gives max 29, min 31 capped to 30, feelLike 29.
    if (max < 18) {
      max = 18
    }
    var min = max + 2
    if (min > 30) min = 30
    val feelLike = min - 1

    // Views may only be touched on the main thread, and this function is called from the IO
    // coroutine.
    withContext(Dispatchers.Main) {
      tvAddress.text = "Ha Noi, Viet Nam"
      tvTime.text = DateFormatUtils.formatPattern(time, offsetMillis, "EEE hh:mm aa")
      // The summary icon and the summary text both use the status mapped from stateWeather, and
      // iconResId is passed through unchanged.
      ivSummary.withIconResId(iconResId).setWeatherStatus(WeatherStatusMapper.getStatus(stateWeather))
      tvSummary.text = WeatherDisplayHelper.getSummaryText(WeatherStatusMapper.getStatus(stateWeather), context, false)
      tvFeelLike.text = String.format(
        "%s%s: %s%s",
        getString(R.string.lbl_feel_like),
        getString(R.string.real),
        feelLike,
        getString(R.string.unit_temperature)
      )
      tvTemperature.text = String.format(
        "%s%s",
        min,
        getString(R.string.unit_temperature)
      )
      tvTempMin.text = String.format(
        "%s%s",
        max,
        getString(R.string.unit_temperature)
      )
      tvTempMax.text =
          String.format("%s%s", 30, getString(R.string.unit_temperature))
    }
  }

  private suspend fun loadBackgroundImage(backgroundThemeId: Int) {
    withContext(Dispatchers.Main) {
      // With no attached activity nothing is loaded, because the Glide request here is bound to
      // the activity.
      activity?.let { activity ->
        if (backgroundThemeId == 1) {
          ivBackgroundOverlay.visibility = View.VISIBLE
        }
        val background = ThemeManager.getBackgroundResourceFor(
          backgroundThemeId, stateWeather
        )
        // A null resource leaves the background image as it was inflated.
        if (background != null) {
          // DiskCacheStrategy.NONE makes Glide skip its disk cache for this load, and
          // clipToOutline then clips the image to the view's outline shape.
          Glide.with(activity).load(background).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivBackground)
          ivBackground.clipToOutline = true
        }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // attachToRoot is false because the fragment manager adds the returned view itself, and
    // binding here makes the lateinit fields ready before onViewCreated.
    val root = inflater.inflate(R.layout.fragment_item_theme_preview, container, false)
    bindViews(root)
    return root
  }

  @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    lifecycleScope.launch(Dispatchers.IO) {
      arguments?.let {
        // Missing keys read as 0, which gives the day variant and background theme 0.
        stateWeather = it.getInt("STATE_WEATHER")
        val backgroundThemeId = it.getInt("background_theme_id")
        loadBackgroundImage(backgroundThemeId)
      }

      val calendar: Calendar = Calendar.getInstance()

      // Only the hour and minute are changed, so the date stays today: 08:00 for the day variant
      // and 20:00 for the night variant.
      when {
        stateWeather >= 0 -> {
          // day
          calendar.apply {
            set(Calendar.HOUR_OF_DAY, 8)
            set(Calendar.MINUTE, 0)
          }
        }
        else -> {
          // night
          calendar.apply {
            set(Calendar.HOUR_OF_DAY, 20)
            set(Calendar.MINUTE, 0)
          }
        }
      }
      val time = calendar.timeInMillis
      // The default zone's offset at that instant, daylight time included, is passed along so the
      // formatted hour and time label use local time.
      val offsetMillis = TimeZone.getDefault().getOffset(time)
      val hourStr = DateFormatUtils.formatPattern(time, offsetMillis, "HH")
      val hour = Integer.parseInt(hourStr)

      // The parsed hour is passed as the first argument of fillData.
      fillData(hour, time, offsetMillis)
    }
  }

  companion object {
    /**
     * These keys must match the ones read in onViewCreated.
     */
    fun newInstance(stateWeather: Int, backgroundThemeId: Int): ItemBackgroundPreviewFragment {
      val arguments = Bundle().apply {
        putInt("STATE_WEATHER", stateWeather)
        putInt("background_theme_id", backgroundThemeId)
      }
      return ItemBackgroundPreviewFragment().apply { this.arguments = arguments }
    }
  }
}
