/*
 * Two-tab screen for received and sent shares. The tabs are backed by fragments in a
 * FragmentTabSwitcher, and the header reacts to whichever fragment is current. The header's right
 * slot, edit-mode header view and footer all come from the current fragment's presenter when that
 * fragment is a FileFragmentBase. Transfer progress arrives through a local broadcast receiver and
 * is also read once at startup. Push-notification extras on the launching intent trigger a message
 * send and a re-broadcast.
 */
package com.cn21.ecloud.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.BackPressHandler;
import com.cn21.ecloud.activity.fragment.ShareFileReceivedFragment;
import com.cn21.ecloud.activity.fragment.ShareSentFragment;
import com.cn21.ecloud.activity.fragment.tabs.FragmentTabSwitcher;
import com.cn21.ecloud.analysis.bean.TransferStatusBean;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.activity.fragment.TrackedFragment;
import com.cn21.ecloud.common.base.ModeObserver;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.family.MicroBlogPublisher;
import com.cn21.ecloud.filemanage.ui.FileFragmentBase;
import com.cn21.ecloud.service.TransferStatusService;
import com.cn21.ecloud.ui.widget.ShareHeadView;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class ShareActivityNew extends BaseActivity {

	ShareHeadView headView;
	FragmentTabSwitcher fragmentSwitcher;
	private ViewGroup footerContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_share);
		// initHead must come first: it creates fragmentSwitcher, which initFragments uses, and
		// headView, which transfer updates write to.
		initHead();
		initFragments();
		registerTransferReceiver();
		final Intent intent = getIntent();
		if(intent != null){
			String fDeliveryId = intent.getStringExtra("pushMsgId");
			// A non-empty "pushMsgId" extra is passed to MicroBlogPublisher.sendMessage with a
			// null second argument.
			if(!TextUtils.isEmpty(fDeliveryId)){
				MicroBlogPublisher msgPub = new MicroBlogPublisher(ShareActivityNew.this);
				msgPub.sendMessage(fDeliveryId, null);
			}
			boolean isFromPush = intent.getBooleanExtra("fromPush", false);
			// When "fromPush" is true, all extras of the launching intent are copied into an
			// "ecloud.ACTION_PUSH_MSG_CLICK" broadcast.
			if(isFromPush){
				Intent clickIntent = new Intent("ecloud.ACTION_PUSH_MSG_CLICK");
				clickIntent.putExtras(intent.getExtras());
				sendBroadcast(clickIntent);
			}
		}
	}

	@Override
	public void onDestroy() {
		// The receiver is unregistered before super.onDestroy. The stay-time event is then
		// recorded under the module code "shareFile".
		unregisterTransferReceiver();
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("moduleCode", "shareFile");
		attributes.put("stayTime", getStayDuration());
		CommonUtils.recordUserAction("firstLevelModuleUse", attributes);
		super.onDestroy();
	}

	private void initHead() {
		headView = new ShareHeadView(this);
		// The received tab starts out selected, which matches the selectTab(BESHARE) call at the
		// end of initFragments.
		headView.beshare.setSelected(true);
		headView.share.setSelected(false);

		headView.share.setOnClickListener(mOnClickListener);
		headView.beshare.setOnClickListener(mOnClickListener);

		headView.h_left_rlyt.setOnClickListener(mOnClickListener);
		headView.h_head_transfer_rlyt.setOnClickListener(mOnClickListener);
		footerContainer = (ViewGroup) findViewById(R.id.footer_container);

		View tabContent = findViewById(R.id.tabs_content_frame);
		fragmentSwitcher = new FragmentTabSwitcher((ViewGroup) tabContent,
				this);
		
		// Reads the current status bean for index 0 so the header shows transfer state before any
		// broadcast arrives. If no bean is available, the header is left as it is.
		TransferStatusBean bean = TransferStatusService.getStatusBean(0);
		if (bean != null)
			updateTransferStatus(bean);
		// This listener runs on every global layout of the transfer area and is built with this
		// activity. getTransferLocation reads that same area's position on screen.
		headView.h_head_transfer_rlyt.getViewTreeObserver()
		.addOnGlobalLayoutListener(new FragmentPaddingLayoutListener(this));
	}

	private void initFragments() {
		// Fragments the fragment manager restored under their tags are reused. The mode observer
		// is attached only when a new fragment is created here.
		TrackedFragment fragment = (ShareFileReceivedFragment) getSupportFragmentManager()
				.findFragmentByTag(fragmentTag(ShareTab.BESHARE.ordinal()));
		if (fragment == null) {
			fragment = new ShareFileReceivedFragment();
			((ShareFileReceivedFragment) fragment)
					.addModeObserver(new ShareStatusCallbackOne(this));
		}
		// Tab indexes are enum ordinals. The received tab uses ordinal 1 for both its index and
		// its tag "Share_content_fragment_1". The sent tab uses index 0 with the tag
		// "Share_content_fragment_2".
		fragmentSwitcher.addTab(ShareTab.BESHARE.ordinal(), fragment,
				fragmentTag(ShareTab.BESHARE.ordinal()));

		fragment = (ShareSentFragment) getSupportFragmentManager().findFragmentByTag(
				fragmentTag(2));
		if (fragment == null) {
			fragment = new ShareSentFragment();
			((ShareSentFragment) fragment)
					.addModeObserver(new ShareStatusCallbackTwo(this));
		}
		fragmentSwitcher.addTab(ShareTab.SHARE.ordinal(), fragment,
				fragmentTag(2));
		selectTab(ShareTab.BESHARE);
	}

	private View.OnClickListener mOnClickListener = new ShareActivityClickListener(
			this);

	private BroadcastReceiver transferReceiver = new TransferStatusReceiver4(this);

	/**
	 * Changes the tab highlight and shows the transfer area only on the received tab, then
	 * switches the content through selectTab. selectTab itself leaves the highlight unchanged.
	 */
	void updateHeaderMode(ShareTab tab) {
		switch (tab) {
		case SHARE:
			headView.beshare.setSelected(false);
			headView.share.setSelected(true);
			headView.h_head_transfer_rlyt.setVisibility(View.GONE);
			break;
		case BESHARE:
			headView.beshare.setSelected(true);
			headView.share.setSelected(false);
			headView.h_head_transfer_rlyt.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		selectTab(tab);
	}

	/**
	 * 处理分享文件Tab的点击事件
	 */
	public void selectTab(ShareTab tab) {
		// Sends a tracking event for the tab, switches the fragment by ordinal, then rebuilds the
		// header's right slot from the new current fragment.
		if (tab == ShareTab.BESHARE) {
			CommonUtils.trackCustomEvent("beshare_click", null);
		} else if (tab == ShareTab.SHARE) {
			CommonUtils.trackCustomEvent("share_click", null);
		}
		fragmentSwitcher.onTabChanged(tab.ordinal());
		refreshHeadRight();
	}

	@Override
	public void onBackPressed() {
		// The current fragment gets the first chance to handle back. If it is a BackPressHandler
		// and returns true, the activity does nothing more.
		if (fragmentSwitcher != null) {
			Fragment fragment = fragmentSwitcher.getCurrentFragment();
			if (fragment instanceof BackPressHandler
					&& ((BackPressHandler) fragment).handleBackPress())
				return;
		}
		// When nothing is below this activity, back opens MainPageActivity and finishes, instead
		// of leaving the app. Otherwise back plays the slide-out animation and then runs the
		// default handling.
		if (isLastActivity()) {
			startActivity(new Intent(this, MainPageActivity.class));
			finish();
		} else {
			overridePendingTransition(0, R.anim.activity_translate_right_out);
			super.onBackPressed();
		}
	}

	/**
	 * The ordinals (SHARE = 0, BESHARE = 1) double as tab indexes and as part of the received
	 * tab's tag. Reordering the constants changes both.
	 */
	enum ShareTab {
		SHARE, BESHARE,
	}

	private void registerTransferReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.cn21.ecloud.action.UPDATE_TRANSFER_STATUS");
		intentFilter.setPriority(1000);
		// Registered with LocalBroadcastManager, so only broadcasts sent inside this process
		// through the same manager reach it.
		LocalBroadcastManager.getInstance(this).registerReceiver(transferReceiver, intentFilter);
	}

	private void unregisterTransferReceiver() {
		LocalBroadcastManager.getInstance(this)
				.unregisterReceiver(transferReceiver);
	}

	void updateTransferStatus(TransferStatusBean bean) {
		headView.setTransferStatus(bean);
	}
	
	/**
	 * For example, index 1 gives "Share_content_fragment_1".
	 */
	private String fragmentTag(int index) {
		return "Share_content_fragment_" + index;
	}
	/**
	 * Returns the presenter of the current fragment when it is a FileFragmentBase, and null
	 * otherwise. Every caller skips its custom views when this is null.
	 */
	private ViewFactory currentMenuProvider() {
		Fragment fragment = fragmentSwitcher.getCurrentFragment();
		if (fragment instanceof FileFragmentBase) {
			return ((FileFragmentBase) fragment).getPresenter();
		} else {
			return null;
		}
	}

	/**
	 * The factory creates a new header view on each call. In EDIT, that view replaces the default
	 * menu, centred vertically in the header, but only if the factory returned one. NORMAL shows
	 * the default menu again.
	 */
	void updateHeaderForMode(ModeObserver.Mode mode) {
		View v = null;
		ViewFactory f = currentMenuProvider();
		if (f != null) {
			v = f.createItemView(getLayoutInflater(), headView.h_header);
		}

		switch (mode) {
		case EDIT:
			if (v != null) {
				headView.h_header_default_menu.setVisibility(View.GONE);

				ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER_VERTICAL;

				headView.h_header.addView(v, params);
			}
			break;
		case NORMAL:
			headView.h_header_default_menu.setVisibility(View.VISIBLE);

			if (v != null) {
				headView.h_header.removeView(v);
			}

			break;
		default:
			break;
		}
	}


	void updateFooterForMode(ModeObserver.Mode mode) {
		View v = null;
		ViewFactory f = currentMenuProvider();
		if (f != null) {
			v = f.createEmptyView(getLayoutInflater(), footerContainer);
		}

		// The container is emptied before each mode change, so it holds at most one footer view.
		footerContainer.removeAllViews();

		switch (mode) {
		case EDIT:
			// In EDIT with no view from the factory, the footer stays empty and keeps its current
			// visibility.
			if (v != null) {
				ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER_VERTICAL;

				footerContainer.addView(v, params);

				footerContainer.setVisibility(View.VISIBLE);
			}
			break;
		case NORMAL:
			footerContainer.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Clears and hides the right slot first, so it becomes visible again only when the current
	 * presenter supplies a header view.
	 */
	private void refreshHeadRight() {
		headView.head_right_flyt.removeAllViews();
		headView.head_right_flyt.setVisibility(View.GONE);
		ViewFactory f = currentMenuProvider();
		if (f != null) {
			View v = f.createHeaderView(getLayoutInflater(),
					headView.head_right_flyt);
			if (v != null) {
				ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;

				headView.head_right_flyt.addView(v, params);
				headView.head_right_flyt.setVisibility(View.VISIBLE);
			}
		}
	}


	/**
	 * Returns the transfer area's screen position as {x, y} in pixels.
	 */
	final int[] getTransferLocation() {
		int[] location = new int[2];
		headView.h_head_transfer_rlyt.getLocationOnScreen(location);
		return location;
	}
}
