package params;

import background.ImageBackground;
import kotlin.jvm.functions.Function2;

/**
 * A built-in background theme: id, cover drawable, name resource and the lookup that maps a
 * weather status and the night flag to the theme's drawable.
 */
public final class ParamInfo extends ImageBackground implements ParamEntry {
    private final Function2<? super Integer, ? super Boolean, ?> lookup;

    public ParamInfo(int id, int resourceId, int nameResId, Function2<? super Integer, ? super Boolean, ?> lookup) {
        super(id, resourceId, nameResId);
        this.lookup = lookup;
    }

    @Override
    public int getBackgroundResource(int status, boolean night) {
        return ((Number) lookup.invoke(status, night)).intValue();
    }
}
