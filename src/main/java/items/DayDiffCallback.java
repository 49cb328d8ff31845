/*
 * Tells DiffUtil how the daily list changed between two forecasts, so only changed day rows are
 * redrawn. A day is matched by its time value, and it counts as changed when its low, high, icon,
 * precipitation chance or precipitation type differs.
 */
package items;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.studio.weather.data.models.weather.DataDay;

import java.util.List;

/**
 * Diffs daily rows: the same day is the same item; it is unchanged when what a row shows is.
 */
public class DayDiffCallback extends DiffUtil.Callback {
    private final List<DataDay> newList;
    private final List<DataDay> oldList;

    /**
     * Takes the new list before the old one, so lists passed in DiffUtil's old-then-new order
     * would be swapped.
     */
    public DayDiffCallback(List<DataDay> newList, List<DataDay> oldList) {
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
        return oldList.get(oldItemPosition).getTime() == newList.get(newItemPosition).getTime();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        DataDay oldDay = oldList.get(oldItemPosition);
        DataDay newDay = newList.get(newItemPosition);
        // Low and high are compared with ==. Icon, precipitation chance and type are compared as
        // text through TextUtils.equals, where two nulls count as equal.
        return oldDay.getTemperatureMin() == newDay.getTemperatureMin()
                && oldDay.getTemperatureMax() == newDay.getTemperatureMax()
                && TextUtils.equals(oldDay.getIcon(), newDay.getIcon())
                && TextUtils.equals(oldDay.getPrecipProbability(), newDay.getPrecipProbability())
                && TextUtils.equals(oldDay.getPrecipType(), newDay.getPrecipType());
    }
}
