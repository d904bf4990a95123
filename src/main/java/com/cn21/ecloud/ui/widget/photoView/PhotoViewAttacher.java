/*
 * Computes the matrix a PhotoView draws with: baseMatrix fits the drawable by the scale type,
 * suppMatrix holds the user's zoom and pan, and drawMatrix is their product. It takes every touch
 * on the view: a GestureDetector handles single and double taps, and a TouchTracker reports drags,
 * flings and pinches through onScroll, onFling and onScale. Each change to suppMatrix goes through
 * checkAndDisplayMatrix, which limits the zoom, centres the image or pulls its edges to the
 * view's, and sets the result on the view. A fling runs as a FlingRunnable reposted each animation
 * frame until its OverScroller stops or a new touch cancels it.
 */
package com.cn21.ecloud.ui.widget.photoView;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.OverScroller;

/**
 * Zoom and drag for a PhotoView: the drawing is first fitted to the view by the scale type (base
 * matrix), then scaled and moved by the user's gestures (support matrix). Double tap zooms in and
 * back; a single tap is passed to the OnViewTapListener.
 */
public class PhotoViewAttacher implements View.OnTouchListener, TouchTracker.TouchListener {

    /** Told of a single tap on the view, with the tap's position in it. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /**
     * Zoom levels of suppMatrix, relative to the fitted image rather than the drawable's own size.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    private final ImageView imageView;
    private final TouchTracker touchTracker;
    private final GestureDetector gestureDetector;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private OnViewTapListener viewTapListener;
    /**
     * Kept so the next touch down can stop it.
     */
    private FlingRunnable currentFling;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        touchTracker = TouchTracker.create(imageView.getContext(), this);
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Double tap cycles the zoom: below 1.75 to 1.75, below 3 to 3, else back to 1,
                // about the tapped point. Example: at 1.75 the factor is 3 / 1.75, about 1.71; at
                // 3 it is 1/3.
                float target = scale < MID_SCALE ? MID_SCALE : (scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE);
                suppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                checkAndDisplayMatrix();
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        // MATRIX is ignored because the view itself must stay on MATRIX; an unchanged type does
        // nothing, keeping the zoom.
        if (scaleType != ScaleType.MATRIX && scaleType != this.scaleType) {
            this.scaleType = scaleType;
            update();
        }
    }

    /** Fits a new drawing or a resized view anew and drops the user's zoom. */
    public void update() {
        Drawable d = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // With no drawable, no size or no intrinsic size, both matrices stay identity.
        if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            float widthScale = viewWidth / dw;
            float heightScale = viewHeight / dh;
            float scale;
            if (scaleType == ScaleType.CENTER) {
                scale = 1.0f;
            } else if (scaleType == ScaleType.CENTER_CROP) {
                scale = Math.max(widthScale, heightScale);
            } else if (scaleType == ScaleType.CENTER_INSIDE) {
                scale = Math.min(1.0f, Math.min(widthScale, heightScale));
            } else if (scaleType == ScaleType.FIT_XY) {
                // Each axis is scaled on its own; the -1 skips the uniform scale and the
                // translation below.
                baseMatrix.setScale(widthScale, heightScale);
                scale = -1;
            } else {
                scale = Math.min(widthScale, heightScale);
            }
            if (scale > 0) {
                baseMatrix.setScale(scale, scale);
                float dx;
                float dy;
                if (scaleType == ScaleType.FIT_START) {
                    dx = 0;
                    dy = 0;
                } else if (scaleType == ScaleType.FIT_END) {
                    dx = viewWidth - dw * scale;
                    dy = viewHeight - dh * scale;
                } else {
                    // Example: view 1000x500, drawable 2000x2000: the fitting scale is min(0.5,
                    // 0.25) = 0.25, giving 500x500 and dx (1000 - 500) / 2 = 250, dy 0;
                    // CENTER_CROP takes 0.5 and dy -250.
                    dx = (viewWidth - dw * scale) / 2;
                    dy = (viewHeight - dh * scale) / 2;
                }
                baseMatrix.postTranslate(dx, dy);
            }
        }
        checkAndDisplayMatrix();
    }

    private float getScale() {
        suppMatrix.getValues(matrixValues);
        // suppMatrix only ever gets uniform scales and translations, so its x scale is the zoom.
        return matrixValues[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the drawable's bounds through drawMatrix, so drawMatrix must be current; the shared
        // rectangle is overwritten by the next call.
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    /** Keeps the zoom in range and the drawing on screen, then shows the result. */
    private void checkAndDisplayMatrix() {
        float scale = getScale();
        if (scale < MIN_SCALE) {
            // Below 1 the reset drops the pan too; above 3 the zoom is scaled back about the
            // view's centre, e.g. 3.6 by 3 / 3.6.
            suppMatrix.reset();
        } else if (scale > MAX_SCALE) {
            float f = MAX_SCALE / scale;
            suppMatrix.postScale(f, f, imageView.getWidth() / 2f, imageView.getHeight() / 2f);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF rect = getDisplayRect();
        if (rect != null) {
            int viewWidth = imageView.getWidth();
            int viewHeight = imageView.getHeight();
            float dx = 0;
            float dy = 0;
            // Per axis: an image that fits is centred, else a gap at the start or end edge is
            // closed. Example: view width 1000, rect 100..1600 gives dx -100; rect 50..650 gives
            // (1000 - 600) / 2 - 50 = 150.
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            if (dx != 0 || dy != 0) {
                suppMatrix.postTranslate(dx, dy);
                drawMatrix.set(baseMatrix);
                drawMatrix.postConcat(suppMatrix);
            }
        }
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null) {
            // Without a drawable the touch is not consumed.
            return false;
        }
        // A new finger stops a running fling.
        if (event.getAction() == MotionEvent.ACTION_DOWN && currentFling != null) {
            currentFling.cancel();
            currentFling = null;
        }
        gestureDetector.onTouchEvent(event);
        touchTracker.onTouchEvent(event);
        return true;
    }

    @Override
    public void onScroll(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();
        // At an edge of the drawing, the pager beside may take the drag to turn the page.
        RectF rect = getDisplayRect();
        ViewParent parent = imageView.getParent();
        if (parent != null && rect != null && !touchTracker.isScaling()) {
            // Left edge in sight and dragging right, or right edge in sight and dragging left;
            // during a pinch the parent's setting is left as it was.
            boolean atEdge = rect.left >= 0 && dx > 0 || rect.right <= imageView.getWidth() && dx < 0;
            parent.requestDisallowInterceptTouchEvent(!atEdge);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        currentFling = new FlingRunnable();
        currentFling.fling((int) velocityX, (int) velocityY);
        imageView.post(currentFling);
    }

    @Override
    public void onScale(float focusX, float focusY, float scale) {
        // Zooming in only below 3, zooming out always; checkAndDisplayMatrix trims any overshoot.
        if (getScale() < MAX_SCALE || scale < 1f) {
            suppMatrix.postScale(scale, scale, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    /**
     * Scroll position is how far the image's left and top edges lie past the view's, so 0..max
     * spans the overhang. Example: rect left -200, width 1500, view width 1000 gives currentX 200
     * and maxX 500; an axis that fits gets max 0 and does not move.
     */
    private class FlingRunnable implements Runnable {
        private final OverScroller scroller = new OverScroller(imageView.getContext());
        private int currentX;
        private int currentY;

        void fling(int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            currentX = Math.round(-rect.left);
            currentY = Math.round(-rect.top);
            int maxX = Math.max(0, Math.round(rect.width() - imageView.getWidth()));
            int maxY = Math.max(0, Math.round(rect.height() - imageView.getHeight()));
            scroller.fling(currentX, currentY, velocityX, velocityY, 0, maxX, 0, maxY);
        }

        void cancel() {
            scroller.forceFinished(true);
        }

        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                // Moving the scroll position forward by n moves the image back by n, hence the old
                // value minus the new.
                suppMatrix.postTranslate(currentX - newX, currentY - newY);
                checkAndDisplayMatrix();
                currentX = newX;
                currentY = newY;
                // Reposted each frame until the scroller finishes.
                imageView.postOnAnimation(this);
            }
        }
    }
}
