package com.renlazo.braintest.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A View that would be used as a background
 *
 * The view is filled with a vertical gradient
 */
public class BackgroundGradiantView extends View {

    private Paint paint;
    private RectF bounds;

    public BackgroundGradiantView(Context context) {
        super(context);
        initPaint();
    }

    public BackgroundGradiantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BackgroundGradiantView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        // The null check keeps a single Paint even if initPaint runs more than once.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }
    }

    /**
     * Background gradient will be overridden on layout because the
     * first layout is when the width and height of the view
     * will be ready.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The gradient ends at the current height, so it is rebuilt on every layout to follow size
        // changes. CLAMP repeats the end colors past the gradient's ends.
        Shader shader = new LinearGradient(
                0.0f,
                0.0f,
                0.0f,
                getHeight(),
                new int[]{Color.rgb(38, 48, 66), Color.rgb(88, 117, 149)},
                null,
                Shader.TileMode.CLAMP
        );
        paint.setShader(shader);

        bounds = new RectF(0, 0, getWidth(), getHeight());
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // bounds is first assigned in onLayout, so drawing relies on a layout pass having run.
        canvas.drawRect(bounds, paint);

    }
}
