/*
 * One guide page fragment is built per GuideStep, in list order, and the page count is the list's
 * size.
 */
package widgetmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.studio.weather.ui.widgets.PagerWidgetGuideItem;

import java.util.List;

/**
 * Pages of the widget guide, one PagerWidgetGuideItem per step.
 */
public class GuidePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The list is kept as passed in, so what it holds decides both the count and each page.
     */
    private final List<GuideStep> steps;

    public GuidePagerAdapter(FragmentManager fragmentManager, List<GuideStep> steps) {
        // With this behaviour only the page on screen is resumed, while the neighbouring pages
        // stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.steps = steps;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws from List.get.
        return PagerWidgetGuideItem.newInstance(steps.get(position));
    }

    @Override
    public int getCount() {
        return steps.size();
    }
}
