/*
 * A transition screen opened from a share push message, which loads the share's details and then
 * opens the shared item directly. onCreate reads the share id from "shId", reports a non-empty
 * "pushMsgId", broadcasts a push-click intent when "fromPush" is set, then starts a
 * ShareInfoLoadTask on a one-thread executor. onShareLoaded either opens a folder listing in
 * CloudFileActivity or builds a single File and passes it to openFile. openFile chooses a viewer
 * from the file's type. The back button is hidden, so leaving the screen depends on the opened
 * item.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.BeSharedFile;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.VideoBean;
import com.cn21.ecloud.family.MicroBlogPublisher;
import com.cn21.ecloud.family.OpenFileProcess;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.FileUtil;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用于从分享推送消息进入分享链接后，异步获取分享下文件信息后，直接打开文件的过渡页
 */
public class ShareMessageWaitingActivity extends BaseActivity {
	/**
	 * 分享id
	 */
	private long shareId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonui);
		
		// -1 when the intent carries no share id.
		shareId = getIntent().getLongExtra("shId", -1);
		
		String pushMsgId = getIntent().getStringExtra("pushMsgId");
		if (!TextUtils.isEmpty(pushMsgId)) {
			MicroBlogPublisher microBlogPublisher = new MicroBlogPublisher(this);
			microBlogPublisher.sendMessage(pushMsgId, null);
		}
		if(getIntent().getBooleanExtra("fromPush", false)){
			Intent pushMsgIntent = new Intent("ecloud.ACTION_PUSH_MSG_CLICK");
			// Forwards every extra of the original intent with the click broadcast.
			pushMsgIntent.putExtras(getIntent().getExtras());
			sendBroadcast(pushMsgIntent);
		}
		
		initTitleBar();
		
		loadShareInfo(shareId);
	}
	
	private void initTitleBar() {
		HeaderBar titleBar = new HeaderBar(this);
		titleBar.h_title.setText("获取分享详情");
		
		titleBar.rightFrame.setVisibility(View.GONE);
		titleBar.transferLayout.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the button's space in the header while hiding it.
		titleBar.h_left_rlyt.setVisibility(View.INVISIBLE);
	} 
	
	private void loadShareInfo(long shareId) {
		ShareInfoLoadTask task = new ShareInfoLoadTask(this, this);
		// A fresh single-thread pool per call. Shutting it down right after submitting still lets
		// the queued task run, and then lets the thread end.
		ExecutorService executor = Executors.newFixedThreadPool(1);
		addRequest(task.executeOnExecutor(
				executor,
				shareId
		));
		executor.shutdown();
	}
	
	final void onShareLoaded(BeSharedFile beSharedFile) {
		// A share with an empty md5 is treated as a folder and opened as a listing; anything else
		// is opened as a file.
		if (beSharedFile != null && TextUtils.isEmpty(beSharedFile.md5)) {
			Folder folder = new Folder();
			folder._id = beSharedFile.id;
			folder._name = beSharedFile.name;
			
			Intent it = new Intent(this, CloudFileActivity.class);
			it.putExtra("folder", folder);
			it.putExtra("from_share", 1);
			
			// Asks for the first page of 30 entries inside this share, sorted by the user's saved
			// sort field and direction.
			FileListRequest param = new FileListRequest();
			param.folderId = folder._id;
			param.shareId = shareId;
			param.mediaType = 0;
			param.fileType = 0;
			param.sortType = 15;
			param.orderBy = AppPreferences.getFileSortFieldName(this);
			param.descending =AppPreferences.isFileSortDescending(this);
			param.pageNum = 1;
			param.pageSize = 30;
			it.putExtra("request_param", param);
			
			startActivity(it);
		} else {
			File selectedItem = new File();
			selectedItem._id  = beSharedFile.id;
			selectedItem._name  = beSharedFile.name;
			selectedItem._createDate= beSharedFile.shareDate;
			selectedItem._size  = beSharedFile.size;
			// The type comes from the file name and decides which viewer openFile launches.
			selectedItem._type  = FileUtil.getFileType(beSharedFile.name);
			selectedItem._md5 = beSharedFile.md5;
			// The 600max image field reuses the large thumbnail URL.
			selectedItem.sixHundredMax = beSharedFile.largeUrl;
			selectedItem._smallUrl = beSharedFile.smallUrl;
			selectedItem._mediumUrl = beSharedFile.mediumUrl;
			selectedItem._largeUrl = beSharedFile.largeUrl;
			
			selectedItem.shareId = shareId;
			selectedItem.downloadType= 1L;
			
			ArrayList<File> files = new ArrayList<File>();
			files.add(selectedItem);
			
			openFile(files, selectedItem);
		}
	}
	
	private void openFile(ArrayList<File> files, File selectedItem) {
        // Type 1 opens DisplayMyPic, type 3 opens TransparentActivity, type 2 opens
        // MusicPlayActivity2, and every other type goes through OpenFileProcess with the share
        // option shown.
        switch (selectedItem._type) {
        case 1:
            ApplicationEx app = (ApplicationEx)getApplication();
            // The file list travels through the application's extras under the viewer's class
            // name, and that key is put into the intent. If starting the viewer fails, the entry
            // is removed so none is left behind.
            app.putExtra(DisplayMyPic.class.getName(), files);
            Intent intent = new Intent();
            intent.putExtra("isBottomMenuDisable", true);
            // The list holds only the selected file, so this index is 0.
            intent.putExtra("activeImageIndex", files.indexOf(selectedItem));
            intent.putExtra("imageListKey", DisplayMyPic.class.getName());
            intent.setClass(this, DisplayMyPic.class);
            try {
                startActivityForResult(intent, 1529);
            } catch (Exception e) {
                app.removeExtra(DisplayMyPic.class.getName());
            }
            break;
        case 3:
            VideoBean videoBean = new VideoBean();
            videoBean.playType = 1;
            videoBean.playFile = selectedItem;
            // Only type-3 files are handed to the video screen, and the start index is looked up
            // in that filtered list.
            ArrayList<File> temp = CommonUtils.filterFilesByType(files, 3);
            ApplicationEx app2 = (ApplicationEx)getApplication();
            app2.putExtra(TransparentActivity.class.getName(), temp);
            Intent moveIt = new Intent();
            moveIt.putExtra("index", temp.indexOf(selectedItem));
            moveIt.putExtra("videoListKey", TransparentActivity.class.getName());
            moveIt.putExtra("VideoBean", videoBean);
            moveIt.setClass(this, TransparentActivity.class);
            try {
                startActivity(moveIt);
            } catch (Exception e) {
                app2.removeExtra(TransparentActivity.class.getName());
            }
            break;
        case 2:
            ApplicationEx app3 = (ApplicationEx)getApplication();
            app3.putExtra(MusicPlayActivity2.class.getName(), files);
            Intent intent3 = new Intent();
            intent3.putExtra("activeMusicIndex", files.indexOf(selectedItem));
            intent3.putExtra("musicListKey", MusicPlayActivity2.class.getName());
            intent3.setClass(ShareMessageWaitingActivity.this, MusicPlayActivity2.class);
            try {
                startActivity(intent3);
            } catch (Exception e) {
                app3.removeExtra(MusicPlayActivity2.class.getName());
            }
            break;
        default:
            OpenFileProcess.OpenMenuParam openMenuParam = new OpenFileProcess.OpenMenuParam();
            // Any exception from opening the file is only logged, so this screen stays in place.
            openMenuParam.showShare = true;
            try {
                OpenFileProcess.getInstance().openFileWithMenu(this,selectedItem,openMenuParam);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
