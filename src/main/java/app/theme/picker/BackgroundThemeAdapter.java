/*
 * Feeds a RecyclerView grid of background themes, where each row shows a cover image loaded
 * through Glide, a title, a selected mark and a premium badge. onBindViewHolder builds a select
 * action for the row's item and passes it through the static bind helper to bindTheme, which wires
 * the click and draws the row. A click stores that item as the adapter's selection and then calls
 * the onSelect function given at construction. The adapter holds one selected item that every row
 * compares itself against. Changing it repaints nothing until the adapter is notified.
 */
package app.theme.picker;

import billing.UserManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import background.BackgroundThemeItem;
import background.ImageBackground;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;
import com.smartapps.studio.weather.R;

import java.util.List;
import java.util.Objects;

import app.codes.ParameterRegistry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ui.base.BaseViewHolder;

public final class BackgroundThemeAdapter extends RecyclerView.Adapter<BackgroundThemeAdapter.BackgroundThemeViewHolder> {

    /**
     * Kept as the list passed in, not copied here; getItemCount and position lookups read it
     * directly, so it must not change without notifying the adapter.
     */
    private final List<BackgroundThemeItem> backgroundPackages;
    /**
     * Each row compares this to its own item in updateState, so at most the equal rows show the
     * selected mark; null marks no non-null row.
     */
    private BackgroundThemeItem selectedPackage;
    /**
     * May be null; the select action checks it before calling.
     */
    private final Function1<BackgroundThemeItem, Unit> onSelect;

    public BackgroundThemeAdapter(List<? extends BackgroundThemeItem> backgroundPackages,
                                  BackgroundThemeItem selectedPackage,
                                  Function1<? super BackgroundThemeItem, Unit> onSelect) {
        super();

        // The unchecked casts only narrow the wildcard types; the list and function objects stay
        // the ones the caller passed.
        this.backgroundPackages = (List<BackgroundThemeItem>) backgroundPackages;
        this.selectedPackage = selectedPackage;
        this.onSelect = (Function1<BackgroundThemeItem, Unit>) onSelect;
    }

    @Override
    public BackgroundThemeAdapter.BackgroundThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_style_background_theme, parent, false);
        return new BackgroundThemeAdapter.BackgroundThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BackgroundThemeAdapter.BackgroundThemeViewHolder holder, int position) {
        final BackgroundThemeItem item = (BackgroundThemeItem) this.backgroundPackages.get(position);
        boolean selectionOnly = false;
        // A new action for each bind captures this position's item, so a recycled holder never
        // selects the item it showed before.
        Function0<Unit> it = makeSelectAction(item);
        // Flag 4 makes bind force selectionOnly to false, so every bind redraws cover, title and
        // badges; the null marker is not read by bind.
        BackgroundThemeAdapter.BackgroundThemeViewHolder.bind(holder, item, this.selectedPackage, selectionOnly, it, 4, null);
    }

    @Override
    public void onBindViewHolder(final BackgroundThemeAdapter.BackgroundThemeViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list delegates to the plain bind; a non-empty one goes through bind
        // with flag 4 as well, so it also ends in a full redraw.
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else {
            BackgroundThemeItem item = (BackgroundThemeItem) this.backgroundPackages.get(position);
            boolean selectionOnly = false;
            Function0<Unit> it = makeSelectAction(item);
            BackgroundThemeAdapter.BackgroundThemeViewHolder.bind(holder, item, this.selectedPackage, selectionOnly, it, 4, null);
        }
    }


    /**
     * Only stores the value; rows show the new selection on their next bind, for example after
     * notifyDataSetChanged.
     */
    public final void setSelectedPackage(BackgroundThemeItem backgroundThemeItem) {
        this.selectedPackage = backgroundThemeItem;
    }

    @Override
    public int getItemCount() {
        return this.backgroundPackages.size();
    }

    /**
     * Looks up the four child views once per inflated row, so rebinding avoids repeated
     * findViewById; the row layout must contain all four ids.
     */
    public final class BackgroundThemeViewHolder extends BaseViewHolder {
        private final TextView title;
        private final ShapeableImageView cover;
        private final AppCompatImageView selectedIcon;
        private final AppCompatImageView premiumIcon;

        public BackgroundThemeViewHolder(View view) {
            super(view);
            View child = view.findViewById(R.id.tv_theme_name);
            this.title = (TextView) child;
            child = view.findViewById(R.id.iv_theme_cover);
            this.cover = (ShapeableImageView) child;
            child = view.findViewById(R.id.ivSelect);
            this.selectedIcon = (AppCompatImageView) child;
            child = view.findViewById(R.id.iv_premium);
            this.premiumIcon = (AppCompatImageView) child;
        }

        // Bit 4 of flags resets selectionOnly to false, bit 8 resets callback to null.
        public static void bind(BackgroundThemeAdapter.BackgroundThemeViewHolder holder,
                                BackgroundThemeItem theme,
                                BackgroundThemeItem selected,
                                boolean selectionOnly,
                                Function0<Unit> callback,
                                int flags,
                                Object marker) {

            // Example: flags 4 turns a true selectionOnly into false; flags 12 (4 | 8) also drops
            // the callback, so the row's click then does nothing.
            if ((flags & 4) != 0) {
                selectionOnly = false;
            }

            if ((flags & 8) != 0)
                callback = null;

            holder.bindTheme(theme, selected, selectionOnly, callback);
        }

        /**
         * A null callback, as produced by flag 8, makes the click a no-op.
         */
        private static final void invokeCallback(Function0<Unit> callback, View view) {
            if (callback != null)
                callback.invoke();
        }

        private final void updateState(BackgroundThemeItem selected, BackgroundThemeItem theme) {
            // Equality is whatever BackgroundThemeItem.equals defines, and Objects.equals
            // tolerates a null selection.
            boolean isSelected = Objects.equals(selected, theme);
            this.itemView.setSelected(isSelected);
            if (isSelected) {
                this.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                this.selectedIcon.setVisibility(View.GONE);
            }

            Context ctx = this.itemView.getContext();
            UserManager userManager = UserManager.obtain(ctx);
            boolean showPremium;
            // The badge appears only when the user is not premium and
            // ParameterRegistry.isEnabledFor returns true for this item's id; a premium user never
            // sees it.
            if (!userManager.isPremium() && ParameterRegistry.INSTANCE.isEnabledFor(theme.getId())) {
                showPremium = true;
            } else {
                showPremium = false;
            }

            AppCompatImageView premium = this.premiumIcon;
            int visibility;
            if (showPremium)
                visibility = View.VISIBLE;
            else visibility = View.GONE;

            premium.setVisibility(visibility);
        }

        public final void bindTheme(final BackgroundThemeItem theme,
                                    BackgroundThemeItem selected,
                                    boolean selectionOnly,
                                    Function0<Unit> callback) {

            // Each bind installs a new listener that replaces the one from an earlier bind of this
            // recycled view and captures the current callback.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    invokeCallback(callback, clicked);
                }
            });
            // selectionOnly skips the image and title work and refreshes only the two marks; the
            // adapter's calls pass flag 4, so they never take this branch.
            if (selectionOnly) {
                this.updateState(selected, theme);
            } else {
                // The resource stays -1 for items that are not ImageBackground, and for those
                // items the title text is not set here.
                int resource = -1;
                if (theme instanceof ImageBackground) {
                    ImageBackground imageBackground = (ImageBackground) theme;
                    resource = imageBackground.getResourceId();
                    this.title.setText(imageBackground.getTitle());
                }

                // Glide is scoped to the row's context, and the default background drawable is
                // shown as the placeholder while the load runs.
                RequestManager requestManager = Glide.with(this.itemView.getContext());
                RequestBuilder request = requestManager.load(resource)
                        .placeholder(R.drawable.bg_background_theme_default);
                request.into(this.cover);
                this.updateState(selected, theme);
            }
        }
    }

    /**
     * Returns a Function0 whose invoke first records theme as the adapter's selection and then
     * forwards it to onSelect, so the adapter already holds the new selection when the listener
     * runs.
     */
    private final Function0<Unit> makeSelectAction(BackgroundThemeItem theme) {
        final class SelectAction implements Function0<Unit> {
            @Override
            public Unit invoke() {
                select();
                return Unit.INSTANCE;
            }

            public final void select() {
                BackgroundThemeAdapter.this.setSelectedPackage(theme);
                Function1<BackgroundThemeItem, Unit> localOnSelect = BackgroundThemeAdapter.this.onSelect;
                if (localOnSelect != null) {
                    localOnSelect.invoke(theme);
                }
            }
        }

        return new SelectAction();
    }
}
