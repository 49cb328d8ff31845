package ranges;

import icons.NamedIconThemeItem;
import kotlin.jvm.functions.Function2;

/**
 * A built-in icon theme: id, name resource and the lookup that maps the theme id and a weather
 * status to the icon drawable.
 */
public final class RangeInfo extends NamedIconThemeItem implements RangeEntry {
    private final Function2<? super Integer, ? super Integer, ?> lookup;

    public RangeInfo(int id, int nameRes, Function2<? super Integer, ? super Integer, ?> lookup) {
        super(id, nameRes);
        this.lookup = lookup;
    }

    @Override
    public int getIconResource(int status) {
        return ((Number) lookup.invoke(getId(), status)).intValue();
    }
}
