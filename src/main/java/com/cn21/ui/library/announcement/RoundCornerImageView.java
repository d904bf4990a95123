/*
 * Draws an ImageView's content clipped to a rounded rectangle the size of the view. The clip path
 * is built lazily on the first draw and dropped whenever the size changes. As a result, onDraw
 * always clips with a path that matches the current width and height.
 */
package com.cn21.ui.library.announcement;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 组件名称：自定义ImageView，对图片的4个角进行圆角处理
 */

public class RoundCornerImageView extends ImageView {
    private Path clipPath;

    public RoundCornerImageView(Context context) {
        super(context);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public RoundCornerImageView(Context context, AttributeSet attrs,
                                int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // rounded rectangle over the view bounds, corner radius 10
    private void buildClipPath() {
        // The cached path is reused between draws and rebuilt only after onSizeChanged clears it.
        // The radius is 10 pixels, not scaled by density; a 100×60 view clips to (0,0)-(100,60)
        // with 10-pixel corners.
        if (clipPath == null) {
            clipPath = new Path();
            final int w = getWidth();
            final int h = getHeight();
            final int radius = 10;
            clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
        }
    }

    /**
     * Clearing the path makes the next draw rebuild it with the new bounds.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath = null;
    }

    /**
     * Clipping must come before super.onDraw, so that everything ImageView paints stays inside the
     * rounded shape.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // build path
        buildClipPath();
        // canvas of clip path
        canvas.clipPath(clipPath);
        // call super
        super.onDraw(canvas);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

}
