/*
 * Holds two integer resource constants for use by other code.
 */
package app.ids;

public final class ResourceIds {
    public static final int firstStringRes = 2131886674;
    public static final int secondStringRes = 2131886675;
}
