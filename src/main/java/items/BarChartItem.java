package items;

/**
 * One day's bar in the daily chart. Temperatures are whole degrees; the shared scale and heights
 * are filled in once all days are known.
 */
public class BarChartItem {
    /** maxTemp - minTemp. */
    public int barValue;
    public int minTemp;
    public int maxTemp;
    /** The largest barValue of all days. */
    public int scaleRange;
    /** The highest maxTemp of all days. */
    public int topValue;
    /** The highest minTemp of all days. */
    public int maxLow;
    /** Height in px shared by every item's container. */
    public int containerHeight;

    public BarChartItem(int barValue, int minTemp, int maxTemp) {
        this.barValue = barValue;
        this.minTemp = minTemp;
        this.maxTemp = maxTemp;
    }
}
