/*
 * Shows the background themes in a two-column grid and opens a preview when one is tapped.
 * onCreateView inflates the layout and caches the RecyclerView, and onViewCreated fills it with a
 * BackgroundThemeAdapter built from ThemeManager's list and current background. The fragment stays
 * registered on the default EventBus from onCreate to onDestroy. An APPLY_BACKGROUND_THEME event
 * or a hidden-state change rebinds the whole grid. A tap goes through ThemeSelected, which asks a
 * hosting ThemesActivity to show a ThemePreviewFragment for the item.
 */
package app.theme.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.themepreview.ThemePreviewFragment;

import background.BackgroundThemeItem;

import com.smartapps.studio.weather.R;
import com.studio.weather.ui.themes.ThemesActivity;

import events.ThemeEvent;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import theme.ThemeManager;

public final class BackgroundThemeFragment extends BasePremiumFragment {

    /**
     * Holds the factory, reached as BackgroundThemeFragment.Companion.newInstance(), as
     * ThemePagerAdapter does.
     */
    public static final Companion Companion = new Companion();

    /**
     * Set in onCreateView through bindViews; onViewCreated dereferences it without a check, so it
     * depends on that call order.
     */
    private RecyclerView recyclerView;
    /**
     * Null until onViewCreated runs, which is why both refresh paths check it.
     */
    private BackgroundThemeAdapter adapter;

    private final void bindViews(View view) {
        View found = view.findViewById(R.id.recycler_view);
        this.recyclerView = (RecyclerView) found;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view =
                inflater.inflate(R.layout.fragment_style_theme, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, mirroring the guarded register in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ThemeManager manager = ThemeManager.INSTANCE;

        List<BackgroundThemeItem> backgroundList = manager.getBackgroundList();

        Function1<BackgroundThemeItem, Unit> themeSelected = new ThemeSelected();

        // The adapter starts with ThemeManager's current background as its selection, so that row
        // is marked on the first bind.
        adapter = new BackgroundThemeAdapter(backgroundList, manager.getBackground(), themeSelected);
        RecyclerView recycler = this.recyclerView;

        Context context = this.getContext();
        byte spanCount = 2;
        // Two spans lay the items out two per grid row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        recycler.setLayoutManager(layoutManager);
        recycler = this.recyclerView;

        recycler.setAdapter(this.adapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        BackgroundThemeAdapter current = this.adapter;
        if (current != null) {
            // A switch to either hidden or shown rebinds every row, so the selected mark and
            // premium badges pick up any change made meanwhile.
            current.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint({"NotifyDataSetChanged"})
    public final void onEvent(ThemeEvent event) {
        // Runs on the main thread as the annotation requests; other ThemeEvent values are ignored
        // here.
        if (event == ThemeEvent.APPLY_BACKGROUND_THEME) {
            BackgroundThemeAdapter current = this.adapter;
            if (current != null) {
                current.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than with the view keeps the subscription across view
        // re-creation; the guard avoids registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Passed to the adapter as onSelect. If getActivity returns null or a host that is not a
     * ThemesActivity, a tap changes only the adapter's stored selection.
     */
    final class ThemeSelected implements Function1<BackgroundThemeItem, Unit> {
        @Override
        public Unit invoke(BackgroundThemeItem p) {
            select(p);
            return Unit.INSTANCE;
        }

        public final void select(BackgroundThemeItem it) {
            FragmentActivity activity = BackgroundThemeFragment.this.getActivity();
            ThemesActivity themeActivity;
            if (activity instanceof ThemesActivity) {
                themeActivity = (ThemesActivity) activity;
            } else themeActivity = null;

            if (themeActivity != null) {
                themeActivity.showFragment(
                        ThemePreviewFragment.Companion.newInstance(it));
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Attaches an empty argument Bundle; the fragment gets its data from ThemeManager, not
         * from arguments.
         */
        public final BackgroundThemeFragment newInstance() {
            Bundle args = new Bundle();
            BackgroundThemeFragment it = new BackgroundThemeFragment();
            it.setArguments(args);
            return it;
        }


    }
}
