/*
 * Shows a swipeable preview of one background theme, with an Apply button and a premium banner.
 * onViewCreated reads the theme id from the arguments, builds a ThemePreviewPagerAdapter for it,
 * and configures the ViewPager2 so neighbouring pages peek in at the sides. It then sets the state
 * of the button and the banner. Pressing Apply opens the premium dialog when the user is not
 * premium and ParameterRegistry marks the theme. Otherwise it stores the theme through
 * ThemeManager and pushes the change to the event bus, widgets and ongoing notification.
 */
package app.ui.themepreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.smartapps.studio.weather.R
import com.studio.weather.services.OngoingNotificationService
import events.ThemeEvent
import org.greenrobot.eventbus.EventBus
import app.theme.picker.BasePremiumFragment
import app.settings2.AppSettings
import app.codes.ParameterRegistry.INSTANCE as ParameterRegistry
import app.widget.WidgetUpdater
import billing.UserManager
import theme.ThemeManager
import background.BackgroundThemeItem
import background.ImageBackground

class ThemePreviewFragment : BasePremiumFragment(), View.OnClickListener {
  /**
   * Id of the previewed theme, taken from the arguments. It is compared with ThemeManager's
   * current background and checked against ParameterRegistry.
   */
  private var themeId: Int = 0
  private lateinit var toolbar: Toolbar
  private lateinit var tvApply: TextView
  private lateinit var viewPager: ViewPager2
  private lateinit var llPremium: LinearLayout
  private lateinit var ivDarkBackground: AppCompatImageView
  private lateinit var pagerAdapter: ThemePreviewPagerAdapter

  private fun bindViews(view: View) {
    toolbar = view.findViewById(R.id.toolbar)
    tvApply = view.findViewById(R.id.tv_apply)
    viewPager = view.findViewById(R.id.viewPager)
    llPremium = view.findViewById(R.id.ll_premium)
    ivDarkBackground = view.findViewById(R.id.iv_dark_background)
    // With the dark background setting on, the overlay is shown and the toolbar is darkened;
    // onClick undoes both when a theme is applied.
    if (AppSettings.isDarkBackgroundEnabled(context)) {
      ivDarkBackground.visibility = View.VISIBLE
      toolbar.setBackgroundColor(
        ContextCompat.getColor(requireContext(), R.color.bg_toolbar_dark_color)
      )
    }
  }

  private fun updateApplyButton() {
    // When the previewed theme is already current, the button becomes a disabled Applied button.
    // Otherwise only its background is set, so a button disabled earlier is not re-enabled or
    // relabelled here.
    if (themeId == ThemeManager.getBackground().id) {
      tvApply.text = getString(R.string.lbl_applied)
      tvApply.setBackgroundResource(R.drawable.bg_btn_disable)
      tvApply.isEnabled = false
      tvApply.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
    } else {
      tvApply.setBackgroundResource(R.drawable.bg_btn_apply)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_theme_preview, container,
        false).also(::bindViews)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The !! throws if the fragment was created without arguments; newInstance always supplies
    // them.
    themeId = arguments!!.getInt("background_theme_id")
    pagerAdapter = ThemePreviewPagerAdapter(childFragmentManager, lifecycle, themeId)
    updateApplyButton()
    toolbar.setNavigationOnClickListener {
      activity?.onBackPressedDispatcher?.onBackPressed()
    }
    arguments?.let { arg ->
      val nameResId = arg.getInt("theme_name")
      if (nameResId != 0) toolbar.setTitle(nameResId)
    }

    tvApply.setOnClickListener(this)
    // offscreenPageLimit 3 keeps up to three pages on each side created. The 50 px margin
    // transformer spaces the pages, and the inner RecyclerView's 100 px side padding with
    // clipToPadding false lets neighbouring pages show at the edges.
    viewPager.offscreenPageLimit = 3
    viewPager.setPageTransformer(MarginPageTransformer(50))
    // ViewPager2's first child is its internal RecyclerView.
    val rv = viewPager.getChildAt(0) as RecyclerView
    rv.setPadding(100, 0, 100, 0)
    rv.clipToPadding = false

    viewPager.adapter = pagerAdapter

    updatePremiumVisibility()
  }

  fun updatePremiumVisibility() {
    context?.let {
      val isPremium = UserManager.obtain(it).isPremium()
      if (!isPremium && ParameterRegistry.isEnabledFor(themeId)) {
        llPremium.visibility = View.VISIBLE
      } else {
        llPremium.visibility = View.GONE
      }
    }
  }

  /**
   * Re-checked when the fragment is shown or hidden through hide/show transactions, so the banner
   * follows the current premium status.
   */
  override fun onHiddenChanged(hidden: Boolean) {
    updatePremiumVisibility()
  }

  override fun onClick(v: View) {
    when (v.id) {
      tvApply.id -> {

        context?.let {
          // For a locked theme the dialog is shown, and the early return skips applying the theme.
          if (!UserManager.obtain(it).isPremium() && ParameterRegistry.isEnabledFor(themeId)) {
            showPremiumDialog()
            return
          } else {
            // Applying a theme turns off the dark background and undoes what bindViews set up for
            // it.
            AppSettings.setDarkBackgroundEnabled(context, false)
            ivDarkBackground.visibility = View.GONE
            toolbar.background = null
            // This must run before updateApplyButton, which compares themeId against
            // ThemeManager.getBackground().
            ThemeManager.setBackgroundTheme(themeId)
            updateApplyButton()
            ToastUtils.showShort(R.string.msg_update_theme_successfully)
            // The listeners, widgets and ongoing notification are refreshed only after the new
            // theme has been stored, so they can read it.
            EventBus.getDefault().post(ThemeEvent.APPLY_BACKGROUND_THEME)
            WidgetUpdater.updateWidgetsIfPresent(requireContext())
            if (AppSettings.isOngoingNotificationEnabled(context)) {
              OngoingNotificationService.start(context)
            }
          }
        }
      }
    }
  }

  companion object {
    /**
     * These keys match the ones read in onViewCreated.
     */
    fun newInstance(backgroundTheme: BackgroundThemeItem): ThemePreviewFragment {
      val arguments = Bundle().apply {
        putInt("background_theme_id", backgroundTheme.id)
        if (backgroundTheme is ImageBackground) {
          putInt("theme_name", backgroundTheme.nameResId)
        }
      }

      return ThemePreviewFragment().apply { this.arguments = arguments }
    }
  }
}
