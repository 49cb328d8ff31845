/*
 * Lists every home-screen widget variant in a two-column grid. When one is tapped, it asks
 * WidgetUpdater to pin that provider, and if that returns false it shows a step-by-step guide
 * fragment over the list. onCreate binds the views, builds the item list, then wires the adapter
 * and applies the dark-background setting. Showing the guide pushes it on the back stack, hides
 * the guide menu item and changes the title, and onBackPressed restores both before the pop. The
 * options menu also opens the widget settings screen.
 */
package com.studio.weather.ui.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.FragmentUtils;
import com.smartapps.studio.weather.R;
import com.studio.weather.appwidgets.WidgetProvider_4x1;
import com.studio.weather.appwidgets.WidgetProvider_4x2;
import com.studio.weather.appwidgets.WidgetProvider_4x3;
import com.studio.weather.appwidgets.WidgetProvider_4x4;
import com.studio.weather.appwidgets.WidgetProvider_5x1;
import com.studio.weather.appwidgets.WidgetProvider_5x2;
import com.studio.weather.appwidgets.WidgetProvider_5x3;
import com.studio.weather.appwidgets.WidgetProvider_5x4;
import com.studio.weather.appwidgets.transparent.WidgetTransparentProvider_4x1;
import com.studio.weather.appwidgets.transparent.WidgetTransparentProvider_4x2;
import com.studio.weather.appwidgets.transparent.WidgetTransparentProvider_4x3;
import com.studio.weather.appwidgets.transparent.WidgetTransparentProvider_4x4;
import com.studio.weather.appwidgets.transparent.WidgetTransparentProvider_5x1;
import com.studio.weather.appwidgets.transparent.WidgetTransparentProvider_5x2;
import com.studio.weather.appwidgets.transparent.WidgetTransparentProvider_5x3;
import com.studio.weather.appwidgets.transparent.WidgetTransparentProvider_5x4;

import app.analytics.AnalyticsLogger;
import app.widget.WidgetUpdater;
import ui.base.BaseActivity;
import app.settings2.AppSettings;
import app.util.WeatherDisplayHelper;
import widgetmodel.WidgetPreviewItem;

import java.util.ArrayList;
import java.util.List;

public class AppWidgetsActivity extends BaseActivity implements AppWidgetPreviewAdapter.OnPreviewClickListener {
    /**
     * The adapter gets this same list instance, so loadWidgetItems clearing and refilling it
     * changes what the grid reads.
     */
    private final List<WidgetPreviewItem> widgetItems = new ArrayList<>();
    @BindView(R.id.iv_dark_background)
    ImageView ivDarkBackground;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_app_widgets)
    RecyclerView rvAppWidgets;
    @BindView(R.id.fr_bottom_banner)
    ViewGroup frAdsContainer;
    /**
     * Set to this in onCreate; every method below that uses it must run after that.
     */
    private Context context;
    private AppWidgetPreviewAdapter previewAdapter;
    /**
     * Stays null until onCreateOptionsMenu runs, which may come after onCreate, so every use
     * checks for null.
     */
    private Menu optionsMenu;

    /**
     * Clears, then adds sixteen items: the eight standard sizes 4x1–4x4 and 5x1–5x4, then the same
     * eight as transparent variants. List order is grid order, so with two columns the 4x1 and 4x2
     * cards share the first row. Names join the localized label and the size, e.g. lbl_widget + "
     * [4x2]". Each item draws its own random background from WeatherDisplayHelper whenever this
     * runs.
     */
    private void loadWidgetItems() {
        widgetItems.clear();

        String widgetLbl = getString(R.string.lbl_widget);
        String transparentWidgetLbl = getString(R.string.lbl_transparent_widget);

        /*4 x 1 Widget*/
        widgetItems.add(new WidgetPreviewItem(
                R.drawable.widget_preview_4x1,
                widgetLbl + " [4x1]",
                WeatherDisplayHelper.getRandomBackground(),
                WidgetProvider_4x1.class
        ));
        /*4 x 2 Widget*/
        widgetItems.add(new WidgetPreviewItem(
                R.drawable.widget_preview_4x2,
                widgetLbl + " [4x2]",
                WeatherDisplayHelper.getRandomBackground(),
                WidgetProvider_4x2.class
        ));
        /*4 x 3 Widget*/
        widgetItems.add(new WidgetPreviewItem(
                R.drawable.widget_preview_4x3,
                widgetLbl + " [4x3]",
                WeatherDisplayHelper.getRandomBackground(),
                WidgetProvider_4x3.class
        ));
        /*4 x 4 Widget*/
        widgetItems.add(new WidgetPreviewItem(
                R.drawable.widget_preview_4x4,
                widgetLbl + " [4x4]",
                WeatherDisplayHelper.getRandomBackground(),
                WidgetProvider_4x4.class
        ));
        /*5 x 1 Widget*/
        widgetItems.add(new WidgetPreviewItem(
                R.drawable.widget_preview_5x1,
                widgetLbl + " [5x1]",
                WeatherDisplayHelper.getRandomBackground(),
                WidgetProvider_5x1.class
        ));
        /*5 x 2 Widget*/
        widgetItems.add(new WidgetPreviewItem(
                R.drawable.widget_preview_5x2,
                widgetLbl + " [5x2]",
                WeatherDisplayHelper.getRandomBackground(),
                WidgetProvider_5x2.class
        ));
        /*5 x 3 Widget*/
        widgetItems.add(new WidgetPreviewItem(
                R.drawable.widget_preview_5x3,
                widgetLbl + " [5x3]",
                WeatherDisplayHelper.getRandomBackground(),
                WidgetProvider_5x3.class
        ));
        /*5 x 4 Widget*/
        widgetItems.add(new WidgetPreviewItem(
                R.drawable.widget_preview_5x4,
                widgetLbl + " [5x4]",
                WeatherDisplayHelper.getRandomBackground(),
                WidgetProvider_5x4.class
        ));

        /*Transparent Widget*/
        widgetItems.add(new WidgetPreviewItem(
                R.drawable.preview_transparent_widget_4x1,
                transparentWidgetLbl + " [4x1]",
                WeatherDisplayHelper.getRandomBackground(),
                WidgetTransparentProvider_4x1.class));
        // Each transparent entry pairs its preview drawable with the matching transparent provider
        // class; that class is what onPreviewClick later hands to the pin request.
        widgetItems.add(new WidgetPreviewItem(
                R.drawable.preview_transparent_widget_4x2,
                transparentWidgetLbl + " [4x2]",
                WeatherDisplayHelper.getRandomBackground(),
                WidgetTransparentProvider_4x2.class));
        widgetItems.add(new WidgetPreviewItem(
                R.drawable.preview_transparent_widget_4x3,
                transparentWidgetLbl + " [4x3]",
                WeatherDisplayHelper.getRandomBackground(),
                WidgetTransparentProvider_4x3.class));
        widgetItems.add(new WidgetPreviewItem(
                R.drawable.preview_transparent_widget_4x4,
                transparentWidgetLbl + " [4x4]",
                WeatherDisplayHelper.getRandomBackground(),
                WidgetTransparentProvider_4x4.class));

        widgetItems.add(new WidgetPreviewItem(
                R.drawable.preview_transparent_widget_5x1,
                transparentWidgetLbl + " [5x1]",
                WeatherDisplayHelper.getRandomBackground(),
                WidgetTransparentProvider_5x1.class));
        widgetItems.add(new WidgetPreviewItem(
                R.drawable.preview_transparent_widget_5x2,
                transparentWidgetLbl + " [5x2]",
                WeatherDisplayHelper.getRandomBackground(),
                WidgetTransparentProvider_5x2.class));
        widgetItems.add(new WidgetPreviewItem(
                R.drawable.preview_transparent_widget_5x3,
                transparentWidgetLbl + " [5x3]",
                WeatherDisplayHelper.getRandomBackground(),
                WidgetTransparentProvider_5x3.class));
        widgetItems.add(new WidgetPreviewItem(
                R.drawable.preview_transparent_widget_5x4,
                transparentWidgetLbl + " [5x4]",
                WeatherDisplayHelper.getRandomBackground(),
                WidgetTransparentProvider_5x4.class));

    }

    /**
     * The toolbar arrow goes through onBackPressed so an open guide is closed with its title and
     * menu restored, rather than leaving the screen.
     */
    private void onNavigationClicked(View view) {
        onBackPressed();
    }

    /**
     * Runs after loadWidgetItems in onCreate so the adapter's first layout already sees all
     * sixteen items.
     */
    public void setupRecyclerView() {
        previewAdapter = new AppWidgetPreviewAdapter(context, widgetItems, this);
        // Span count 2: sixteen items fill eight rows.
        rvAppWidgets.setLayoutManager(new GridLayoutManager(context, 2));
        rvAppWidgets.setAdapter(previewAdapter);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    }

    public void applyToolbarTheme() {
        boolean isDarkBackgroundEnabled = AppSettings.isDarkBackgroundEnabled(context);
        // When the setting is off, only the dark image is hidden and the toolbar keeps the color
        // from the layout.
        if (!isDarkBackgroundEnabled) {
            ivDarkBackground.setVisibility(View.GONE);
        } else {
            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_toolbar_dark_color));
            ivDarkBackground.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the guide on the back stack with fades each time it is called. It then retitles the
     * toolbar and hides the guide menu item while the guide is shown; onBackPressed undoes both.
     */
    public synchronized void showWidgetGuide() {
        FragmentUtils.add(
                getSupportFragmentManager(),
                AppWidgetsGuideFragment.newInstance(),
                R.id.fragment_container,
                true,
                R.anim.fade_in,
                R.anim.fade_out
        );
        toolbar.setTitle(R.string.lbl_how_to_add_widget);
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.action_widget_guide).setVisible(false);
        }
    }

    @Override
    protected ViewGroup provideAdContainer() {
        return frAdsContainer;
    }

    @Override
    public void onPreviewClick(WidgetPreviewItem widgetPreviewItem) {
        // The provider class picks which widget to pin; a false result sends the user to the
        // manual guide instead.
        boolean success = WidgetUpdater.requestPinWidget(context, widgetPreviewItem.providerClass);
        if (!success) {
            showWidgetGuide();
        }
    }

    @Override
    public void onBackPressed() {
        // A non-empty back stack here means a guide is open, since guides are the only fragments
        // this activity stacks. The menu item and title are restored before super pops that entry;
        // with an empty stack super leaves the screen.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (optionsMenu != null) {
                optionsMenu.findItem(R.id.action_widget_guide).setVisible(true);
            }
            // The action bar is the toolbar set in onCreate, so it is not null here.
            getSupportActionBar().setTitle(R.string.lbl_app_widgets);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_widgets);

        // Assigned before the helpers below, which all read context.
        context = this;
        // Must follow setContentView so the bound views exist; binding fails on any missing
        // required view.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // Order matters: items first, then the adapter over them, then the theme on the already
        // bound toolbar.
        loadWidgetItems();
        setupRecyclerView();
        applyToolbarTheme();
        AnalyticsLogger.logEvent("setting_weather_widget");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.widget_guide_menu, menu);
        // Kept so showWidgetGuide and onBackPressed can toggle the guide item later.
        this.optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_widget_guide) {
            this.showWidgetGuide();
            return true;
        } else if (itemId == R.id.action_widget_settings) {
            Intent intent = new Intent(context, WidgetSettingsActivity.class);
            startActivity(intent);
            return true;
        } else {
            // Unhandled items fall through to the base activity.
            return super.onOptionsItemSelected(item);
        }
    }
}
