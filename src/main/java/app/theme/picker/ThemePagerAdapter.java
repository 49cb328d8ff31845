package app.theme.picker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Two fixed pages: position 0 gives the icon page and any other position the background page. A
 * fresh fragment is built on every createFragment call.
 */
public final class ThemePagerAdapter extends FragmentStateAdapter {
    public ThemePagerAdapter(FragmentActivity fa) {
        super(fa);
    }

    @Override
    public Fragment createFragment(int position) {
        return position == 0
                ? IconThemeFragment.Companion.newInstance()
                : BackgroundThemeFragment.Companion.newInstance();
    }

    @Override
    public int getItemCount() {
        return 2;
    }

}
