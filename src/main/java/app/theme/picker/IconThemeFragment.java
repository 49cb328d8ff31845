/*
 * Shows the icon sets in a two-column grid and opens a preview of the set the user taps.
 * onCreateView inflates the layout and caches the RecyclerView, and onViewCreated then attaches an
 * IconThemeAdapter fed by ThemeManager's icon list and current icon set. The fragment stays
 * registered on the default EventBus from onCreate until onDestroy. An APPLY_ICON_THEME event or a
 * change in hidden state rebinds every row. Taps reach ThemeSelected, which asks a hosting
 * ThemesActivity to show a PreviewIconSetFragment with animation.
 */
package app.theme.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.preview.PreviewIconSetFragment;

import com.smartapps.studio.weather.R;
import com.studio.weather.ui.themes.ThemesActivity;

import events.ThemeEvent;

import icons.IconTheme;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import theme.ThemeManager;

public final class IconThemeFragment extends BasePremiumFragment {

    /**
     * Holds the factory used by ThemePagerAdapter for page 0.
     */
    public static final Companion Companion = new Companion();

    /**
     * Assigned in onCreateView through bindViews and used unchecked in onViewCreated, which relies
     * on that order.
     */
    private RecyclerView recyclerView;
    /**
     * Stays null until onViewCreated; the refresh paths skip work while it is null.
     */
    private IconThemeAdapter adapter;

    private final void bindViews(View view) {
        View found = view.findViewById(R.id.recycler_view);
        this.recyclerView = (RecyclerView) found;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view =
                (View) inflater.inflate(R.layout.fragment_style_icon_set, container, false);
        this.bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, mirroring the guarded register in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ThemeManager manager = ThemeManager.INSTANCE;

        List<IconTheme> iconList = manager.getIconList();

        // The current icon set becomes the adapter's initial selection, so its row is marked on
        // the first bind.
        IconTheme pack = manager.getIcon();

        Function1<IconTheme, Unit> themeSelected = new ThemeSelected();

        adapter = new IconThemeAdapter(iconList, pack, themeSelected);
        RecyclerView recycler = this.recyclerView;

        Context context = this.getContext();
        byte spanCount = 2;
        // Two spans place the icon sets two per grid row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        recycler.setLayoutManager(layoutManager);
        recycler = this.recyclerView;

        recycler.setAdapter(this.adapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        IconThemeAdapter current = this.adapter;
        if (current != null) {
            // Rebinds on both hiding and showing, so the marks and premium badges catch up with
            // changes made while the page was hidden.
            current.notifyDataSetChanged();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(ThemeEvent event) {
        // Delivered on the main thread; any other ThemeEvent is ignored by this page.
        if (event == ThemeEvent.APPLY_ICON_THEME) {
            IconThemeAdapter current = this.adapter;
            if (current != null) {
                current.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing in onCreate keeps the fragment registered while its view is re-created; the
        // check prevents a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Given to the adapter as onSelect. With no activity, or one that is not a ThemesActivity, a
     * tap changes only the adapter's stored selection.
     */
    final class ThemeSelected implements Function1<IconTheme, Unit> {
        @Override
        public Unit invoke(IconTheme p) {
            select(p);
            return Unit.INSTANCE;
        }

        public final void select(IconTheme it) {
            FragmentActivity activity = IconThemeFragment.this.getActivity();
            ThemesActivity themeActivity;
            if (activity instanceof ThemesActivity) {
                themeActivity = (ThemesActivity) activity;
            } else themeActivity = null;

            if (themeActivity != null) {
                // This page uses the animated transition, while the background page calls
                // showFragment.
                themeActivity.showFragmentWithAnimation(
                        PreviewIconSetFragment.Companion.newInstance(it));
            }
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public final IconThemeFragment newInstance() {
            // The Bundle is empty; the page reads its data from ThemeManager rather than from
            // arguments.
            Bundle args = new Bundle();

            IconThemeFragment created = new IconThemeFragment();
            IconThemeFragment fragment = created;
            fragment.setArguments(args);
            return fragment;
        }


    }
}
