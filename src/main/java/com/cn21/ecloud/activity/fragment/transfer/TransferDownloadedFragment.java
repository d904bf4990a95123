/*
 * Shows the finished download records of one storage space and lets the user open, select and
 * delete them, or clear the whole list. onCreate picks the TransferManager for the space passed in
 * the arguments, and onCreateView binds the views and loads the records. While resumed, the
 * fragment reruns itself as a Runnable every 2000 ms to reload them. completedItems is the list
 * that the list worker and adapter read; notifyDataSetChanged builds them on its first call and
 * only refreshes them afterwards. Entering edit mode stops the reload loop and switches the
 * worker, headers and bottom prompt; leaving it restores them and reloads at once.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.DisplayMyPic;
import com.cn21.ecloud.activity.fragment.BackPressHandler;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.common.adapter.RangeSelectionManager;
import com.cn21.ecloud.common.adapter.SelectionManager;
import com.cn21.ecloud.common.base.ModeObserver;
import com.cn21.ecloud.common.base.ModeObserver.Mode;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.filemanage.ui.FileFragmentBase;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.service.UserPrivilegeManager;
import com.cn21.ecloud.transfer.TransferManager;
import com.cn21.ecloud.transfer.TransferUtil;
import com.cn21.ecloud.transfer.UploadTaskUtils;
import com.cn21.ecloud.transfer.db.CompletionRecord;
import com.cn21.ecloud.ui.listworker.TransferCompletedListWorker;
import com.cn21.ecloud.ui.menu.RightMenuView;
import com.cn21.ecloud.ui.widget.BottomMenu;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 已经下载的内容
 */
public class TransferDownloadedFragment extends FileFragmentBase implements BackPressHandler, Runnable {
    private final String TAG = TransferDownloadedFragment.class.getSimpleName();
    /**
     * Label that replaces the storage root at the start of the displayed download path.
     */
    private final String localDeviceLabel = "手机";

    /**
     * Space the transfers belong to. It is read from the arguments under "platformSpaceToken",
     * replaced on a corp change, and passed to the list worker and the image viewer.
     */
    private SpaceInfo spaceToken;
    @InjectView(R.id.transport_download_dir_txt)
    TextView transportDownloadDirTxt;
    @InjectView(R.id.ll_transfer_download_prompt)
    LinearLayout llTransferDownloadPrompt;
    @InjectView(R.id.listview)
    protected XListView mListView;
    @InjectView(R.id.speed_up_header)
    RelativeLayout mSpeedUpHeaderLayout;
    @InjectView(R.id.speed_up_text)
    TextView mSpeedUpText;
    @InjectView(R.id.transfer_open_vip_btn)
    TextView mOpenVIPBtn;
    LoadingDialog progressDialog;
    Context mContext;
    /**
     * Records currently listed. reloadItems clears and refills this list in place, and the same
     * instance is handed to the list worker on creation and on every refresh.
     */
    ArrayList<CompletionRecord> completedItems = null;
    /**
     * Records a delete acts on. It is set to a one-item list for a single delete and reassigned to
     * the confirmed list before the delete task starts.
     */
    List<CompletionRecord> selectedItems = null;

    TransferCompletedListWorker listWorker;
    /**
     * Null until the first notifyDataSetChanged call; that null is the check for whether the list
     * worker and adapter still need to be built.
     */
    protected BaseAdapterWrapper adapter;
    TransferManager transferSource = null;
    /**
     * Selection manager taken from the list worker. It stays null until the adapter exists, which
     * is why the edit-mode methods check it first.
     */
    protected SelectionManager selectionState;
    MenuViewProvider menuProvider = new MenuViewProvider();
    /**
     * Drives the 2000 ms reload loop. It is created in onCreate so that it exists before onResume
     * schedules the fragment.
     */
    Handler handler;
    /**
     * Bottom confirm dialog for delete or clear, if one has been shown. handleBackPress closes it
     * before doing anything else.
     */
    BottomMenu confirmDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments spaceToken stays null, and that null is what the transfer service
            // lookup and updateVipHeader receive.
            spaceToken = (SpaceInfo) getArguments().getSerializable("platformSpaceToken");
        }
        transferSource = TransferUtil.getTransferService(spaceToken);
        completedItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();

        View view = inflater.inflate(R.layout.transfer_file_list, null);
        // Binding has to come first, because every call after it touches an injected view.
        ButterKnife.inject(this, view);
        updateDownloadDirText();
        updateBottomPrompt(false);
        // Pull refresh and pull load are turned off; the list is refilled by the timer instead.
        // The adapter is left unset here and is attached by notifyDataSetChanged.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        mListView.setAdapter(null);
        mListView.setFooterViewEnable(true);
        mListView.setFooterDividersEnabled(false);
        mOpenVIPBtn.setOnClickListener(new OpenVipClickListener(this));
        updateVipHeader();
        if (menuProvider != null) {
            menuProvider.updateMoreButton();
        }
        // Loads the records at once, so the list is filled before the first timed refresh.
        reloadItems();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The header shows only when the space reports isNoneSpace. Max-level users get a tip without
     * the VIP button, other users get the button with a different tip, and any other space, or a
     * null one, hides the header.
     */
    private void updateVipHeader() {
        if (spaceToken != null && spaceToken.isNoneSpace()) {
            if (UserPrivilegeManager.getInstance().isMaxLevel()) {
                mOpenVIPBtn.setVisibility(View.GONE);
                mSpeedUpText.setText(getString(R.string.transfer_super_member_tips));
                mSpeedUpHeaderLayout.setVisibility(View.VISIBLE);
            } else {
                mOpenVIPBtn.setVisibility(View.VISIBLE);
                mSpeedUpText.setText(getString(R.string.transfer_open_vip_tips));
                mSpeedUpHeaderLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mSpeedUpHeaderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean isChangeCorp = intent.getBooleanExtra("isChangeCorp", false);
        // A corp change switches to a space of type 2 for the current corp and to that space's
        // transfer service, then drops the empty view and clears the list; the next reload fills
        // it from the new service.
        if (isChangeCorp) {
            spaceToken = new SpaceInfo(2, CorpManager.getInstance().getCorpId());
            transferSource = TransferUtil.getTransferService(spaceToken);
            if (mListView != null && mListView.getEmptyView() != null) {
                mListView.getEmptyView().setVisibility(View.GONE);
                // Unsetting the empty view lets showEmptyView build a fresh one, because it only
                // acts when no empty view is set.
                mListView.setEmptyView(null);
            }
            if (completedItems != null) {
                completedItems.clear();
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        // The loop starts and the VIP header is rechecked on every resume, before super.onResume.
        startAutoRefresh();
        updateVipHeader();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the loop, so nothing reloads while the fragment is paused.
        stopAutoRefresh();
    }


    private void stopAutoRefresh() {
        handler.removeCallbacks(this);
    }

    private void startAutoRefresh() {
        // Pending callbacks are removed first, so repeated resumes still leave a single scheduled
        // run.
        handler.removeCallbacks(this);
        handler.postDelayed(this, 2000);
    }

    @Override
    public ViewFactory getPresenter() {
        return menuProvider;
    }

    @Override
    public void run() {
        // The fragment reschedules itself even while hidden and only skips the reload, so the loop
        // runs until stopAutoRefresh or enterEditMode removes the callbacks.
        if (isVisible()) {
            reloadItems();
        }

        handler.postDelayed(this, 2000);
    }

    private void reloadItems() {
        // Clearing and refilling keeps the same list instance that the list worker already holds.
        completedItems.clear();

        List<CompletionRecord> temp = UploadTaskUtils.listDownloadedItems(transferSource);
        completedItems.addAll(temp);

        // Only the empty case is handled here. Once an empty view is set, AdapterView shows or
        // hides it itself as the adapter count changes.
        if (completedItems.isEmpty() && mListView != null) {
            showEmptyView();
        }

        if (menuProvider != null) {
            menuProvider.updateMoreButton();
        }

        notifyDataSetChanged();
    }

    final void notifyDataSetChanged() {
        // The first call builds the list worker with the current records, mode value 2 and the
        // item listener, wraps it in an adapter and takes its selection manager. Every later call
        // only passes the list and notifies the adapter.
        if (adapter == null) {
            listWorker = new TransferCompletedListWorker(mContext, completedItems, spaceToken, 2, new ItemEventListener());
            adapter = new BaseAdapterWrapper(listWorker);
            selectionState = listWorker.getSelectionManager();
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(listWorker);
        } else {
            listWorker.setItems(completedItems);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean handleBackPress() {
        // Returns true when the press was used: an open dialog is closed first, otherwise
        // selection mode is left. False lets the host handle the press.
        boolean isHandle = false;
        if (null != confirmDialog && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
            isHandle = true;
        } else if (null != selectionState && selectionState.isSelectionMode()) {
            exitEditMode();
            isHandle = true;
        }
        return isHandle;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the injected view fields; the refresh loop has already been stopped by onPause.
        ButterKnife.reset(this);
    }


    /**
     * Receives taps, delete requests, option clicks and selection changes from the list worker,
     * and keeps the list and the selection header in step with them.
     */
    class ItemEventListener implements TransferCompletedListWorker.OnItemActionListener {
        @Override
        public void onItemClick(TransferCompletedListWorker.ItemHolder item, int position) {
            RangeSelectionManager selectionState = listWorker.getSelectionManager();

            // In selection mode a tap flips that position and updates the count header. Otherwise
            // it opens the record's file, passing the whole list so images can be browsed.
            if (selectionState.isSelectionMode()) {
                selectionState.setSelected(position, !selectionState.isSelected(position));
                menuProvider.updateSelectionHeader();
            } else {
                CompletionRecord uploadItem = item.record;
                openDownloadedFile(uploadItem, completedItems);
            }

            notifyDataSetChanged();
        }

        @Override
        public void onDeleteRequested(TransferCompletedListWorker.ItemHolder item) {
            CompletionRecord uploadItem = item.record;
            // A single delete reuses selectedItems as a one-element list for the confirm dialog.
            selectedItems.clear();
            selectedItems.add(uploadItem);
            showDeleteConfirm(selectedItems);

        }

        @Override
        public void onItemOptionClicked(TransferCompletedListWorker.ItemHolder item, int position) {
            notifyDataSetChanged();
            // Scroll target adds the header count to the adapter position. For example 1
            // header and position 3 give 4.
            int hdCount = mListView.getHeaderViewsCount();
            mListView.smoothScrollToPosition(hdCount + position);
        }

        @Override
        public void onSelectionChanged(Boolean isAllSelected) {
            // Refreshes the rows first, then the header's count and its select-all label.
            notifyDataSetChanged();
            menuProvider.updateSelectionHeader();
        }
    }

    final void showDeleteConfirm(final List<CompletionRecord> items) {
        // Each call replaces confirmDialog with a new bottom menu. The confirm action nulls the
        // field before deleting, so handleBackPress no longer sees the dialog.
        confirmDialog = new BottomMenu(getActivity(), getActivity().getWindow().getDecorView());
        confirmDialog.addHeader("将同时删除本地文件，确认删除？", null);
        confirmDialog.addItem("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog = null;
                // The worker and the task (which reads selectedItems) are given the items to delete
                // before the task starts.
                listWorker.setDeleteItems(items);
                selectedItems = items;
                startDeleteTask();
            }
        });
        confirmDialog.show();
    }

    final void startDeleteTask() {
        // Runs the delete on the activity's serial executor and registers it with the activity.
        // mContext must be a BaseActivity, or the cast throws.
        BaseActivity baseAct = (BaseActivity) mContext;
        DeleteDownloadedTask task = new DeleteDownloadedTask(this, baseAct);
        baseAct.addRequest(task.executeOnExecutor(baseAct.getSerialExecutor(), new Void[0]));
    }

    /**
     * Undoes enterEditMode: clears every selection, leaves selection state, returns the worker to
     * normal mode, notifies observers and shows the bottom prompt again.
     */
    final void exitEditMode() {
        if (selectionState != null) {
            selectionState.selectAll(false);
            selectionState.setSelectedState(false);
            listWorker.setNormalMode(true);
            notifyDataSetChanged();
            dispatchModeChange(Mode.NORMAL);
            // Posting the fragment runs it at once: it reloads and schedules the next 2000 ms
            // tick, restarting the loop that enterEditMode removed.
            handler.post(this);
            updateBottomPrompt(false);
        }
    }

    final void enterEditMode() {
        if (selectionState != null) {
            selectionState.setSelectedState(true);
            listWorker.setNormalMode(false);
            notifyDataSetChanged();
            dispatchModeChange(Mode.EDIT);
            // Removing the callbacks stops periodic reloads for as long as edit mode lasts;
            // exitEditMode restarts them.
            handler.removeCallbacks(this);
            updateBottomPrompt(true);
        }
    }

    private void dispatchModeChange(Mode mode) {
        // mObservers belongs to the base class and may be null, in which case no observer is told.
        if (mObservers != null) {
            for (ModeObserver ob : mObservers) {
                ob.onModeChanged(mode);
            }
        }
    }

    /**
     * True hides the download prompt and gives the list the operation-bar bottom margin; false
     * shows the prompt and uses the prompt margin.
     */
    private void updateBottomPrompt(boolean isNeedHiden) {
        if (isNeedHiden) {
            llTransferDownloadPrompt.setVisibility(View.GONE);
            mListView.setOutlineBottomMargin((int) mContext.getResources().getDimension(R.dimen.transfer_operate_bottom));
        } else {
            llTransferDownloadPrompt.setVisibility(View.VISIBLE);
            mListView.setOutlineBottomMargin((int) mContext.getResources().getDimension(R.dimen.transfer_download_prompt_bottom));
        }
    }

    private void openDownloadedFile(CompletionRecord item, List<CompletionRecord> allFilesList) {
        // Without a live activity nothing can be opened, so an error toast is shown through the
        // application context.
        if (getActivity() == null || getActivity().isFinishing()) {
            CommonUtils.showToast(ApplicationEx.application, "很抱歉，出错了");
            return;
        }
        File file = null;
        // new File throws NullPointerException for a null path. That leaves file null, which ends
        // in the not-found toast below.
        try {
            file = new File(item.localFilePath);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (file == null || !file.exists()) {
            Toast.makeText(mContext, "抱歉，文件不存在或未下载完成", Toast.LENGTH_SHORT).show();
            return;
        }
        String fileName = file.getName();
        File tempFile = file;

        // Builds a file bean from the local file's name, absolute path, last-modified time, size
        // and type, plus the record's server id.
        com.cn21.ecloud.analysis.bean.File uploadFile = new com.cn21.ecloud.analysis.bean.File();
        uploadFile._name = fileName;
        uploadFile.locationname = tempFile.getAbsolutePath();

        uploadFile._createDate = DateUtils.formatTimestamp(tempFile.lastModified(), "yyyy-MM-dd HH:mm:ss");

        uploadFile._size = tempFile.length();

        uploadFile._type = FileUtil.getFileType(uploadFile._name);

        uploadFile._id = item.serverFileId;

        // Types 1 and 4 with a server id above 0 take their own paths. Records with an id of 0 or
        // below, and every other type, go straight to FileUtil.openFile.
        switch (uploadFile._type) {
            // picture
            case 1:
                if (uploadFile._id <= 0) {
                    FileUtil.openFile(mContext, item.localFilePath);
                } else {
                    ApplicationEx application = (ApplicationEx) getActivity().getApplication();
                    // The viewer gets only records of type 1 whose file exists and whose server id
                    // is above 0. The list travels through the application extras under the viewer
                    // class name, and the intent carries that key.
                    List<com.cn21.ecloud.analysis.bean.File> mediaFiles = toMediaFiles(allFilesList);
                    mediaFiles = CommonUtils.filterFilesByType(mediaFiles, 1);
                    application.putExtra(DisplayMyPic.class.getName(), mediaFiles);

                    Intent intent = new Intent();
                    // The tapped file's index in the filtered list tells the viewer which image to
                    // show first.
                    intent.putExtra("activeImageIndex", mediaFiles.indexOf(uploadFile));
                    intent.putExtra("imageListKey", DisplayMyPic.class.getName());
                    intent.putExtra("isBottomMenuDisable", true);
                    intent.putExtra("platformSpaceToken", spaceToken);
                    intent.setClass(mContext, DisplayMyPic.class);

                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        // If the activity cannot start, the stored list is removed so it does not
                        // stay behind in the application extras.
                        application.removeExtra(DisplayMyPic.class.getName());
                    }
                }
                break;
            // document
            case 4:
                if (uploadFile._id <= 0) {
                    FileUtil.openFile(mContext, item.localFilePath);
                } else {
                    // When the given package is installed the path goes through openDocument;
                    // otherwise it goes directly to FileUtil.openFile.
                    if (CommonUtils.isAppInstalled(mContext, "cn.wps.moffice_eng")) {
                        openDocument(item.localFilePath);
                    } else {
                        FileUtil.openFile(mContext, item.localFilePath);
                    }
                }
                break;
            default:
                FileUtil.openFile(mContext, item.localFilePath);
        }
    }

    private void openDocument(final String filePath) {
        if (CommonUtils.isAppInstalled(mContext, "cn.wps.moffice_eng")) {
            FileUtil.openFile(mContext, filePath);
        } else {
            FileUtil.openFile(mContext, filePath);
        }
    }

    /**
     * Builds viewer beans the same way openDownloadedFile does, keeping only records whose file
     * exists and whose server id is above 0. For example, three records, one with a missing file
     * and one with id 0, give a list of one.
     */
    private List<com.cn21.ecloud.analysis.bean.File> toMediaFiles(List<CompletionRecord> completedItems) {
        List<com.cn21.ecloud.analysis.bean.File> mediaFiles = new ArrayList<com.cn21.ecloud.analysis.bean.File>();
        for (CompletionRecord item : completedItems) {
            File file = null;
            try {
                file = new File(item.localFilePath);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (file != null && file.exists()) {
                String fileName = file.getName();
                File tempFile = file;

                com.cn21.ecloud.analysis.bean.File uploadFile = new com.cn21.ecloud.analysis.bean.File();
                uploadFile._name = fileName;
                uploadFile.locationname = tempFile.getAbsolutePath();

                uploadFile._createDate = DateUtils.formatTimestamp(tempFile.lastModified(), "yyyy-MM-dd HH:mm:ss");

                uploadFile._size = tempFile.length();

                uploadFile._type = FileUtil.getFileType(uploadFile._name);

                uploadFile._id = item.serverFileId;

                if (uploadFile._id > 0) {
                    mediaFiles.add(uploadFile);
                }
            }
        }

        return mediaFiles;
    }

    private void showEmptyView() {
        // The empty view is built only once. It is added to the list's parent so it is laid out
        // next to the list, and is registered with setEmptyView even when there is no parent.
        if (mListView.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
            ((TextView) emptyView.findViewById(R.id.empty_txt)).setText("里面是空的哦  \r\n快点下载文件吧~");
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            ((LinearLayout) emptyView).setGravity(Gravity.CENTER);
            ViewGroup parent = (ViewGroup) mListView.getParent();
            if (parent != null) {
                parent.addView(emptyView);
            }
            mListView.setEmptyView(emptyView);
        }
    }


    /**
     * Supplies the views the host screen places around the list: a more button, a selection header
     * with cancel and select-all, and a footer with a delete action. Each view is inflated on the
     * first request and cached, so later calls return the same instance.
     */
    class MenuViewProvider implements ViewFactory {
        final TransferDownloadedFragment fragment = TransferDownloadedFragment.this;
        private View headerView, selectionHeaderView, footerView;
        private RightMenuView menuView;
        private PopupWindow m_popupWindow;

        @Override
        public View createHeaderView(LayoutInflater inflater, ViewGroup root) {
            if (headerView == null) {
                headerView = inflater.inflate(R.layout.simple_imgv, null);
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRightMenu();
                    }
                });
            }
            return headerView;
        }

        @Override
        public View createItemView(LayoutInflater inflater, ViewGroup root) {
            if (selectionHeaderView == null) {
                selectionHeaderView = inflater.inflate(R.layout.header_show_count, null);
                selectionHeaderView.findViewById(R.id.cancle_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitEditMode();
                    }
                });
                TextView selectAll = (TextView) selectionHeaderView.findViewById(R.id.select_tv);
                selectAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((RangeSelectionManager) selectionState).selectAll(!selectionState.isAllSelected());
                        notifyDataSetChanged();
                        updateSelectionHeader();
                    }
                });
            }

            return selectionHeaderView;
        }

        public void updateSelectionHeader() {
            if (selectionHeaderView != null) {
                TextView titile = (TextView) selectionHeaderView.findViewById(R.id.title_tv);
                // The count comes from the worker's selected items; for example, three selected
                // records put 3 in the title.
                titile.setText(String.format("已选择%d个", listWorker.getSelectedItems().size()));
                TextView selectAll = (TextView) selectionHeaderView.findViewById(R.id.select_tv);
                if (selectionState.isAllSelected()) {
                    selectAll.setText(R.string.unselect_all);
                } else {
                    selectAll.setText(R.string.select_all);
                }
            }
        }

        @Override
        public View createEmptyView(LayoutInflater inflater, ViewGroup root) {
            if (footerView == null) {
                footerView = inflater.inflate(R.layout.footer_transfer_tab, null);
                // Start and pause are hidden, leaving delete as the only footer action.
                footerView.findViewById(R.id.transport_start_layout).setVisibility(View.GONE);
                footerView.findViewById(R.id.transport_pause_layout).setVisibility(View.GONE);
                footerView.findViewById(R.id.transport_delete_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null or empty selection shows a toast instead of the confirm dialog.
                        if (listWorker.getSelectedItems() == null || listWorker.getSelectedItems().isEmpty()) {
                            Toast.makeText(mContext, "请选择删除项", Toast.LENGTH_SHORT).show();
                        } else {
                            showDeleteConfirm(listWorker.getSelectedItems());
                        }
                    }
                });
            }
            return footerView;
        }

        private void updateMoreButton() {
            // createHeaderView returns the cached header and inflates it on first use, so this
            // works even before the host has asked for it.
            ImageView more = (ImageView) createHeaderView(
                    LayoutInflater.from(mContext), null);
            // With no records the button is disabled and shows the pressed image; otherwise it is
            // enabled with the selector image.
            if (completedItems == null || completedItems.isEmpty()) {
                more.setEnabled(false);
                more.setImageResource(R.drawable.header_more_pressed);
            } else {
                more.setEnabled(true);
                more.setImageResource(R.drawable.header_more_selector);
            }
        }

        final void showRightMenu() {
            // The menu content is built once and reused, and any popup still open is dismissed
            // before a new one is made.
            if (menuView == null) {
                createRightMenu();
            }

            dismissRightMenu();

            m_popupWindow = new PopupWindow(menuView.getContentView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);            // 创建一个PopuWidow对象
            m_popupWindow.setBackgroundDrawable(new ColorDrawable());

            // The window alpha is lowered to AppGlobals.thumbnailScale while the popup shows, and
            // the dismiss listener sets it back to 1.0.
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.alpha = AppGlobals.thumbnailScale;
            getActivity().getWindow().setAttributes(params);

            m_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    getActivity().getWindow().getDecorView().invalidate();
                    WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                    params.alpha = 1.0f;
                    getActivity().getWindow().setAttributes(params);
                }
            });

            // The horizontal offset is minus the menu width, plus the corner edge, plus half the
            // header width. For example, 300, 30 and a 60-pixel header give -300 + 30 + 30 = -240.
            int weight = -getResources()
                    .getDimensionPixelSize(R.dimen.right_top_menu_width)
                    + getResources().getDimensionPixelSize(
                    R.dimen.right_top_menu_sharp_corner_edge)
                    + headerView.getWidth() / 2;
            // The y offset is the negated dimension, which moves the popup up by that many pixels.
            int yoff = -getResources().getDimensionPixelSize(
                    R.dimen.right_top_menu_yoff);
            m_popupWindow.showAsDropDown(headerView, weight, yoff);
        }

        private void createRightMenu() {
            // Two items: clear list, which closes the menu and asks for confirmation, and select,
            // handled by DownloadedEditClickListener.
            menuView = new RightMenuView(mContext)
                    .addItem(R.drawable.transfer_removeall_normal, "清空列表", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissRightMenu();
                            showRemoveTaskRecordConfirm();
                        }
                    })
                    .addItem(R.drawable.menu_select_normal, "选择", new DownloadedEditClickListener(this));
        }

        final void dismissRightMenu() {
            // Nulling the field after dismiss lets showRightMenu tell when no popup is open.
            if (m_popupWindow != null) {
                m_popupWindow.dismiss();
                m_popupWindow = null;
            }
        }
    }

    private void showRemoveTaskRecordConfirm() {
        // A new dialog is created each time; the header and item are added to it.
        confirmDialog = new BottomMenu(getActivity(), getActivity().getWindow().getDecorView());
        confirmDialog.addHeader("清空列表不会删除本地文件，确定要清空吗？", null);
        confirmDialog.addItem("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                confirmDialog = null;
                // Only the completed download records are removed from the transfer service.
                // Posting the fragment then reloads the list at once.
                UploadTaskUtils.removeCompletedTaskByType(transferSource, TransferManager.TaskType.DOWNLOAD);
                handler.post(TransferDownloadedFragment.this);
            }
        });
        confirmDialog.show();
    }

    /**
     * 更新目录显示
     */
    private void updateDownloadDirText() {
        // When the download directory contains the storage root, the root part is replaced by the
        // device label. For example, root /storage/emulated/0 and directory
        // /storage/emulated/0/Download show the label followed by /Download.
        String localDeviceDir = StorageManager2.getInstance().getStorageRoot();
        String downloadDir = StorageManager2.getInstance().getDownloadDir(null);
        if (downloadDir.contains(localDeviceDir)) {
            String displayDir = localDeviceLabel + downloadDir.substring(localDeviceDir.length(), downloadDir.length());
            transportDownloadDirTxt.setText("下载路径：" + displayDir);
        } else {
            transportDownloadDirTxt.setText("下载路径：" + downloadDir);
        }
    }
}
