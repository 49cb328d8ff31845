package app.extensions;

import android.view.View;

public final class ViewExtensionsKt {
    public static final void show(View view) {
        view.setVisibility(0);
    }

    public static final void hide(View view) {
        view.setVisibility(8);
    }

    /**
     * 0 is View.VISIBLE and 8 is View.GONE, so false also frees the view's layout space.
     */
    public static final void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? 0 : 8);
    }
}
