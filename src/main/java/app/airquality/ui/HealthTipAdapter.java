/*
 * A RecyclerView adapter that lists health tips from a list supplied at construction. Each holder
 * looks up its tip by position through getItems, then fills the icon, title and content views. It
 * shows a divider line under every row except the last one, so separators appear only between
 * tips.
 */
package app.airquality.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.smartapps.studio.weather.R;

import java.util.List;

import app.extensions.ViewExtensionsKt;
import ui.base.BaseViewHolder;

public final class HealthTipAdapter extends RecyclerView.Adapter<HealthTipAdapter.HealthTipViewHolder> {

    private final List<HealthRecommend> items;

    public HealthTipAdapter(List<HealthRecommend> commonHealthRecommends) {
        super();
        // Keeps the caller's list itself, not a copy, so changes to it affect getItemCount and
        // bind once the adapter is notified.
        items = commonHealthRecommends;
    }

    @Override
    public HealthTipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_health_tip_common, parent, false);
        return new HealthTipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HealthTipViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final List<HealthRecommend> getItems() {
        return items;
    }

    public final class HealthTipViewHolder extends BaseViewHolder {
        private AppCompatImageView iconView;
        private TextView titleView;
        private TextView contentView;
        private View dividerView;

        public HealthTipViewHolder(View view) {
            super(view);
            iconView = (AppCompatImageView) view.findViewById(R.id.iv_tip_type);
            titleView = (TextView) view.findViewById(R.id.tv_health_tip_title);
            contentView = (TextView) view.findViewById(R.id.tv_health_tip_content);
            dividerView = view.findViewById(R.id.view_line);
        }

        @Override
        public void bind(int position) {
            // Reads through getItems, so the holder always sees the list the adapter currently
            // holds.
            HealthRecommend healthRecommend = (HealthRecommend) HealthTipAdapter.this.getItems().get(position);

            AppCompatImageView icon = iconView;
            if (icon != null) {
                icon.setImageResource(healthRecommend.getIcon());
            }
            TextView title = titleView;
            if (title != null) {
                title.setText(healthRecommend.getTitle());
            }

            TextView content = contentView;
            if (content != null) {
                content.setText(healthRecommend.getContent());
            }

            // Compares the holder's current adapter position with the last index. A list of 7 tips
            // hides the divider only at position 6.
            boolean isLast = getAdapterPosition() == HealthTipAdapter.this.getItems().size() - 1;
            View divider = dividerView;
            if (divider != null) {
                ViewExtensionsKt.setVisible(divider, !isLast);
            }
        }
    }
}
