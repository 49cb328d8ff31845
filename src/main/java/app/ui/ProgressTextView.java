/*
 * An abstract TextView base that requires subclasses to accept a progress value and an animation
 * listener. The two-argument constructor passes 0 as the default style attribute.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public abstract class ProgressTextView extends TextView {

    public ProgressTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setProgress(float progress);

    public abstract void setAnimationListener(ProgressAnimationListener animationListener);
}
