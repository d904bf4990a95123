/*
 * Searches for gateway devices of the current family and lists them so one can be bound. onCreate
 * inflates the layout, sets up the title bar and an empty-state view, and then starts the search;
 * results arrive asynchronously through searchCallback. deviceList is the single list that the
 * adapter reads, so results show up only after that list changes and refreshAdapter runs. mShowTv
 * is visible only while the list has entries, and bindDevice starts a background bind for one
 * entry.
 */
package com.cn21.ecloud.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.home.adapter.GatewayBindAdapter;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.ui.widget.BottomMenu;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.sdk.family.common.CallBack;
import com.cn21.sdk.family.netapi.FamilyServiceFactory;
import com.cn21.sdk.family.netapi.GatewayService;
import com.cn21.sdk.family.netapi.bean.DeviceInfo;
import com.cn21.sdk.family.netapi.bean.DeviceList;

/**
 * 绑定 月盘
 */
public class BindGatewayAcitivity extends BaseActivity{
	
	@InjectView(R.id.listview_bind_yueme)
	ListView mListView;
	@InjectView(R.id.show_txt)
	TextView mShowTv;
	
	/**
	 * Created empty in onCreate before the search starts, and handed to the adapter by reference.
	 */
	DeviceList deviceList;
	
	GatewayBindAdapter adapter;
	/**
	 * When this menu is showing, a back press closes it before it can leave the screen.
	 */
	BottomMenu dialog;
	
	private HeaderBar titleBar;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_yueme);
		deviceList = new DeviceList();
		
		initViews();
		searchDevices();
	}
	
	
	private void initViews(){
		titleBar = new HeaderBar(this);
		titleBar.h_left_rlyt.setOnClickListener(backClickListener);
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.rightFrame.setVisibility(View.GONE);
		titleBar.h_title.setText("绑定");
		
		// Needs the content view set earlier in onCreate, because mListView and mShowTv stay null
		// until this call.
		ButterKnife.inject(this);
		// With no adapter the ListView counts as empty, so the empty view attached next is
		// displayed and the check below hides mShowTv.
		mListView.setAdapter(null);
		ensureEmptyView();
		
		if (mListView.getEmptyView().getVisibility() == View.VISIBLE) {
			mShowTv.setVisibility(View.GONE);
		} else {
			mShowTv.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * Builds the empty-state view only once. The view is inflated without a parent, so its
	 * fill-parent params are set by hand, and the cast assumes its root is a LinearLayout. It is
	 * added to the list's parent because setEmptyView only toggles the visibility of a view that
	 * is already on screen.
	 */
	private void ensureEmptyView() {
		if (mListView.getEmptyView() == null) {
			View emptyView = LayoutInflater.from(this).inflate(R.layout.bind_yueme_emptyview, null);
			TextView emptyBtn = (TextView) emptyView.findViewById(R.id.empty_btn);
			emptyBtn.setOnClickListener(new BindGatewayClickListener2(this));
			
			android.widget.LinearLayout.LayoutParams layoutParams = new
					android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			
			emptyView.setLayoutParams(layoutParams);
			((LinearLayout)emptyView).setGravity(Gravity.CENTER);
			ViewGroup parent = (ViewGroup)mListView.getParent();
			if (parent != null){
				parent.addView(emptyView);
			}
			// Registered even when the list has no parent, in which case it is never drawn.
			mListView.setEmptyView(emptyView);
		}
	}
	
	private View.OnClickListener backClickListener = new BindGatewayClickListener(this);
	
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	

	@Override
	public void onBackPressed() {
		// The first back press dismisses an open menu and drops the reference, and only a later
		// press leaves the screen.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}else {
			super.onBackPressed();
		}
	}
	
	/**
	 * Creates the adapter on first use over deviceList with an unbind confirmation handler, and
	 * later calls only notify it. The notify makes the ListView switch between the list and the
	 * empty view, and mShowTv then follows: it is hidden when the empty view shows.
	 */
	final void refreshAdapter(){
		if (adapter == null){
			adapter = new GatewayBindAdapter(BindGatewayAcitivity.this, deviceList,new UnbindConfirmHandler(BindGatewayAcitivity.this));
			mListView.setAdapter(adapter);
		}

		adapter.notifyDataSetChanged();

		if (mListView.getEmptyView().getVisibility() == View.VISIBLE) {
			mShowTv.setVisibility(View.GONE);
		} else {
			mShowTv.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * The family id comes from the FamilyManager singleton and is sent after a fixed prefix. An
	 * exception while starting the search is only printed, so the list stays as it was.
	 */
	final void searchDevices(){
		long familyId = FamilyManager.getInstance().getFamilyId();
		GatewayService gatewayService = FamilyServiceFactory.get().createGatewayService(null);
		try {
			gatewayService.searchDevice(this, "21cn"+familyId, searchCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Passes both the device and its list position to the task, runs it on the executor from
	 * getSerialExecutor, and registers it through addRequest.
	 */
	final void bindDevice(DeviceInfo deviceInfo ,int position){
		
		BindDeviceTask bindDeviceTask = new BindDeviceTask(this,this,deviceInfo,position);
		addRequest(bindDeviceTask.executeOn(getSerialExecutor(), new Void[0]));
	}
	
	/**
	 * Field initializers run at construction, so this callback exists before onCreate calls
	 * searchDevices.
	 */
	CallBack<DeviceInfo> searchCallback = new DeviceDiscoverCallBack(this);
	
}
