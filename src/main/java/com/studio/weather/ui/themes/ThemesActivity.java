/*
 * Shows the themes screen. onCreate inflates the layout and keeps the ad container for the base
 * activity. On a fresh start it adds the theme fragment into the fragment container without a
 * back-stack entry. The two show methods add further fragments into that same container and put
 * them on the back stack, one of them with fade animations.
 */
package com.studio.weather.ui.themes;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.FragmentUtils;
import com.smartapps.studio.weather.R;

import ui.base.BaseActivity;

public final class ThemesActivity extends BaseActivity {
    private ViewGroup adsContainer;

    public final void showFragmentWithAnimation(Fragment fragment) {
        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        // The true flag puts this fragment on the back stack, so back removes it and reveals the
        // fragment underneath; the fade anims play on enter and exit.
        FragmentUtils.add(supportFragmentManager, fragment, R.id.fragment_container, true, R.anim.fade_in, R.anim.fade_out);
    }

    public final void showFragment(Fragment fragment) {
        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        FragmentUtils.add(supportFragmentManager, fragment, R.id.fragment_container, false, true);
    }

    @Nullable
    @Override
    protected ViewGroup provideAdContainer() {
        return this.adsContainer;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_themes);
        this.adsContainer = (ViewGroup) this.findViewById(R.id.fr_ads_container);
        // After recreation the fragment manager restores the fragment it already held, so adding
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            FragmentUtils.add(this.getSupportFragmentManager(), ThemeFragment.Companion.newInstance(), R.id.fragment_container, false, false);
        }
    }
}
