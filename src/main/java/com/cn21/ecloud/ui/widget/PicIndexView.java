/*
 * Draws a row of page-indicator dots centred in the view, with the current page's dot shown in the
 * selected image. setTotalPage pulls the selection back onto the last page when the total shrinks,
 * and setCurrentPage accepts only indexes below the total. Both redraw, and onDraw reads them to
 * lay out and pick each dot.
 */
package com.cn21.ecloud.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.cn21.corp.cloud.R;

/**
 * 图片指示控件
 */
public class PicIndexView extends View {
    /**
     * -1 means no page is selected, so every dot is drawn unselected.
     */
    private int currentPage = -1;
    private int totalPage = 0;

    public PicIndexView(Context context) {
        super(context);
    }

    public void setTotalPage(int total) {
        totalPage = total;
        // Shrinking the total moves the selection onto the new last page; a total of 0 sets it to
        // -1.
        if (currentPage >= totalPage) {
            currentPage = totalPage - 1;
        }
        invalidate();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int current) {
        // Out-of-range values, and the page already selected, are ignored without a redraw.
        if (current >= 0 && current < totalPage && currentPage != current) {
            currentPage = current;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        Rect rect = new Rect();
        getDrawingRect(rect);

        Resources resources = getResources();
        int normalWidth = resources.getDimensionPixelSize(R.dimen.main_page_index_w);
        int normalHeight = resources.getDimensionPixelSize(R.dimen.main_page_index_h);
        int widthSpace = resources.getDimensionPixelSize(R.dimen.main_page_index_space);

        // Centres the dots and their gaps. For width 300, 3 pages, dot width 10 and space 5, the
        // row is 3*10 + 2*5 = 40 wide. So left = (300 - 40) / 2 = 130, and the dots start at 130,
        // 145 and 160.
        int left = (rect.width() - (totalPage * normalWidth + (totalPage - 1) * widthSpace)) / 2;
        int top = (rect.height() - normalHeight) / 2;
        int resId;
        Rect dotRect;
        for (int n = 0; n < totalPage; n++) {
            resId = R.drawable.dot_unselected;
            if (n == currentPage) {
                resId = R.drawable.dot_selected;
            }
            dotRect = new Rect();
            dotRect.left = left;
            dotRect.top = top;
            dotRect.right = left + normalWidth;
            dotRect.bottom = top + normalHeight;
            // The bitmap is scaled into dotRect, so its drawn size comes from the dimension
            // resources, not from the image.
            canvas.drawBitmap(BitmapFactory.decodeResource(resources, resId), null, dotRect, paint);
            left += normalWidth + widthSpace;
        }
    }
}
