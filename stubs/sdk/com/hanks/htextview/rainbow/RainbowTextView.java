// Stand-in for HTextView's RainbowTextView (com.hanks, not served by any registry): a small working
// view that draws its text through a gradient of the given colours sliding along the text.
package com.hanks.htextview.rainbow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RainbowTextView extends AppCompatTextView {
    private final Matrix matrix = new Matrix();
    private int[] colors = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
    private LinearGradient gradient;
    private final float colorSpace;
    private final float colorSpeed;
    private float translate;

    public RainbowTextView(Context context) {
        this(context, null);
    }

    public RainbowTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RainbowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        colorSpace = 150 * density;
        colorSpeed = 5 * density;
    }

    public void setColors(int... colors) {
        this.colors = colors.clone();
        createGradient();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createGradient();
    }

    private void createGradient() {
        gradient = new LinearGradient(0, 0, colorSpace, 0, colors, null, Shader.TileMode.MIRROR);
        getPaint().setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gradient == null) {
            createGradient();
        }
        // The gradient moves colorSpeed pixels a frame and wraps after two of its mirrored spans.
        translate = (translate + colorSpeed) % (2 * colorSpace);
        matrix.setTranslate(translate, 0);
        gradient.setLocalMatrix(matrix);
        super.onDraw(canvas);
        postInvalidateDelayed(30);
    }
}
