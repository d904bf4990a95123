/*
 * Draws a vertical wheel of number rows from a NumericWheelAdapter and turns it by touch. The
 * state is currentItem, the selected index, plus scrollOffset, the pixels turned past it. onDraw
 * renders rows from both, and onTouchEvent moves scrollOffset on drags and starts a Scroller fling
 * snapped to a row boundary. computeScroll feeds the fling into scrollOffset until settle folds
 * the offset into currentItem and resets it to zero. Nothing draws or reacts to touch until
 * setAdapter is called, and every offset is measured in itemHeight, which setTextSize sets.
 */
package com.cn21.ecloud.ui.widget.wheelpickview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * Vertical wheel of numbers: the selected item sits in the middle between two lines, dragging or
 * flinging turns the wheel, and it settles on the nearest item, which is then reported to the
 * OnItemSelectedListener.
 */
public class WheelView extends View {

    /**
     * onMeasure asks for this many rows of height, and onDraw draws one extra row above and below
     * so rows sliding in during a scroll are already painted.
     */
    private static final int VISIBLE_ITEMS = 7;

    private NumericWheelAdapter adapter;
    private String label;
    private int circleOffset;
    private int currentItem;
    OnItemSelectedListener onItemSelectedListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private android.view.VelocityTracker velocityTracker;
    /**
     * Twice the centered text size in pixels; e.g. 18sp at a scaled density of 2 gives 36px text
     * and 72px rows.
     */
    private int itemHeight;
    // Pixels the wheel is turned past currentItem; positive shows later items.
    private int scrollOffset;
    /**
     * Each ACTION_MOVE scrolls by the distance since the previous event, not since ACTION_DOWN.
     */
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        setTextSize(18);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // Pulls currentItem down to the last index if the new adapter is shorter; e.g. item 40
        // with a 0 to 30 adapter becomes 30.
        if (currentItem >= adapter.getItemsCount()) {
            currentItem = adapter.getItemsCount() - 1;
        }
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** Gap, in dp, between an item and the label after it. */
    public void setCircleOffset(int circleOffset) {
        this.circleOffset = circleOffset;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        // Rows away from the middle use 80% of the size. requestLayout is needed because
        // onMeasure's height follows itemHeight.
        textPaint.setTextSize(px * 0.8f);
        centerPaint.setTextSize(px);
        itemHeight = (int) (px * 2);
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        if (adapter != null) {
            // With an adapter the index is clamped to the valid range; without one it is stored as
            // given.
            index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        }
        currentItem = index;
        // Dropping any partial drag makes the wheel show exactly the new item.
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        int centerY = getHeight() / 2;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        // Java's remainder keeps the sign, so scrollOffset -100 with 72px rows gives shift -1 and
        // rest -28, and shift*itemHeight+rest still equals the offset.
        int shift = scrollOffset / itemHeight;
        int rest = scrollOffset % itemHeight;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + shift + i;
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            float y = centerY + i * itemHeight - rest;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? centerPaint : textPaint;
            // Subtracting half of ascent+descent (ascent is negative) puts the text's vertical
            // middle on y instead of its baseline.
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(index)), centerX, baseline, paint);
        }
        if (label != null) {
            float gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleOffset, getResources().getDisplayMetrics());
            float textWidth = centerPaint.measureText(String.valueOf(adapter.getItem(currentItem)));
            // The label's center is placed so its left edge starts gap pixels after the selected
            // number's right edge.
            float labelX = centerX + textWidth / 2 + gap + centerPaint.measureText(label) / 2;
            canvas.drawText(label, labelX, centerY - (centerPaint.descent() + centerPaint.ascent()) / 2, centerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = android.view.VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touching during a fling stops it where it is. The finished Scroller keeps
                // computeScroll from settling, so the drag continues from the current
                // scrollOffset.
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps the parent from taking over the gesture once the wheel has it.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getY();
                lastY = event.getY();
                scrollBy((int) dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 give pixels per second. The sign is flipped so an upward flick
                // turns toward later items, like an upward drag.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // These offsets put the first and last items in the middle; e.g. currentItem 2 of
                // 10 with 72px rows gives -144 to 504.
                int min = -currentItem * itemHeight;
                int max = (adapter.getItemsCount() - 1 - currentItem) * itemHeight;
                scroller.fling(0, scrollOffset, 0, velocity, 0, 0, min, max);
                // Rounds where the fling would stop to the nearest whole row and clamps it; e.g. a
                // final Y of 100 becomes 72.
                int target = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
                scroller.setFinalY(Math.max(min, Math.min(max, target)));
                postInvalidate();
                break;
        }
        return true;
    }

    private void scrollBy(int dy) {
        int min = -currentItem * itemHeight;
        int max = (adapter.getItemsCount() - 1 - currentItem) * itemHeight;
        scrollOffset = Math.max(min, Math.min(max, scrollOffset + dy));
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset also returns true on the step that reaches the end, so isFinished
        // catches that step and settle runs once per fling.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            if (scroller.isFinished()) {
                settle();
            }
            postInvalidate();
        }
    }

    private void settle() {
        // E.g. currentItem 5 and scrollOffset 144 with 72px rows selects item 7. Resetting the
        // offset to zero keeps the same row on screen.
        int selected = currentItem + Math.round(scrollOffset / (float) itemHeight);
        currentItem = Math.max(0, Math.min(selected, adapter.getItemsCount() - 1));
        scrollOffset = 0;
        invalidate();
        if (onItemSelectedListener != null) {
            // Posting puts the WheelItemSelectTask on the view's queue, so it runs after this draw
            // pass instead of inside computeScroll.
            post(new WheelItemSelectTask(this));
        }
    }
}
