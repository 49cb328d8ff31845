/*
 * Shows a list of BarChartItem as vertical daily temperature bars in a RecyclerView. Each row
 * inflates item_chart_daily. The holder's bind writes the min and max labels, then sets the bar
 * image height, the max label's top margin and the row container height from the item's numbers.
 * Pixel sizes are computed from the shared chartHeight in dp, split into scaleRange units.
 */
package com.studio.weather.ui.main.weather.adapters;

import common.Logger;
import common.ListUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import items.BarChartItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smartapps.studio.weather.R;

import java.util.List;

import ui.base.BaseViewHolder;

public class AdapterBarChartDaily extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    /**
     * Held by reference, so getItemCount reports the list's size at the time it is called.
     */
    private List<BarChartItem> items;

    public AdapterBarChartDaily(Context context, List<BarChartItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chart_daily, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Delegates to the holder, which fetches the item for this position itself.
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Chart height in dp. It is static, so every adapter instance shares it, and a change affects
     * only rows bound afterwards.
     */
    public static int chartHeight = 120;

    /**
     * Inner class, so bind can read the enclosing adapter's items and context.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_temp_max)
        TextView tvTempMax;
        @BindView(R.id.iv_chart_item_daily)
        ImageView ivChartItemDaily;
        @BindView(R.id.tv_temp_min)
        TextView tvTempMin;
        @BindView(R.id.ll_container_chart_daily)
        LinearLayout llContainerChartDaily;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void updateBarLayout(View ivChartItemDaily, View tv_temp_max,
                                     LinearLayout ll_container_chart_daily, BarChartItem item) {
            // The arithmetic is integer: one unit is the chart's pixel height divided by
            // scaleRange, truncated, then multiplied. For example, if the chart is 360 px and
            // scaleRange is 30, one unit is 12 px. A barValue of 5 then gives a 60 px bar, and
            // topValue 40 with maxTemp 35 gives a 60 px margin. A scaleRange of 0 throws
            // ArithmeticException, which is logged below, and the previous sizes stay in place.
            try {
                // Bar height, scaled to the chart height
                int barHeightDimen = (ListUtils.dpToPx(AdapterBarChartDaily.this.context, chartHeight) / item.scaleRange) * item.barValue;
                // Top offset of the max temperature label
                int bottomHeightDimen = (ListUtils.dpToPx(AdapterBarChartDaily.this.context, chartHeight) / item.scaleRange) * Math.abs((item.topValue - item.maxTemp));

                //棒グラフ
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivChartItemDaily.getLayoutParams();
                // The casts expect each view's parent to be a LinearLayout. If it is not, the
                // ClassCastException is caught and logged.
                layoutParams.height = barHeightDimen;
                // Reassigning the params is what requests a relayout with the new height.
                ivChartItemDaily.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tv_temp_max.getLayoutParams();
                // Moves the max label down by the gap between the chart's topValue and this day's
                // maxTemp.
                layoutParams1.topMargin = bottomHeightDimen;
                tv_temp_max.setLayoutParams(layoutParams1);

                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ll_container_chart_daily.getLayoutParams();
                // containerHeight is applied directly as pixels, without any dp conversion.
                layoutParams2.height = item.containerHeight;
                ll_container_chart_daily.setLayoutParams(layoutParams2);
            } catch (Exception e) {
                Logger.logError(e);
            }
        }

        @Override
        protected void onBind() {

        }

        @Override
        public void bind(int position) {
            super.bind(position);
            StringBuilder sb_max = new StringBuilder();
            StringBuilder sb_min = new StringBuilder();
            int minTemp = items.get(position).minTemp;
            int maxTemp = items.get(position).maxTemp;

            // The leading space is removed by trim, so the text ends up as, for example, "21ᵒ" or
            // "-3ᵒ".
            sb_min.append(" ").append(minTemp).append("ᵒ");
            sb_max.append(" ").append(maxTemp).append("ᵒ");
            tvTempMin.setText(sb_min.toString().trim());
            tvTempMax.setText(sb_max.toString().trim());

            // Sizes are applied on every bind because a recycled holder keeps the sizes from its
            // previous item.
            updateBarLayout(ivChartItemDaily, tvTempMax, llContainerChartDaily, items.get(position));
        }
    }
}
