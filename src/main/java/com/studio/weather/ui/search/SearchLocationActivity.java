/*
 * Lets the user search for a location, pick an address and save it, and, when FeatureFlags.ENABLED
 * is false, also offers a grid of famous cities. SearchPresenter is attached in onCreate, released
 * in onDestroy, and reports back through the SearchView methods showAddresses, showFamousCities,
 * showProgress2 and showErrorDialog. Each text change calls searchAddress and toggles between the
 * famous-cities scroll (empty query) and the results list; the keyboard search action calls
 * submitSearch instead. Picking an address saves it and closes the screen, but only when the
 * network is connected.
 */
package com.studio.weather.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsLogger;
import app.settings2.AppSettings;
import app.util.WeatherUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cities.FamousCitiesAdapter;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.FamousCity;
import com.studio.weather.ui.search.adapter.AddressSearchAdapter;
import com.studio.weather.ui.search.models.AddressComponent;

import config.FeatureFlags;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

import listeners.AddressSelectListener;
import search.SearchPresenter;
import search.SearchView;

import ui.base.BaseActivity;

import common.ListUtils;

public class SearchLocationActivity extends BaseActivity
        implements SearchView, AddressSelectListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.rv_address)
    RecyclerView rvAddress;

    @BindView(R.id.rv_famous_cities)
    RecyclerView rvFamousCities;

    @BindView(R.id.scroll_famous_local_cities)
    NestedScrollView scrollFamousLocalCities;

    @BindView(R.id.fr_bottom_banner)
    ViewGroup frBottomBanner;

    @BindView(R.id.tv_no_address_found)
    TextView tvNoAddressFound;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.iv_dark_background)
    ImageView ivDarkBackground;

    @BindView(R.id.tv_famous_cities)
    TextView tvFamousCities;

    private AddressSearchAdapter addressAdapter;
    private FamousCitiesAdapter famousCitiesAdapter;
    /**
     * addressAdapter receives this list once in init, so results are replaced in place rather than
     * by assigning a new list.
     */
    private final ArrayList<AddressComponent> addressResults = new ArrayList<>();
    /**
     * Also filled in place; when FeatureFlags.ENABLED is true no adapter ever reads it, because
     * setupFamousCities is skipped.
     */
    private final ArrayList<FamousCity> famousCities = new ArrayList<>();

    public MaterialDialog errorDialog;

    private SearchPresenter searchPresenter;
    /**
     * Pending keyboard callbacks are removed in onDestroy so showKeyboard cannot run after the
     * activity is gone.
     */
    private final Handler handler = new Handler();

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        // Must come before init and any other view access, since the view fields are only set by
        // binding.
        ButterKnife.bind(this);
        context = this;
        searchPresenter = new SearchPresenter();
        // Attached before start so anything the presenter delivers has a view to reach.
        searchPresenter.attach(this);

        // init hides tvFamousCities; the branch below shows it again only when the flag is off, so
        // this order matters.
        init();
        if (!FeatureFlags.ENABLED) {
            tvFamousCities.setVisibility(View.VISIBLE);
            setupFamousCities();
        }
        bindSearchListener();
        // Started after the adapters are created, so delivered addresses or cities are shown;
        // showFamousCities still tolerates a missing adapter.
        searchPresenter.start();

        etSearch.setTypeface(
                Typeface.createFromAsset(context.getAssets(), "fonts/Sansation-Regular.ttf"));
        etSearch.requestFocus();
        etSearch.setSelected(true);

        // Posted through the handler so onDestroy can cancel it if the screen closes within 250
        // ms.
        handler.postDelayed(this::showKeyboard, 250);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ListUtils.showKeyboard(context, etSearch);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        searchPresenter.release();
        super.onDestroy();
    }

    private void bindSearchListener() {
        etSearch.setOnEditorActionListener(this::onSearchEditorAction);
    }

    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ListUtils.hideKeyboard(context, etSearch);
            // Returning true consumes the search action; any other action returns false and gets
            // the editor's default handling.
            if (searchPresenter != null)
                searchPresenter.submitSearch(etSearch.getText().toString().trim());
            return true;
        }
        return false;
    }

    private void showKeyboard() {
        if (etSearch != null) ListUtils.showKeyboard(context, etSearch);
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    private void init() {
        addressAdapter = new AddressSearchAdapter(context, addressResults, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvAddress.setLayoutManager(layoutManager);
        rvAddress.setItemAnimator(new DefaultItemAnimator());
        rvAddress.setAdapter(addressAdapter);

        // Dark mode turns the heading white, shows the overlay image and darkens the toolbar;
        // otherwise the overlay's drawable is dropped.
        if (AppSettings.isDarkBackgroundEnabled(context)) {
            tvFamousCities.setTextColor(Color.WHITE);
            ivDarkBackground.setVisibility(View.VISIBLE);
            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_toolbar_dark_color));
        } else {
            ivDarkBackground.setImageDrawable(null);
        }

        // Hidden by default; onCreate shows it again only when the famous-cities grid is set up.
        tvFamousCities.setVisibility(View.GONE);
    }

    private void setupFamousCities() {
        famousCitiesAdapter = new FamousCitiesAdapter(context, famousCities, this);
        // Famous cities are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        rvFamousCities.setLayoutManager(layoutManager);
        rvFamousCities.setItemAnimator(new DefaultItemAnimator());
        rvFamousCities.setAdapter(famousCitiesAdapter);
    }

    @OnTextChanged(R.id.et_search)
    void onTextChanged(CharSequence text, int start, int before, int count) {
        // Every change, including clearing to an empty string, triggers a search, and the
        // no-results label is hidden until showAddresses reports.
        searchPresenter.searchAddress(etSearch.getText().toString().trim());
        updateNoResultsVisibility(false);

        if (etSearch.getText().toString().isEmpty()) {
            ivClose.setVisibility(View.GONE);
            scrollFamousLocalCities.setVisibility(View.VISIBLE);
            rvAddress.setVisibility(View.GONE);

            // Clears old results; with an empty query showAddresses keeps the no-results label
            // hidden.
            showAddresses(new ArrayList<>());
        } else {
            ivClose.setVisibility(View.VISIBLE);
            scrollFamousLocalCities.setVisibility(View.GONE);
            rvAddress.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_search)
    void onSearch() {
        ListUtils.hideKeyboard(context, etSearch);
        searchPresenter.searchAddress(etSearch.getText().toString().trim());
    }

    @OnClick(R.id.iv_close)
    void onCloseSearch() {
        // The close icon exits when the field is empty and otherwise clears it. setText("") also
        // fires onTextChanged, which switches back to the famous-cities view.
        if (etSearch.getText().toString().isEmpty()) {
            finish();
        } else {
            etSearch.setText("");
            ListUtils.hideKeyboard(context, etSearch);
            showAddresses(new ArrayList<>());
        }
    }

    @Override
    protected ViewGroup provideAdContainer() {
        return frBottomBanner;
    }

    @Override
    public void showFamousCities(List<FamousCity> cities) {
        famousCities.clear();
        famousCities.addAll(cities);
        // The list is updated even when no adapter exists, which is the case when
        // FeatureFlags.ENABLED is true.
        if (famousCitiesAdapter != null) famousCitiesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddressSelected(Address address) {
        // When offline, the dialog is shown and the screen stays open with nothing saved.
        if (!WeatherUtils.isNetworkConnected(context)) {
            showErrorDialog();
        } else {
            searchPresenter.saveAddress(address);
            // finish does not end this method, so the analytics event is still logged.
            finish();
            AnalyticsLogger.logEvent("add_location");
        }
    }

    public void updateNoResultsVisibility(boolean noResultFound) {
        // The label can appear only for a non-blank query. For example, showAddresses with an
        // empty list after the field is cleared passes true, but the label stays hidden.
        if (!etSearch.getText().toString().trim().isEmpty()) {
            if (noResultFound) tvNoAddressFound.setVisibility(View.VISIBLE);
            else tvNoAddressFound.setVisibility(View.GONE);
        } else {
            tvNoAddressFound.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress2() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAddresses(List<AddressComponent> components) {
        // Any delivered result ends the progress state started by showProgress2.
        progressBar.setVisibility(View.GONE);
        addressResults.clear();
        addressResults.addAll(components);
        if (addressAdapter != null) addressAdapter.notifyDataSetChanged();

        if (addressResults.isEmpty()) updateNoResultsVisibility(true);
        else updateNoResultsVisibility(false);
    }

    @Override
    public void showErrorDialog() {
        WeatherUtils.showWifiDialog(context, errorDialog);
    }
}
