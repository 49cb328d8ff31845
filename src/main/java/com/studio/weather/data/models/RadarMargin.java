package com.studio.weather.data.models;

/**
 * How far, in dp, the radar page is pulled past each edge of its frame, as remote config's
 * radar_margin JSON gives it. All 0 by default.
 */
public class RadarMargin {
    public int top;
    public int bottom;
    public int left;
    public int right;
}
