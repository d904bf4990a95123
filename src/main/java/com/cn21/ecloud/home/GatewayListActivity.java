/*
 * Shows the gateway devices for the current family. Each resume does two things: it queues a task
 * on the serial executor to reload saved device bindings, and it starts a local device search
 * addressed by the family id, which reports through searchCallback. deviceList and currentDevice
 * are package-visible, and refreshAdapter shows whatever deviceList holds at the time it runs.
 * Item clicks, the back area and the bind button each go to a listener object built with this
 * activity.
 */
package com.cn21.ecloud.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.home.adapter.GatewayAdapter;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.sdk.family.common.CallBack;
import com.cn21.sdk.family.netapi.FamilyServiceFactory;
import com.cn21.sdk.family.netapi.GatewayService;
import com.cn21.sdk.family.netapi.bean.DeviceInfo;
import com.cn21.sdk.family.netapi.bean.DeviceList;

public class GatewayListActivity extends BaseActivity {
	static final String TAG = GatewayListActivity.class.getSimpleName();
	
	@InjectView(R.id.listview_yueme)
	ListView mListView;
	@InjectView(R.id.bind_yueme_tv)
	TextView mBindYuemeBtn;
	
	private HeaderBar titleBar;
	private GatewayAdapter gatewayAdapter;
	
	DeviceList deviceList;
	DeviceInfo currentDevice;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yueme_gateway);

		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Both calls run on every resume, not only on create, so returning from another screen
		// reloads the bindings and repeats the search.
		loadBindings();
		searchGateways();
	}
	
	private void initViews() {
		titleBar = new HeaderBar(this);
		titleBar.h_left_rlyt.setOnClickListener(clickListener);
		titleBar.h_right.setVisibility(View.GONE);
		titleBar.rightFrame.setVisibility(View.GONE);
		titleBar.h_title.setText("天翼网关");
		
		// Injection follows the header bar setup, and mListView and mBindYuemeBtn stay null until
		// this line runs.
		ButterKnife.inject(this);
		mListView.setOnItemClickListener(new GatewayItemClickListener(this));
		View footerView = new TextView(this);
		((TextView)footerView).setText("");
		// The list starts with no adapter; refreshAdapter attaches one the first time it runs.
		mListView.setAdapter(null);
		mListView.setFooterDividersEnabled(true);
		
		mBindYuemeBtn.setOnClickListener(clickListener);
	}
	
	/**
	 * Field initializers run before onCreate, so this listener already exists when initViews
	 * attaches it.
	 */
	private View.OnClickListener clickListener = new GatewayListClickListener(this);
	
	/**
	 * The adapter is created lazily on the first call, and every call then pushes deviceList and
	 * notifies. A first call with a null deviceList still builds an adapter.
	 */
	final void refreshAdapter() {
		if (gatewayAdapter == null) {
			gatewayAdapter = new GatewayAdapter(this, deviceList);
			mListView.setAdapter(gatewayAdapter);
		}
		
		gatewayAdapter.updateDevices(deviceList);
		gatewayAdapter.notifyDataSetChanged();
	}
	
	private void loadBindings() {
		// The serial executor runs this task after any tasks queued on it earlier.
		addRequest(new LoadDeviceListTask(this, this).executeOn(getSerialExecutor(), new Void[0]));
	}
	
	private void searchGateways(){
		long familyid = FamilyManager.getInstance().getFamilyId();
		GatewayService gatewayService = FamilyServiceFactory.get()
				.createGatewayService(null);
		// The search address is the text 21cn followed by the family id, so family 1001 gives
		// 21cn1001.
		String mutiacastAddr = "21cn" + familyid;
		try {
			gatewayService.searchDevice(this, mutiacastAddr,
					searchCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	CallBack<DeviceInfo> searchCallback = new DeviceInfoCallback(this);
	
}
