/*
 * Right-side slide-in menu over a window's decor view: a FrameLayout holds a black full-screen
 * mask and, on top of it, the caller's content pinned to the right. show attaches the container
 * once and plays the in animations; dismiss plays the out animations, and HideOnAnimationEnd hides
 * the container afterwards. The showing flag turns repeated calls into no-ops, and setContentView
 * must precede show or dismiss, because both use the content view.
 */
package com.cn21.ecloud.ui.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.cn21.corp.cloud.R;

/**
 * 使用如下 <pre class="prettyprint"> RightMenuLayout mRightMenuLayout = new
 * RightMenuLayout(this, (ViewGroup) getWindow().getDecorView());
 * View contentView = LayoutInflater.from(this).inflate(R.layout.account_fragment, null);
 * mRightMenuLayout.setContentView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT,
 * LayoutParams.MATCH_PARENT)); </pre>
 */

public class RightMenuLayout {
	private final String TAG = "RightMenuLayout";

	private Context mContext;
	private ViewGroup decorView;

	/**
	 * Package-visible for HideOnAnimationEnd; FrameLayout draws children in the order they were
	 * added, so the mask stays under the content.
	 */
	final FrameLayout containerLayout;
	private final View maskView;
	private View mContentView;

	/**
	 * Share of screen width left uncovered; it is read only in setContentView, so set it before
	 * that call.
	 */
	private float widthRatio = 0.3f; // default 30%
	private boolean showing;

	public RightMenuLayout(Context context, ViewGroup decorView) {
		this.mContext = context;
		this.decorView = decorView;
		this.containerLayout = new FrameLayout(mContext);
		this.maskView = new View(mContext);// 遮罩view
		init();
	}

	private void init() {
		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		maskView.setBackgroundColor(Color.BLACK);
		// A touch that ends anywhere on the mask dismisses the menu.
		maskView.setOnTouchListener(new DismissOnTouchListener(this));
		containerLayout.addView(maskView, lp2);
		
	}

	public void setWidthRatio(float widthRatio) {
		this.widthRatio = widthRatio;
	}

	public void setContentView(View contentView, android.view.ViewGroup.LayoutParams parentParams) {
		if (mContentView != null) {
			containerLayout.removeView(mContentView);
		}
		this.mContentView = contentView;
		
		// Menu width is the screen width minus widthRatio's share; with the default 0.3 on a
		// 1080-pixel screen, (1 - 0.3) * 1080 gives 756 pixels.
		int width = (int)((1 - widthRatio) * mContext.getResources().getDisplayMetrics().widthPixels);
		LayoutParams llLayoutparams = new LayoutParams( width, LayoutParams.MATCH_PARENT);
		llLayoutparams.gravity = Gravity.RIGHT;
		containerLayout.addView(contentView, llLayoutparams);
		
		// Before Ice Cream Sandwich, margins are moved into container padding and then zeroed, so
		// the offset is applied only once.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH && parentParams instanceof MarginLayoutParams) {
			MarginLayoutParams lp = (MarginLayoutParams) parentParams;
			containerLayout.setPadding(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
			lp.leftMargin = 0;
			lp.topMargin = 0;
			lp.rightMargin = 0;
			lp.bottomMargin = 0;
		}
		containerLayout.setLayoutParams(parentParams);
	}

	public void show() {
		if (showing)
			return;

		showing = true;

		checkDecorView();

		// The container is added to the decor only once; dismiss leaves it attached and merely
		// hidden.
		if (!isAttachedToDecor()) {
			decorView.addView(containerLayout);
		}
		maskView.clearAnimation();
		mContentView.clearAnimation();

		Animation animationIn = AnimationUtils.loadAnimation(mContext,R.anim.right_menu_in);
		animationIn.setFillAfter(true);
		mContentView.setAnimation(animationIn);
		
		Animation animationIn1 = AnimationUtils.loadAnimation(mContext,R.anim.blank_llyt_in);
		animationIn1.setFillAfter(true);
		maskView.setAnimation(animationIn1);
		
		containerLayout.setVisibility(View.VISIBLE);
	}

	public void dismiss() {
		if (!showing)
			return;

		showing = false;
		
		mContentView.clearAnimation();
		maskView.clearAnimation();

		Animation animationOut = AnimationUtils.loadAnimation(mContext,R.anim.right_menu_out);
		animationOut.setFillAfter(true);
		// Only the content animation carries the listener, so the container goes GONE when that
		// animation ends.
		animationOut.setAnimationListener(new HideOnAnimationEnd(this));
		mContentView.setAnimation(animationOut);
		
		Animation animationOut1 = AnimationUtils.loadAnimation(mContext, R.anim.blank_llyt_out);
		animationOut1.setFillAfter(true);
		maskView.setAnimation(animationOut1);
		
		// Redraws so the newly set out animations start.
		containerLayout.invalidate();
	}

	public boolean isShowing(){
		return showing;
	}

	private boolean isAttachedToDecor() {
		// Linear scan of direct children; a null decor counts as not attached.
		int count = decorView == null ? 0 : decorView.getChildCount();
		for (int i = 0; i < count; i++) {
			if (decorView.getChildAt(i) == containerLayout) {
				return true;
			}
		}
		return false;
	}

	private void checkDecorView() {
		if (decorView == null)
			throw new IllegalStateException("decorView must not null, when constructed");
	}

	/**
	 * 空动画监听器, 供继承的监听器使用, 防止子类方法过多的问题
	 */

	class EmptyAnimationListener implements AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}

}
