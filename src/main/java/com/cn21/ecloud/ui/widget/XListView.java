/*
 * Adds a pull-to-refresh header and an optional load-more footer to a ListView. The header is a
 * fixed row wrapping headerView, whose layout height is its visible height: onTouchEvent grows it
 * by part of each downward drag at the top of the list, the header state follows whether that
 * height passes contentHeight, and a release past contentHeight starts a refresh.
 * resetHeaderHeight then animates the height through scroller, and computeScroll applies it frame
 * by frame. The list is its own scroll listener, starting load-more when the footer comes into
 * sight and forwarding each event to the caller's listener. pullRefreshing and pullLoading stay
 * set until stopRefresh or stopLoadMore, blocking new requests; a running refresh also blocks
 * load-more.
 */
package com.cn21.ecloud.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.common.base.ScrollListener;

/**
 * ListView with pull-to-refresh at the top and load-more at the bottom. Pulling the list down
 * past the header's height and letting go calls XListViewListener.onRefresh; reaching the last
 * row with load-more on calls onLoadMore. The owner ends either with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Receives refresh and load-more requests. */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Header states; setHeaderState swaps the arrow, spinner and hint text only on a change of
     * state.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;
    /**
     * Milliseconds the header takes to spring back.
     */
    private static final int SCROLL_DURATION = 400;
    // The header follows the finger at this fraction of the drag.
    private static final float OFFSET_RATIO = 1.8f;

    private final Scroller scroller;
    /**
     * The caller's scroll listener; ListView itself is always given this list, which forwards each
     * event here.
     */
    private OnScrollListener outerScrollListener;
    private XListViewListener listViewListener;
    private ScrollListener scrollListener;

    private LinearLayout headerView;
    View contentView;
    /**
     * Full height of the header content, read from a dimension in the constructor; a release above
     * it starts a refresh.
     */
    int contentHeight;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView hintText;
    private TextView timeText;
    private RotateAnimation rotateUpAnim;
    private RotateAnimation rotateDownAnim;
    private int headerState = STATE_NORMAL;

    XListViewFooter footerView;
    private final XListViewDataObserver dataObserver = new XListViewDataObserver(this);
    /**
     * Remembered so the data observer can be unregistered from it when another adapter is set.
     */
    private ListAdapter observedAdapter;

    private boolean pullRefreshEnable = true;
    private boolean pullRefreshing;
    private boolean pullLoadEnable;
    private boolean pullLoading;
    private boolean footerBlankShow;
    private int outlineBottomMargin;

    /**
     * Raw Y of the last touch event; -1 means no drag is being tracked.
     */
    private float lastY = -1;
    /**
     * Direction of the latest non-zero move of the current drag, reported once on release.
     */
    private ScrollListener.ScrollDirection direction;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        // Goes through super because the override below only stores the caller's listener; without
        // this, load-more and forwarding would never run.
        super.setOnScrollListener(this);

        headerView = new LinearLayout(context);
        // Bottom gravity shows the lower part of the content first, just above the first row,
        // while headerView is shorter than the content.
        headerView.setGravity(Gravity.BOTTOM);
        contentView = LayoutInflater.from(context).inflate(R.layout.refresh_header, headerView, false);
        headerView.addView(contentView);
        // ListView lays out a row of height 0 at its full height, so the row wraps headerView,
        // whose height opens and shuts the header.
        LinearLayout headerRow = new LinearLayout(context);
        headerRow.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        arrowImage = (ImageView) contentView.findViewById(R.id.pull_to_refresh_image);
        progressBar = (ProgressBar) contentView.findViewById(R.id.pull_to_refresh_progress);
        hintText = (TextView) contentView.findViewById(R.id.pull_to_refresh_text);
        timeText = (TextView) contentView.findViewById(R.id.pull_to_refresh_updated_at);
        // Added as not selectable, with no data object.
        addHeaderView(headerRow, null, false);
        contentHeight = context.getResources().getDimensionPixelSize(R.dimen.xlistview_head_height);
        getViewTreeObserver().addOnGlobalLayoutListener(new XListViewLayoutListener(this));

        // The up turn plays on entering the ready state, the down turn on falling back from it;
        // fill-after keeps the arrow at its end angle.
        rotateUpAnim = new RotateAnimation(0.0f, -180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim.setInterpolator(new LinearInterpolator());
        rotateUpAnim.setDuration(180);
        rotateUpAnim.setFillAfter(true);
        rotateDownAnim = new RotateAnimation(-180.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setInterpolator(new LinearInterpolator());
        rotateDownAnim.setDuration(180);
        rotateDownAnim.setFillAfter(true);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one, then is called once directly so
        // it reacts to the new data without waiting for a change.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        super.setAdapter(adapter);
        dataObserver.onChanged();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        outerScrollListener = l;
    }

    public void setXListViewListener(XListViewListener l) {
        listViewListener = l;
    }

    /** Receives the drag distance of each move and the direction of each finished drag. */
    public void setScrollListener(ScrollListener l) {
        scrollListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // With pull refresh off, onTouchEvent leaves the header height alone and autoRefresh opens
        // it by 0.
        contentView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable && footerView == null) {
            setFooterViewEnable(true);
        }
        // Turning load-more off also clears pullLoading, so the footer drops its spinner and a
        // later enable does not show a stale load.
        if (!enable) {
            pullLoading = false;
        }
        if (footerView != null) {
            footerView.setLoadMoreShown(enable);
            footerView.setLoading(pullLoading);
        }
    }

    public boolean getPullLoadEnable() {
        return pullLoadEnable;
    }

    /** Adds or removes the footer that holds the load-more row and the bottom blank space. */
    public void setFooterViewEnable(boolean enable) {
        // The footer is built at most once while enabled; updateBlank and the observer call give
        // it the current blank height and data state right away.
        if (enable && footerView == null) {
            footerView = new XListViewFooter(getContext());
            addFooterView(footerView, null, false);
            footerView.setLoadMoreShown(pullLoadEnable);
            updateBlank();
            dataObserver.onChanged();
        } else if (!enable && footerView != null) {
            removeFooterView(footerView);
            // Cleared so a later enable builds a new footer.
            footerView = null;
        }
    }

    /** Shows a blank space at the list's end, as high as a bottom bar unless a margin is set. */
    public void setFooterBlankShow(boolean show) {
        footerBlankShow = show;
        updateBlank();
    }

    /** Height of the blank space below the last row, for a bar laid over the list's bottom. */
    public void setOutlineBottomMargin(int margin) {
        outlineBottomMargin = margin;
        updateBlank();
    }

    private void updateBlank() {
        if (footerView == null) {
            return;
        }
        // Example: margin 30 gives 30 whatever footerBlankShow is; margin 0 with the blank shown
        // gives the head_height dimension; margin 0 without it gives 0, which hides the space.
        int height = outlineBottomMargin;
        if (height <= 0 && footerBlankShow) {
            height = getResources().getDimensionPixelSize(R.dimen.head_height);
        }
        footerView.setBlankHeight(height);
    }

    /** Room above the first row, for a bar laid over the list's top. */
    public void setPaddingTop(int paddingTop) {
        // The other three paddings are kept; PinnedSectionListView draws its copy below this top
        // padding.
        setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
    }

    public void setRefreshTime(String time) {
        timeText.setText(time);
        timeText.setVisibility(View.VISIBLE);
    }

    public void setRefreshTimeVisibility(int visibility) {
        timeText.setVisibility(visibility);
    }

    /**
     * Opens the header by distance pixels, shows it refreshing and calls onRefresh, as a pull
     * would. Does nothing while a refresh runs.
     */
    public void autoRefresh(int distance) {
        if (pullRefreshing) {
            return;
        }
        // Set before onRefresh is called, so a second call and the load-more check in onScroll are
        // held off from the start. The distance is not compared with contentHeight.
        pullRefreshing = true;
        setHeaderState(STATE_REFRESHING);
        setHeaderVisibleHeight(pullRefreshEnable ? distance : 0);
        if (listViewListener != null) {
            listViewListener.onRefresh();
        }
    }

    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            setHeaderState(STATE_NORMAL);
            // pullRefreshing is already false here, so resetHeaderHeight shuts the header fully.
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            if (footerView != null) {
                footerView.setLoading(false);
            }
        }
    }

    private void startLoadMore() {
        // Set before onLoadMore runs, so scroll events during the load cannot start another.
        pullLoading = true;
        if (footerView != null) {
            footerView.setLoading(true);
        }
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    private int getHeaderVisibleHeight() {
        return headerView.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        // Clamped at 0, so an upward drag never gives a negative height.
        lp.height = Math.max(height, 0);
        headerView.setLayoutParams(lp);
    }

    private void setHeaderState(int state) {
        // Returns on an unchanged state so the arrow animation is not restarted on every move.
        if (state == headerState) {
            return;
        }
        if (state == STATE_REFRESHING) {
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            hintText.setText(R.string.pull_to_refresh_refreshing_label);
        } else {
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            if (state == STATE_READY) {
                arrowImage.startAnimation(rotateUpAnim);
                hintText.setText(R.string.pull_to_refresh_release_label);
            } else {
                // The arrow turns back only when leaving the ready state; from refreshing it is
                // simply reset.
                if (headerState == STATE_READY) {
                    arrowImage.startAnimation(rotateDownAnim);
                } else {
                    arrowImage.clearAnimation();
                }
                hintText.setText(R.string.pull_to_refresh_pull_label);
            }
        }
        headerState = state;
    }

    private void updateHeaderHeight(float delta) {
        // Example: a 90 px downward move arrives as 50 px and grows the header from 0 to 50; while
        // refreshing the height still changes but the state does not.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (pullRefreshEnable && !pullRefreshing) {
            setHeaderState(getHeaderVisibleHeight() > contentHeight ? STATE_READY : STATE_NORMAL);
        }
        // Keeps the list on its first row, so the growing header pushes rows down instead of the
        // list scrolling.
        setSelection(0);
    }

    /** Springs the header back: to its full height while refreshing, else shut. */
    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        // While refreshing, a header at or below contentHeight stays as it is; otherwise it
        // springs to contentHeight when refreshing and to 0 when not. Example: refreshing,
        // contentHeight 60, height 150: the scroll runs from 150 by -90.
        if (height == 0 || (pullRefreshing && height <= contentHeight)) {
            return;
        }
        int finalHeight = pullRefreshing ? contentHeight : 0;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // The scroller's y value is the header height; each frame applies it and asks for another
        // until the scroll ends.
        if (scroller.computeScrollOffset()) {
            setHeaderVisibleHeight(scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // An event with no tracked position takes its own, so a first move gives a delta of 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (deltaY != 0) {
                    direction = deltaY < 0 ? ScrollListener.ScrollDirection.UP : ScrollListener.ScrollDirection.DOWN;
                    if (scrollListener != null) {
                        scrollListener.onProgress(deltaY);
                    }
                }
                // The header follows only while the first row is the top one: it opens on a
                // downward move, and once open any move changes it, so dragging up shuts it.
                if (pullRefreshEnable && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RATIO);
                }
                break;
            // Any action other than down or move, such as release or cancel, ends the drag.
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A release with the header past contentHeight starts a refresh before the
                    // spring-back, so the header settles at contentHeight.
                    if (pullRefreshEnable && !pullRefreshing && getHeaderVisibleHeight() > contentHeight) {
                        pullRefreshing = true;
                        setHeaderState(STATE_REFRESHING);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                if (direction != null && scrollListener != null) {
                    scrollListener.onDirectionChanged(direction);
                }
                direction = null;
                break;
        }
        // The event always reaches ListView, so normal scrolling goes on alongside the header.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer coming into sight starts the next page.
        if (pullLoadEnable && !pullLoading && !pullRefreshing && footerView != null
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
