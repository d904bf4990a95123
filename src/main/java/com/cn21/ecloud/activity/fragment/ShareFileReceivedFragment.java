/*
 * Shows the files other users have shared with this user, loaded in pages of 30 by
 * LoadSharedFilesTask on the activity's serial executor. Results are merged into the single
 * sharedFiles list by updateFileList and pushed to the XListView by notifyDataSetChanged.
 * Selection mode uses the SelectionManager taken from the list worker, and enter/exitEditMode tell
 * mode observers and switch pull-to-refresh off while editing. Selected items can be downloaded
 * through FileDownloader2 or saved through TransferFilesTask, each after a confirm dialog, and
 * showSaveError turns save failures into messages. Load errors either pick the list's empty view
 * or attach a tappable tip header. ShareTabViews builds the selection header, the footer action
 * bar and the "more" button with its popup, while separate listener classes call back into the
 * package-private methods here.
 */
package com.cn21.ecloud.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.DisplayMyPic;
import com.cn21.ecloud.activity.NetChangeDialogActivity;
import com.cn21.ecloud.activity.TransparentActivity;
import com.cn21.ecloud.analysis.bean.BeSharedFile;
import com.cn21.ecloud.analysis.bean.BeSharedFileList;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.UserInfoExt;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.VideoBean;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.common.adapter.SelectionManager;
import com.cn21.ecloud.common.base.ModeObserver;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.family.FileDownloader2;
import com.cn21.ecloud.family.OpenFileProcess;
import com.cn21.ecloud.filemanage.ui.FileFragmentBase;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.listworker.BeShareDateListWorker;
import com.cn21.ecloud.ui.menu.RightMenuView;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.FileUtil;
import com.cn21.ecloud.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的分享
 */
public class ShareFileReceivedFragment extends FileFragmentBase implements BackPressHandler {
    private final String TAG = ShareFileReceivedFragment.class.getSimpleName();


    /**
     * Both error layouts are never shown directly; updateEmptyView installs one of them as the
     * list's empty view, depending on the kind of load failure.
     */
    protected LinearLayout mNetworkErrorLayout;
    protected LinearLayout mServiceErrorLayout;

    /**
     * Set in onCreateView, and read by nearly every method here, so those methods assume the view
     * has already been created.
     */
    BaseActivity activity;

    XListView listView = null;
    BeShareDateListWorker listWorker;
    /**
     * The one list that the worker and adapter are bound to; a refresh clears it and other loads
     * append to it, so the reference is final and only its contents change.
     */
    final ArrayList<BeSharedFile> sharedFiles = new ArrayList<BeSharedFile>();
    /**
     * Null means no worker or adapter has been built for the current list view yet. onDestroyView
     * resets it so the next view gets a fresh pair.
     */
    BaseAdapterWrapper adapter = null;
    
    /**
     * Screen coordinates supplied through setLocation; flyToTab does nothing while this is null.
     */
    private int[] location;//飞入动画的目标位置

	SelectionManager selector = null;
	private LinearLayout mEmptyLayout;
    /**
     * Created together with the fragment and returned by getPresenter, so the views it caches are
     * shared by every caller.
     */
    ShareTabViews tabViews = new ShareTabViews();

    
    /**
     * Stays at -1 until refresh sets it to the first page.
     */
    protected int pageIndex = -1;
    protected int iconOption;// iconOption sent with every page request
    
    /**
     * refresh resets this to 1 before each reload.
     */
    protected int startPage = 1;//分享列表请求从第1页开始

    /**
     * Returns the same tabViews instance every time, so header, footer and more button are each
     * inflated at most once.
     */
    @Override
    public ViewFactory getPresenter() {
        return tabViews;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed here and then passed unchanged into each page request made by refresh.
        iconOption = 15;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = (BaseActivity) getActivity();
        // Inflated with a null parent, so the layout's root layout params are not applied against
        // the container.
        View v = inflater.inflate(R.layout.share_file_received_fragment, null);
        // initViews must run first because initHeaderHeight needs listView.
        initViews(v);
        initHeaderHeight();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this the next view would keep an adapter attached to the old, destroyed list
        // view.
        adapter = null;
    }

    private void initHeaderHeight() {
        int headerHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_head_height);
        // Starts the list's automatic refresh using the configured pull-header height.
        listView.autoRefresh(headerHeight);
    }

    private void initViews(View parent) {
        listView = (XListView) parent.findViewById(R.id.be_file_list);
        listView.setRefreshTimeVisibility(View.GONE);
        // Load-more stays off until a full page arrives; updatePullLoad enables it later.
        listView.setPullLoadEnable(false);

        // The list has no adapter until the first notifyDataSetChanged call creates one.
        listView.setAdapter(null);
        // refreshListener is a field initialiser, so it already exists when this runs during
        // onCreateView.
        listView.setXListViewListener(refreshListener);
        
        mServiceErrorLayout = (LinearLayout) parent.findViewById(R.id.service_error_layout);
        TextView feedbackBtn = (TextView)parent.findViewById(R.id.feeding_back);
        TextView refreshBtn = (TextView)parent.findViewById(R.id.refresh_btn);
        feedbackBtn.setOnClickListener(new FeedbackClickListener(this));
        refreshBtn.setOnClickListener(new ReloadButtonListener(this));
        mNetworkErrorLayout = (LinearLayout) parent.findViewById(R.id.network_error_layout);
        TextView reloadNetErrorBtn = (TextView) parent.findViewById(R.id.network_refresh_btn);
        reloadNetErrorBtn.setOnClickListener(new ReloadNetworkClickListener(this));
        TextView netErrorTxt = (TextView) (parent.findViewById(R.id.net_tip_text));
        netErrorTxt.setOnClickListener(new NetworkErrorHelpClickListener(this));


        mEmptyLayout = (LinearLayout) parent.findViewById(R.id.empty_layout);
        TextView mEmptyTxt = (TextView) parent.findViewById(R.id.empty_txt);
        mEmptyTxt.setText("里面是空的哦~");
        TextView mEmptyBtn = (TextView) parent.findViewById(R.id.empty_btn);
        mEmptyBtn.setVisibility(View.VISIBLE);
        mEmptyBtn.setOnClickListener(new ReloadViewClickListener(this));
        // Inflated but not attached here; addErrorHeader adds it to the list only after a server
        // error while files are already shown.
        errorTipHeader = LayoutInflater.from(activity).inflate(R.layout.error_tip_header, null);
        TextView errorTextView = (TextView) errorTipHeader.findViewById(R.id.error_tip_tv);
        errorTextView.setText("文件刷不出来？点击反馈>");
        errorTipHeader.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.error_tip_head_height));
        errorTipHeader.setOnClickListener(new ClearCacheClickListener(this));
        View rightCloseBtn = errorTipHeader.findViewById(R.id.error_tip_closed_btn);
        rightCloseBtn.setOnClickListener(new RefreshClickListener2(this));
        // On first creation sharedFiles is still empty, so this leaves the more button disabled
        // until data arrives.
        if(tabViews != null){
             tabViews.refreshMoreButton();
        }
        
    }


    @Override
    public boolean handleBackPress() {
        // Back is consumed only when selection mode is active; the press leaves edit mode instead
        // of leaving the screen.
        boolean shouldInterrupt = false;
        if (selector != null && selector.isSelectionMode()) {
            exitEditMode();
            shouldInterrupt = true;
        }
        return shouldInterrupt;
    }

    /**
     * Resets paging to the first page. Arguments reach the task positionally as includeFolder,
     * iconOption, pageIndex, pageSize and loadType.
     */
    final void refresh(boolean showProgress) {
        // Both paging fields are reset so a refresh always restarts at page 1.
        startPage = 1;
        pageIndex = startPage;
        // includeFolder 1 and page size 30; the 30 must match the threshold in updatePullLoad, or
        // load-more would be switched on or off wrongly.
        loadShareList(1, iconOption, pageIndex, 30, LoadType.REFRESH, showProgress);
    }


    final void loadShareList(int includeFolder, int iconOption, int pageIndex, int pageSize,
                            LoadType loadType, boolean showProgress) {
        // A new task is made on every call, so each load runs exactly once.
        BaseAsyncTask<Object, Void, BeSharedFileList> loadTask = new LoadSharedFilesTask(this, activity, showProgress);
        // The task is registered with the activity before it starts.
        activity.addRequest(loadTask);
        // The varargs order includeFolder, iconOption, pageIndex, pageSize, loadType must match
        // the order in which LoadSharedFilesTask reads its parameters.
        loadTask.executeOnExecutor(activity.getSerialExecutor(), includeFolder, iconOption, pageIndex, pageSize, loadType);
    }


    /**
     * Runs LoadShareUsersTask for the given shares on the activity's serial executor; unlike
     * loadShareList, the task is not passed to addRequest.
     */
    final void startSaveTask(List<BeSharedFile> shares) {
        LoadShareUsersTask task = new LoadShareUsersTask(this, activity, shares);
        task.executeOnExecutor(activity.getSerialExecutor(), shares);
    }

	
    final void finishLoading() {
        // Both indicators are stopped, so one call serves a refresh or a load-more.
        listView.stopRefresh();
        listView.stopLoadMore();
    }


    final void showLoadError(Exception exception) {
        // For a server response error, the tip header appears only when old files are still
        // listed; with an empty list the empty view from updateEmptyView shows the error instead,
        // so the header is removed.
        if (exception != null && exception instanceof ECloudResponseException) {
            if (sharedFiles.size() <= 0) {
                removeErrorHeader();
            } else {
                addErrorHeader();
            }
        }

        // Toasts appear only when files are already on screen. A network failure with 10 files
        // listed shows "网络开小差了", while any other failure shows "加载失败，请重试".
        if (sharedFiles != null && sharedFiles.size() > 0) {
            if (NetworkUtils.isNetworkException(exception)) {
                Toast.makeText(activity, "网络开小差了", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "加载失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }
    


    final void updateEmptyView(Exception e) {
    	// A null exception means a successful load, so an empty result shows the plain empty
    	// layout.
    	if (e == null){
    		listView.setEmptyView(mEmptyLayout);
    	}else {
    		// The network check comes first. An exception that is neither a network nor a server
    		// response error leaves the previously set empty view in place.
    		if(NetworkUtils.isNetworkException(e)){        		
    			listView.setEmptyView(mNetworkErrorLayout);
    		}else if(e instanceof ECloudResponseException){
    			listView.setEmptyView(mServiceErrorLayout);
    		}
		}
    }
    
    /**
     * Fills avatar URL and nickname only for entries that have no avatar URL yet; each such entry
     * takes the first user whose login name equals its account. Every file is compared with every
     * user.
     */
    final void fillUserInfo(List<UserInfoExt> users) {
        for (BeSharedFile file : sharedFiles) {
            if (!TextUtils.isEmpty(file.headportUrl)) {
                continue;
            }

            for (UserInfoExt user : users) {
                if (file.account.equals(user._loginName)) {
                    file.headportUrl = user._headPortraitUrl;
                    file.nickName = user._nickname;
                    break;
                }
            }
        }
		
    }

    final void updateFileList(List<BeSharedFile> sharedFileList, boolean isRefreshTask) {
        // A refresh replaces the list, while a load-more appends to it.
        if (isRefreshTask) {
            sharedFiles.clear();
        }

        if (sharedFileList != null) {
            sharedFiles.addAll(sharedFileList);
        }

        // Runs even for a null page, which then switches load-more off.
        updatePullLoad(sharedFileList);
    }

    private void updatePullLoad(List<BeSharedFile> shareList) {
        // A full page of 30 suggests more may exist. For example, 30 items enable load-more and 12
        // items disable it.
        boolean isLoadMore = (shareList != null && shareList.size() >= 30);
        listView.setPullLoadEnable(isLoadMore);
    }
    
    final void notifyDataSetChanged() {
        // The worker and adapter are built on the first call for each view and bound to
        // sharedFiles. selector stays null until then, so edit mode and Back handling do nothing
        // before this first runs.
        if (adapter == null) {
            // The worker is handed the sharedFiles list itself, so later changes to the list reach
            // it.
            listWorker = new BeShareDateListWorker(activity, sharedFiles, new ShareFileItemListener(this));
            adapter = new BaseAdapterWrapper(listWorker);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(listWorker);
            // From here on selector is non-null, which makes edit mode and Back handling work.
            selector = listWorker.getSelector();

        } else {
            // Rebinds the same list instance and then redraws the rows.
            listWorker.setSharedFiles(sharedFiles);
            adapter.notifyDataSetChanged();
        }
    }


    final void confirmDownload(final List<BeSharedFile> selectItems) {
        // With familyFlag set, confirmation goes through NetChangeDialogActivity.showNetChangeDialog. Otherwise the
        // plain dialog opens and the download starts at once (queueOnly false).
        if (AppGlobals.familyFlag) {
            // Both listeners carry the same selection. Which one runs is decided inside
            // NetChangeDialogActivity.showNetChangeDialog.
            BatchOperationOffListener dialogListener = new BatchOperationOffListener(this, selectItems);

            NetChangeDialogActivity.showNetChangeDialog(getActivity(), dialogListener,
                    new BatchOperationOnListener(this, selectItems));
        } else {
            showDownloadDialog(selectItems, false);
        }

    }

    final void showDownloadDialog(final List<BeSharedFile> selectItems, final boolean queueOnly) {
        // Logs the download event when the dialog opens, before the user confirms.
        CommonUtils.trackCustomEvent("beshare_file_download", null);
        final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否下载?", null);
        // The confirm listener receives the dialog, the selection and queueOnly, and passes them
        // on to the download step.
        confirmDialog.setConfirmButton(null, new ConfirmBatchActionListener(this, confirmDialog,selectItems,queueOnly));
        confirmDialog.setCancelButton(null, new DismissDialogListener(this, confirmDialog));
        confirmDialog.show();
    }

    final void downloadFiles(List<BeSharedFile> beSharedFiles, boolean queueOnly) {
        // Each shared entry becomes a File marked with downloadType 1 and carrying its shareId.
        List<File> files = new ArrayList<File>();
        for (BeSharedFile beSharedFile : beSharedFiles) {
            File file = new File();
            file._name = beSharedFile.name;
            file._id = beSharedFile.id;
            file._size = beSharedFile.size;
            file._md5 = beSharedFile.md5;
            file.shareId = beSharedFile.shareId;
            file._smallUrl = beSharedFile.smallUrl;
            file._mediumUrl = beSharedFile.mediumUrl;
            file._largeUrl = beSharedFile.largeUrl;
            file.downloadType = 1L;
            // Entries without md5 are dropped, so 3 selected items with one md5 missing queue 2
            // downloads. updateHeaderTitle disables the matching footer button in that case.
            if (file._md5 != null) {
                files.add(file);
            }
        }
        // The callback gets the full original selection, including entries that were dropped for
        // lacking an md5.
        DownloadQueueCallback callback = new DownloadQueueCallback(this, beSharedFiles, queueOnly);
        // The list is passed with a newly created SpaceInfo and the queueOnly flag from the
        // dialog.
        FileDownloader2.create().addDownloadTasks(activity, files, null, new SpaceInfo(), callback, queueOnly);
    }


    final void showCopyDialog(final List<BeSharedFile> selectItems) {
        // Logs the save event when the dialog opens, before the user confirms.
        CommonUtils.trackCustomEvent("beshare_file_copy", null);
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否转存", null);
        // The confirm listener ConfirmBatchDeleteListener receives the dialog and the selection;
        // the cancel listener receives only the dialog.
        confirmDialog.setConfirmButton(null, new ConfirmBatchDeleteListener(this, confirmDialog, selectItems));
        confirmDialog.setCancelButton(null, new DismissConfirmDialogListener(this, confirmDialog));
        confirmDialog.show();
    }


    final void copyFiles(List<BeSharedFile> selectItems) {
        // One task per call, carrying the selected items.
        TransferFilesTask t = new TransferFilesTask(this, activity, selectItems);

        // addRequest receives the task returned by executeOnExecutor, so here the task is
        // registered after it has started.
        activity.addRequest(t.executeOnExecutor(activity.getSerialExecutor()));
    }

    final void showSaveError(final Throwable e) {
        // The network check comes before the server-code checks. A null throwable skips both and
        // ends in the plain failure toast.
        if (e != null && NetworkUtils.isNetworkException((Exception) e)) {
            CommonUtils.showCustomDialog(getActivity(), getString(R.string.network_exception), Toast.LENGTH_SHORT);
        } else if (e != null && e instanceof ECloudResponseException) {
            // The server reason code selects a message resource. Codes 59, 60 and 63 share one
            // message, and any code not listed falls through to the generic confirm dialog.
            final int errCode = ((ECloudResponseException) e).getReason();
            if (errCode == 91) {
                CommonUtils.showRegisterMemberDialog(getActivity());
            } else if (errCode == 2) {
                CommonUtils.showCustomDialog(getActivity(), getString(R.string.saveAs_result_alreadyErrorMessage), Toast.LENGTH_SHORT);
            } else if (errCode == 59 
            		|| errCode == 60
            		|| errCode == 63) {
                CommonUtils.showCustomDialog(getActivity(), getString(R.string.saveAs_result_infoSecurityErrorMessage), Toast.LENGTH_SHORT);
            } else if (errCode == 3) {
                CommonUtils.showCustomDialog(getActivity(), getString(R.string.saveAs_result_fileNotFoundErrorMessage), Toast.LENGTH_SHORT);
            } else if (errCode == 62) {
                CommonUtils.showCustomDialog(getActivity(), getString(R.string.saveAs_result_overLimitedNumErrorMessage), Toast.LENGTH_SHORT);
            } else if (errCode == 61) {
                CommonUtils.showCustomDialog(getActivity(), getString(R.string.saveAs_result_overLimitedSpaceErrorMessage), Toast.LENGTH_SHORT);
            } else {
                CommonUtils.showConfirmDialog(getActivity(), "转存文件失败", "服务器开小差了，转存文件失败");
            }
        } else {
            CommonUtils.showToast(getActivity(), "转存文件失败");
        }
    }
    
    final void openFile(File beSharedFile){
	   	 // Opening is skipped once the activity is gone or finishing, because every branch below
	   	 // needs it.
	   	 if(getActivity() == null || getActivity().isFinishing()){
            return;
        }
	   // _type picks the opener. Types 1, 2 and 3 build a list from convertToFiles filtered to the
	   // same type so the viewer can move between neighbours; any other type goes to the open-with
	   // menu.
	   switch (beSharedFile._type) {
	       case 1:
	           ArrayList<File> imageList = CommonUtils.filterFilesByType(convertToFiles(), 1);
	           ApplicationEx mContext = (ApplicationEx) getActivity().getApplication();

	           // The list travels through the application object under the class-name key, and
	           // only that key goes into the intent.
	           mContext.putExtra(DisplayMyPic.class.getName(), imageList);
	           // indexOf gives -1 when no element of imageList equals beSharedFile.
	           int activeImageIndex = imageList.indexOf(beSharedFile);
	           Intent toIntent = new Intent();
	           toIntent.putExtra("activeImageIndex", activeImageIndex);
	           toIntent.putExtra("imageListKey", DisplayMyPic.class.getName());
	           toIntent.putExtra("isBottomMenuDisable", true);
	           toIntent.setClass(getActivity(), DisplayMyPic.class);

	           try {
	               startActivity(toIntent);
	           } catch (Exception e) {
	               // Drops the stored list if the activity cannot be started, so it does not
	               // linger in the application object.
	               mContext.removeExtra(DisplayMyPic.class.getName());
	           }

	           break;
	       case 2:
	           ArrayList<File> musicList = CommonUtils.filterFilesByType(convertToFiles(), 2);
	           mContext = (ApplicationEx) getActivity().getApplication();
	           // Hands the filtered list and the clicked file to OpenFileProcess.
	           OpenFileProcess.getInstance().playMusic(getActivity(), mContext, musicList, beSharedFile);
	           break;
	        case 3:
	            VideoBean videoBean = new VideoBean();
	            videoBean.playFile = beSharedFile;
	            videoBean.playType = 1; //收到的分享。

	            ArrayList<File> videoFileList = CommonUtils.filterFilesByType(convertToFiles(), 3);
	            mContext = (ApplicationEx) getActivity().getApplication();

	            // The same store-by-key pattern as type 1, keyed by TransparentActivity's class
	            // name.
	            mContext.putExtra(TransparentActivity.class.getName(), videoFileList);
	            activeImageIndex = videoFileList.indexOf(beSharedFile);
	            toIntent = new Intent();
	            toIntent.putExtra("index", activeImageIndex);
	            toIntent.putExtra("videoListKey", TransparentActivity.class.getName());
	            
	            toIntent.putExtra("VideoBean", videoBean);
	            toIntent.setClass(getActivity(), TransparentActivity.class);

	            try {
	                startActivity(toIntent);
	            } catch (Exception e) {
	                // Removes the stored video list when starting the activity throws.
	                mContext.removeExtra(TransparentActivity.class.getName());
	            }

	           break;
	       default:
	    	   OpenFileProcess.OpenMenuParam menuParam = new OpenFileProcess.OpenMenuParam();
               // The open-with menu for this screen includes the share option.
               menuParam.showShare = true;
	           OpenFileProcess.getInstance().openFileWithMenu(getActivity(), beSharedFile, menuParam);
	           break;
	   }
    }
    
    /**
     * Builds fresh File objects from sharedFiles on every call, with _type derived from the file
     * name. Unlike downloadFiles, md5 is not copied here.
     */
    private List<File> convertToFiles() {
    	ArrayList<File> oldList = new ArrayList<File>();
    	for(BeSharedFile share : sharedFiles){
    		File file = new File();
    		file._id = share.id;
    		file._name = share.name;
    		file._createDate = share.shareDate;
    		file._size = share.size;
    		file._type = FileUtil.getFileType(share.name);
    		// sixHundredMax reuses the large URL.
    		file.sixHundredMax = share.largeUrl;
    		file._smallUrl = share.smallUrl;
    		file._mediumUrl = share.mediumUrl;
    		file._largeUrl = share.largeUrl;
    		file.downloadType = 1L;
    		file.shareId = share.shareId;
    		
    		oldList.add(file);
    	}
    	return oldList;
	}

	final void exitEditMode() {
        // Does nothing until notifyDataSetChanged has created the selector.
        if (selector != null) {
            // Selections are cleared before selection state is turned off, so re-entering edit
            // mode starts with nothing selected.
            selector.selectAll(false);
            selector.setSelectedState(false);
            notifyDataSetChanged();
            notifyObservers(ModeObserver.Mode.NORMAL);
            // Pull-to-refresh comes back on; enterEditMode turns it off so a refresh cannot
            // replace the list while items are selected.
            setPullRefresh(true);
        }
    }

    final void enterEditMode() {
        if (selector != null) {
            // Redraws the rows in their selectable form and then tells observers.
            selector.setSelectedState(true);
            notifyDataSetChanged();
            notifyObservers(ModeObserver.Mode.EDIT);
            setPullRefresh(false);
        }
    }

    private void setPullRefresh(boolean enable) {
        listView.setPullRefreshEnable(enable);
    }

    private void notifyObservers(ModeObserver.Mode mode){
        // mObservers comes from the base class; when it is null, no one is notified.
        if(mObservers != null){
            for(ModeObserver o : mObservers){
                o.onModeChanged(mode);
            }
        }
    }
    
    public void setLocation(int[] location){
    	this.location = location;
    }
    
    final void flyToTab(XListView listView, List<BeSharedFile> selectItems) {
        // Runs only when a target location has been set and a selection is given; an empty
        // selection returns early.
        if (listView != null && location != null && selectItems != null) {
            if (selectItems == null || selectItems.size() <= 0) return;
            int[] dest = location;
            // The status bar height is taken off the target Y so the target matches the icon
            // positions used in animateIcons. For example, location (600, 1800) with a 60 px bar
            // gives a destination of (600, 1740).
            int status_height = CommonUtils.getStatusBarHeight(getActivity());
            animateIcons(listView, selectItems, dest[0], dest[1] - status_height);
        }
    }

    private void animateIcons(XListView listView, List<BeSharedFile> selectItems,
                                     int destX, int destY) {
        // Adds a full-screen translucent overlay that is neither focusable nor touchable, so the
        // flying icons never take input from the screen below.
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int status_height = CommonUtils.getStatusBarHeight(getActivity());
        RelativeLayout layout = new RelativeLayout(getActivity());
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(layout, layoutParams);
        // Only rows that currently have views are animated; selected items scrolled off screen fly
        // nowhere.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            //item是否为空
            if (child == null) continue;

            Object tag = child.getTag();
            // Rows without a FileViewHolder tag, such as header rows, are skipped.
            if (tag instanceof BeShareDateListWorker.FileViewHolder) {
                BeShareDateListWorker.FileViewHolder holder = (BeShareDateListWorker.FileViewHolder) tag;
                //是否是选择列表中的
                if (!selectItems.contains(holder.sharedFile)) continue;

                ImageView fileImage = holder.icon;
                //获取fileImage屏幕坐标
                int[] location= new int[2];
                // Each icon copy is placed at the original icon's screen position inside the
                // overlay.
                fileImage.getLocationOnScreen(location);
                Drawable drawable = fileImage.getDrawable();
                //X坐标
                int x = location[0];
                //Y坐标
                int y = location[1] - status_height;
                //把fileImage中的图片复制到新的ImageView中
                int fileImageWidth = fileImage.getWidth();
                int fileImageHeight = fileImage.getHeight();
                ImageView animationImage = new ImageView(getActivity());
                animationImage.setScaleType(ImageView.ScaleType.FIT_XY);
                animationImage.setImageDrawable(drawable);
                // The copy keeps the icon's size and starts at the same Y offset as the target,
                // shifted by the status bar height.
                RelativeLayout.LayoutParams mLayoutParams=new RelativeLayout.LayoutParams(fileImageWidth,fileImageHeight);  
                mLayoutParams.topMargin=y;
                mLayoutParams.leftMargin=x;
                layout.addView(animationImage,mLayoutParams);
                //从当前位置开始移动
                TranslateAnimation translateAnimation = new TranslateAnimation(0, destX - x, 0, destY - y);
                translateAnimation.setDuration(1500);
                translateAnimation.setFillAfter(true);
                //以图片中心为轴心缩放
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(1500);
                scaleAnimation.setFillAfter(true);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setFillAfter(true);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(translateAnimation);
                // Each animation gets a listener holding the window manager and the overlay.
                animationSet.setAnimationListener(new FlyAnimationListener(this, windowManager, layout));
                //实现移动效果
                animationImage.clearAnimation();
                animationImage.setAnimation(animationSet);
            }
        }
        // When no visible row matched, the empty overlay is removed here at once.
        if (layout.getChildCount() == 0) {
            windowManager.removeView(layout);
        }
    }
    
    /**
     * REFRESH marks a first-page reload and MORE marks an appended page.
     */
    enum LoadType {REFRESH, MORE}
    
    private final XListView.XListViewListener refreshListener = new ListRefreshListener(this);


    /**
     * Records whether errorTipHeader is attached, so adding or removing it twice does nothing.
     */
    private boolean headerAdded = false;
    private View errorTipHeader;

    private void addErrorHeader(){
        if(listView != null && errorTipHeader != null && !headerAdded){
        	listView.addHeaderView(errorTipHeader);
            headerAdded = true;
        }
    }
    
    final void removeErrorHeader(){
        if(listView != null && errorTipHeader != null && headerAdded){
        	listView.removeHeaderView(errorTipHeader);
            headerAdded = false;
        }
    }
    
    /**
     * Builds the selection header, the footer action bar and the more button lazily, then caches
     * and returns the same view on later calls.
     */
    class ShareTabViews implements ViewFactory {
        final ShareFileReceivedFragment fragment = ShareFileReceivedFragment.this;
        private View headerView;
        private View footerView;
        private View simpleView;
        private RightMenuView rightMenu;
        private PopupWindow popupWindow;
        
        public ShareTabViews(){

        }
        
        @Override
        public View createItemView(LayoutInflater inflater, ViewGroup parent) {
            // Inflated once; the cancel and select-all handlers are attached only at that first
            // inflation.
            if (headerView == null) {
                headerView = inflater.inflate(R.layout.header_show_count, null);
                headerView.findViewById(R.id.cancle_tv).setOnClickListener(new HolderRefreshListener(this));
                TextView tv = (TextView) headerView.findViewById(R.id.select_tv);
                tv.setOnClickListener(new SelectAllClickListener(this));
            }

            return headerView;
        }

        @Override
        public View createEmptyView(LayoutInflater inflater, ViewGroup parent) {
            // The footer hides the unshare entry, leaving only the save and download entries
            // active.
            if (footerView == null) {
                footerView = inflater.inflate(R.layout.footer_share_tab, null);
                // The handler names do not follow the view ids; save_llyt gets
                // DownloadSelectedClickListener and download_llyt gets UnshareClickListener.
                footerView.findViewById(R.id.save_llyt).setOnClickListener(new DownloadSelectedClickListener(this));
                footerView.findViewById(R.id.download_llyt).setOnClickListener(new UnshareClickListener(this));
                footerView.findViewById(R.id.unshare_llyt).setVisibility(View.GONE);
            }

            return footerView;
        }

        @Override
        public View createHeaderView(LayoutInflater inflater, ViewGroup parent) {
            // The more button, which refreshMoreButton and showMoreMenu also use.
            if(simpleView == null){
                simpleView = inflater.inflate(R.layout.simple_imgv, null);
                simpleView.setOnClickListener(new HolderRetryClickListener(this));
            }
            
            return simpleView;
        }
        
        public void updateHeaderTitle() {
            // Once headerView exists, this also reads listWorker, selector and footerView, so it
            // needs the adapter to be built and the footer to be inflated.
            if (headerView != null) {
                TextView titleView = (TextView) headerView.findViewById(R.id.title_tv);
                List<BeSharedFile> selectItems = listWorker.getSelectedFiles();
                // The title shows the selected count, for example "已选择3个".
                titleView.setText(String.format("已选择%d个", selectItems.size()));

                TextView tv = (TextView) headerView.findViewById(R.id.select_tv);
                // The select toggle is labelled unselect-all only when every row is selected.
                if (selector.isAllSelected()) {
                    tv.setText(R.string.unselect_all);
                } else {
                    tv.setText(R.string.select_all);
                }

                View save_llyt = footerView.findViewById(R.id.save_llyt);
                save_llyt.setEnabled(!selectItems.isEmpty());

                View download_llyt = footerView.findViewById(R.id.download_llyt);
                // With 2 selected and one lacking an md5, save stays enabled and download is
                // disabled, matching how downloadFiles drops entries without md5.
                download_llyt.setEnabled(selectItems.isEmpty() ? false :
                        !listWorker.hasFileWithoutMd5(selectItems));
            }
        }

        final void refreshMoreButton(){
            // Going through createHeaderView makes sure the button exists even if no one has asked
            // for it yet.
            View headerView = createHeaderView(LayoutInflater.from(activity), null);
            ImageView imgBtn = (ImageView)headerView;
            // Enabled with its normal selector only when files are listed; otherwise it shows the
            // pressed image and ignores taps.
            if(sharedFiles != null && !sharedFiles.isEmpty()){
            	imgBtn.setEnabled(true);
            	imgBtn.setImageResource(R.drawable.header_more_selector);
            }else{
            	imgBtn.setEnabled(false);
            	imgBtn.setImageResource(R.drawable.header_more_pressed);
            }
        }

        final void showMoreMenu(){
            // The menu is built once with its single "选择" entry.
            if(rightMenu == null){
                rightMenu = new RightMenuView(activity).
                        addItem(R.drawable.menu_select_normal, "选择", new SelectMenuClickListener(this));
            }

            // Item 0 is set again when files are listed and removed when the list is empty.
            if (sharedFiles != null && sharedFiles.size() > 0) {
                rightMenu.setItem(0, 0, null, null);
            } else {
                rightMenu.removeItem(0);
            }

            // A new focusable popup is created on every call.
            popupWindow = new PopupWindow(rightMenu.getContentView(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置PopupWindow的背景
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
            // Fades the whole activity window to 0.9 alpha while the menu is open;
            // PopupDismissListener is attached for when the popup is dismissed.
            layoutParams.alpha = 0.9f;
            getActivity().getWindow().setAttributes(layoutParams);
            popupWindow.setOnDismissListener(new PopupDismissListener(this));

            // Shifts the menu left by its width, then right by the corner edge and half the button
            // width, so the corner points at the button. A 150 px menu, a 20 px edge and a 48 px
            // button give -106.
            int xOff = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_width)
                    + getResources().getDimensionPixelSize(R.dimen.right_top_menu_sharp_corner_edge)
                    + simpleView.getWidth() / 2;
            // A negative yOff pulls the menu up over the button by the configured amount.
            int yOff = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_yoff);
            popupWindow.showAsDropDown(simpleView, xOff, yOff);
        }

        final void dismissMoreMenu(){
            // Does nothing if the menu was never shown.
            if (popupWindow != null) popupWindow.dismiss();
        }
    }
}
