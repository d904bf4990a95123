/*
 * A ScrollView that keeps an edge listener for reaching the top, reaching the bottom or going
 * idle. It installs its touch listener and handler only after bindChildView finds a first child.
 * When each callback fires is decided by ScrollTouchListener and ScrollHandler, which both receive
 * this view.
 */
package com.cn21.ecloud.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;

/**
 * description:滚动到顶部和底部
 */
public class MyScrollView extends ScrollView {
	View childView;
	OnScrollEdgeListener scrollListener;
	Handler handler;
	View.OnTouchListener touchListener;

	/**
	 * Overriding as public widens these protected View methods so other classes can read the
	 * scroll range and offset.
	 */
	@Override
	public int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}

	@Override
	public int computeVerticalScrollOffset() {
		return super.computeVerticalScrollOffset();
	}

	public MyScrollView(Context context) {
		super(context);
		touchListener = new ScrollTouchListener(this);
	}

	private void init() {
		setOnTouchListener(this.touchListener);
		this.handler = new ScrollHandler(this);

	}

	/**
	 * Call this after the content child has been added; with no child, neither the touch listener
	 * nor the handler is installed.
	 */
	public void bindChildView() {
		this.childView = getChildAt(0);
		if (this.childView != null)
			init();
	}

	public void setOnScrollListener(OnScrollEdgeListener listener) {
		this.scrollListener = listener;
	}

	public interface OnScrollEdgeListener {
		void onReachTop();

		void onReachBottom();

		void onScrollIdle();
	}
}
