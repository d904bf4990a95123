/*
 * Home screen of the current family. The title shows the family's remark name, and entries lead to
 * settings, the family cloud space and a gateway entry that is enabled by a flag. All clicks go to
 * one FamilyMainClickListener. loadFamilyData fetches the family root folder in the background,
 * and openFamilyFolder opens it in the cloud file browser with a ready-made list request.
 * Event-bus Bundles either close the screen or refresh the title; registration in onCreate pairs
 * with removal in onDestroy.
 */
package com.cn21.ecloud.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.CloudFileActivity;
import com.cn21.ecloud.base.AppDebugConfig;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.netapi.download.FamilyBeanConverter;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.service.TransferRegistry;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.sdk.family.netapi.bean.Folder;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FamilyMainActivity extends BaseActivity{

	private LinearLayout gatewayLayout;

	private String familyName;
	
	private HeaderBar titleBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_main_layout);
		EventBus.getDefault().register(this);
		initViews();
	}
	
	private void initViews(){
		titleBar = new HeaderBar(this);
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.rightFrame.setVisibility(View.GONE);
		
		// Falls back to a fixed title when FamilyManager holds no remark name.
		familyName = FamilyManager.getInstance().getRemarkName();
		if (familyName != null) {
			titleBar.h_title.setText(familyName);
		} else {
			titleBar.h_title.setText("家庭云");
		}
		
		titleBar.h_left.setOnClickListener(mOnClickListener);
		
		titleBar.rightText.setText("设置");
		titleBar.rightTextLayout.setVisibility(View.VISIBLE);
		titleBar.rightTextLayout.setOnClickListener(mOnClickListener);
		findViewById(R.id.cloud_space_llyt).setOnClickListener(mOnClickListener);

		gatewayLayout = (LinearLayout)findViewById(R.id.ym_gateway_llyt);
		gatewayLayout.setOnClickListener(mOnClickListener);
		// The gateway entry stays hidden unless homeGatewayEnabled is set. Its click listener is still
		// attached.
		if (!AppDebugConfig.homeGatewayEnabled) {
			gatewayLayout.setVisibility(View.GONE);
		}

		
	}
	
	View.OnClickListener mOnClickListener = new FamilyMainClickListener(this);

	/**
	 * Dialog with a go-bind action whose view is built in its constructor. As a non-static inner
	 * class, it keeps a reference to the enclosing activity.
	 */
	public class FirstEnterDialog extends Dialog{

	    @InjectView(R.id.go_bind_tv)
	    TextView mGoBindTv;

	    Context mContext;
	    public FirstEnterDialog(Context context) {
	        super(context,R.style.indicator_dialog);
	        mContext = context;
	        initViews();
	    }

	    /**
	     * Inflates without a parent and injects with that view as the source, because the dialog
	     * has no content view yet; mGoBindTv is therefore set before its listener is attached.
	     */
	    private void initViews(){
	        View view = LayoutInflater.from(mContext).inflate(R.layout.yme_first_enter,null);
	        ButterKnife.inject(FirstEnterDialog.this,view);
	        
	        mGoBindTv.setOnClickListener(new FirstEnterDialogClickListener(this));
	        
	        setCancelable(true);
	        setContentView(view);
	    }
	    @Override
	    public void show() {
	        // Reads the window attributes after super.show(), once the window is set up. The width
	        // is six sevenths of the screen width using integer math; for example, 1080 * 6 / 7
	        // gives 925 pixels.
	        super.show();
	        Window window = getWindow();
	        ViewGroup.LayoutParams layoutParams = window.getAttributes();
	        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
	        layoutParams.width = metrics.widthPixels * 6 / 7;
	        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

	        // 设置显示位置
	        window.setGravity(Gravity.CENTER);
	    }
	}
	
	/**
	 * Runs FamilyRootFolderTask on the network executor and registers it with addRequest.
	 */
	final void loadFamilyData(){
		addRequest(new FamilyRootFolderTask(this,this).executeOn(getNetworkExecutor(), new Object[0]));
	}
	
	/**
	 * Converts the SDK folder into the app's folder bean and stores its id in
	 * AppGlobals.homeFolderId before opening it.
	 */
	final void openFamilyFolder(Folder familyFolder){
		com.cn21.ecloud.analysis.bean.Folder folder = FamilyBeanConverter.toFolder(familyFolder);
		AppGlobals.homeFolderId = folder._id;
		TransferRegistry.get("homeTransfer");
		
		Intent intent = new Intent(this, CloudFileActivity.class);
		intent.putExtra("folder", folder);
		// Asks for the first page of 30 entries, folders only, loaded fresh rather than from
		// cache, using the sort field and direction saved in the user's preferences.
		FileListRequest fileListRequest = new FileListRequest();
		fileListRequest.folderId = folder._id;
		fileListRequest.folderName = "家庭云";
		fileListRequest.mediaType = 0;
		fileListRequest.fileType = 0;
		fileListRequest.sortType = 15;
		fileListRequest.orderBy = AppPreferences.getFileSortFieldName(this);
		fileListRequest.descending = AppPreferences.isFileSortDescending(this);
		fileListRequest.pageNum = 1;
		fileListRequest.pageSize = 30;
		fileListRequest.onlyFolders = true;
		fileListRequest.fromCache = false;
		fileListRequest.recursive = true;
		intent.putExtra("request_param", fileListRequest);
		startActivity(intent);
	}
	
	@Subscriber
	public void onMainThread(Bundle result) {
		// Code 104 finishes the screen only when the "exit" flag is true, and it defaults to
		// false. Code 101 reloads the remark name but keeps the old title if the name is null.
		// Other codes are ignored.
		int requestCode = result.getInt("requestCode");
		if (requestCode == 104) {
			boolean exited = result.getBoolean("exit");
			if (exited){
				finish();
			}
		}else if(requestCode == 101){
			familyName = FamilyManager.getInstance().getRemarkName();
			if (familyName != null) {
				titleBar.h_title.setText(familyName);
			}
		}
	}
	
	@Override
	public void onDestroy(){
		if (EventBus.getDefault() != null){
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}
}
