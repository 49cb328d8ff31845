package ranges;

import icons.IconTheme;

/**
 * A built-in icon theme as ParameterRegistry lists it.
 */
public interface RangeEntry extends IconTheme {
}
