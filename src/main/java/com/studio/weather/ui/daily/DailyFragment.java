/*
 * Shows the daily forecast screen for one saved address, loading its days through a presenter and
 * listing them with a daily adapter. The address id travels as a fragment argument from
 * newInstance to onCreate, which also stores the context that later calls use. onCreateView binds
 * the views and attaches the presenter, and onViewCreated builds the adapter over the shared day
 * list and starts loading. The presenter answers through showDays, showBackground and the progress
 * callbacks, and onDestroyView detaches it and releases the views.
 */
package com.studio.weather.ui.daily;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.weather.DataDay;

import mvp.DailyPresenter;
import mvp.DailyView;

import app.analytics.AnalyticsLogger;
import app.settings2.AppSettings;
import app.util.WeatherUtils;
import billing.UserManager;
import common.Logger;
import ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class DailyFragment extends BaseFragment implements DailyView {
    private DailyPresenter presenter;
    private DailyAdapter adapter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_background_hourly)
    ImageView ivBackground;
    @BindView(R.id.rv_hourly_daily)
    RecyclerView rvHourlyDaily;
    @BindView(R.id.tv_alpha_overlay)
    TextView tvAlphaOverlay;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;


    private long addressId;
    private Unbinder unbinder;
    private Context context;
    /**
     * Starts as the device's current zone offset and is replaced by the value showBackground
     * receives.
     */
    private int rawOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());

    /**
     * The same instance is handed to the adapter, so showDays refills it in place instead of
     * replacing it.
     */
    private final List<DataDay> days = new ArrayList<>();

    public static DailyFragment newInstance(long addressId) {
        Bundle arguments = new Bundle();
        Logger.log("addressId: " + addressId);
        // This key must match the one read in onCreate.
        arguments.putLong("addressId", addressId);
        DailyFragment fragment = new DailyFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void loadDaily() {
        presenter.loadDays(addressId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hourly_daily, container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter = new DailyPresenter(getContext());
        presenter.attachView(this);

        getBaseActivity().setSupportActionBar(toolbar);
        getBaseActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // context was assigned in onCreate, which runs before this method.
        if (UserManager.obtain(context).isPremium()) {
            tvTitle.setText(context.getString(R.string.lbl_next_30_days));
        } else {
            tvTitle.setText(context.getString(R.string.lbl_next_7_days));
            swipeRefreshLayout.setEnabled(false);
        }

        return view;
    }

    @Override
    public void showProgress() {
        // The bound view is null after onDestroyView unbinds, so late presenter calls are ignored.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void showBackground(int resourceId, int rawOffset) {
        // Stored even when the adapter does not exist yet, so onViewCreated can pass it to the new
        // adapter.
        this.rawOffset = rawOffset;
        if (adapter != null)
            adapter.setRawOffset(rawOffset);

        WeatherUtils.loadImageWithFallback(context, resourceId, ivBackground);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached first, then the bound views are nulled; the progress methods
        // check for that null.
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the offset held at this moment; a later showBackground updates the adapter through
        // setRawOffset.
        this.adapter = new DailyAdapter(context, days, rawOffset);
        rvHourlyDaily.setLayoutManager(new LinearLayoutManager(context));
        rvHourlyDaily.setAdapter(adapter);

        if (AppSettings.isDarkBackgroundEnabled(context)) {
            tvAlphaOverlay.setVisibility(View.GONE);
            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_toolbar_dark_color));
        } else {
            tvAlphaOverlay.setVisibility(View.VISIBLE);
        }

        // The first load runs on view creation, and the refresh listener repeats the same load for
        // the stored address.
        presenter.loadDays(addressId);
        swipeRefreshLayout.setOnRefreshListener(this::loadDaily);
        AnalyticsLogger.logEvent("daily_weather_detail");
    }

    @Override
    public void showDays(List<DataDay> days) {
        this.days.clear();
        this.days.addAll(days);
        // Full redraw, since the whole list may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
        this.addressId = getArguments().getLong("addressId");
    }
}
