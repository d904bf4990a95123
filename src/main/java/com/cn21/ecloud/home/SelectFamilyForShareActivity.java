/*
 * Lets the user pick a family cloud to share one file into. The file id from the intent goes into
 * selectedFileIds, and the list first shows the families cached in AppGlobals. Refreshes go
 * through FamilyManager with a ShareCallback. On success that callback rebuilds the list from the
 * same cache; on failure it shows a full error layout, an error header above a still usable list,
 * or a toast. Tapping a family opens a bottom-menu confirmation whose confirm item gets a listener
 * holding that family. shareFile runs the share task on the music executor.
 */
package com.cn21.ecloud.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.home.adapter.FamilyAdapter;
import com.cn21.ecloud.family.FamilyManager;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.BottomMenu;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.sdk.family.netapi.bean.Family;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;

import java.util.ArrayList;
import java.util.List;

public class SelectFamilyForShareActivity extends BaseActivity {
	private HeaderBar titleBar;
	protected LinearLayout mErrorLayout;
	protected TextView mFeedingBackBtn;
	protected TextView mRefreshBtn;
	
	XListView mListView;
	private FamilyAdapter familyAdapter;
	
	/**
	 * The adapter is given this list, which is refilled in place so the adapter keeps the same
	 * object.
	 */
	private List<Family> families = new ArrayList<Family>();
	
	List<Long> selectedFileIds = new ArrayList<Long>();
	
	private View errorTipHeader;
	/**
	 * Tracks whether errorTipHeader is currently in the list, so the header is added or removed at
	 * most once.
	 */
	private boolean headerAdded = false;
	private BottomMenu confirmDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_list);
		
		readIntentExtras();
		initViews();
		// Cached families fill the list at once, before any network load; a null or empty cache
		// leaves the list blank.
		restoreCachedFamilies();
	}
	
	private void restoreCachedFamilies() {
		List<Family> cachedFamilies = AppGlobals.familyList;
		if (cachedFamilies != null && cachedFamilies.size() > 0) {
			families.addAll(cachedFamilies);
			refreshAdapter();
		}
	}
	
	private void initViews() {
		titleBar = new HeaderBar(this);
		titleBar.h_title.setText("选择家庭云");
		titleBar.rightFrame.setVisibility(View.GONE);
		titleBar.h_right.setVisibility(View.GONE);
		titleBar.h_left_rlyt.setOnClickListener(new SelectFamilyBackListener(this));

		mListView = (XListView) findViewById(R.id.listview);
		mListView.setFooterViewEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(listViewListener);
		mListView.setOnItemClickListener(new SelectFamilyItemClickListener(this));
		mListView.setRefreshTimeVisibility(View.GONE);
		// The first call creates and sets the adapter, which is why mListView must be assigned
		// before it.
		refreshAdapter();
		
		mErrorLayout = (LinearLayout) findViewById(R.id.service_error_layout);
		mFeedingBackBtn = (TextView) findViewById(R.id.feeding_back);
		mRefreshBtn = (TextView) findViewById(R.id.refresh_btn);

		mFeedingBackBtn.setOnClickListener(new SelectFamilyHideKeyboardListener(this));
		
		mRefreshBtn.setOnClickListener(new SelectFamilyToggleListener(this));

		errorTipHeader = LayoutInflater.from(this).inflate(R.layout.error_tip_header, null);
		TextView errorTipText = (TextView)errorTipHeader.findViewById(R.id.error_tip_tv);
		errorTipText.setText("家庭云列表刷不出来？点击反馈>");
		errorTipHeader.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.error_tip_head_height));
		errorTipHeader.setOnClickListener(new SelectFamilyConfirmListener(this));
		errorTipHeader.findViewById(R.id.error_tip_closed_btn).setOnClickListener(new SelectFamilyRefreshListener(this));
	}
	
	private XListView.XListViewListener listViewListener = new ListRefreshHandler(this);
	
	private void readIntentExtras() {
		// A missing extra yields 0, and that 0 is still added as a file id.
		long fileId = getIntent().getLongExtra("fileId", 0L);
		selectedFileIds.add(fileId);
	}
	
	/**
	 * Creates the adapter on the first call only. Later calls just notify, which relies on
	 * families staying the same list object.
	 */
	private void refreshAdapter() {
        if (familyAdapter == null) {
        	familyAdapter = new FamilyAdapter(this, families);
        	mListView.setAdapter(familyAdapter);
        } else {
        	familyAdapter.notifyDataSetChanged();
        }		
	}
	
	final void showShareConfirm(int position) {
		Family targetFamily = families.get(position);
		// Each call builds a new menu, and confirmDialog keeps the latest one so onBackPressed can
		// dismiss it.
		confirmDialog = new BottomMenu(this, getWindow().getDecorView());
		confirmDialog.addHeader("确定分享到" + targetFamily.remarkName + "?", null);
		confirmDialog.addItem("确定", new FamilyShareClickListener(this, targetFamily));
		confirmDialog.show();
	}
	
	final void shareFile(long targetFamilyId, List<Long> fileIds) {
		// Parameters travel in an Object array: the family id boxed as a Long, then the file id
		// list.
		addRequest(new ShareToFamilyTask(this, this).executeOn(getMusicExecutor(),
				new Object[]{Long.valueOf(targetFamilyId), fileIds}));
	}
	
	@Override
	public void onBackPressed() {
		// A visible confirmation is closed first, so leaving the screen then takes a second back
		// press.
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		} else {
			super.onBackPressed();
		}
	}
	
	final void loadFamilies(boolean showProgress) {
		// Each load makes a new FamilyManager and callback, and showProgress decides whether that
		// callback owns a loading dialog.
		new FamilyManager(this, new ShareCallback(showProgress)).loadFamilies();
	}
	
	/**
	 * Network errors are checked first. A FamilyResponseException maps by reason code: 41 or 42
	 * gives the file error text, and an unlisted code such as 3 gives the generic server message.
	 * Any other or null throwable gives the plain failure text.
	 */
	final String getErrorMessage(Throwable e) {
		String errMsg;
		if (e != null && NetworkUtils.isNetworkException((Exception)e)) {
			errMsg = getString(R.string.network_exception);
		} else if (e != null && e instanceof FamilyResponseException) {
			int reason = ((FamilyResponseException)e).getReason();
			if (reason == 15) {
				errMsg = getString(R.string.share_result_alreadyErrorMessage);
			} else if (reason == 42 || reason == 41) {
				errMsg = "文件异常，分享失败";
			} else if (reason == 10) {
				errMsg = getString(R.string.share_result_fileNotFoundErrorMessage);
			} else if (reason == 49) {
				errMsg = getString(R.string.share_result_insufficientStorageSpace);
			} else if (reason == 2) {
				errMsg = "内部错误，分享失败";
			} else {
				errMsg = "服务器开小差了，分享失败";
			}
		} else {
			errMsg = "分享失败";
		}
		return errMsg;
	}
	
	private class ShareCallback implements FamilyManager.FamilyListener {

		/**
		 * Null when no progress was requested, and set back to null after dismissal so each dialog
		 * is dismissed once.
		 */
		private LoadingDialog progressDialog = null;

		public ShareCallback(boolean useProgress) {
			if(useProgress) {
				progressDialog = new LoadingDialog(SelectFamilyForShareActivity.this);
			}
		}
		
		@Override
		public void onPreExecute() {
			if (progressDialog != null) {
				progressDialog.show();
			}
		}

		@Override
		public void onSuccess() {
			// A callback that arrives after the activity has started finishing does nothing.
			if(isFinishing()){
				return;
			}
			if (progressDialog!=null&&progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			mListView.setVisibility(View.VISIBLE);
			mErrorLayout.setVisibility(View.GONE);
			mListView.stopRefresh();
			// onSuccess receives no data; the list is rebuilt from AppGlobals.familyList.
			families.clear();
			List<Family> cachedFamilies = AppGlobals.familyList;
			if (cachedFamilies != null && cachedFamilies.size() > 0) {
				// 家庭云列表不为空
				families.addAll(cachedFamilies);
				refreshAdapter();
				removeErrorHeader();
			} else {
				// 家庭云列表为空，跳转到空列表界面
				Intent intent = new Intent(SelectFamilyForShareActivity.this, FamilyEmptyActivity.class);
				startActivity(intent);
				// finish follows startActivity so the empty-list screen replaces this one.
				finish();
			}
		}

		@Override
		public void onFailed(Throwable e) {
			if(isFinishing()){
				return;
			}
			if (progressDialog!=null&&progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			mListView.stopRefresh();
			List<Family> cachedFamilies = AppGlobals.familyList;
			// Only ECloudResponseException shows error UI. With cached families the list stays and
			// gains the error header; with none, the full error layout replaces the list.
			if (e != null && e instanceof ECloudResponseException) {
				if (cachedFamilies != null && cachedFamilies.size() > 0) {
					mErrorLayout.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					addErrorHeader();
				} else {
					mErrorLayout.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					removeErrorHeader();
				}
			} else {
				// Any other failure leaves the list and error layout as they were and only shows a
				// toast.
				removeErrorHeader();
				if(e != null && NetworkUtils.isNetworkException((Exception) e)){
					CommonUtils.showToast(ApplicationEx.application,getString(R.string.network_exception));	
				}else {
					CommonUtils.showToast(ApplicationEx.application,"加载失败");
				}
			}
		}
	}

	private void addErrorHeader() {
		// headerAdded keeps the same header from being added twice.
		if (mListView != null && errorTipHeader != null && !headerAdded) {
			mListView.addHeaderView(errorTipHeader);
			headerAdded = true;
		}
	}

	final void removeErrorHeader() {
		if (mListView != null && errorTipHeader != null && headerAdded) {
			mListView.removeHeaderView(errorTipHeader);
			headerAdded = false;
		}
	}
}
