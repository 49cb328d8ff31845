/*
 * Holds one compile-time boolean constant, fixed at true.
 */
package config;

public final class FeatureFlags {
    public static final boolean ENABLED = true;

    public FeatureFlags() {
    }
}
