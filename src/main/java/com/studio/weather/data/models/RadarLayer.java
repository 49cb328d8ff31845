package com.studio.weather.data.models;

/**
 * A radar overlay the user can pick: its label, its type (a RadarLayerUtils.LayerType name) and
 * its icons.
 */
public class RadarLayer {
    private final String name;
    private final String type;
    private final int icon;
    private final int selectedIcon;

    public RadarLayer(String name, String type, int icon, int selectedIcon) {
        this.name = name;
        this.type = type;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }
}
