/*
 * Previews one icon theme and lets the user apply it. The theme id and an optional title resource
 * arrive in the arguments bundle built by Factory.newInstance. onCreateView inflates the layout
 * and bindViews caches the views; onViewCreated wires them up and fills a three-column grid from
 * IconSetAdapter. When the user is not premium and ParameterRegistry.isAllowedFor is true for the
 * theme, the premium banner shows and Apply opens the premium dialog instead of applying. Applying
 * stores the theme in ThemeManager, then refreshes the button, posts an event, updates widgets and
 * restarts the ongoing notification.
 */
package ui.preview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings2.AppSettings;
import app.theme.picker.BasePremiumFragment;
import app.widget.WidgetUpdater;
import app.codes.ParameterRegistry;
import billing.UserManager;
import events.ThemeEvent;
import icons.IconTheme;
import icons.NamedIconThemeItem;
import theme.ThemeManager;

import com.blankj.utilcode.util.ToastUtils;
import com.smartapps.studio.weather.R;
import com.studio.weather.services.OngoingNotificationService;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewIconSetFragment extends BasePremiumFragment implements View.OnClickListener {
    /**
     * Shared factory instance; callers build fragments through Companion.newInstance so the
     * arguments carry the keys onViewCreated reads.
     */
    public static final Factory Companion = new Factory((DefaultConstructorMarker) null);
    /**
     * Read from the arguments in onViewCreated and 0 until then; used by the premium checks, the
     * adapter and the apply action.
     */
    private int iconThemeId;
    private Toolbar toolbar;
    private TextView applyButton;
    private RecyclerView recyclerView;
    private LinearLayout premiumLayout;
    private AppCompatImageView darkBackgroundView;

    /**
     * Must run before any other method touches the view fields, because each field is assigned
     * only here. The later null guards throw an uninitialized-property exception if it has not
     * run.
     */
    private final void bindViews(View view) {
        View findViewById = view.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.toolbar = (Toolbar) findViewById;
        findViewById = view.findViewById(R.id.tv_apply);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.applyButton = (TextView) findViewById;
        findViewById = view.findViewById(R.id.recycler_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.recyclerView = (RecyclerView) findViewById;
        findViewById = view.findViewById(R.id.ll_premium);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.premiumLayout = (LinearLayout) findViewById;
        findViewById = view.findViewById(R.id.iv_dark_background);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.darkBackgroundView = (AppCompatImageView) findViewById;
        // With the dark background setting on, the background image is shown and the toolbar takes
        // the dark toolbar color; otherwise both keep their layout defaults.
        boolean darkBackgroundEnabled = AppSettings.isDarkBackgroundEnabled(this.getContext());
        if (darkBackgroundEnabled) {
            View target = this.darkBackgroundView;
            // This guard throws when the field is unset, so the null assignment after it is never
            // reached.
            if (target == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivDarkBackground");
                target = null;
            }

            target.setVisibility(View.VISIBLE);
            target = this.toolbar;
            if (target == null) {
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                target = null;
            }

            target.setBackgroundColor(ContextCompat.getColor(this.requireContext(), R.color.bg_toolbar_dark_color));
        }

    }

    private final void updateApplyButton() {
        // Compares the previewed id with the theme ThemeManager currently holds; a match turns the
        // button into a disabled Applied label with white text.
        if (this.iconThemeId == ThemeManager.INSTANCE.getIcon().getId()) {
            TextView button = this.applyButton;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvApply");
                button = null;
            }

            button.setText(this.getString(R.string.lbl_applied));
            button = this.applyButton;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvApply");
                button = null;
            }

            button.setBackgroundResource(R.drawable.bg_btn_disable);
            button = this.applyButton;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvApply");
                button = null;
            }

            button.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.white));
            button = this.applyButton;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvApply");
                button = null;
            }

            button.setEnabled(false);
        } else {
            // For any other theme only the background changes, to the apply drawable; the text and
            // enabled state are left as they are.
            TextView button = this.applyButton;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvApply");
                button = null;
            }

            button.setBackgroundResource(R.drawable.bg_btn_apply);
        }

    }

    /**
     * Forwards the toolbar navigation tap to the host activity's back dispatcher; does nothing
     * when the fragment has no activity.
     */
    private static final void onBackClicked(PreviewIconSetFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        ComponentActivity activity = fragment.getActivity();
        OnBackPressedDispatcher dispatcher;
        if (activity != null) {
            dispatcher = activity.getOnBackPressedDispatcher();
        } else {
            dispatcher = null;
        }

        if (dispatcher != null) {
            dispatcher.onBackPressed();
        }

    }

    /**
     * Hides the premium banner for premium users, or when isAllowedFor is false for this theme,
     * and shows it otherwise; does nothing while no context is attached.
     */
    private final void updatePremiumVisibility() {
        Context context = this.getContext();
        if (context != null) {
            boolean isPremium = UserManager.obtain(context).isPremium();
            View layout;
            if (isPremium || !ParameterRegistry.INSTANCE.isAllowedFor(this.iconThemeId)) {
                layout = this.premiumLayout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("llPremium");
                    layout = null;
                }

                layout.setVisibility(View.GONE);
            } else {
                layout = this.premiumLayout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("llPremium");
                    layout = null;
                }

                layout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Views are bound straight after inflation so onViewCreated can rely on every field being
        // set.
        View view = inflater.inflate(R.layout.fragment_preview_icon_set, container, false);
        Intrinsics.checkNotNull(view);
        this.bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = this.getArguments();
        Integer themeId;
        if (arguments != null) {
            // Bundle.getInt returns 0 for a missing key, so a bundle without the id yields theme 0
            // rather than failing.
            themeId = arguments.getInt("background_icon_theme_id");
        } else {
            themeId = null;
        }

        // Throws only when the fragment has no arguments at all.
        Intrinsics.checkNotNull(themeId);
        this.iconThemeId = themeId;
        arguments = this.getArguments();
        if (arguments != null) {
            int titleRes = arguments.getInt("theme_name");
            Toolbar titleBar = this.toolbar;
            if (titleBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                titleBar = null;
            }

            // The name key is written only for NamedIconThemeItem themes; when it is absent getInt
            // gives 0 and the toolbar keeps its existing title.
            if (titleRes != 0) {
                titleBar.setTitle(titleRes);
            }
        }

        Toolbar navigationBar = this.toolbar;
        if (navigationBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            navigationBar = null;
        }

        // The lambda passes this fragment explicitly because onBackClicked is static.
        navigationBar.setNavigationOnClickListener(view2 -> onBackClicked(this, view2));
        TextView button = this.applyButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvApply");
            button = null;
        }

        // The fragment itself handles the tap; onClick filters by the button's id.
        button.setOnClickListener(this);
        this.updateApplyButton();
        RecyclerView list = this.recyclerView;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            list = null;
        }

        list.setLayoutManager(new GridLayoutManager(this.requireContext(), 3));
        list = this.recyclerView;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            list = null;
        }

        // Created after iconThemeId is read, so the adapter loads the icons of the previewed
        // theme.
        list.setAdapter(new IconSetAdapter(this.iconThemeId));
        this.updatePremiumVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on every visibility change, so the banner follows the current premium status when
        // the fragment is shown again.
        this.updatePremiumVisibility();
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        int id = v.getId();
        TextView button = this.applyButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvApply");
            button = null;
        }

        // Only the apply button is handled; clicks from other views are ignored.
        if (id == button.getId()) {
            Context context = this.getContext();
            if (context != null) {
                boolean isPremium = UserManager.obtain(context).isPremium();
                // Uses the same condition as the banner in updatePremiumVisibility, so the dialog
                // appears exactly when the banner is visible.
                if (!isPremium && ParameterRegistry.INSTANCE.isAllowedFor(this.iconThemeId)) {
                    this.showPremiumDialog();
                } else {
                    // The theme is stored before updateApplyButton runs, so its comparison sees
                    // the new id and shows Applied.
                    ThemeManager.INSTANCE.setIconTheme(this.iconThemeId);
                    this.updateApplyButton();
                    ToastUtils.showShort(R.string.msg_update_icon_set_successfully);
                    // Notifies subscribers on the default EventBus; widgets are refreshed next,
                    // and the ongoing notification service is restarted only when that setting is
                    // on.
                    org.greenrobot.eventbus.EventBus.getDefault().post(ThemeEvent.APPLY_ICON_THEME);
                    WidgetUpdater.updateWidgetsIfPresent(this.requireContext());
                    if (AppSettings.isOngoingNotificationEnabled(this.getContext())) {
                        OngoingNotificationService.start(this.getContext());
                    }
                }
            }
        }

    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Stores the theme id under the key onViewCreated reads, and adds the name resource only
         * for NamedIconThemeItem themes.
         */
        public final PreviewIconSetFragment newInstance(IconTheme iconTheme) {
            Intrinsics.checkNotNullParameter(iconTheme, "iconTheme");
            Bundle bundle = new Bundle();
            bundle.putInt("background_icon_theme_id", iconTheme.getId());
            if (iconTheme instanceof NamedIconThemeItem) {
                bundle.putInt("theme_name", ((NamedIconThemeItem) iconTheme).getNameRes());
            }

            PreviewIconSetFragment fragment = new PreviewIconSetFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        public Factory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
