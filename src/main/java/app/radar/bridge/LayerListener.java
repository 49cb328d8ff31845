/*
 * Receives the layer names that RadarLayerBridge collects from the page's JSON.
 */
package app.radar.bridge;

import java.util.List;

public interface LayerListener
{
    void setLayerList(List<String> list);
}
