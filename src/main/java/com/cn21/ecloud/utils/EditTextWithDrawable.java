/*
 * EditText that paints an optional left icon itself and shows an optional right icon, as a
 * compound drawable, only while there is text. A tap released inside the right 50dp strip while
 * focused empties the field. Both icons come from the EditTextWithDrawable styleable. init pads
 * for the left icon and attaches focus and text listeners that receive this view.
 */
package com.cn21.ecloud.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.cn21.corp.cloud.R;

public class EditTextWithDrawable extends EditText {
    private Context mContext;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private int startPadding;

    public EditTextWithDrawable(Context context) {
        super(context);
        mContext = context;
        init();

    }

    public EditTextWithDrawable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Styleable index 0 is the left drawable and index 1 the right one; either may be null.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithDrawable);
        leftDrawable = array.getDrawable(0);
        rightDrawable = array.getDrawable(1);
        array.recycle();
        mContext = context;
        init();
    }

    public EditTextWithDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithDrawable);
        leftDrawable = array.getDrawable(0);
        rightDrawable = array.getDrawable(1);
        array.recycle();
        mContext = context;
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Paint paint = new Paint();
        Rect bounds = canvas.getClipBounds();

        if (leftDrawable != null) {

            Bitmap bitmap = drawableToBitmap(leftDrawable);

            //源图左边相对于目标图左边的位置
            float left = startPadding + getScrollX();

            //源图上边相对于目标图上边的位置
            int top = bounds.top;

            // Adding getScrollX cancels the canvas scroll translation, so the icon stays put while
            // text scrolls. It is centred in the clip bounds and raised 3px: a height of 120 with
            // a 48px icon gives top + 33.
            canvas.drawBitmap(bitmap, left, top + (bounds.height() - bitmap.getHeight()) / 2 - 3, paint);
        }

        // Drawn first, so the text paints over the icon.
        super.onDraw(canvas);
    }

    private void init() {
        startPadding = getPaddingLeft();
        int endPadding = getPaddingRight();

        // Zero padding falls back to 10dp.
        if (startPadding == 0) {
            startPadding = CommonUtils.dpToPx(getContext(), 10.0F);
        }

        if (endPadding == 0) {
            endPadding = CommonUtils.dpToPx(mContext, 10.0F);
        }

        if (leftDrawable != null) {
            // Leaves startPadding on both sides of the icon: startPadding 30 with a 48px icon
            // starts the text at 108. Vertical padding is forced to 0.
            setPadding(startPadding * 2 + leftDrawable.getIntrinsicWidth(), 0, endPadding, 0);
        } else {
            setPadding(startPadding, 0, endPadding, 0);
        }

        this.setOnFocusChangeListener(new DrawableFocusListener(this));

        this.addTextChangedListener(new DrawableTextWatcher(this));

        updateClearDrawable();
    }


    /**
     * Also runs once at the end of init, so the initial text decides the first state.
     */
    final void updateClearDrawable() {

        if (this.length() < 1) {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        }

    }


    /**
     * Renders at intrinsic size, so both intrinsic dimensions must be positive or createBitmap
     * throws.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        //取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        //取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        //建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        //建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        //把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rightDrawable != null && event.getAction() == MotionEvent.ACTION_UP && isFocused()) {
            int eventX = (int) event.getX();
            int eventY = (int) event.getY();

            // The hit area is the full height of the rightmost 50dp, regardless of the right
            // drawable's width.
            int rightBound = this.getWidth() - CommonUtils.dpToPx(mContext, 50.0F);
            Rect rec = new Rect(rightBound, 0, this.getWidth(), this.getHeight());

            if (rec.contains(eventX, eventY)) {
                this.setText("");
            }

        }

        // super still runs, so normal EditText touch handling continues after clearing.
        return super.onTouchEvent(event);
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
