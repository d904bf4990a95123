/*
 * Shows one folder level at a time and lets the user pick it as a destination. onCreate reads the
 * extras to choose a cloud, group-space or local PathPickerWorker, builds the header and list
 * views, then starts the first load. The worker owns the navigation state. The activity asks it
 * for folder params and counts and turns them into rows through DirectoryListWorker. It also
 * tracks parentFolderId and the two permission flags that gate confirming and folder creation. The
 * caller hears back through callbackData, which gets null on cancel or on back at the root.
 */
package com.cn21.ecloud.common.pathpicker.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.CreateFolderAcitivity;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.bean.FileListHistory;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.common.base.CallBackActivity;
import com.cn21.ecloud.common.pathpicker.PathPicker.PathType;
import com.cn21.ecloud.common.pathpicker.PathPicker.PickerCallback;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 路径选择界面
 */
public class PathPickerActivity extends CallBackActivity<PickerCallback>{

    /**
     * Keys of the extras that PathPicker.start writes and that readIntentParams and initViews read
     * back.
     */
    public static String PATH_TYPE_EXTRA = "PATH_TYPE";
    public static String PREFIX_TEXT_EXTRA = "PREFIX_TEXT";
    public static String BUTTON_TEXT_EXTRA = "BUTTON_TEXT";
    public static String PARAM_TITLE = "TITLE";
    public static String NUM_EXTRA = "NUM";
    public static String ROOT_FOLDER_NAME_EXTRA = "ROOT_FOLDER_NAME";
    public static String ROOT_FOLDER_ID_EXTRA = "ROOT_FOLDER_ID";
    public static String FOLDER_ID_EXTRA = "FOLDID";
	public static String PLATFORM_SPACE_TOKEN_EXTRA = "platformSpaceToken";
    public static String GROUP_SPACE_ID_EXTRA = "GROUP_SPACE_ID";

	/**
	 * Filled by ButterKnife.inject in initViews and null before that call.
	 */
	@InjectView(R.id.listview)
	XListView mListView;

	// 网络异常
	@InjectView(R.id.service_error_layout)
	protected LinearLayout mServiceErrorLayout;
	@InjectView(R.id.feeding_back)
	protected TextView mFeedingBackBtn;
	@InjectView(R.id.refresh_btn)
	protected TextView mServiceRefreshBtn;

	@InjectView(R.id.network_error_layout)
	protected LinearLayout mNetworkErrorLayout;
	@InjectView(R.id.network_refresh_btn)
	protected TextView mNetworkRefreshBtn;
	@InjectView(R.id.net_tip_text)
	protected TextView mNetTipText;

	// 空
	@InjectView(R.id.empty_layout)
	protected LinearLayout mEmptyLayout;
	@InjectView(R.id.empty_btn)
	protected TextView mEmptyBtn;
	@InjectView(R.id.empty_txt)
	protected TextView mEmptyTxt;
    /**
     * Confirm and new-folder buttons; their backgrounds follow the permission flags through
     * updateButtonBackgrounds.
     */
    @InjectView(R.id.confirm_tv)
            TextView mConfirm_tv;
    @InjectView(R.id.newfolder_tv)
            TextView mNewFolder_tv;
    /**
     * onActivityResult sets this to the worker's current path after a new folder is entered.
     */
    @InjectView(R.id.movefold_tv)
            TextView mMoveFolder_tv;
    @InjectView(R.id.action_tv)
            TextView mAction_tv;

    /**
     * Folder the create-folder screen creates in. readIntentParams replaces the -11 start value
     * with the root id, and loadFolder and onActivityResult keep it on the current folder.
     */
    Long parentFolderId = Long.valueOf(-11);
    HeaderBar headerBar = null;
    LoadingDialog loadingDialog = null;

    /**
     * Row count last passed to showDirectories.
     */
    int itemCount = 0;

    PathPickerWorker worker = null;
    DirectoryListWorker directoryWorker;
    BaseAdapterWrapper adapter;
	private SpaceInfo spaceToken;

    /**
     * canConfirm is false until applyPermissions sets it, so before any rights arrive a tap only
     * shows the toast. finish runs right after the fetch is started.
     */
    @OnClick(R.id.confirm_tv)
    public void onConfirmClick() {
        if (canConfirm) {
            submitSelection();
            finish();
        } else {
            CommonUtils.showToast(this, "没有上传权限，请联系管理员");
        }
    }

    /**
     * Like confirm, this is gated by a flag, canCreateFolder, that starts false.
     */
    @OnClick(R.id.newfolder_tv)
    public void onNewFolderClick() {
        if (canCreateFolder) {
            openCreateFolder();
        } else {
            CommonUtils.showToast(this, "没有创建文件夹权限，请联系管理员");
        }
    }


    /**
     * readIntentParams runs before the layout because it needs only the intent. initViews must
     * come before the load because the load's results are shown in those views.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        readIntentParams();

        setContentView(R.layout.directory_file);
		initViews();

        loadFolder(-1);
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Because of the &&, the worker goes back a level only for the back key. If it could, the
		// key is consumed and the picker stays open. Otherwise, for the back key, the caller is
		// sent null before the default handling runs.
		if(keyCode == KeyEvent.KEYCODE_BACK && goBack()) {
			return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
			callbackData.onPicked(null);
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * ButterKnife.inject fills the view fields that the later steps here use. listViewListener is
     * already set because field initializers run at construction.
     */
    private void initViews(){
		headerBar = new HeaderBar(this);
		headerBar.rightFrame.setVisibility(View.GONE);
		headerBar.transferLayout.setVisibility(View.GONE);
		headerBar.rightTextLayout.setVisibility(View.VISIBLE);
		headerBar.rightText.setText("取消");
		headerBar.rightTextLayout.setOnClickListener(new CancelClickListener(this));
		headerBar.h_left_rlyt.setOnClickListener(new BackClickListener(this));
		// The back arrow starts hidden; onActivityResult shows it once the worker reports a path.
		headerBar.h_left_rlyt.setVisibility(View.INVISIBLE);

		ButterKnife.inject(this);
        mListView.setXListViewListener(listViewListener);
		findViewById(R.id.waitingLayout).setVisibility(View.GONE);
	
		Intent fromIntent = getIntent();

        String buttonText = fromIntent.getStringExtra(BUTTON_TEXT_EXTRA);
        String numStr = fromIntent.getStringExtra(NUM_EXTRA);
        String prefixText = fromIntent.getStringExtra(PREFIX_TEXT_EXTRA);
        String rPathName = fromIntent.getStringExtra(ROOT_FOLDER_NAME_EXTRA);
        headerBar.h_title.setText(rPathName);

        // Appends the count to the button label, capped at 999+. With buttonText "Move" and numStr
        // "12" the label is "Move(12)", and "1500" gives "Move(999+)". A blank or missing count
        // leaves the label as is, and a non-numeric one makes Long.valueOf throw.
        if((null != numStr) && (!numStr.trim().equals(""))){
            if (Long.valueOf(numStr) > 999) {
                buttonText = buttonText + "(999+)";
            } else {
                buttonText = buttonText + "(" + numStr + ")";
            }
		}

		if(null != buttonText) {
			mConfirm_tv.setText(buttonText);
		}

        // Only the exact prefix "UPLOAD" selects the upload label; any other value, including
        // null, gets the move label.
        if("UPLOAD".equals(prefixText)){
            mAction_tv.setText("上传至: ");
        } else {
            mAction_tv.setText("移动至: ");
        }

		mFeedingBackBtn.setOnClickListener(new HelpClickListener(this));
		mServiceRefreshBtn.setOnClickListener(new RefreshClickListener(this));
		
		mNetworkRefreshBtn.setOnClickListener(new RefreshButtonListener(this));
		mNetTipText.setOnClickListener(new NetworkErrorClickListener(this));
		
		mEmptyTxt.setText("没有数据哦");
		mEmptyBtn.setVisibility(View.VISIBLE);
		mEmptyBtn.setOnClickListener(new RetryClickListener(this));


        loadingDialog = new LoadingDialog(this);
        loadingDialog.setOnCancelListener(new CancelDialogListener(this));
    }


    private void readIntentParams(){
        Intent fromIntent = getIntent();
        // Both ids fall back to -1 only when the extra is absent.
        long gSpaceId = fromIntent.getLongExtra(GROUP_SPACE_ID_EXTRA, -1);
        long rootFoldId = fromIntent.getLongExtra(ROOT_FOLDER_ID_EXTRA, -1);
        String pathName = fromIntent.getStringExtra(ROOT_FOLDER_NAME_EXTRA);

        parentFolderId = Long.valueOf(rootFoldId);
	    spaceToken = (SpaceInfo) fromIntent.getSerializableExtra(PLATFORM_SPACE_TOKEN_EXTRA);
        PathType pathType = (PathType) fromIntent.getSerializableExtra(PATH_TYPE_EXTRA);

        // The path type picks the worker. An unknown or missing type leaves worker null, and
        // loadFolder then only logs.
        if (PathType.CLOUD == pathType) {
            worker = new RightsPathPickerWorker(getRequestManager(), rootFoldId, pathName, spaceToken);
        } else if (PathType.GROUP == pathType) {
            worker = new SimplePathPickerWorker(getRequestManager(), gSpaceId, rootFoldId, pathName);
        } else if (PathType.LOCAL == pathType) {
            worker = new LocalFolderPicker();
        } else {
            Logger2.e("PathPickerActivity", "Param Error");
        }
    }

    /**
     * Both flags start false; in this class only applyPermissions changes them.
     */
    boolean canCreateFolder = false;
    boolean canConfirm = false;

    /**
     * Sets parentFolderId from the worker's params for index when it has them, then asks the
     * worker to load that folder. RootPathCallback receives the result along with the same index.
     */
    final void loadFolder(final int index) {
        if (worker != null) {
            PathPickerWorker.PathParams current = worker.getFolderParams(index);
            if (current != null) {
                parentFolderId = current.id;
            }

            worker.loadFolderAt(index, new RootPathCallback(this, index));

        } else {
            Logger2.e("PathPicker", "Worker is null");
        }
    }

    /**
     * Chooses the layout the list shows when it has no rows. No exception means an empty folder, a
     * network exception shows the network layout, and a server response exception shows the
     * service layout. Any other exception keeps the current empty view.
     */
    final void showEmptyOrError(Exception ex) {
        if (ex == null) {
            mListView.setEmptyView(mEmptyLayout);
        } else if (NetworkUtils.isNetworkException(ex)){
            mListView.setEmptyView(mNetworkErrorLayout);
        } else if (ex instanceof ECloudResponseException) {
            mListView.setEmptyView(mServiceErrorLayout);
        }
    }

    /**
     * Ends both pull states and stamps the list header with the current time.
     */
    final void onListRefreshed() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        FileListHistory fileListHistory = new FileListHistory();
        fileListHistory.lastRefreshTime = DateUtils.formatDateTime(new Date());
        mListView.setRefreshTime(fileListHistory.lastRefreshTime);
    }

	protected final XListView.XListViewListener listViewListener = new PullRefreshListener(this);

    /**
     * Copies the first count folder params out of the worker. The first call creates the row
     * adapter and its wrapper and registers directoryWorker for item clicks. Later calls reuse
     * them and only swap the list, so the list view keeps its adapter.
     */
    final void showDirectories(int count) {
        itemCount = count;

        List<PathPickerWorker.PathParams> list = new ArrayList<PathPickerWorker.PathParams>();
        for (int i = 0; i < count; i++) {
            list.add(worker.getFolderParams(i));
        }

        if (directoryWorker == null) {
            directoryWorker = new DirectoryListWorker(this, list, new ItemClickCallback(this));
            adapter = new BaseAdapterWrapper(directoryWorker);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(directoryWorker);
        } else {
            directoryWorker.updateDirectories(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Steps the worker up one folder. Returns false when there was no folder to go back to, that is
     * at the root. The parent's listing goes to SimplePathCallback.
     */
    final boolean goBack() {
        return worker.goBack(new SimplePathCallback(this));
    }

	// 新建文件夹
    public void startCreateFolder() {
        // Request code 100 ties the reply to onActivityResult; the new folder goes under
        // parentFolderId, in the same space token.
        Intent intent = new Intent(this, CreateFolderAcitivity.class);
        intent.putExtra("parentID", parentFolderId);
	    intent.putExtra("platformSpaceToken", spaceToken);
        startActivityForResult(intent, 100);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Entering the created folder makes it the current one. Its rights reset the buttons and
		// its id becomes parentFolderId. A null path from the worker shows empty path text and
		// hides the back arrow; any other path shows the arrow.
		if(requestCode == 100 && resultCode == RESULT_OK) {
            Folder selFolder = (Folder) data.getSerializableExtra("Folder");
            if (selFolder != null) {
                worker.enterFolder(selFolder);
                PathPickerWorker.PathParams params = worker.getCurrentParams();
                applyPermissions(params.opRights);
                parentFolderId = params.id;

                String pathStr = worker.getCurrentPath();
                if (pathStr == null) {
                    pathStr = "";
                    headerBar.h_left_rlyt.setVisibility(View.INVISIBLE);
                } else {
                    pathStr = worker.getCurrentPath();
                    headerBar.h_left_rlyt.setVisibility(View.VISIBLE);
                }

                mMoveFolder_tv.setText(pathStr);
                headerBar.h_title.setText(selFolder._name);

                int count = worker.getFolderCount();
                onListRefreshed();
                showDirectories(count);
            }
		}
	}

    // 打开新建文件夹
    private void openCreateFolder() {
        startCreateFolder();
    }


    /**
     * Does nothing without a worker; otherwise the current folder is fetched and handed to
     * FolderSelectCallback.
     */
    private void submitSelection() {
        if (worker != null) {
            worker.fetchCurrentFolder(new FolderSelectCallback(this));
        }
    }


    /**
     * Set background of create-folder and confirm button
     *
     * @param folderEnable is use for creating folder
     * @param confirmEnable is use for uploading
     */
    final void updateButtonBackgrounds(boolean folderEnable, boolean confirmEnable) {
        // Returns early while the buttons are not yet injected.
        if (mNewFolder_tv == null || mConfirm_tv == null) {
            return;
        }

        // Enabled buttons get the blue rounded drawable; disabled ones get the flat disable
        // colour.
        if (folderEnable) {
            mNewFolder_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_round_rectangle_bg));
        } else {
            mNewFolder_tv.setBackgroundColor(getResources().getColor(R.color.upload_button_disable));
        }

        if (confirmEnable) {
            mConfirm_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_round_rectangle_bg));
        } else {
            mConfirm_tv.setBackgroundColor(getResources().getColor(R.color.upload_button_disable));
        }
    }


    /** Parse permission param and set state for create folder and confirm button */
    final void applyPermissions(String permission) {
        // Reads two flag characters, where '1' grants: index 0 controls confirming and index 1
        // controls folder creation. For "10" the user may confirm but not create folders. Null
        // keeps the previous flags but still refreshes the backgrounds. A non-null string needs at
        // least two characters.
        if (permission != null) {
            canCreateFolder = ('1' == permission.charAt(1));
            canConfirm = ('1' == permission.charAt(0));
        }
        updateButtonBackgrounds(canCreateFolder, canConfirm);
    }

}
