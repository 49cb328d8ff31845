/*
 * Tells RecyclerView's DiffUtil how the hourly list changed between two forecasts, so only changed
 * rows are redrawn. A row is matched to its hour by the time value, and counts as changed only
 * when one of the values it shows differs.
 */
package items;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.studio.weather.data.models.weather.DataHour;

import java.util.List;

/**
 * Diffs hourly rows: the same hour is the same item; it is unchanged when what a row shows is.
 */
public class DataDiffCallback extends DiffUtil.Callback {
    private final List<DataHour> newList;
    private final List<DataHour> oldList;

    /**
     * The new list comes first here, the reverse of DiffUtil's own old-then-new order, so callers
     * must pass the lists in this order.
     */
    public DataDiffCallback(List<DataHour> newList, List<DataHour> oldList) {
        this.newList = newList;
        this.oldList = oldList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Two rows are the same hour when their time values are equal, even if every other field
        // changed.
        return oldList.get(oldItemPosition).getTime() == newList.get(newItemPosition).getTime();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        DataHour oldHour = oldList.get(oldItemPosition);
        DataHour newHour = newList.get(newItemPosition);
        // TextUtils.equals counts two null icons or precipitation types as equal, so hours with no
        // precipitation type on either side do not show as changed.
        return oldHour.getTemperature() == newHour.getTemperature()
                && oldHour.getPrecipProbability() == newHour.getPrecipProbability()
                && TextUtils.equals(oldHour.getIcon(), newHour.getIcon())
                && TextUtils.equals(oldHour.getPrecipType(), newHour.getPrecipType());
    }
}
