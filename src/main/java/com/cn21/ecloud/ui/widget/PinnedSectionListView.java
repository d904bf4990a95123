/*
 * Keeps a copy of the current section row drawn over the top of the list while its rows scroll
 * under it. On each scroll, updatePinnedSection walks back from the first visible data row to the
 * nearest row whose view type the adapter marks pinned. It asks the adapter for that row's view
 * only when the section changes, lays it out off-list, and works out how far the next visible
 * section row pushes it up. dispatchDraw then draws the copy over the real rows. The three pinned
 * fields carry this state from scroll to draw, and setAdapter clears them.
 */
package com.cn21.ecloud.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * XListView whose section rows (the view types the adapter marks pinned) stay drawn at the top
 * while the rows of their section scroll under them; the next section pushes the pinned one up.
 */
public class PinnedSectionListView extends XListView {

    /** Adapter side: tells which view types are section rows. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View pinnedView;
    private int pinnedPosition = -1;
    private int pinnedOffset;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * ListView wraps the adapter in a HeaderViewListAdapter once headers or footers exist, and
     * XListView always adds one, so the wrapper is peeled off to reach the caller's adapter; any
     * other adapter gives null and turns pinning off.
     */
    private PinnedSectionListAdapter getPinnedAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    /**
     * The bounds check runs first, so an out-of-range position never reaches getItemViewType.
     */
    private boolean isPinned(PinnedSectionListAdapter adapter, int position) {
        return position >= 0 && position < adapter.getCount()
                && adapter.isItemViewTypePinned(adapter.getItemViewType(position));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // firstVisibleItem counts the header rows; subtracting them gives an adapter position,
        // which is negative while a header row is on top. Example: one header and firstVisibleItem
        // 3 give adapter position 2.
        updatePinnedSection(firstVisibleItem - getHeaderViewsCount(), visibleItemCount);
    }

    private void updatePinnedSection(int firstItem, int visibleCount) {
        PinnedSectionListAdapter adapter = getPinnedAdapter();
        if (adapter == null || firstItem < 0 || adapter.getCount() == 0) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        // Walks back to the section the top row belongs to, ending at -1 if none lies at or above
        // it. Example: section row 0, rows 1 and 2 after it, firstItem 2: the loop tests 2, 1, 0
        // and stops at 0.
        int section = firstItem;
        while (section >= 0 && !isPinned(adapter, section)) {
            section--;
        }
        // The section row itself still at the top, fully in sight, needs no copy over it.
        View first = getChildAt(0);
        if (section < 0 || (section == firstItem && first != null && first.getTop() >= getPaddingTop())) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        // Scrolling within one section keeps the same view, so getView is not called on every
        // scroll event.
        if (section != pinnedPosition || pinnedView == null) {
            pinnedView = adapter.getView(section, section == pinnedPosition ? pinnedView : null, this);
            // The copy is never added as a child, so it is measured to the list's inner width and
            // natural height and laid out at 0,0 here; dispatchDraw moves it into place by
            // translating the canvas.
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            pinnedView.measure(widthSpec, heightSpec);
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = section;
        }
        // The next section row pushes the pinned one up as it reaches it.
        pinnedOffset = 0;
        // Only the visible rows below the top one are searched, and only the first section row
        // found counts.
        for (int i = firstItem + 1; i < firstItem + visibleCount && i < adapter.getCount(); i++) {
            if (isPinned(adapter, i)) {
                // Adapter position back to child index: add the header count for a list position,
                // then subtract the first visible list position.
                View next = getChildAt(i + getHeaderViewsCount() - getFirstVisiblePosition());
                if (next != null) {
                    int bottom = getPaddingTop() + pinnedView.getHeight();
                    if (next.getTop() < bottom) {
                        // Example: top padding 0, pinned height 40, next section row at top 25
                        // gives an offset of -15, so the copy's bottom meets that row.
                        pinnedOffset = next.getTop() - bottom;
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows so it covers them; pinnedOffset is zero or negative.
        if (pinnedView != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            drawChild(canvas, pinnedView, getDrawingTime());
            canvas.restore();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Cleared before the new adapter is set, so a view built by the old adapter is never
        // drawn.
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }
}
