package params;

import background.ImageBackgroundResource;

/**
 * A built-in background theme as ParameterRegistry lists it.
 */
public interface ParamEntry extends ImageBackgroundResource {
}
