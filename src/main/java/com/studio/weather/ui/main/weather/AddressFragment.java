/*
 * Shows one saved address's weather by hosting a WeatherDetailsView inside a FrameLayout.
 * newInstance packs the address id and position into arguments, and onCreate unpacks them and
 * takes the host activity only when it is a MainActivity. onCreateView then either reuses the
 * details view that activity keeps for the address id or builds and registers a new one, so one
 * details view can serve several fragment instances. The pause and resume hooks forward to
 * whichever view is attached.
 */
package com.studio.weather.ui.main.weather;

import common.Logger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smartapps.studio.weather.R;
import com.studio.weather.ui.main.MainActivity;
import ui.base.BaseFragment;

public class AddressFragment extends BaseFragment {

    private Unbinder unbinder;
    private long addressId = 0;
    private int position = 0;
    private MainActivity mainActivity;
    private WeatherDetailsView weatherDetailsView;

    @BindView(R.id.fr_weather_details)
    FrameLayout frWeatherDetails;

    /**
     * Builds the view with the activity's address callback, sets it up for this position and
     * address, and hands it to the activity under addressId. It then keeps the view in the field
     * so the pause and resume hooks can reach it. With no MainActivity host nothing is created.
     */
    private void addWeatherDetailsView(int position) {
        if (mainActivity != null) {
            WeatherDetailsView weatherDetailsView = new WeatherDetailsView(getContext(), mainActivity.getAddressCallback());
            weatherDetailsView.setup(position, addressId);
            mainActivity.putWeatherDetailsView(addressId, weatherDetailsView);
            this.weatherDetailsView = weatherDetailsView;
        }
    }

    /**
     * Arguments survive fragment re-creation, so the id and position travel in the bundle rather
     * than through fields.
     */
    public static AddressFragment newInstance(long addressId, int position) {
        Bundle args = new Bundle();
        args.putLong("address_id", addressId);
        args.putInt("position", position);
        AddressFragment fragment = new AddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_address, container, false);
        // This runs before ButterKnife binds, so attachWeatherDetailsView finds the frame itself.
        // onCreate has already filled addressId and mainActivity by now.
        attachWeatherDetailsView(view);
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    @Override
    public void onPause() {
        if (weatherDetailsView != null) {
            weatherDetailsView.updateWindPressure();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (weatherDetailsView != null) {
            weatherDetailsView.cancelRefreshMessage();
        }
        super.onResume();
    }

    // Reuses the activity's cached details view for this address, or creates one
    protected void attachWeatherDetailsView(View view) {
        Logger.log("address_id: " + addressId);
        frWeatherDetails = view.findViewById(R.id.fr_weather_details);
        // An id of 0 is the field's default, so with no arguments or no MainActivity host the
        // frame is left empty.
        if (mainActivity != null && addressId != 0) {
            if (mainActivity.getWeatherDetailsMap().containsKey(addressId)) {
                weatherDetailsView = mainActivity.getWeatherDetailsMap().get(addressId);
                // A view can have only one parent, and a cached view may still sit in an earlier
                // fragment's frame. It is detached first because addView would throw otherwise.
                if(weatherDetailsView != null && weatherDetailsView.getParent() != null) {
                    Logger.log("PARENT VIEW EXIST");
                    ((ViewGroup) weatherDetailsView.getParent()).removeView(weatherDetailsView);
                }
            } else {
                addWeatherDetailsView(position);
            }
            // Clears the frame so it holds only this address's view.
            frWeatherDetails.removeAllViews();
            frWeatherDetails.addView(weatherDetailsView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.addressId = getArguments().getLong("address_id");
            this.position = getArguments().getInt("position");
        }
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
        }
    }
}
