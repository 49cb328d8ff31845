/*
 * Shows a theme picker screen: a toolbar, a two-tab strip (icon set, background) bound to a pager,
 * and an optional dark backdrop. onCreateView reads the current icon set and background from
 * ThemeManager, inflates the layout, binds views and registers for EventBus events. onViewCreated
 * then builds the tabs and pager. The tabs and pager stay in step because each listener forwards
 * its position to the other. When the dark-background setting changes, the backdrop and toolbar
 * color update; this works only while the view exists, because EventBus registration lasts until
 * onDestroyView.
 */
package com.studio.weather.ui.themes

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import ui.base.BaseFragment
import background.BackgroundThemeItem
import com.google.android.material.tabs.TabLayout
import com.smartapps.studio.weather.R
import events.SettingEvent
import events.SettingKey
import icons.IconTheme
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.theme.picker.ThemePagerAdapter
import app.settings2.AppSettings
import theme.ThemeManager

class ThemeFragment : BaseFragment() {
    private lateinit var themeBackground: BackgroundThemeItem
    private lateinit var themeIconSet: IconTheme
    private val tabLabels = listOf(R.string.lbl_icon_set, R.string.lbl_background)

    private lateinit var  toolbar: Toolbar
    /**
     * Keeps the toolbar's original background so it can be restored after a solid dark color has
     * replaced it.
     */
    private var toolbarBackgroundState: Drawable.ConstantState? = null
    private lateinit var ivDarkBackground: AppCompatImageView
    private lateinit var tabs: TabLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var mThemeTypeAdapter: ThemePagerAdapter
    private fun bindViews(v: View) {
        toolbar = v.findViewById(R.id.toolbar)
        // Must be captured before updateDarkBackground runs, or an enabled dark mode would leave
        // only the dark color to restore.
        toolbarBackgroundState = toolbar.background?.constantState
        ivDarkBackground = v.findViewById(R.id.iv_dark_background)
        tabs = v.findViewById(R.id.tabs)
        viewPager = v.findViewById(R.id.view_pager)
        updateDarkBackground()
    }

    private fun updateDarkBackground() {
        val darkBG = AppSettings.isDarkBackgroundEnabled(context)
        if (darkBG) {
            ivDarkBackground.visibility = View.VISIBLE
            toolbar.setBackgroundColor(
                ContextCompat.getColor(requireContext(),
                    R.color.bg_toolbar_dark_color
                )
            )
        } else {
            ivDarkBackground.visibility = View.GONE
            // newDrawable gives a fresh copy each time; if the toolbar had no background, the
            // state is null and the background is cleared.
            toolbar.background = toolbarBackgroundState?.newDrawable()
        }

    }

    private fun setupTabsAndPager() {
        // Each entry is a string resource id; tabs are added in list order, so the icon set is
        // position 0 and the background is position 1.
        for (i in tabLabels) {
            val tab = tabs.newTab().setText(i)
            tabs.addTab(tab)
        }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(g: TabLayout.Tab?) {
            }

            override fun onTabSelected(g: TabLayout.Tab?) {
                // A null tab falls back to page 0.
                viewPager.currentItem = g?.position ?: 0
            }

            override fun onTabUnselected(g: TabLayout.Tab?) {
            }

        })
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        // Throws if the fragment is not attached, because a null activity cannot be cast.
        mThemeTypeAdapter = ThemePagerAdapter(activity as FragmentActivity)
        viewPager.adapter = mThemeTypeAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // After a tab click, this selects the already selected tab, which only reaches the
                // empty onTabReselected, so the two listeners do not loop.
                tabs.selectTab(tabs.getTabAt(position))
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                               savedInstanceState: Bundle?): View {
        val iThemeManager = ThemeManager
        themeIconSet = iThemeManager.getIcon()
        themeBackground = iThemeManager.getBackground()
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_theme, container, false)
        bindViews(v)
        // Paired with the unregister in onDestroyView, so events never reach a destroyed view.
        EventBus.getDefault().register(this)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabsAndPager()
    }

    /**
     * Delivered on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSetting(eventSettings: SettingEvent) {

        // Other setting changes are ignored.
        if(eventSettings.setting==SettingKey.DARK_BACKGROUND_ENABLE)
        {
            updateDarkBackground()
        }

    }

    companion object {

        fun newInstance(): ThemeFragment {
            // Attaches an empty bundle, so arguments is non-null even though nothing is passed.
            val args = Bundle()
            val fragment =
                ThemeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
