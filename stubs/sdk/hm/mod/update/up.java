// Stand-in for outside code ("hm.mod.update") that no registry serves and nothing describes:
// a plain stand-in that lets MainActivity's call run. It does nothing.
package hm.mod.update;

import android.content.Context;

public final class up {
    private up() {
    }

    public static void process(Context context) {
    }
}
