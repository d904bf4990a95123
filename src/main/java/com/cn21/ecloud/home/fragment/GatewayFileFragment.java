/*
 * Shows one gateway folder level as a list and lets the user sort, select, rename and delete its
 * rows. onCreate reads the arguments and builds the operation agent, onCreateView wires the list
 * worker, adapter and selection manager around the shared fileItems list, and onActivityCreated
 * starts the first load. Each load and delete result comes back through a callback that changes
 * fileItems and then refreshes the adapter. Selection mode is entered from the popup menu and left
 * through back, the cancel text or a finished delete, and the ModeObserver listeners are told each
 * time.
 */
package com.cn21.ecloud.home.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.BackPressHandler;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.common.adapter.SelectionManager;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.common.base.ModeObserver;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.family.FileRenameProcess;
import com.cn21.ecloud.family.FolderRenamer;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.a.FileManager;
import com.cn21.ecloud.filemanage.fileoperation.agent.GatewayFileOperationAgent;
import com.cn21.ecloud.filemanage.ui.FileFragmentBase;
import com.cn21.ecloud.filemanage.ui.FileMenuHelper;
import com.cn21.ecloud.filemanage.ui.listworker.CloudFileListWorker;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.menu.RightMenuView;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.PathStack;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists one folder of a home gateway. Files are listed, renamed and deleted through the gateway
 * agent at the device's request url; opening a folder is left to subclasses through
 * onFolderOpened.
 */
public class GatewayFileFragment extends FileFragmentBase implements BackPressHandler {

    XListView mListView;
    Context mContext;
    BaseActivity activity;

    String deviceId;
    String deviceName;
    /**
     * Gateway address handed to the operation agent and to both rename processes.
     */
    private String mRequestUrl;

    /**
     * The request of this folder level, read from the "RequestParam" argument.
     */
    FileListRequest requestParam;
    /**
     * The folder this level shows; subclasses report its id as the parent of an opened folder.
     */
    protected FileListRequest folderInfo;

    LoadingDialog loadingDialog;

    /**
     * The one list shared by the list worker, the rename processes and the load callback. It is
     * final, so the reference the worker holds stays valid while the contents are cleared and
     * refilled.
     */
    protected final List<FolderOrFile> fileItems = new ArrayList<FolderOrFile>();
    CloudFileListWorker listWorker;
    private BaseAdapterWrapper listAdapter;
    /**
     * Taken from listWorker, so it stays null until onCreateView has run.
     */
    SelectionManager selectionHelper;

    private FileManager fileManager;
    private PathStack pathStack;
    private int[] selectedPositions;

    OptionsMenu optionsMenu = new OptionsMenu();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be set; without "RequestParam" the later requestParam.copy() in
        // loadData throws.
        activity = (BaseActivity) getActivity();
        mContext = activity;
        requestParam = (FileListRequest) getArguments().getSerializable("RequestParam");
        // Until the first load succeeds, folderInfo is the same object as requestParam.
        folderInfo = requestParam;
        deviceId = getArguments().getString("deviceId");
        deviceName = getArguments().getString("deviceName");
        mRequestUrl = getArguments().getString("requestUrl");
        // Built with the activity's serial executor and request manager, so the activity must be a
        // BaseActivity.
        fileManager = new GatewayFileOperationAgent(activity.getSerialExecutor(), activity.getRequestManager(), mRequestUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.file_list, null);
        mListView = (XListView) rootView.findViewById(R.id.listview);
        // Pull to refresh and pull to load are both off, so the list only changes through loadData
        // and the operation callbacks.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        listWorker = new CloudFileListWorker(activity, fileItems, new FileItemListener());
        // The worker is given the same fileItems list it was built with; notifyDataSetChanged
        // hands it over again before every refresh.
        listWorker.setGatewayFiles(fileItems);
        listAdapter = new BaseAdapterWrapper(listWorker);
        selectionHelper = listWorker.getSelectionManager();
        mListView.setAdapter(listAdapter);
        mListView.setOnItemClickListener(listWorker);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after onCreateView, because the callback refreshes listWorker and
        // listAdapter.
        loadData();
    }

    @Override
    public ViewFactory getPresenter() {
        // Always the same OptionsMenu instance, so its views are inflated once and survive
        // repeated calls.
        return optionsMenu;
    }

    @Override
    public boolean handleBackPress() {
        // Back leaves the selection mode first; otherwise the container pops a level.
        if (selectionHelper != null && selectionHelper.isSelectionMode()) {
            exitEditMode();
            return true;
        }
        return false;
    }

    public void setPathStack(PathStack pathStack) {
        this.pathStack = pathStack;
    }

    public void setSelectedPositions(int[] positions) {
        this.selectedPositions = positions;
    }

    /**
     * Reloads the folder with the stored sort settings, showing the loading dialog meanwhile.
     */
    final void loadData() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
        // The sort settings are set on the object returned by copy(), and that same object goes to
        // FileListTask, which keeps it as folderInfo on success.
        FileListRequest copy = requestParam.copy();
        copy.recursive = true;
        copy.fromCache = false;
        // Sort field and direction are read from AppPreferences on every load, so a change made by
        // showSortOptions takes effect on the reload.
        copy.orderBy = AppPreferences.getFileSortFieldName(activity);
        copy.descending = AppPreferences.isFileSortDescending(activity);
        loadFileList(copy, new FileListTask(copy));
    }

    final void loadFileList(FileListRequest param, AsyncCallback<FileList> callback) {
        // The agent receives the folder id from the request itself.
        fileManager.loadFileList(param.folderId, param, callback);
    }

    final void notifyDataSetChanged() {
        listWorker.setGatewayFiles(fileItems);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Switches between sorting by name and by time, as the other file lists do, and reloads.
     */
    final void showSortOptions() {
        optionsMenu.hidePopup();
        int sortType = AppPreferences.getFileSortType(mContext);
        // Type 3 becomes type 1 with order 1, and type 1 becomes type 3 with order -1; any other
        // stored type is left unchanged, and the folder is still reloaded.
        if (sortType == 3) {
            AppPreferences.setFileSortOrder(mContext, 1);
            AppPreferences.setFileSortType(mContext, 1);
        } else if (sortType == 1) {
            AppPreferences.setFileSortOrder(mContext, -1);
            AppPreferences.setFileSortType(mContext, 3);
        }
        loadData();
    }

    final void enterEditMode() {
        selectionHelper.setSelectedState(true);
        // -1 collapses any expanded row so no action bar stays open in selection mode.
        listWorker.setExpandedPosition(-1);
        notifyDataSetChanged();
        // Observers are told only after the list has been redrawn in the new state; updateMenu
        // then refreshes the header count.
        notifyModeChanged(ModeObserver.Mode.EDIT);
        optionsMenu.updateMenu();
    }

    final void exitEditMode() {
        // Every selection is cleared before the mode is left, so the next entry into selection
        // mode starts with none selected.
        selectionHelper.selectAll(false);
        selectionHelper.setSelectedState(false);
        notifyDataSetChanged();
        notifyModeChanged(ModeObserver.Mode.NORMAL);
    }

    private void notifyModeChanged(ModeObserver.Mode mode) {
        // mObservers is inherited from FileFragmentBase; each observer is told of the mode in
        // turn.
        for (ModeObserver observer : mObservers) {
            observer.onModeChanged(mode);
        }
    }

    /**
     * Asks before deleting the selected items; nothing is asked for an empty selection.
     */
    final void deleteSelectedFiles() {
        List<FolderOrFile> items = listWorker.getSelectedFiles();
        if (items.isEmpty()) {
            return;
        }
        confirmDelete(items);
    }

    private void confirmDelete(List<FolderOrFile> items) {
        // Both button texts are null; the confirm listener gets the items and the dialog, and the
        // cancel listener gets only the dialog.
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否删除", null);
        dialog.setConfirmButton(null, new ConfirmDeleteListener(this, items, dialog));
        dialog.setCancelButton(null, new ConfirmCancelListener(this, dialog));
        dialog.show();
    }

    final void deleteItems(List<FolderOrFile> items) {
        // The rows are turned into a FileList for the agent, and DeleteFilesTask receives the
        // original rows alongside it.
        fileManager.deleteFileList(FileMenuHelper.toFileList(items), new DeleteFilesTask(this, items));
    }

    /**
     * Drops the deleted items from the list and leaves the selection mode.
     */
    final void removeDeletedItems(FileList deleted, List<FolderOrFile> items) {
        // removeAll matches rows through FolderOrFile.equals.
        fileItems.removeAll(items);
        // exitEditMode already refreshes the adapter, so the plain refresh runs only outside
        // selection mode and the list is not redrawn twice.
        if (selectionHelper.isSelectionMode()) {
            exitEditMode();
        } else {
            notifyDataSetChanged();
        }
    }

    final void showError(Exception e, String action) {
        // A null exception shows nothing; the action argument does not affect the message.
        if (e != null) {
            CommonUtils.showToast(activity, CommonUtils.getErrorMessage(activity, e));
        }
    }

    private void renameItem(FolderOrFile item) {
        // isFile decides whether nfile or nfolder is renamed; both processes also get the gateway
        // address and the whole fileItems list.
        if (item.isFile) {
            new FileRenameProcess(activity, new RenameFileListener(this, item), mRequestUrl).renameFile(item.nfile, fileItems);
        } else {
            new FolderRenamer(activity, new RenameFolderListener(this, item), mRequestUrl).showRenameDialog(item.nfolder, fileItems);
        }
    }

    /**
     * Called when a folder row is opened; subclasses show the folder.
     */
    protected void onFolderOpened(Folder folder) {
    }

    /**
     * Fills the list with the loaded folder.
     */
    class FileListTask extends EmptyAsyncCallback<FileList> {
        private final FileListRequest request;

        FileListTask(FileListRequest request) {
            // Kept so that folderInfo records the request that was actually loaded, not the one
            // stored at creation.
            this.request = request;
        }

        @Override
        public void onPostExecute(FileList result) {
            // A result arriving after the screen is gone is dropped, before the dialog or the list
            // is touched.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            folderInfo = request;
            // The list is cleared before refilling, so a null result leaves it empty rather than
            // stale.
            fileItems.clear();
            if (result != null) {
                fileItems.addAll(FileMenuHelper.toFolderOrFileList(result));
            }
            notifyDataSetChanged();
        }

        @Override
        public void onError(Exception e) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            showError(e, "load");
        }
    }

    class FileItemListener implements CloudFileListWorker.FileOperationListener {

        @Override
        public void onItemClick(FolderOrFile item, int position) {
            if (selectionHelper.isSelectionMode()) {
                // Rows that are not selectable ignore taps in selection mode; a selectable tap
                // toggles its state and updates the header count.
                if (selectionHelper.isSelectable(position)) {
                    selectionHelper.setSelected(position, !selectionHelper.isSelected(position));
                    notifyDataSetChanged();
                    optionsMenu.updateMenu();
                }
            } else if (!item.isFile) {
                onFolderOpened(item.nfolder);
            }
        }

        @Override
        public void onFileAction(FolderOrFile item, int position, boolean expand) {
            // Expanding one row collapses any other, since only one expanded position is kept;
            // expand false collapses all.
            listWorker.setExpandedPosition(expand ? position : -1);
            notifyDataSetChanged();
            // Header rows count in list positions, so with one header view row 4 scrolls to list
            // position 5.
            mListView.smoothScrollToPosition(mListView.getHeaderViewsCount() + position);
        }

        /**
         * The list's delete button reports here.
         */
        @Override
        public void onFileDelete(FolderOrFile item) {
            // A single row is wrapped in a one-element list so it goes through the same confirm
            // dialog as a multi-row delete.
            List<FolderOrFile> items = new ArrayList<FolderOrFile>(1);
            items.add(item);
            confirmDelete(items);
        }

        /**
         * The list's rename button reports here.
         */
        @Override
        public void onFileRename(FolderOrFile item) {
            renameItem(item);
        }

        @Override
        public void onFileMore(FolderOrFile item) {
        }

        @Override
        public void onFileSave(FolderOrFile item) {
        }

        @Override
        public void onFileShare(FolderOrFile item) {
        }

        @Override
        public void onFileUnstar(FolderOrFile item) {
        }

        @Override
        public void onFileDownload(FolderOrFile item, boolean isPicture, int position) {
        }
    }

    /**
     * Supplies the title-bar button with its popup menu, the selection header and the delete
     * footer. Each view is inflated once and reused.
     */
    class OptionsMenu implements ViewFactory {
        /**
         * Outer fragment reference handed to the click and dismiss listeners built below.
         */
        final GatewayFileFragment fragment = GatewayFileFragment.this;

        private View headerView;
        private View selectHeaderView;
        private View footerView;
        private RightMenuView rightMenu;
        private PopupWindow popupWindow;

        @Override
        public View createHeaderView(LayoutInflater inflater, ViewGroup parent) {
            if (headerView == null) {
                headerView = inflater.inflate(R.layout.simple_imgv, null);
                // Created only here, so showMenu, which reads headerView's width, must not run
                // before createHeaderView.
                headerView.setOnClickListener(new GatewayFileRefreshClickListener(this));
            }
            return headerView;
        }

        @Override
        public View createItemView(LayoutInflater inflater, ViewGroup parent) {
            if (selectHeaderView == null) {
                selectHeaderView = inflater.inflate(R.layout.header_show_count, null);
                selectHeaderView.findViewById(R.id.cancle_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel leaves selection mode directly; the header is not updated here
                        // since it is hidden outside that mode.
                        exitEditMode();
                    }
                });
                selectHeaderView.findViewById(R.id.select_tv).setOnClickListener(new GatewayFileViewModeClickListener(this));
            }
            return selectHeaderView;
        }

        @Override
        public View createEmptyView(LayoutInflater inflater, ViewGroup parent) {
            if (footerView == null) {
                footerView = inflater.inflate(R.layout.footer_cloud_tab, null);
                // Gateway files are only deleted from here; the other footer actions have no
                // gateway service call.
                footerView.findViewById(R.id.download_llyt).setVisibility(View.GONE);
                footerView.findViewById(R.id.safe_llyt).setVisibility(View.GONE);
                footerView.findViewById(R.id.move_llyt).setVisibility(View.GONE);
                footerView.findViewById(R.id.delete_llyt).setOnClickListener(new GatewayFileDeleteClickListener(this));
            }
            return footerView;
        }

        /**
         * Updates the selection header's count and select-all text.
         */
        final void updateMenu() {
            // Before the selection header is inflated there is nothing to update, so the call does
            // nothing.
            if (selectHeaderView != null) {
                TextView titleView = (TextView) selectHeaderView.findViewById(R.id.title_tv);
                // The count is the number of selected positions; three selected rows show "已选择3个".
                titleView.setText(String.format("已选择%d个", selectionHelper.getSelectedPositions().size()));
                TextView selectAllView = (TextView) selectHeaderView.findViewById(R.id.select_tv);
                if (selectionHelper.isAllSelected()) {
                    selectAllView.setText(R.string.unselect_all);
                } else {
                    selectAllView.setText(R.string.select_all);
                }
            }
        }

        final void showMenu() {
            // The menu content is built once; a new PopupWindow around it is created on each call.
            if (rightMenu == null) {
                rightMenu = new RightMenuView(activity)
                        .addItem(R.drawable.menu_name_sort_normal, "排序", new GatewayFileSortClickListener(this))
                        .addItem(R.drawable.menu_select_normal, "选择", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hidePopup();
                                enterEditMode();
                            }
                        })
                        .addItem(R.drawable.attribute_selector, "属性", new GatewayFileAttributeClickListener(this));
            }
            // The true argument makes the popup focusable, so it takes touches and the back key
            // while shown.
            popupWindow = new PopupWindow(rightMenu.getContentView(),
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background drawable is set so that touches outside the popup dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            // Alpha 0.9 is applied to the whole activity window while the popup is up; the dismiss
            // listener is attached right after.
            params.alpha = 0.9f;
            getActivity().getWindow().setAttributes(params);
            popupWindow.setOnDismissListener(new GatewayFileDismissListener(this));
            // xoff shifts the popup left by the menu width, then right by the corner edge and half
            // the button width; with width 150, edge 20 and a 40 px button it is -110.
            int xoff = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_width)
                    + getResources().getDimensionPixelSize(R.dimen.right_top_menu_sharp_corner_edge) + headerView.getWidth() / 2;
            int yoff = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_yoff);
            popupWindow.showAsDropDown(headerView, xoff, yoff);
        }

        final void hidePopup() {
            // popupWindow is null until showMenu has run once, so hiding before that does nothing.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }
}
