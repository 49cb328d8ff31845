package app.extensions;

import android.view.View;

public final class ViewExtensionsKt {
    public static final void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static final void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * False gives View.GONE, so it also frees the view's layout space.
     */
    public static final void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
