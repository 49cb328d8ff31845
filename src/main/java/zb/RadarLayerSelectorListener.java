package zb;

/**
 * Told by the radar layer picker ({@link RadarLayerSelector}) what the user did.
 */
public interface RadarLayerSelectorListener {
    /**
     * @param layerType a RadarLayerUtils.LayerType name
     */
    void onLayerSelected(String layerType);

    void onLayerSelectorClosed();
}
