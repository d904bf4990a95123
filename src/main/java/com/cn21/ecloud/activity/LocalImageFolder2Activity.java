/*
 * Lets the user pick a local media folder before choosing files to upload. onCreate reads the
 * upload destination and space settings from the intent extras, builds the header bar and list,
 * and installs an empty-list placeholder. It then starts a background folder load only when
 * external storage is present. The fields are package-visible so helper objects built with this
 * activity, such as the click listeners and the load task, can reach them. A result with request
 * code 100 and RESULT_OK closes this screen.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.LocalFolderBean;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.ui.listworker.LocalFolderListWorker;
import com.cn21.ecloud.ui.widget.HeaderBar;

import java.util.ArrayList;
import java.util.List;

public class LocalImageFolder2Activity extends BaseActivity{
	ListView folderListView;
	LocalFolderListWorker folderListWorker;
	long currentFolderId;
	String currentFolderName;
	String currentFolderPath;
	long rootFolderId;
	String rootFolderName;
	SpaceInfo spaceToken;
	boolean isHomeSpace;
	int fileType = 0;
	private HeaderBar titleBar;
	boolean isGroupSpace = false;
	long groupSpaceId;
	String fromTag;
	public List<LocalFolderBean> folderList = new ArrayList<LocalFolderBean>();
	BaseAdapterWrapper folderListAdapter;
	long albumId = 0L;
	/**
	 * Built once with this activity and attached to the header's left area in initViews.
	 */
	private View.OnClickListener mOnClickListener = new LocalImageFolderCloseListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_image_folder2);
		
		// Extras are read before initViews because showEmptyView picks its message from fileType.
		readIntentExtras();
		
		initViews();

		// Runs last so the list view and its empty placeholder exist before any load starts.
		checkExternalStorage();
	}

	private void readIntentExtras() {
		// With no extras every field keeps its default of zero, null or false; missing keys also
		// yield zero, false or null from the Bundle getters.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			currentFolderId = bundle.getLong("CurrentFolderId");
			currentFolderName = bundle.getString("CurrentFolderName");
			currentFolderPath = bundle.getString("CurrentFolderPath");
			rootFolderId = bundle.getLong("RootFolderId");
			rootFolderName = bundle.getString("RootFolderName");
			isHomeSpace = bundle.getBoolean("isHomeSpace");
			fileType = bundle.getInt("FileType");
			albumId = bundle.getLong("albumId", 0L);
			isGroupSpace = bundle.getBoolean("IsGroupSpace");
			groupSpaceId = bundle.getLong("GroupSpaceId");
			fromTag = bundle.getString("FromTag");
			spaceToken = (SpaceInfo)bundle.getSerializable("SpaceToken");
		}
	}
	
	private void initViews() {
		titleBar = new HeaderBar(this);
		titleBar.h_title.setText("选择相册");
		titleBar.h_left_rlyt.setOnClickListener(mOnClickListener);
		titleBar.rightTextLayout.setVisibility(View.GONE);
		titleBar.rightFrame.setVisibility(View.GONE);
		titleBar.transferLayout.setVisibility(View.GONE);
		
		folderListView = (ListView)findViewById(R.id.lv_local_folder);
		this.showEmptyView();
	}

	final void checkExternalStorage() {
		// Without a card no load is started, so after the toast the list stays empty and the
		// placeholder remains visible.
		if(!StorageManager2.getInstance().isSdCardMissing()){
			loadLocalFolders();
		}else{
			Toast.makeText(this, "没有发现外部存储卡", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void loadLocalFolders() {
		LocalFolderLoadTask folderLoadTask = new LocalFolderLoadTask(this, this);
		// The task takes no string arguments; it runs on the network executor and is handed to
		// addRequest.
		addRequest(folderLoadTask.executeOnExecutor(getNetworkExecutor(), new String[0]));
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When another screen started for result with code 100 reports success, this picker ends
		// as well, so the user does not land back on it.
		if (requestCode == 100 && resultCode == RESULT_OK){
			finish();
		}
	}

	private void showEmptyView(){
		// The guard keeps the placeholder from being inflated and added twice.
		if (folderListView.getEmptyView() == null) {
			View emptyLayout = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
			TextView emptyTxt = (TextView)emptyLayout.findViewById(R.id.empty_txt);
			emptyTxt.setText("未找到相关文件");
			// fileType 1 gives the image message and 2 the video message; any other value keeps
			// the generic text.
			if(fileType == 1) {
				emptyTxt.setText("未找到相关的图片文件");
			}else if(fileType == 2){
				emptyTxt.setText("未找到相关的视频文件");
			}
			TextView nextBtn = (TextView)emptyLayout.findViewById(R.id.empty_btn);
			nextBtn.setVisibility(View.VISIBLE);
			nextBtn.setOnClickListener(new LocalImageFolderNextListener(this));
			// The root of empty_view is cast to LinearLayout on the next line, so that layout must
			// keep a LinearLayout root or this throws ClassCastException.
			emptyLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			((LinearLayout)emptyLayout).setGravity(Gravity.CENTER);
			ViewGroup parent = (ViewGroup)folderListView.getParent();
			if (parent != null) {
				// Adding the placeholder to the list's parent puts it into the view tree;
				// setEmptyView then lets the ListView switch between it and the list as the
				// adapter empties or fills.
				parent.addView(emptyLayout);
			}
			folderListView.setEmptyView(emptyLayout);
		}

	
	}

}
