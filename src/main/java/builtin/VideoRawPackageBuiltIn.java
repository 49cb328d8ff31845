package builtin;

import java.util.Map;

import app.codes.ParameterRegistry;
import drawable.DynamicWeatherDrawable;

/**
 * A built-in video background: one raw video resource per weather status.
 */
public final class VideoRawPackageBuiltIn implements DynamicWeatherDrawable {
    private final int id;
    private final Map<Integer, Integer> rawByStatus;

    public VideoRawPackageBuiltIn(int id, Map<Integer, Integer> rawByStatus) {
        this.id = id;
        this.rawByStatus = rawByStatus;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getType() {
        return TYPE_VIDEO;
    }

    /** Same rule as the image themes: unsupported or missing statuses use the entry for 3. */
    @Override
    public int getRawResource(int status) {
        return ParameterRegistry.lookupValue(ParameterRegistry.INSTANCE, rawByStatus, status);
    }
}
