/*
 * Shows one gateway device as two pages in a ViewPager: a remote-download fragment and a
 * gateway-file fragment. Both fragments are built from the device name, id and request URL in the
 * launch intent. onCreate must build the fragments before the views, because initViews hands the
 * fragment list and the cursor width to the pager setup. The apply methods swap the title bar,
 * footer and header content when a fragment changes between edit and normal mode or becomes the
 * current tab. A back press is offered to each fragment in turn before the activity closes.
 */
package com.cn21.ecloud.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.TrackedFragment;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.base.ModeObserver;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.ui.FileFragmentBase;
import com.cn21.ecloud.home.adapter.TabFragmentPagerAdapter;
import com.cn21.ecloud.home.fragment.GatewayFileContainerFragment;
import com.cn21.ecloud.home.fragment.RemoteDownloadFragment;
import com.cn21.ecloud.ui.widget.HeaderBar;

import java.util.ArrayList;

public class GatewayManagerActivity extends BaseActivity {

	HeaderBar titleBar;
	
	private static final String TAG = GatewayManagerActivity.class
			.getSimpleName();
	
	@InjectView(R.id.tab_llyt) LinearLayout mTabLlyt;
	@InjectView(R.id.remote_download) TextView mRemoteDownloadTv;
	@InjectView(R.id.local_gateway_file) TextView mGatewayFileTv;
	@InjectView(R.id.bottom_cursor) ImageView mBottomCursor;
	@InjectView(R.id.viewpager) ViewPager mPager;
	@InjectView(R.id.footer_container) FrameLayout mFooterContainer;
	
	/**
	 * 0 selects the remote-download page and 1 selects the gateway-file page; any other value
	 * selects no tab label.
	 */
	private int currentTab = 0;
	/**
	 * Bottom cursor width in pixels. It is set in initFragments and stays 0 until that runs.
	 */
	int offset = 0;
	private TabFragmentPagerAdapter pagerAdapter;
	private ArrayList<TrackedFragment> fragments;
	
	RemoteDownloadFragment remoteDownloadFragment;
	GatewayFileContainerFragment gatewayFileFragment;
	
	String title;
	private String deviceId;
	private String requestUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yme_detail);
		
		// Uses a fixed title when the intent carries no deviceName.
		title = getIntent().getStringExtra("deviceName")!=null?getIntent().getStringExtra("deviceName"):"天翼网关文件";
		deviceId = getIntent().getStringExtra("deviceId");
		requestUrl = getIntent().getStringExtra("requestUrl");
		
		// initFragments must run first because it fills fragments and offset, and initViews reads
		// both.
		initFragments();
		initViews();
	}
	
	private void initViews() {
		titleBar = new HeaderBar(this);
		titleBar.h_title.setText(title);
		titleBar.h_left_rlyt.setOnClickListener(clickListener);
		titleBar.h_right.setVisibility(View.GONE);
		titleBar.rightFrame.setOnClickListener(clickListener);
		
		ButterKnife.inject(this);
		// The cursor is one tab wide: a 1080-pixel screen gives an offset of 540.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(offset, ViewGroup.LayoutParams.WRAP_CONTENT);
		mBottomCursor.setLayoutParams(lp);
		mBottomCursor.setScaleType(ImageView.ScaleType.CENTER);
		
		pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		mPager.setAdapter(pagerAdapter);
		mPager.setCurrentItem(0);
		// This is called directly because the page change listener is attached only on the next
		// line and never sees this first selection.
		setCurrentTab(0);
		mPager.setOnPageChangeListener(pageChangeListener);
		
		mRemoteDownloadTv.setOnClickListener(clickListener);
		mGatewayFileTv.setOnClickListener(clickListener);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// titleBar is null only before initViews. On each resume the title comes from
		// AppGlobals.deviceName and replaces the one from the intent.
		if (titleBar != null) {
			title = AppGlobals.deviceName;
			titleBar.h_title.setText(title);
		}
	}

	private void initFragments() {
		Bundle remoteDownloadBundle = new Bundle();
		remoteDownloadBundle.putString("deviceName", title);
		remoteDownloadBundle.putString("deviceId", deviceId);
		remoteDownloadFragment = new RemoteDownloadFragment();
		remoteDownloadFragment.setArguments(remoteDownloadBundle);
		remoteDownloadFragment.addModeObserver(new GatewayRemoteModeListener(this));
		
		gatewayFileFragment = new GatewayFileContainerFragment();
		Bundle gatewayFileBundle = new Bundle();
		gatewayFileBundle.putString("deviceName", title);
		gatewayFileBundle.putString("deviceId", deviceId);
		gatewayFileBundle.putString("requestUrl", requestUrl);
		FileListRequest req = new FileListRequest();
		// The file list starts at the root path and requests one page of up to 10000 entries.
		req.folderPath = "";
		req.pageNum = 1;
		req.pageSize = 10000;
		gatewayFileBundle.putSerializable("RequestParam", req);
		Folder currentFolder = new Folder();
		currentFolder._path = "";
		// The root folder is labelled with the device title.
		currentFolder._name = title;
		gatewayFileBundle.putSerializable("folder", currentFolder);
		gatewayFileFragment.setArguments(gatewayFileBundle);
		gatewayFileFragment.addModeObserver(new GatewayLocalModeListener(this));
		
		// Changes to the fragment's path stack go to TitleChangeListener, which is built with this
		// activity.
		gatewayFileFragment.getPathStack().addListener(new TitleChangeListener(this));
		
		fragments = new ArrayList<TrackedFragment>();
		fragments.add(remoteDownloadFragment);
		fragments.add(gatewayFileFragment);

		// Half the screen width, one share for each of the two tabs.
		offset = AppGlobals.screenWidth / 2;
	}
	
	ViewPager.OnPageChangeListener pageChangeListener = new GatewayPageChangeListener(this);
	
	View.OnClickListener clickListener = new GatewayManagerClickListener(this);
	
	/**
	 * Asks the fragment's presenter for an item view. In EDIT, the default menu and tab row are
	 * hidden only when that view exists, and the view then fills the title bar's root container.
	 * NORMAL shows the menu and tabs again.
	 */
	final void applyTitleBarMode(FileFragmentBase fragment, ModeObserver.Mode mode) {
		View titleBarView = fragment.getPresenter().createItemView(getLayoutInflater(), mFooterContainer);
		switch (mode) {
		case EDIT:
			if (titleBarView != null) {
				titleBar.defaultMenu.setVisibility(View.GONE);
				mTabLlyt.setVisibility(View.GONE);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				lp.gravity = Gravity.CENTER_VERTICAL;
				titleBar.rootContainer.addView(titleBarView, lp);
			}
			break;
		case NORMAL:
			titleBar.defaultMenu.setVisibility(View.VISIBLE);
			mTabLlyt.setVisibility(View.VISIBLE);
			if (titleBarView != null) {
				titleBar.rootContainer.removeView(titleBarView);
			}
			break;
		default:
			break;
		}
	}
	
	final void applyFooterMode(FileFragmentBase fragment, ModeObserver.Mode mode) {
		View footerView = null;
		ViewFactory factory = fragment.getPresenter();
		if (factory != null) {
			footerView = factory.createEmptyView(getLayoutInflater(), mFooterContainer);
		}
		// The footer is cleared on every call, so at most one footer view is attached at a time.
		mFooterContainer.removeAllViews();
		switch (mode) {
		case EDIT:
			// When the presenter supplies no view, EDIT leaves the footer empty and does not
			// change its visibility.
			if (footerView != null) {
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				lp.gravity = Gravity.CENTER_VERTICAL;
				mFooterContainer.addView(footerView, lp);
				mFooterContainer.setVisibility(View.VISIBLE);
			}
			break;
		case NORMAL:
			mFooterContainer.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	final void applyHeaderView(FileFragmentBase fragment) {
		// The right frame is cleared first so it holds only the current fragment's header view.
		titleBar.rightFrame.removeAllViews();
		ViewFactory factory = fragment.getPresenter();
		if (factory != null) {
			View headerView = factory.createHeaderView(getLayoutInflater(), titleBar.rightFrame);
			if (headerView != null) {
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
				lp.gravity = Gravity.CENTER;
				titleBar.rightFrame.addView(headerView, lp);
			}
		}
	}
	
	/**
	 * Marks the matching label as selected and loads that fragment's header view. Positions other
	 * than 0 and 1 only change currentTab.
	 */
	final void setCurrentTab(int position) {
		currentTab = position;
		if(currentTab == 0) {
			mRemoteDownloadTv.setSelected(true);
			mRemoteDownloadTv.setGravity(Gravity.CENTER);
			mGatewayFileTv.setSelected(false);
			
			applyHeaderView(remoteDownloadFragment);
		} else if(currentTab == 1) {
			mRemoteDownloadTv.setSelected(false);
			mGatewayFileTv.setGravity(Gravity.CENTER);
			mGatewayFileTv.setSelected(true);
			
			applyHeaderView(gatewayFileFragment);
		}
	}
	
	@Override
	public void onBackPressed() {
		// The remote-download fragment is asked first, and the file fragment sees the press only
		// if the first declines. The activity finishes only when neither fragment handles it.
		boolean handled = false;
		if (remoteDownloadFragment != null) {
			handled = remoteDownloadFragment.handleBackPress();
		}
		if (!handled && gatewayFileFragment != null) {
			handled = gatewayFileFragment.handleBackPress();
		}
		if (!handled) {
			GatewayManagerActivity.this.finish();	
		}
	}
}
