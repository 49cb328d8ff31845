package app.ui.themepreview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The pages of a background theme preview: one per weather status, each by day and then by night.
 */
class ThemePreviewPagerAdapter(
  fragmentManager: FragmentManager,
  lifecycle: Lifecycle,
  private val backgroundThemeId: Int
) : FragmentStateAdapter(fragmentManager, lifecycle) {
  private val states = (1..12).flatMap { listOf(it, -it) }

  override fun getItemCount(): Int = states.size

  override fun createFragment(position: Int): Fragment =
    ItemBackgroundPreviewFragment.newInstance(states[position], backgroundThemeId)
}
