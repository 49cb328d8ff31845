/*
 * Feeds a RecyclerView grid of icon sets, each row showing nine sample icons, a name, a selected
 * mark and a premium badge. onBindViewHolder creates a select action for the row's item and passes
 * it through the static bind helper to bindTheme, which sets the click and draws the row. A click
 * records the item as the adapter's selection and then forwards it to the onSelect function from
 * the constructor. One selected IconTheme is shared by all rows, and a change shows only after the
 * adapter is notified.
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

import com.smartapps.studio.weather.R;
import com.dravalor.theme.customview.AnimateImageView;

import icons.IconTheme;
import icons.NamedIconThemeItem;

import java.util.List;
import java.util.Objects;

import app.codes.ParameterRegistry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ui.base.BaseViewHolder;

public final class IconThemeAdapter extends RecyclerView.Adapter<IconThemeAdapter.IconThemeViewHolder> {

    /**
     * Kept as the caller's list without a copy; position lookups and getItemCount read it live.
     */
    private final List<IconTheme> iconPackages;
    /**
     * Compared against each row's item in updateState to decide the selected mark.
     */
    private IconTheme selectedPackage;
    /**
     * May be null; the select action checks before invoking it.
     */
    private final Function1<IconTheme, Unit> onSelect;

    public IconThemeAdapter(List<? extends IconTheme> iconPackages,
                            IconTheme selectedPackage,
                            Function1<? super IconTheme, Unit> onSelect) {
        super();
        // Raw-type casts only drop the wildcards; the same list and function objects are stored.
        this.iconPackages = (List) iconPackages;
        this.selectedPackage = selectedPackage;
        this.onSelect = (Function1) onSelect;
    }

    @Override
    public IconThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached here because RecyclerView adds the row itself; parent still supplies the
        // layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_style_icon_set, parent, false);
        return new IconThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final IconThemeViewHolder holder, int position) {
        final IconTheme item = (IconTheme) this.iconPackages.get(position);
        boolean selectionOnly = false;
        // Built for each bind so the click captures this position's item, not one a recycled
        // holder showed earlier.
        Function0<Unit> it = makeSelectAction(item);
        // Flag 4 forces selectionOnly false inside bind, so each bind reloads all nine icons and
        // the name; the null marker is not read.
        IconThemeAdapter.IconThemeViewHolder.bind(holder, item, this.selectedPackage, selectionOnly, it, 4, null);
    }

    @Override
    public void onBindViewHolder(final IconThemeAdapter.IconThemeViewHolder holder, int position, List<Object> payloads) {
        // Both branches end in the same full bind, since the non-empty branch also passes flag 4.
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else {
            IconTheme item = (IconTheme) this.iconPackages.get(position);
            boolean selectionOnly = false;
            Function0<Unit> it = makeSelectAction(item);
            IconThemeAdapter.IconThemeViewHolder.bind(holder, item, this.selectedPackage, selectionOnly, it, 4, null);
        }
    }



    /**
     * Stores the selection only; rows reflect it on their next bind.
     */
    public final void setSelectedPackage(IconTheme iconTheme) {
        this.selectedPackage = iconTheme;
    }

    @Override
    public int getItemCount() {
        return this.iconPackages.size();
    }

    /**
     * Finds the twelve child views once per inflated row; the row layout must provide every id
     * looked up here.
     */
    public final class IconThemeViewHolder extends BaseViewHolder {

        private AnimateImageView icon1;
        private AnimateImageView icon2;
        private AnimateImageView icon3;
        private AnimateImageView icon4;
        private AnimateImageView icon5;
        private AnimateImageView icon6;
        private AnimateImageView icon7;
        private AnimateImageView icon8;
        private AnimateImageView icon9;
        private TextView title;
        private AppCompatImageView selectedIcon;
        private AppCompatImageView premiumIcon;

        public IconThemeViewHolder(View view) {
            super(view);
            View child = view.findViewById(R.id.img_1);
            this.icon1 = (AnimateImageView) child;
            child = view.findViewById(R.id.img_2);
            this.icon2 = (AnimateImageView) child;
            child = view.findViewById(R.id.img_3);
            this.icon3 = (AnimateImageView) child;
            child = view.findViewById(R.id.img_4);
            this.icon4 = (AnimateImageView) child;
            child = view.findViewById(R.id.img_5);
            this.icon5 = (AnimateImageView) child;
            child = view.findViewById(R.id.img_6);
            this.icon6 = (AnimateImageView) child;
            child = view.findViewById(R.id.img_7);
            this.icon7 = (AnimateImageView) child;
            child = view.findViewById(R.id.img_8);
            this.icon8 = (AnimateImageView) child;
            child = view.findViewById(R.id.img_9);
            this.icon9 = (AnimateImageView) child;
            child = view.findViewById(R.id.tv_theme_name);
            this.title = (TextView) child;
            child = view.findViewById(R.id.ivSelect);
            this.selectedIcon = (AppCompatImageView) child;
            child = view.findViewById(R.id.iv_premium);
            this.premiumIcon = (AppCompatImageView) child;
        }

        // Bit 4 of flags resets selectionOnly to false, bit 8 resets callback to null.
        public static void bind(IconThemeAdapter.IconThemeViewHolder ViewHolder,
                                IconTheme theme,
                                IconTheme selected,
                                boolean selectionOnly,
                                Function0<Unit> callback,
                                int flags, Object marker) {
            // Example: flags 4 with selectionOnly true yields false; flags 12 (4 | 8) also clears
            // the callback, leaving the row's click inert.
            if ((flags & 4) != 0) {
                selectionOnly = false;
            }

            if ((flags & 8) != 0)
                callback = null;

            ViewHolder.bindTheme(theme, selected, selectionOnly, callback);
        }

        /**
         * A null callback, as flag 8 produces, makes the click a no-op.
         */
        private static final void invokeCallback(Function0<Unit> callback, View view) {
            if (callback != null)
                callback.invoke();
        }

        /**
         * Selection uses Objects.equals, so a null selection marks no pack.
         */
        private final void updateState(IconTheme selected, IconTheme theme) {
            // The row's selected state and the check icon are always set together from this one
            // comparison.
            boolean isSelected = Objects.equals(selected, theme);
            this.itemView.setSelected(isSelected);
            int visibility;
            if (isSelected) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }

            this.selectedIcon.setVisibility(visibility);
            Context ctx = this.itemView.getContext();
            UserManager userManager = UserManager.obtain(ctx);

            boolean showPremium;
            // The badge needs both a non-premium user and ParameterRegistry.isAllowedFor returning
            // true for this icon set's id; premium users never see it.
            if (!userManager.isPremium() &&
                    ParameterRegistry.INSTANCE.isAllowedFor(theme.getId())) {
                showPremium = true;
            } else {
                showPremium = false;
            }

            AppCompatImageView premium;
            if (showPremium) {
                premium = this.premiumIcon;
                int shown = View.VISIBLE;
                premium.setVisibility(shown);
            } else {
                premium = this.premiumIcon;
                visibility = View.GONE;
                premium.setVisibility(visibility);
            }

        }

        public final void bindTheme(final IconTheme theme,
                                    IconTheme selected,
                                    boolean selectionOnly,
                                    Function0<Unit> callback) {
            // Each bind replaces any earlier listener on this recycled view with one holding the
            // current callback.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    IconThemeViewHolder.invokeCallback(callback, clicked);
                }
            });
            // The selection-only branch refreshes just the marks; calls from this adapter pass
            // flag 4 and never reach it.
            if (selectionOnly) {
                this.updateState(selected, theme);
            } else {

                // Each of the nine slots shows the resource that getIconResource returns for a
                // fixed code, and the codes do not follow slot order (slot 2 uses -1, slot 5 uses
                // 8), so the slot-to-code pairing must be kept if slots are rearranged.
                this.icon1.setImageResource(theme.getIconResource(1));
                this.icon2.setImageResource(theme.getIconResource(-1));
                this.icon3.setImageResource(theme.getIconResource(3));
                this.icon4.setImageResource(theme.getIconResource(4));
                this.icon5.setImageResource(theme.getIconResource(8));
                this.icon6.setImageResource(theme.getIconResource(5));
                this.icon7.setImageResource(theme.getIconResource(6));
                this.icon8.setImageResource(theme.getIconResource(9));
                this.icon9.setImageResource(theme.getIconResource(12));
                // Only a NamedIconThemeItem sets the name; for other IconTheme types the title
                // text is not touched here.
                if (theme instanceof NamedIconThemeItem) {
                    this.title.setText(((NamedIconThemeItem) theme).getName());
                }

                // Runs last, so the marks match the current selection after the icons are set.
                this.updateState(selected, theme);
            }
        }
    }

    /**
     * Returns a Function0 whose invoke first stores theme as the adapter's selection and then
     * calls onSelect with it, so any listener runs after the adapter already holds the new value.
     */
    private final Function0<Unit> makeSelectAction(IconTheme theme) {
        final class SelectAction implements Function0<Unit> {
            @Override
            public Unit invoke() {
                select();
                return Unit.INSTANCE;
            }

            public final void select() {
                IconThemeAdapter.this.setSelectedPackage(theme);
                Function1<IconTheme, Unit> localOnSelect = IconThemeAdapter.this.onSelect;
                if (localOnSelect != null) {
                    localOnSelect.invoke(theme);
                }
            }
        }

        return new SelectAction();
    }
}
