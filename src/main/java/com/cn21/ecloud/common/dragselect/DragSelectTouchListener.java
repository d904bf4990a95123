/*
 * Turns touch gestures on a list into multi-item selection while the selector is in selection
 * mode. A tap toggles the item under the finger. A mostly horizontal move past the slop threshold
 * snapshots the selection and starts a drag, after which each move reselects the range from the
 * start item to the item under the finger. A mostly vertical move is left to the list for the rest
 * of the gesture. While dragging, a loop posted on the handlers scrolls the list whenever the
 * finger is past its top or bottom edge; DOWN, UP and CANCEL stop that loop.
 */
package com.cn21.ecloud.common.dragselect;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.common.adapter.SelectionManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.TimerTask;

public class DragSelectTouchListener implements View.OnTouchListener {
    /**
     * 距离边距
     */
    private static final float slopDistance = AppGlobals.screenWidth / 16;
    /**
     * 是否拖动状态
     */
    boolean dragging = false;
    /**
     * 是否是上下拖动
     */
    boolean verticalDrag = false;
    /**
     * 回调
     */
    private SelectionCallback selectionCallback;
    /**
     * listView指定
     */
    private WeakReference<AbsListView> listViewRef;
    /**
     * Given raw screen coordinates, from getRawX and getRawY, and returns an item index; without
     * it and the selector, taps and drags change nothing.
     */
    private IndexResolver indexResolver;
    private SelectionManager selector;
    //拖动列表初始选中状态
    boolean startSelected;
    //拖动列表初始下标
    private int startIndex;
    //手指上一次坐标
    private float lastX, lastY;
    //滚动
    private AutoScrollTask scrollTask = null;
    /**
     * Package-private so AutoScrollRunnable can re-post itself here. The no-arg Handler is bound
     * to the Looper of the thread that builds this listener, so that thread must have one.
     */
    Handler handler;
    private float downX, downY;
    private Handler mHandler;

    public void setSelector(SelectionManager selector) {
        this.selector = selector;
    }

    public void setIndexResolver(IndexResolver indexResolver) {
        this.indexResolver = indexResolver;
    }

    public DragSelectTouchListener(SelectionCallback selectionCallback, AbsListView listView) {
        this.selectionCallback = selectionCallback;
        this.listViewRef = new WeakReference<>(listView);
        this.handler = new Handler();
        mHandler = new Handler();
    }

    @Override
    public boolean onTouch(View v, MotionEvent m) {
        // Outside selection mode, every event goes to the view and none of the state below is
        // updated.
        if (selector == null || !selector.isSelectionMode()) {
            return false;
        }
        boolean handled = false;
        switch (m.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = m.getRawX();
                downY = m.getRawY();
                lastX = downX;
                lastY = downY;
                dragging = false;
                verticalDrag = false;
                startIndex = -1;
                cancelAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    endDrag();
                } else if (isTap()) {
                    toggleAt(lastX, lastY);
                }
                cancelAutoScroll();
                verticalDrag = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    endDrag();
                }
                cancelAutoScroll();
                verticalDrag = false;
                break;
            default:
                lastX = m.getRawX();
                lastY = m.getRawY();
                // 上下拖动
                handled = !verticalDrag && handleMove(m.getY());
                // A move that neither drags nor starts a drag, but has gone past the slop
                // vertically, sets verticalDrag, which locks out drag-select until the next DOWN.
                if (!handled && isVerticalDrag()) {
                    verticalDrag = true;
                }
                // Returning true consumes the move, so the list itself doesn't scroll. The first
                // handled move starts the auto-scroll loop 1 ms later; later moves only update the
                // point the loop reads.
                if (handled) {
                    if (scrollTask == null) {
                        scrollTask = new AutoScrollTask();
                        scrollTask.setTouch(m.getX(), m.getY());
                        handler.postDelayed(scrollTask, 1);
                    } else {
                        scrollTask.setTouch(m.getX(), m.getY());
                    }
                }
                break;
        }
        // DOWN, UP and CANCEL always return false, so the view still receives them.
        return handled;
    }

    /**
     * 处理移动
     * @param y 当前Y坐标
     * @return 是否已处理
     */
    private boolean handleMove(float y) {
        boolean handled;
        // While dragging, a move reselects the range only when its view-relative y lies inside the
        // list's height; outside it, only the auto-scroll loop acts.
        if (dragging) {
            if (listViewRef != null && listViewRef.get() != null) {
                // 当前坐标不在listView, 不处理
                if ((y >= 0 && y < listViewRef.get().getHeight())) {
                    selectRange(downX, downY, lastX, lastY);
                }
            } else {
                selectRange(downX, downY, lastX, lastY);
            }
            handled = true;
        } else if (Math.abs(lastY - downY) < slopDistance && Math.abs(lastX - downX) >= slopDistance) {
            // A drag starts only for a mostly horizontal move: at least the slop distance sideways
            // and less than it vertically. The range is anchored at the DOWN point, not the
            // current one.
            handled = beginSelection(downX, downY);
            if (handled) {
                dragging = true;
                AbsListView view = listViewRef != null ? listViewRef.get() : null;
                if (view != null) {
                    // Friction is zero while dragging; endDrag restores the default
                    // ViewConfiguration friction.
                    view.setFriction(ViewConfiguration.getScrollFriction() * 0);
                }
            }
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * 判断是否为上下拖动
     * @return true:Y方向移动超过阈值
     */
    private boolean isVerticalDrag() {
        // slopDistance is screenWidth / 16, read once when the class loads; that is about 67 px on
        // a 1080-px-wide screen.
        return Math.abs(lastY - downY) >= slopDistance;
    }

    /**
     * 判断x,y方向是否未移动
     * @return true:x,y方向均未超过阈值
     */
    private boolean isTap() {
        return Math.abs(lastX - downX) < slopDistance && Math.abs(lastY - downY) < slopDistance;
    }

    /**
     * 选中该坐标的项
     * @param x X坐标
     * @param y Y坐标
     */
    private void toggleAt(float x, float y) {
        if (indexResolver == null || selector == null || selectionCallback == null) {
            return;
        }
        int index = indexResolver.indexAt(x, y);
        // A negative index means there is no item under the point: nothing changes and no callback
        // fires.
        if (index >= 0) {
            boolean isSelected = selector.isSelected(index);
            selector.setSelected(index, !isSelected);
            selectionCallback.onSelectionChanged();
        }
    }

    /**
     * 备份选中项
     * @param x X坐标
     * @param y Y坐标
     * @return true:该坐标有对应项并已备份选中项，false没有备份
     */
    private boolean beginSelection(float x, float y) {
        if (indexResolver == null || selector == null) {
            return false;
        }
        int index = indexResolver.indexAt(x, y);
        if (index >= 0) {
            // selectRange restores this snapshot before each reselection, so shrinking the drag
            // returns items to their pre-drag state.
            selector.backupSelection();
            // Every item in the dragged range gets the opposite of this item's starting state, so
            // a drag that starts on a selected item deselects.
            startSelected = selector.isSelected(index);
            startIndex = index;
            return true;
        }
        return false;
    }

    /**
     * 选中区域
     * @param x1 起点X坐标（未使用）
     * @param y1 起点Y坐标（未使用）
     * @param x2 当前X坐标
     * @param y2 当前Y坐标
     */
    private void selectRange(float x1, float y1, float x2, float y2) {
        if (indexResolver == null || selector == null || selectionCallback == null) {
            return;
        }
        int start = startIndex;
        int end = indexResolver.indexAt(x2, y2);
        if (start >= 0 && end >= 0) {
            // Example: starting on item 3, which is unselected, with the finger on 7 selects 3 to
            // 7. Moving back to 5 restores the snapshot first, so 6 and 7 return to their state
            // before the drag.
            selector.restoreSelection();
            int s = Math.min(start, end);
            int e = Math.max(start, end);
            for (int i = s; i <= e; i++) {
                selector.setSelected(i, !startSelected);
            }
            selectionCallback.onSelectionChanged();
        }
    }

    /**
     * 自动移动
     * @param relX 指定的触摸点的X轴坐标
     * @param relY 指定的触摸点的Y轴坐标
     */
    final void autoScroll(float relX, float relY) {
        final AbsListView listView = listViewRef != null ? listViewRef.get() : null;
        if (listView != null) {
            // 上滑
            if (relY > listView.getHeight()) {
                // Example: a height of 1000 and a speed of 8.5 give 1000 * 8.5 / 50 = 170 px per
                // step; at the full speed of 16 it is 320 px.
                int top = (int) ((listView.getHeight() * computeScrollSpeed(relY, listView.getHeight())) / 50f);
                smoothScrollCompat(listView, top, 100);
            } else if (relY < 0) {//下滑
                int bottom = (int) ((-listView.getHeight() * computeScrollSpeed(relY, listView.getHeight())) / 50f);
                smoothScrollCompat(listView, bottom, 100);
            } else {
                listView.smoothScrollBy(0, 0);
            }
        }
    }

    private void smoothScrollCompat(AbsListView listView, int distance, int duration) {
        Logger2.i(this.getClass().getName(), "smoothScrollByLinear distance:" + distance + ", duration:" + duration);
        try {
            // Looks up the three-argument overload and calls it with true; any reflection or
            // invocation failure falls back to the public two-argument smoothScrollBy.
            Method m = AbsListView.class.getDeclaredMethod("smoothScrollBy", int.class, int.class, boolean.class);
            if (m != null) {
                m.setAccessible(true);
                m.invoke(listView, distance, duration, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listView.smoothScrollBy(distance, duration);
        }
    }

    /**
     * 计算速度
     * @param relY Y轴坐标
     * @param height listView高度
     * @return 速度
     */
    private float computeScrollSpeed(float relY, float height) {
        float range = relY > 0 ? Math.abs(relY - height) : Math.abs(relY);

        // range is how far the point lies past the nearer edge. Speed rises linearly from 1 at the
        // edge to 16 at 5% of the height beyond it, then stays at 16. For a height of 1000 and a
        // point 25 px past the edge, the speed is 1 + 15 * 0.5 = 8.5.
        if (range < 0.05f * height) {
            return 1 + 15f * (range / (0.05f * height));
        }
        return 16;
    }

    /**
     * 取消自动移动
     */
    private void cancelAutoScroll() {
        if (scrollTask != null) {
            // The task is run by a Handler, not a Timer, so cancel() alone doesn't stop it.
            // Clearing both handlers removes the pending task and the repeating runnable.
            scrollTask.cancel();
            handler.removeCallbacksAndMessages(null);
            mHandler.removeCallbacksAndMessages(null);
            scrollTask = null;
        }
    }

    /**
     * 结束拖动
     */
    private void endDrag() {
        final AbsListView view = listViewRef != null ? listViewRef.get() : null;
        if (view != null) {
            view.smoothScrollBy(0, 0);
            view.setFriction(ViewConfiguration.getScrollFriction());
        }
        if (indexResolver == null || selector == null) return;
    }

    /**
     * Extends TimerTask but is only posted to a Handler as a Runnable. AutoScrollRunnable reads
     * outer and the touch fields at each 90 ms step.
     */
    class AutoScrollTask extends TimerTask {
        final DragSelectTouchListener outer = DragSelectTouchListener.this;
        float touchX, touchY;

        public void setTouch(float x, float y)
        {
            this.touchX = x;
            this.touchY = y;
        }

        @Override
        public void run()
        {
            // Hands the first step to AutoScrollRunnable on mHandler; after that, the runnable
            // keeps re-posting itself on handler.
            mHandler.post(new AutoScrollRunnable(this));
        }
    }

    public interface SelectionCallback {
        void onSelectionChanged();
    }
}
