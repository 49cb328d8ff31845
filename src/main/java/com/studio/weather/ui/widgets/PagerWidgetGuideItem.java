/*
 * Shows one step of a widget setup guide as an image with a description. newInstance stores the
 * GuideStep as a parcelable under "widgetGuide". onCreate reads it back into the guide field
 * before onCreateView inflates and binds the views. onViewCreated then fills the text and loads
 * the image from that step. The bindings are released in onDestroyView.
 */
package com.studio.weather.ui.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import app.util.WeatherUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smartapps.studio.weather.R;

import widgetmodel.GuideStep;

public class PagerWidgetGuideItem extends Fragment {

    /**
     * Filled from the arguments in onCreate and read in onViewCreated, which runs later in the
     * lifecycle.
     */
    private GuideStep guide;
    private Unbinder unbinder;

    @BindView(R.id.iv_step_of_guide)
    AppCompatImageView ivStepOfGuide;
    @BindView(R.id.tv_step_description)
    TextView tvStepDescription;

    public static PagerWidgetGuideItem newInstance(GuideStep guide) {

        Bundle args = new Bundle();
        // The key must match the one read in onCreate. Arguments are kept when the fragment is
        // recreated, so the step comes back with it.
        args.putParcelable("widgetGuide", guide);

        PagerWidgetGuideItem fragment = new PagerWidgetGuideItem();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_widget_guide_item, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvStepDescription.setText(guide.description);
        // Uses the fragment's current context together with the step's image resource id and the
        // bound image view.
        WeatherUtils.loadImageOptions(getContext(), guide.imageResId, ivStepOfGuide, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reading the step from arguments rather than keeping it only in a field lets it
            // survive recreation of the fragment.
            guide = getArguments().getParcelable("widgetGuide");
        }
    }
}
