package widgetmodel;

/**
 * One entry of the widget gallery: its preview art, name, backdrop and the provider to pin.
 */
public class WidgetPreviewItem {
    public final int previewImage;
    public final String name;
    public final int backgroundImage;
    public final Class<?> providerClass;

    public WidgetPreviewItem(int previewImage, String name, int backgroundImage, Class<?> providerClass) {
        this.previewImage = previewImage;
        this.name = name;
        this.backgroundImage = backgroundImage;
        this.providerClass = providerClass;
    }
}
