/*
 * Lists the user's families. The list is first filled from the cached AppGlobals.familyList, then
 * loaded through a FamilyManager created per request, with FamilyListLoadCallback as its listener.
 * families is the one list the adapter reads, so changes must be made there and followed by
 * refreshAdapter. Event-bus Bundles with request code 104 or 101 set needRefresh, and the next
 * onResume runs a pull-refresh once. An error tip header can be added to the list or removed from
 * it, and it is never there twice.
 */
package com.cn21.ecloud.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.family.FamilyManager;
import com.cn21.ecloud.home.adapter.FamilyAdapter;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.sdk.family.netapi.bean.Family;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FamilyListActivity extends BaseActivity {

	protected TextView mRefreshBtn;
    
    /**
     * Shared by reference with FamilyAdapter; the adapter shows new contents only after this list
     * changes and refreshAdapter runs.
     */
    List<Family> families = new ArrayList<Family>();

	XListView mListView;
	FamilyAdapter adapter;

	private HeaderBar titleBar;

	protected LinearLayout mErrorLayout;
	protected TextView mFeedingBackBtn;

	/**
	 * Set by onMainThread, possibly while the screen is in the background, and used once in
	 * onResume.
	 */
	private boolean needRefresh = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_list);
		// Pairs with the unregister in onDestroy; events posted after this call reach
		// onMainThread.
		EventBus.getDefault().register(this);
		initViews();
		loadCachedFamilies();
	}

	@Override
	protected void onResume() {
		// Runs the refresh listener as if the user had pulled down, then clears the flag so later
		// resumes do not reload again.
		if (needRefresh){
			refreshListener.onRefresh();
			needRefresh = false;
		}
		super.onResume();
	}

	private void initViews() {

		titleBar = new HeaderBar(this);
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.rightFrame.setVisibility(View.GONE);
		titleBar.h_title.setText("家庭云列表");
		titleBar.h_left_rlyt.setOnClickListener(mOnClickListener);
		mListView = (XListView) findViewById(R.id.listview);
		// Paging is off, so only pull-down refresh loads data.
		mListView.setPullLoadEnable(false);
		mListView.setFooterViewEnable(true);
		mListView.setRefreshTimeVisibility(View.GONE);
		mListView.setOnItemClickListener(mOnItemClickListener);
		mListView.setXListViewListener(refreshListener);
		addListHeader();

		mErrorLayout = (LinearLayout) findViewById(R.id.service_error_layout);
		mFeedingBackBtn = (TextView) findViewById(R.id.feeding_back);
		mRefreshBtn = (TextView) findViewById(R.id.refresh_btn);
		mFeedingBackBtn.setOnClickListener(new FamilyListTipClickListener(this));
		mRefreshBtn.setOnClickListener(new FamilyListReloadClickListener(this));
		
		//初始化errorTipHeader
		errorTipHeader = LayoutInflater.from(this).inflate(R.layout.error_tip_header, null);
		((TextView) errorTipHeader.findViewById(R.id.error_tip_tv))
				.setText("家庭云列表刷不出来？点击反馈>");
		errorTipHeader.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.error_tip_head_height));
		errorTipHeader.setOnClickListener(new FamilyListRetryClickListener(this));
		errorTipHeader.findViewById(R.id.error_tip_closed_btn).setOnClickListener(new FamilyListRefreshClickListener(this));
	}

	private void loadCachedFamilies() {
		// Copies the cached entries into families instead of sharing the cached list, so later
		// edits to families leave AppGlobals.familyList unchanged. A null or empty cache leaves
		// the screen with no adapter until a load completes.
		List<Family> cachedFamilies = AppGlobals.familyList;
		if (cachedFamilies != null && cachedFamilies.size() > 0) {
			families.addAll(cachedFamilies);
			refreshAdapter();
		}
	}

	/**
	 * Adds a 1 dp divider, set 12 dp below the top, as the first list header. Setting even a null
	 * click listener marks the header clickable, so a tap on it is handled by the header and does
	 * not reach the item click listener.
	 */
	private void addListHeader() {
		View divider = new View(this);
		divider.setBackgroundColor(getResources().getColor(R.color.list_divider));

		FrameLayout headerLayout = new FrameLayout(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				CommonUtils.dpToPx(this, 1f));
		params.topMargin = CommonUtils.dpToPx(this, 12f);
		headerLayout.addView(divider, params);
		headerLayout.setOnClickListener(null);
		mListView.addHeaderView(headerLayout);
	}


	private AdapterView.OnItemClickListener mOnItemClickListener = new FamilyListItemClickListener(this);
	private View.OnClickListener mOnClickListener = new FamilyListTitleClickListener(this);
	
	private FamilyManager.FamilyListener loaderCallback = new FamilyListLoadCallback(this);

	/**
	 * Each call creates a new FamilyManager bound to this activity and loaderCallback, and the
	 * results come back through that callback.
	 */
	final void requestFamilies() {
		FamilyManager familyListLoader = new FamilyManager(this, loaderCallback);
		familyListLoader.loadFamilies();
	}

	protected XListView.XListViewListener refreshListener = new FamilyListPullRefreshListener(this);

	/**
	 * Creates the adapter over families on first use. Every call then resets the adapter's
	 * selection before notifying it.
	 */
	final void refreshAdapter(){
		if (adapter == null){
			adapter = new FamilyAdapter(FamilyListActivity.this,families);
			mListView.setAdapter(adapter);
		}
		adapter.resetSelection();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Codes 104 and 101 only mark the list stale, and the reload waits for onResume; other codes
	 * are ignored.
	 */
	@Subscriber
	public void onMainThread(Bundle result) {
		int requestCode = result.getInt("requestCode");
		if (requestCode == 104 || requestCode == 101) {
			needRefresh = true;
		}
	}
	
	@Override
	public void onDestroy(){
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private View errorTipHeader;
	/**
	 * Tracks whether errorTipHeader is in the list, so repeated show or hide calls neither add it
	 * twice nor remove it when it is absent.
	 */
	private boolean errorHeaderAdded = false;
	/**
	 * Does nothing before initViews has inflated the header.
	 */
	final void showErrorTip(){
		if (mListView != null && errorTipHeader != null && !errorHeaderAdded) {
			mListView.addHeaderView(errorTipHeader);
			errorHeaderAdded = true;
		}
	}

	final void hideErrorTip(){
		if (mListView != null && errorTipHeader != null && errorHeaderAdded) {
			mListView.removeHeaderView(errorTipHeader);
			errorHeaderAdded = false;
		}
	}
}
