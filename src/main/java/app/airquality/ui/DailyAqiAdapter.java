/*
 * A RecyclerView adapter that draws one column per day of air-quality values. setData replaces the
 * adapter's own list, and each holder's bind reads the item at its position from that shared list.
 * A column shows the value, a weekday and a month/day date, plus a bar sized as value/max of a
 * fixed pixel height and tinted with the item's chart colour. The weekday becomes a "today" label
 * when the item's date matches the current day.
 */
package app.airquality.ui;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.AqiDailyChartValue;

import java.util.ArrayList;
import java.util.List;

import ui.base.BaseViewHolder;
import app.util.DateFormatUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DailyAqiAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Owned by the adapter and filled only through setData, so holders always index into this list
     * and never into the caller's.
     */
    private final List<AqiDailyChartValue> items = new ArrayList<>();

    public DailyAqiAdapter() {
    }

    /**
     * Copies the entries rather than keeping the caller's list, so later edits to that list don't
     * show until setData runs again; notifyDataSetChanged then rebinds every row.
     */
    public final void setData(List<AqiDailyChartValue> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_daily_aqi, parent, false);

        return new DailyAqiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class DailyAqiViewHolder extends BaseViewHolder {
        private int barHeight;

        private ViewGroup container;
        private TextView valueView;
        private TextView dayView;
        private TextView dateView;
        private TextView barChartView;

        public DailyAqiViewHolder(View view) {
            super(view);

            // Full-scale bar height in pixels; bind scales it by each item's value/max ratio.
            barHeight = view.getResources().getDimensionPixelOffset(R.dimen.aqi_bar_chart_height);
            container = (ViewGroup) view.findViewById(R.id.item_container);
            valueView = (TextView) view.findViewById(R.id.tv_aqi_value);
            dayView = (TextView) view.findViewById(R.id.tv_aqi_day);
            dateView = (TextView) view.findViewById(R.id.tv_aqi_date);
            barChartView = (TextView) view.findViewById(R.id.bar_chart);

            // Reserves 16dp above, the full bar height and 70dp for the labels, so every column
            // keeps the same height however short its bar is.
            int minHeight = ConvertUtils.dp2px(16.0f) + barHeight + ConvertUtils.dp2px(70.0f);
            ViewGroup tmpContainer = container;
            if (tmpContainer != null) {
                tmpContainer.setMinimumHeight(minHeight);
            }
        }

        @Override
        public void bind(int position) {
            super.bind(position);

            AqiDailyChartValue item = items.get(position);
            // Formatted once and reused both for the date label and for the "today" test below.
            String date = DateFormatUtils.formatPattern(item.getTime(), item.getOffset(), "MM/dd");
            TextView tmpValue = valueView;
            if (tmpValue != null) {
                tmpValue.setText(item.getDisplayValue());
            }
            TextView tmpDay = dayView;
            if (tmpDay != null) {
                tmpDay.setText(DateFormatUtils.formatPattern(item.getTime(), item.getOffset(), "EEE"));
            }
            TextView tmpDate = dateView;
            if (tmpDate != null) {
                tmpDate.setText(date);
            }

            // Both dates are formatted with the item's offset, so "today" is judged in the item's
            // time zone. Only the month/day strings are compared, and this overrides the weekday
            // text set just above.
            if (Intrinsics.areEqual(date, DateFormatUtils.formatPattern(System.currentTimeMillis(), item.getOffset(), "MM/dd"))) {
                tmpDay = dayView;
                if (tmpDay != null) {
                    tmpDay.setText(itemView.getContext().getString(R.string.lbl_today));
                }
            }

            View tmpBarChartView = barChartView;
            LinearLayout.LayoutParams params = null;
            ViewGroup.LayoutParams layoutParams;
            if (tmpBarChartView != null) {
                layoutParams = tmpBarChartView.getLayoutParams();
            } else {
                layoutParams = null;
            }
            // The bar is resized only when the bar view sits in a LinearLayout; otherwise it keeps
            // its layout height.
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                params = (LinearLayout.LayoutParams) layoutParams;
            }
            // The percentage is cut to an int before scaling. For example, value 75, max 200 and
            // barHeight 300 give 37.5, then 37, then 37 * 300 / 100 = 111 px.
            if (params != null) {
                // bar height is the value's percentage of the maximum, scaled to the chart height
                params.height = (int) ((float) item.getValue() / item.getMax() * 100) * barHeight / 100;
            }

            tmpBarChartView = barChartView;
            if (tmpBarChartView != null) {
                // A tint rather than a new background, so the bar keeps its drawable shape and
                // only changes colour per item.
                tmpBarChartView.setBackgroundTintList(ColorStateList.valueOf(item.getChartColor()));
            }
        }
    }
}
