/*
 * Shows the media files of one local folder in three switchable tabs and uploads the chosen files
 * to a cloud folder or album. onCreate injects the views and reads the destination and space
 * settings from the intent. It then sets up the header, bottom bar and tabs, creates the three
 * list fragments and starts a background scan of the folder. Listeners built with this activity
 * call back into the package-visible methods: showFragment switches tabs, showUploadPicker lets
 * the user choose a destination, and uploadSelectedFiles leads through an optional network dialog
 * to doUpload.
 */
package com.cn21.ecloud.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.LocalMediaFragment;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.common.pathpicker.PathPicker;
import com.cn21.ecloud.common.pathpicker.PathPicker.PathType;
import com.cn21.ecloud.common.pathpicker.PathPicker.PickerParams;
import com.cn21.ecloud.family.CloudFileUploader;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.ui.widget.ThreeTabView;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.FileUtils.FileInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.simple.eventbus.EventBus;

public class LocalImageList2Activity extends BaseActivity {

	private String imageFolderPath;
	long currentFolderId;
	private String currentFolderName;
	private String currentFolderPath;
	private long rootFolderId;
	private String rootFolderName;
	private SpaceInfo spaceToken;
	@InjectView(R.id.local_dir_current)
	TextView mLocDirCur;
	@InjectView(R.id.local_upload_txt)
	TextView mLocUploadTxt;
	@InjectView(R.id.local_backup_txt)
	TextView mLocBackupTxt;
	@InjectView(R.id.local_dir_txt)
	TextView mLocDirTxt;
	@InjectView(R.id.local_bottom_layout)
	RelativeLayout mLocBottomLayout;
	@InjectView(R.id.rl_local_dir)
	RelativeLayout mLocDir;
	@InjectView(R.id.rl_local_backup)
	RelativeLayout mLocalBackup;	
	private int mState = 1;
	private boolean isHomeSpace = false;
	private boolean isGroupSpace = false;
	private String fromTag;
	private long groupSpaceId;
	int fileType = 0;
	long albumId = 0L;
	
	/**
	 * Holds the files found by the scan; it is emptied at the start of each scan.
	 */
	List<FileInfo> scannedFiles = new ArrayList<FileInfo>();
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private int tabState = 0;

	/**
	 * Created in createFragments but added to the container only the first time showFragment shows
	 * them; currentFragment points at the one last shown.
	 */
	LocalMediaFragment unUploadedFragment;
	LocalMediaFragment uploadedFragment;
	LocalMediaFragment allFragment;
	LocalMediaFragment currentFragment;
	
	private HeaderBar titleBar = null;

	private View.OnClickListener mOnClickListener = new LocalImageListClickListener(this);

	ThreeTabView tabView ;
	private ThreeTabView.OnThreeTabClickListener tabClickListener = new ThreeTabSelectListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_image_list2);
		// Injection must come before initViews, which uses the injected views right away.
		ButterKnife.inject(this);
		
		readIntentExtras();

		initViews();
		
		// Runs after initViews because each fragment receives titleBar, which is still null until
		// initViews creates it.
		createFragments();
		loadImageFolder(imageFolderPath, fileType);
    }

	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			imageFolderPath = bundle.getString("ImageFolderPath");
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
		titleBar.h_left.setVisibility(View.GONE);
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.rightFrame.setVisibility(View.GONE);
		
		titleBar.leftText.setVisibility(View.VISIBLE);
		titleBar.leftText.setText(R.string.cancle);
		titleBar.leftText.setOnClickListener(mOnClickListener);
		titleBar.rightTextLayout.setVisibility(View.VISIBLE);
		titleBar.rightText.setText(R.string.select_all);
		titleBar.rightText.setOnClickListener(mOnClickListener);
		////////////隐藏titlebar的线
		titleBar.h_bottom_line.setVisibility(View.GONE);
		
		if(fileType == 2) {			
			titleBar.h_title.setText("选择视频");
		}else{
			titleBar.h_title.setText("选择图片");
		}
		
		// An albumId above zero or equal to -1 sends files to an album, the same test doUpload
		// uses, so the destination-folder row is hidden; albumId 0 keeps it visible.
		if(albumId > 0L || albumId == -1L ) {
			mLocDir.setVisibility(View.GONE);
		}
		
		// A null or empty path falls back to the folder name: path "" with name Docs shows
		// 上传至：Docs.
		if(currentFolderPath != null && !TextUtils.isEmpty(currentFolderPath)){
			mLocDirTxt.setText("上传至："+currentFolderPath);
		} else {
			mLocDirTxt.setText("上传至："+currentFolderName);
		}
		
		mLocDirCur.setText(currentFolderName);
		
		mLocBackupTxt.setOnClickListener(mOnClickListener);
		mLocDirCur.setOnClickListener(mOnClickListener);
		mLocUploadTxt.setOnClickListener(mOnClickListener);
		mLocDir.setOnClickListener(mOnClickListener);
		
		tabView =  (ThreeTabView)findViewById(R.id.imgs_tab);
		tabView.setOnTabViewClickListener(tabClickListener);
		// The labels read not uploaded, uploaded and all, matching the unUploaded, uploaded and
		// all fragments.
		tabView.setTabTexts("未上传","已上传","全部");
	}
	
	private void createFragments(){
		// The first argument is the code that showFragment switches on: 2 for not uploaded, 1 for
		// uploaded and 3 for all; fileType is passed to each fragment.
		unUploadedFragment = LocalMediaFragment.newInstance(2, fileType);
		uploadedFragment = LocalMediaFragment.newInstance(1, fileType);
		allFragment = LocalMediaFragment.newInstance(3, fileType);
		unUploadedFragment.setTitleBar(titleBar);
		uploadedFragment.setTitleBar(titleBar);
		allFragment.setTitleBar(titleBar);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
	}

    private void loadImageFolder(String folderPath, int fileType) {
		loadFolderImages(folderPath, fileType);
	}

	/**
	 * The previous scan's list is cleared before scanning, so entries from an earlier scan are
	 * never uploaded with the new one.
	 */
	private void loadFolderImages(String folderPath, int fileType){
	    clearScannedFiles();
		// The task receives fileType directly and the folder path as its single string argument.
		LocalImageScanTask imageScanTask = new LocalImageScanTask(this, this, fileType);
		addRequest(imageScanTask.executeOnExecutor(getNetworkExecutor(), new String[]{folderPath}));
	}
	
	
    final void showFragment(int state){
    	FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    	// Each tag is the simple class name plus a suffix, for example LocalImageList2Activityall
    	// for the all tab.
    	String prefix = getClass().getSimpleName();
		switch (state) {  
		case 2:
			String unUploadedTag = prefix+"unUploaded";
			// A fragment is added to imgs_container only on its first showing; later visits just
			// show the hidden instance, so its state is kept.
			if(!unUploadedFragment.isAdded()){
				ft.add(R.id.imgs_container, unUploadedFragment, unUploadedTag);
			}else{
				ft.show(unUploadedFragment);
			}
			currentFragment = unUploadedFragment;
			break;
		case 1:
			String uploadedTag = prefix+"uploaded";
			if(!uploadedFragment.isAdded()){
				ft.add(R.id.imgs_container, uploadedFragment, uploadedTag);
			}else{
				ft.show(uploadedFragment);
			}
			currentFragment = uploadedFragment;
			break;
		case 3:
			String allTag = prefix+"all";
			if(!allFragment.isAdded()){
				ft.add(R.id.imgs_container, allFragment, allTag);
			}else{
				ft.show(allFragment);
			}
			currentFragment = allFragment;
			break;
		// An unknown code leaves currentFragment unchanged, so the fragment shown before stays
		// current and the others are hidden again.
		default:
			break;
		}
		if(currentFragment != null){
			// The selection is cleared on every tab switch, so files chosen on another tab do not
			// carry over.
			currentFragment.clearSelection();
			List<Fragment> fragments = getSupportFragmentManager().getFragments();
			if (fragments != null && !fragments.isEmpty()) {
				for (Fragment fragment : fragments) {
					if (fragment != currentFragment) {
						ft.hide(fragment);
					}
				}
			}
			// Nothing is committed while no fragment has been shown; commitAllowingStateLoss
			// avoids the exception a plain commit throws once the activity state is saved.
			ft.commitAllowingStateLoss();
		}
    }
    
	private void clearScannedFiles() {
		if(scannedFiles != null)
			scannedFiles.clear();
	}
	
	
	final void showUploadPicker() {
        PickerParams params = new PathPicker().new PickerParams();
        params.context = this;
        // Group spaces use the GROUP path type and every other space uses CLOUD; the root folder,
        // token and group id from the intent are passed as given.
        if(isGroupSpace){
        	params.pathType = PathType.GROUP;
        }else{
        	params.pathType = PathType.CLOUD;
        }
        params.buttonText = "确定";
        params.prefixText = "UPLOAD";
        params.title = "title";
        params.num = "";
        params.rootFolderId = rootFolderId;
        params.rootFolderName = rootFolderName;
        params.spaceToken = spaceToken;
        params.groupSpaceId = groupSpaceId;
		// The chosen folder comes back through LocalImageDirPickedListener, which is built with
		// this activity.
		PathPicker.start(params, new LocalImageDirPickedListener(this));
    }

	
	final void uploadSelectedFiles(long targetFolderId, List<FileInfo> fileList) {
		if(currentFragment == null){
			return;
		}
		// A null or empty list uploads nothing and leaves the selection as it is.
		if(fileList != null && !fileList.isEmpty()) {
	  		// A LinkedHashSet drops repeated paths but keeps first-seen order, so paths a, b, a
	  		// become a, b.
	  		Set<String> filesToUpload = new LinkedHashSet<String>();
	  		for(FileInfo info : fileList) {
	  			filesToUpload.add(info.filePath);
	  		}
	  		
	  		currentFragment.clearSelection();
	  		uploadWithNetCheck(this, targetFolderId, filesToUpload);
  		}

	}
	
	
	private void uploadWithNetCheck(BaseActivity activity,
			long targetFolderId, Set<String> filesToUpload) {
		  // When familyFlag is set, the upload waits for the user's choice in the network dialog,
		  // and both of its listeners get the same folder and file set; otherwise the upload
		  // starts at once with isFromTransfer false.
		  if(AppGlobals.familyFlag) 
	      {
	      	NetChangeDialogActivity.showNetChangeDialog(activity, 
	      			new LocalImageUploadClickListener(this, activity, targetFolderId,
	      			filesToUpload), 
	      			new AddToTransferClickListener(this, activity, targetFolderId,
							filesToUpload));
	      }
	      else
	      {
	    	doUpload(activity, targetFolderId, filesToUpload,false);
	      }
	}
	
	final void doUpload(BaseActivity activity, long targetFolderId, Set<String> filesToUpload, boolean isFromTransfer){
		ImageListDoneListener uploadDoneListener = new ImageListDoneListener(this);
		CloudFileUploader fileUploader = new CloudFileUploader();
  		// Album uploads ignore targetFolderId and pass albumId with 0L; albumId -1 takes this
  		// branch, while albumId 0 uses targetFolderId.
  		if(albumId > 0L || albumId == -1L) {
  			
  			fileUploader.uploadFiles(activity, albumId, 0L, filesToUpload, spaceToken, uploadDoneListener, isFromTransfer);
  		} else {
  			fileUploader.uploadFiles(activity, targetFolderId, filesToUpload, spaceToken, uploadDoneListener, isFromTransfer);
  		}
		// Posts fromTag under the confirmUpload tag as soon as the upload is started.
		EventBus.getDefault().post(fromTag,"confirmUpload");
	}
	
	final void reportUploadEvent() {
        // The corp space is checked first; a null token, or a space of neither kind, logs no
        // event.
        if(spaceToken!=null&&spaceToken.isCorpSpace()){
        	CommonUtils.trackCustomEvent("corp_uploadCompanyFile", null);
        }else if(spaceToken!=null&&spaceToken.isCoshareSpace()){
        	CommonUtils.trackCustomEvent("corp_uploadShareFile", null);
        }
	}

}
