/*
 * Hosts a CloudFileFragment2 for picking cloud files or folders. readIntentExtras reads the group
 * space id and the destination folder id, both defaulting to 0, and they are passed into the
 * fragment arguments. showFileFragment reuses a fragment found by tag; otherwise it builds one
 * with a first-page, non-recursive request for folder -11 and adds it. Back is offered to the
 * fragment first; if not handled, MainPageActivity is started when isLastActivity is true, and
 * then the activity finishes.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.ui.CloudFileFragment2;

/**
 * 从云盘中选择文件、目录Activity
 */
public class ChooseCloudFileActivity extends BaseActivity {

	private long groupSpaceId;
	private long destParentFolderId;

	/**
	 * The first page and a page size of 30 are used only for the initial request.
	 */
	private final int pageStart = 1;
	private final int pageSize = 30;
	
	//文件相关
	private CloudFileFragment2 fileFragment;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentExtras();
		setContentView(R.layout.choose_cloud_file_activity);
		showFileFragment();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    /**
     * 读取intent中的参数
     *
     */
    private void readIntentExtras() {
        if(getIntent() != null) {
            groupSpaceId = getIntent().getLongExtra("GroupSpaceId", 0);
            destParentFolderId = getIntent().getLongExtra("DestParentFolderId", 0);
        }
    }

    private void showFileFragment(){
		boolean createNew = false;
		String tag = fragmentTag();

		// After recreation the FragmentManager restores the fragment under this tag, so reusing it
		// avoids adding a second copy.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
		if (fragment == null) {
			createNew = true;
			fragment = new CloudFileFragment2();

            Bundle argument = new Bundle();
            Folder f = new Folder();
            // The Folder and the request carry the same id, -11, and the same name, "云盘".
            f._id = -11L;
            f._name = "云盘";
            FileListRequest request = new FileListRequest();
            request.folderId = -11L;
            request.folderName = "云盘";
            request.fromCache = true;
            request.recursive = false;
            request.pageNum = pageStart;
            request.pageSize = pageSize;
            // The request may be served from cache and uses sort type 15.
            request.sortType = 15;
            argument.putSerializable("request_param", request);
            argument.putSerializable("folder", f);
            argument.putBoolean("isFromCloudFileSelect", true);
            argument.putLong("GroupSpaceId", groupSpaceId);
            argument.putLong("DestParentFolderId", destParentFolderId);
			fragment.setArguments(argument);
		}

		fileFragment = (CloudFileFragment2) fragment;

		// Only a newly built fragment is added, because a restored one is already attached.
		if (createNew) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.content_container, fileFragment, tag);
			ft.commit();
		}
	}
	private String fragmentTag() {
		// The tag is the simple class name followed by the container's resource id in decimal.
		return getClass().getSimpleName()+R.id.content_container;
	}
	
	private void back() {
		// Finishes only when there is no fragment or its handleBackPress returns false.
		if (fileFragment == null || !fileFragment.handleBackPress()) {
			if(isLastActivity()){
                Intent intent = new Intent(this,MainPageActivity.class);           
                startActivity(intent);
           }
           finish();
		}
	}

    @Override
    public void onBackPressed() {
        back();
    }


}
