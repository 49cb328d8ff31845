/*
 * Shows a four-page guide for adding widgets. Each page comes from a GuideStep holding text and an
 * image, and a circle indicator follows the pager. The next button advances a page, or on the last
 * page closes the guide through the activity's back handling. onCreateView binds the views and
 * keeps the Unbinder. onViewCreated builds the steps, sets up the pager and indicator, and keeps
 * the button's label in sync with the selected page. onDestroyView releases the bindings.
 */
package com.studio.weather.ui.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.smartapps.studio.weather.R;
import com.studio.weather.ui.custom.CirclePageIndicator;

import ui.base.BaseFragment;
import widgetmodel.GuidePagerAdapter;
import widgetmodel.GuideStep;

import java.util.ArrayList;
import java.util.List;

public class AppWidgetsGuideFragment extends BaseFragment {
    @BindView(R.id.pager_widget_guide)
    ViewPager pagerWidgetGuide;
    @BindView(R.id.circle_pager)
    CirclePageIndicator circlePager;
    @BindView(R.id.tv_next_guide)
    TextView tvNextGuide;
    @BindView(R.id.iv_next_guide)
    AppCompatImageView ivNextGuide;
    private Context context;
    private GuidePagerAdapter pagerAdapter;
    /**
     * The same list is passed to the pager adapter; its size also decides which page counts as the
     * last.
     */
    private List<GuideStep> guideSteps = new ArrayList<>();
    private Unbinder unbinder;

    private void buildGuideSteps() {
        // Cleared first so a recreated view does not double the pages; getString needs the
        // fragment attached, which holds in onViewCreated.
        guideSteps.clear();
        guideSteps.add(new GuideStep(
                getString(R.string.lbl_guide_app_widgets_step_0),
                R.drawable.guide_step_0
        ));
        guideSteps.add(new GuideStep(
                getString(R.string.lbl_guide_app_widgets_step_1),
                R.drawable.guide_step_1
        ));
        guideSteps.add(new GuideStep(
                getString(R.string.lbl_guide_app_widgets_step_2),
                R.drawable.guide_step_2
        ));
        guideSteps.add(new GuideStep(
                getString(R.string.lbl_guide_app_widgets_step_3),
                R.drawable.guide_step_3
        ));
    }

    /**
     * Arguments are an empty bundle; nothing reads them here.
     */
    public static AppWidgetsGuideFragment newInstance() {
        Bundle bundle = new Bundle();
        AppWidgetsGuideFragment guideFragment = new AppWidgetsGuideFragment();
        guideFragment.setArguments(bundle);
        return guideFragment;
    }

    /**
     * The last index is size-1, which is 3 for four steps. pos 3 shows the "got it" text with a
     * check icon; pos 0–2 show "next" with an arrow.
     */
    private void updateNavigation(int pos) {
        if (pos == guideSteps.size() - 1) {
            tvNextGuide.setText(getString(R.string.action_ok_got_it));
            ivNextGuide.setImageResource(R.drawable.ic_check_black_24dp);
        } else {
            tvNextGuide.setText(getString(R.string.action_next));
            ivNextGuide.setImageResource(R.drawable.ic_arrow_right_black_24dp);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_widget_guide, container, false);
        // The Unbinder is kept so onDestroyView can release these views.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the bound view fields are cleared here and bound
        // again in the next onCreateView.
        this.unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        circlePager.setStrokeColor(getResources().getColor(R.color.colorPrimaryDark));
        circlePager.setFillColor(getResources().getColor(R.color.colorPrimaryDark));

        buildGuideSteps();
        // The pages are handled by this fragment's child manager, so they follow the guide's own
        // lifecycle.
        pagerAdapter = new GuidePagerAdapter(getChildFragmentManager(), guideSteps);
        pagerWidgetGuide.setAdapter(pagerAdapter);
        circlePager.setViewPager(pagerWidgetGuide);
        // The pager starts at page 0 and onPageSelected is not called for that first page, so the
        // label is set here.
        updateNavigation(0);
        pagerWidgetGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Fires for swipes and for setCurrentItem in onNextGuide, keeping the label right
            // either way.
            @Override
            public void onPageSelected(int position) {
                AppWidgetsGuideFragment.this.updateNavigation(position);
            }
        });
    }

    @OnClick({R.id.ll_next_page})
    void onNextGuide() {
        // On the last page the activity's onBackPressed pops the guide off the back stack and
        // restores the title and menu item. Otherwise it moves one page on, which triggers
        // onPageSelected.
        if (this.pagerWidgetGuide.getCurrentItem() == guideSteps.size() - 1) {
            requireActivity().onBackPressed();
        } else {
            this.pagerWidgetGuide.setCurrentItem(this.pagerWidgetGuide.getCurrentItem() + 1);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = getContext();
    }
}
