/*
 * Shows the hour-by-hour forecast of one address in a grid. The factory methods put the address
 * id, a day in seconds and a UTC offset into the arguments, and onCreate reads them back.
 * onCreateView binds the views, attaches a new presenter and sets the title. onViewCreated builds
 * the adapter and grid, then loadHours asks the presenter for data. The presenter answers through
 * showCurrent, which sets the offset and background, and showHourly, which sets the rows;
 * onDestroyView detaches it and unbinds, so the views read as null afterwards.
 */
package com.studio.weather.ui.hourly;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.weather.DataHour;
import com.studio.weather.ui.main.weather.adapters.AdapterWeatherHour;

import java.util.List;
import java.util.TimeZone;

import app.settings2.AppSettings;
import app.util.WeatherDisplayHelper;
import app.util.WeatherUtils;
import ui.base.BaseFragment;
import weather.hourly.HourlyPresenter;
import weather.hourly.HourlyView;

/**
 * The hour-by-hour screen of an address: its stored hours (newInstance), or the hours of a
 * given day, fetched when not stored fresh (newInstanceForTime). Shares its layout with the
 * day-by-day screen.
 */
public class HourlyFragment extends BaseFragment implements HourlyView {
    /**
     * Argument keys: newInstanceForTime writes them and onCreate reads them back, so each pair
     * must match.
     */
    private static final String KEY_ADDRESS_ID = "addressId";
    private static final String KEY_TIME = "time";
    private static final String KEY_OFFSET = "offset";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_background_hourly)
    ImageView ivBackground;
    @BindView(R.id.rv_hourly_daily)
    RecyclerView rvHourly;
    @BindView(R.id.tv_alpha_overlay)
    TextView tvAlphaOverlay;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private HourlyPresenter presenter;
    private AdapterWeatherHour adapter;
    private Unbinder unbinder;
    private Context context;
    private long addressId;
    /** Seconds; 0 shows the stored hours of the address. */
    private long time;
    /**
     * The device's current offset, including daylight saving now in effect; it stays in use when
     * there are no arguments.
     */
    private int offsetMillis = TimeZone.getDefault().getOffset(System.currentTimeMillis());

    public static HourlyFragment newInstance(long addressId) {
        // A time of 0 selects the stored hours, and the device offset stands in for the
        // location's.
        return newInstanceForTime(addressId, 0, TimeZone.getDefault().getOffset(System.currentTimeMillis()));
    }

    /**
     * @param time         the day to show, in seconds
     * @param offsetMillis the location's UTC offset, for the title until the data arrives
     */
    public static HourlyFragment newInstanceForTime(long addressId, long time, int offsetMillis) {
        Bundle arguments = new Bundle();
        arguments.putLong(KEY_ADDRESS_ID, addressId);
        arguments.putLong(KEY_TIME, time);
        arguments.putInt(KEY_OFFSET, offsetMillis);
        HourlyFragment fragment = new HourlyFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        if (getArguments() != null) {
            addressId = getArguments().getLong(KEY_ADDRESS_ID);
            time = getArguments().getLong(KEY_TIME);
            // The default keeps the device offset when the key is absent.
            offsetMillis = getArguments().getInt(KEY_OFFSET, offsetMillis);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hourly_daily, container, false);
        // Binding must come before updateTitle, which writes to tvTitle.
        unbinder = ButterKnife.bind(this, view);
        // A new presenter for each view; onDestroyView detaches it again.
        presenter = new HourlyPresenter(context);
        presenter.attachView(this);
        if (getBaseActivity() != null) {
            getBaseActivity().setSupportActionBar(toolbar);
            if (getBaseActivity().getSupportActionBar() != null) {
                getBaseActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        // The title uses the argument offset until showCurrent supplies the location's own.
        updateTitle();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts with the current offset; showCurrent later passes it the location's
        // offset.
        adapter = new AdapterWeatherHour(context, offsetMillis);
        // Columns fit as many items as the screen width allows, e.g. 1080 px / 360 px gives 3;
        // Math.max keeps 1 when an item is wider than the screen.
        int columns = Math.max(1, getResources().getDisplayMetrics().widthPixels
                / getResources().getDimensionPixelSize(R.dimen.width_hourly_item));
        rvHourly.setLayoutManager(new GridLayoutManager(context, columns));
        rvHourly.setAdapter(adapter);

        // With a dark background the overlay is hidden and the toolbar takes the dark colour.
        if (AppSettings.isDarkBackgroundEnabled(context)) {
            tvAlphaOverlay.setVisibility(View.GONE);
            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_toolbar_dark_color));
        } else {
            tvAlphaOverlay.setVisibility(View.VISIBLE);
        }
        // A pull-to-refresh runs the same load again.
        swipeRefreshLayout.setOnRefreshListener(this::loadHours);
        loadHours();
    }

    private void loadHours() {
        // For a given day the spinner stays on until hideLoading or hideProgress is called; for
        // stored hours it is cleared right after, which also ends a pull-to-refresh.
        if (time > 0) {
            showProgress();
            presenter.loadWeather(addressId, time);
        } else {
            presenter.showCachedWeather(addressId);
            hideProgress();
        }
    }

    private void updateTitle() {
        String title = context.getString(R.string.lbl_hourly);
        if (time > 0) {
            // The day is formatted from seconds in the location's offset, as weekday, month name
            // and day of month.
            title += " - " + WeatherUtils.formatDateTime(time, offsetMillis, "EEEE, MMMM dd");
        }
        tvTitle.setText(title);
    }

    @Override
    public void showCurrent(int offsetMillis, String icon) {
        // Kept so that a later updateTitle and the adapter format times in the location's zone.
        this.offsetMillis = offsetMillis;
        if (adapter != null) {
            adapter.setTimeOffset(offsetMillis);
        }
        // tvTitle is null once the view is unbound, so a callback arriving after onDestroyView
        // skips the title and the image.
        if (tvTitle != null) {
            updateTitle();
            WeatherUtils.loadImageWithFallback(context, WeatherDisplayHelper.parseNumber(icon, 12), ivBackground);
        }
    }

    @Override
    public void showHourly(List<DataHour> list) {
        // A null list is ignored and the rows already shown stay.
        if (adapter != null && list != null) {
            adapter.updateHours(list);
        }
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showProgress() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideProgress() {
        // Runs the base class's hiding as well as stopping the refresh spinner.
        super.hideProgress();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached before the views are nulled by unbind.
        presenter.detachView();
        unbinder.unbind();
    }
}
