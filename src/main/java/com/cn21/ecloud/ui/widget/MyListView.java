/*
 * Adds pull-to-refresh to a ListView: a header row is hidden above the list by negative top
 * padding and revealed as the user drags down from the top. onScroll tracks the first visible
 * position. onTouchEvent moves an int state among pulling (1), release-to-refresh (0), refreshing
 * (2) and done (3), and sizes the header padding from the drag distance. updateHeaderView swaps
 * the arrow, spinner and label to match each state. Touch handling stays plain ListView behaviour
 * until setonRefreshListener turns refreshEnabled on.
 */
package com.cn21.ecloud.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * description:自定义listview,用于实现下拉刷新
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

	private int headerWidth;
	/**
	 * Natural height of the header, measured once in init; both the hiding padding and the release
	 * threshold are based on it.
	 */
	private int headerHeight;
	/**
	 * Touch Y where the current pull began; the drag distance is measured from it.
	 */
	private int startY;
	private int firstVisibleItem;
	/**
	 * True from the first down or move event seen at the top of the list until the finger lifts.
	 */
	private boolean pullStarted;
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	/**
	 * Set on entering release-to-refresh so that a later drop back to pulling plays the arrow's
	 * flip-down animation. It is cleared once used and on finger up.
	 */
	private boolean needFlip;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_REFRESH = 0;
	private static final int PULLING = 1;
	// 表示下来刷新已完成
	private static final int DONE = 3;
	/**
	 * Holds one of the constants above and starts at DONE; onTouchEvent compares it against their
	 * raw values.
	 */
	public int state;
	// 是否允许刷新功能
	public boolean refreshEnabled;

	private LinearLayout headerView;
	private ProgressBar progressBar;
	private ImageView arrowImage;
	private TextView titleText;
	private TextView lastUpdatedText;
	private OnRefreshListener refreshListener;

	private LayoutInflater inflater;

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		setCacheColorHint(context.getResources().getColor(R.color.transparent));
		this.inflater = LayoutInflater.from(context);
		this.headerView = ((LinearLayout) this.inflater.inflate(R.layout.refresh_header, null));
		this.arrowImage = ((ImageView) this.headerView.findViewById(R.id.pull_to_refresh_image));
		this.arrowImage.setMinimumWidth(70);
		this.arrowImage.setMinimumHeight(50);
		this.progressBar = ((ProgressBar) this.headerView.findViewById(R.id.pull_to_refresh_progress));
		this.titleText = ((TextView) this.headerView.findViewById(R.id.pull_to_refresh_text));
		this.lastUpdatedText = ((TextView) this.headerView.findViewById(R.id.pull_to_refresh_updated_at));
		measureHeaderView(this.headerView);

		this.headerHeight = this.headerView.getMeasuredHeight();
		this.headerWidth = this.headerView.getMeasuredWidth();
		// A negative top padding equal to the header's height keeps it fully above the list's top
		// edge.
		this.headerView.setPadding(0, (-1) * this.headerHeight, 0, 0);
		this.headerView.invalidate();
		Logger2.v("size", "width:" + this.headerWidth + " height:" + this.headerHeight);
		// Added as a non-selectable header with no data, so it is position 0, and firstVisibleItem
		// is 0 only when the list is at its top.
		addHeaderView(this.headerView, null, false);
		setOnScrollListener(this);

		// Both rotations pivot on the image's centre (RELATIVE_TO_SELF, 0.5), and fillAfter keeps
		// the arrow pointing where the animation ended.
		this.flipUpAnimation = new RotateAnimation(0.0F, 180.0F, 1, 0.5F, 1, 0.5F);
		this.flipUpAnimation.setInterpolator(new LinearInterpolator());
		this.flipUpAnimation.setDuration(250L);
		this.flipUpAnimation.setFillAfter(true);
		this.flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
		this.flipDownAnimation.setInterpolator(new LinearInterpolator());
		this.flipDownAnimation.setDuration(200L);
		this.flipDownAnimation.setFillAfter(true);
		this.state = DONE;
		this.refreshEnabled = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Read by onTouchEvent so that a pull starts only when the list is scrolled to the top.
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(!refreshEnabled){
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if ((firstVisibleItem == 0) && (!pullStarted)) {
				pullStarted = true;
				startY = (int) event.getY();
				Logger2.v("listview", "在down时候记录当前位置‘");
			}
			break;
		// Lifting the finger settles the pull. If it is still pulling, the header snaps back
		// hidden. If release-to-refresh is armed, the state becomes refreshing and the listener is
		// called. A refreshing state is left as it is.
		case MotionEvent.ACTION_UP:
			if ((this.state != 2) && (this.state != 4)) {
				if (this.state == 3) {

				}
				if (this.state == 1) {
					this.state = 3;
					updateHeaderView();
					Logger2.v("listview", "由下拉刷新状态，到done状态");
				}
				if (this.state == 0) {
					this.state = 2;
					updateHeaderView();
					onRefresh();
					Logger2.v("listview", "由松开刷新状态，到done状态");
				}
			}
			pullStarted = false;
			needFlip = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// The drag distance is (tempInt - startY) / 3, so the header moves a third as far as
			// the finger. With headerHeight 60, a 150 px drag gives 50: pulling, top padding -10.
			// A 180 px drag gives 60: release-to-refresh, padding 0. A 240 px drag gives 80 and
			// padding 20.
			int tempInt = (int) event.getY();
			// A pull can also begin during a move, when the list reaches its top without a fresh
			// down event.
			if ((!pullStarted) && (firstVisibleItem == 0)) {
				Logger2.v("listview", "在move时候记录下位置");
				pullStarted = true;
				startY = tempInt;
			}
			if ((state != 2) && (pullStarted) && (state != 4)) {
				if (state == 0) {
					// Keeps the list pinned to its first row while the header is being dragged.
					setSelection(0);
					if (((tempInt - startY) / 3 < headerHeight) && (tempInt - startY > 0)) {
						state = 1;
						updateHeaderView();
						Logger2.v("listview", "由松开刷新状态转变到下拉刷新状态");
					} else if (tempInt - startY <= 0) {
						state = 3;
						updateHeaderView();
						Logger2.v("listview", "由松开刷新状态转变到done状态");
					}
				}
				if (state == 1) {
					setSelection(0);
					if ((tempInt - startY) / 3 >= headerHeight) {
						state = 0;
						needFlip = true;
						updateHeaderView();
						Logger2.v("listview", "由done或者下拉刷新状态转变到松开刷新");
					} else if (tempInt - startY <= 0) {
						state = 3;
						updateHeaderView();
						Logger2.v("listview", "由DOne或者下拉刷新状态转变到done状态");
					}
				}
				// Each check sees the state the one before may have just set. From done, a
				// downward drag re-enters pulling in this same event, so the padding below is
				// applied at once.
				if ((state == 3) && (tempInt - startY > 0)) {
					state = 1;
					updateHeaderView();
				}
				if (state == 1) {
					headerView.setPadding(0, -1 * headerHeight + (tempInt - startY) / 3, 0, 0);
				}
				if (state == 0) {
					headerView.setPadding(0, (tempInt - startY) / 3 - headerHeight, 0, 0);
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Only updates the header's widgets and padding for the current state, so callers must set
	 * state first.
	 */
	private void updateHeaderView() {
		switch (state) {
		case RELEASE_TO_REFRESH:
			this.arrowImage.setVisibility(View.VISIBLE);
			this.progressBar.setVisibility(View.GONE);
			this.titleText.setVisibility(View.VISIBLE);
			this.arrowImage.clearAnimation();
			// Rotates the arrow 180 degrees to point the other way while release is armed.
			this.arrowImage.startAnimation(this.flipUpAnimation);
			this.titleText.setText(R.string.pull_to_refresh_release_label);
			Logger2.v("listview", "当前状态，松开刷新");
			break;
		case PULLING:
			this.progressBar.setVisibility(View.GONE);
			this.titleText.setVisibility(View.VISIBLE);
			this.arrowImage.clearAnimation();
			this.arrowImage.setVisibility(View.VISIBLE);
			if (this.needFlip) {
				this.needFlip = false;
				this.arrowImage.clearAnimation();
				this.arrowImage.startAnimation(this.flipDownAnimation);
				this.titleText.setText(R.string.pull_to_refresh_pull_label);
			} else {
				this.titleText.setText(R.string.pull_to_refresh_pull_label);
			}
			Logger2.v("listview", "当前状态，下拉刷新");
			break;
		case REFRESHING:
			// Zero padding shows the whole header while refreshing.
			this.headerView.setPadding(0, 0, 0, 0);
			this.progressBar.setVisibility(View.VISIBLE);
			this.arrowImage.clearAnimation();
			this.arrowImage.setVisibility(View.GONE);
			this.titleText.setText(R.string.pull_to_refresh_refreshing_label);
			Logger2.v("listview", "当前状态,正在刷新...");
			break;
		case DONE:
			// Hides the header again and restores the arrow image.
			this.headerView.setPadding(0, -1 * this.headerHeight, 0, 0);
			this.progressBar.setVisibility(View.GONE);
			this.arrowImage.clearAnimation();
			this.arrowImage.setImageResource(R.drawable.arrow);
			this.titleText.setText(R.string.pull_to_refresh_pull_label);
			Logger2.v("listview", "当前状态，done");
			break;
		}
	}

	// 设置刷新监听事件
	public void setonRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
		refreshEnabled = true;
	}

	// 刷新接口
	public interface OnRefreshListener {
		void onRefresh();
	}

	private void onRefresh() {
		if (this.refreshListener != null) {
			this.refreshListener.onRefresh();
		}
	}

	/**
	 * The header has no parent yet, so it is measured by hand. Missing layout params default to
	 * full width and wrap-content height, and the width gets an unconstrained spec. The height is
	 * exact only when a positive fixed height is set; otherwise it is unspecified, so the header
	 * reports its natural height.
	 */
	private void measureHeaderView(View view) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams == null)
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
		int height = layoutParams.height;
		int heightSpec;
		if (height > 0)
			heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		else
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, heightSpec);
	}

	/**
	 * Stamps the last-updated label with the current time. This is an overload, chosen only when
	 * the argument's static type is BaseAdapter. A call typed as ListAdapter goes straight to
	 * ListView and leaves the label unchanged.
	 */
	public void setAdapter(BaseAdapter adapter) {
		this.lastUpdatedText.setText("上次更新:" + this.dateFormat.format(new Date()));
		super.setAdapter(adapter);
	}

	// 获取当前日期的格式化
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
}
