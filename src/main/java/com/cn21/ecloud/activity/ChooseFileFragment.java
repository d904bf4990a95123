/*
 * Lets the user browse a cloud folder tree and pick one file, which is then returned as a file
 * Uri, sent to a crop activity, or passed to a share-link task. Opening a folder pushes it on
 * folderStack, and showFolder first fills the list from the memory cache or the database. If the
 * memory cache missed, showFolder asks the list view to auto-refresh. Network loads run one at a
 * time as FileListLoadTask on the activity's serial executor, and each new load cancels the last
 * one. onLoadResult merges pages, updates fileListCache and rebuilds the items rows through
 * updateList. Checked rows live in selectionManager, and mState switches between browsing and
 * selection, which toggles pull gestures and the bottom bar.
 */
package com.cn21.ecloud.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.cache.PriorityCache;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.common.task.Cancelable;
import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.TrackedFragment;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.ShareLink;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.FileListHistory;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.cache.FileCacheFacade;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.ui.widget.ChooseFilePager;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.utils.FileIconHelper;
import com.cn21.ecloud.utils.FileUtil;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.ecloud.utils.PathStack;
import com.cn21.ecloud.utils.SelectionStack;
import com.cn21.ecloud.utils.ShareManager;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * The constructors with arguments carry mode and root folder, but the system re-creates fragments
 * through the no-argument constructor. For that reason mode, root id and title are written in
 * onSaveInstanceState and read back in onCreate.
 */
@SuppressLint("ValidFragment")
public class ChooseFileFragment extends TrackedFragment {
    private static final String TAG = "ChoosePicFragMent";

    /**
     * When either flag is set, openSelectedFile sends the chosen file to shareFile instead of
     * returning a local Uri; forceCropOnly is passed along to the task.
     */
    private boolean forceCropOnly = false;
    private boolean forcePickOnly = false;

    /**
     * Only 0 and 1 are accepted by the three-argument constructor. The value picks the root id,
     * the default title (1 gives the safebox string, anything else gives filemanage) and the flag
     * given to the bottom bar setup.
     */
    private int mode;//事例model模式 文件模式
    /**
     * Set per folder in updatePageInfo. onLoadResult reads lastRefreshTime from it, so
     * loadFromCache must have run for a folder before a load result for it arrives.
     */
    FileListHistory listHistory;
    private long rootFolderId;
    private String rootFolderTitle;

    ChooseFilePager bottomBar;
    private FileListAdapter adapter;
    /**
     * Database cache: queryFileList seeds folders not yet in memory, getHistory supplies refresh
     * times, and saveFolder stores newly created folders.
     */
    FileCacheFacade fileDatabase = FileCacheFacade.getInstance(ApplicationEx.application);

    XListView mListView = null;
    /**
     * Flattened rows shown by the adapter, with all folders first and then all files. The list
     * stays null until the first updateList and is cleared in place after that.
     */
    LinkedList<FolderOrFile> items = null;
    private List<File> currentFiles = null;
    /**
     * Holds the single list load in flight; cancelLoadTask cancels it and unregisters it from the
     * activity before any new load starts.
     */
    private BaseAsyncTask<Object, Void, FileList> loadTask = null;

    private OnDirectoryChangeListener directoryListener;
    /**
     * Navigation path whose top entry is the folder on screen. The root is pushed in
     * onActivityCreated, and goToParentFolder never pops below it.
     */
    private PathStack folderStack = new PathStack();

    /**
     * 0 is browsing and 1 is selection. setState also handles 2 and 3, and in those states the
     * adapter hides the file checkboxes.
     */
    int mState = 0;
    /**
     * Recomputed in updateSelectionState: true only when the number of selected items equals a
     * non-zero count of listed rows.
     */
    public boolean allChecked = false;

    public FileList lastFileList = null;
    private final int cacheCapacity = 25;
    private final int cacheLoadFactor = 10;

    /**
     * Keyed by folder id, built with capacity 25 and load factor 10. After incremental pages the
     * entry holds every page loaded so far for that folder, so revisiting the folder restores the
     * whole accumulated list.
     */
    private PriorityCache<Long, FileList> fileListCache = new PriorityCache<Long, FileList>(cacheCapacity, cacheLoadFactor);


    /**
     * Rows per request. updatePageInfo and the full-refresh path of onLoadResult divide by
     * pageSize to turn row counts into page numbers.
     */
    private final int defaultPageSize = 30;
    /**
     * Last page shown, starting at 1. It advances only when onLoadResult receives a non-empty next
     * page, or when updatePageInfo derives it from a cached total.
     */
    int pageIndex = 1;
    int pageSize = defaultPageSize;
    private final int modeFolderOnly = 0;
    private int listMode;
    int lastListMode;
    private final int modeSelect = 1;

    /**
     * The current sort and the sort in force before it. isSortChanged compares the two pairs;
     * onLoadResult overwrites the last pair with the sort the finished load actually used.
     */
    private String sortField;
    private boolean sortAscending;
    private String lastSortField;
    private boolean lastSortAscending;
    private final String SORT_BY_NAME = "filename";
    private final String SORT_BY_SIZE = "filesize";
    private final String SORT_BY_TIME = "lastOpTime";

    boolean isLoading = false;
    XListView.XListViewListener listViewListener = new ChooseFileRefreshListener(this);
    boolean isDestroyed = false;

    private AdapterView.OnItemClickListener mOnItemClickListener = new ChooseFileItemClickListener(this);

    private View.OnClickListener bottomBarListener = new PicChooseConfirmClickListener(this);

    SelectionStack selectionManager = new SelectionStack();
    private View.OnClickListener checkClickListener = new ItemCheckClickListener(this);


    Bitmap placeholderBitmap = null;


    /**
     * Called from showFolder each time a folder is displayed, including drill-down and going back
     * to a parent.
     */
    public static interface OnDirectoryChangeListener {
        public void onDirectoryChanged(long folderId, String folderName);
    }

    public ChooseFileFragment(int mode, long rootFolderId, String rootFolderTitle, boolean forceCropOnly, boolean forcePickOnly) {
        super();
        this.mode = mode;
        this.rootFolderId = rootFolderId;
        this.rootFolderTitle = rootFolderTitle;
        this.forceCropOnly = forceCropOnly;
        this.forcePickOnly = forcePickOnly;
    }

    /**
     * Mode 0 starts at root id -11 and mode 1 at -10; any other mode throws. The title stays null
     * here and is filled with a default in onCreate.
     */
    public ChooseFileFragment(int mode, boolean forceCropOnly, boolean forcePickOnly) {
        super();
        this.mode = mode;
        this.forceCropOnly = forceCropOnly;
        this.forcePickOnly = forcePickOnly;
        if (mode == 0) {
            this.rootFolderId = -11L;
        } else if (mode == 1) {
            this.rootFolderId = -10L;
        } else {
            throw new IllegalArgumentException("please call ChoosePicFragMent(int model,long rootFolderId) with rootFolderId");
        }
    }

    public ChooseFileFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keys must match exactly the ones written in onSaveInstanceState, including the
        // "modle" spelling.
        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt("modle");
            rootFolderId = savedInstanceState.getLong("rootfolderid");
            rootFolderTitle = savedInstanceState.getString("rootFolderTitle");
        }

        // A saved or passed title wins; only a null or empty one falls back to a resource string
        // chosen by mode.
        if (TextUtils.isEmpty(rootFolderTitle)) {
            if (this.mode == 1) {
                rootFolderTitle = getActivity().getResources().getString(R.string.safebox);
            } else {
                rootFolderTitle = getActivity().getResources().getString(R.string.filemanage);
            }
        }

        // apply sort preference.
        loadSortPrefs(ApplicationEx.application);
        // Resets only the list mode and its previous value to folder-only; pageIndex keeps its
        // field default of 1.
        resetPaging();
        Logger2.d(TAG, "onCreate()");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("modle", mode);
        outState.putLong("rootfolderid", rootFolderId);
        outState.putString("rootFolderTitle", rootFolderTitle);
        Logger2.d(TAG, "onSaveInstanceState");
    }


    /**
     * mListView must exist before onActivityCreated, because loadFolder, updatePageInfo and every
     * load result drive it. The edit bars and sliding drawer in the shared layout are hidden for
     * this picker.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_fragment_choosefile, null);
        view.findViewById(R.id.edit_bars).setVisibility(View.GONE);
        view.findViewById(R.id.sliding_drawer).setVisibility(View.GONE);
        mListView = (XListView) view.findViewById(R.id.listview);
        mListView.setXListViewListener(listViewListener);
        mListView.setFooterDividersEnabled(false);
        mListView.setOnItemClickListener(mOnItemClickListener);
        Logger2.d(TAG, "onCreateView()");
        return view;
    }

    /**
     * 重新排序，重新载入
     */
    public void reloadWithSort(int newListMode) {
        //取消载入
        cancelLoadTask();
        exitSelectMode();

        setListMode(newListMode);
        // Maps list mode 0, and any unknown mode, to load mode 0, and modes 1 to 4 to load mode 1.
        // Either way the request is for page 1 of the current folder, with loadId 13 and a
        // trailing argument of 0.
        int loadMode = 0;
        switch (newListMode) {
            case 0:
                loadMode = 0;
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                loadMode = 1;
                break;
            default:
                loadMode = 0;
                break;

        }
        long currentLoadId = folderStack.peekId();
        isLoading = false;

        // The arguments are the current folder (top of folderStack) and the newly applied sort
        // fields; loadNextPage is the only caller here that passes 1 as the last argument.
        startLoadTask(currentLoadId, loadMode, 13, newListMode, 1, pageSize, sortField, sortAscending, 0);

    }

    public void reloadFromStart() {
        //取消载入
        cancelLoadTask();
        exitSelectMode();

        // Unlike reloadWithSort, this always falls back to folder-only list mode before requesting
        // page 1.
        setListMode(modeFolderOnly);
        long currentLoadId = folderStack.peekId();
        startLoadTask(currentLoadId, 0, 13,
                0, 1, pageSize, sortField, sortAscending, 0);
    }

    /**
     * 加载下一页
     */
    final void loadNextPage() {
        //取消载入
        cancelLoadTask();
        exitSelectMode();

        long currentLoadId = folderStack.peekId();
        // Requests pageIndex + 1 but does not advance pageIndex. If the page fails or comes back
        // empty, the next call asks for the same page again.
        startLoadTask(currentLoadId, 0, 13, listMode, pageIndex + 1, pageSize, sortField, sortAscending, 1);
    }

    /**
     * Ends every load: clears the loading flag, records the sort that was used, and closes the
     * refresh header and load-more footer. The header time comes from listHistory, which
     * updatePageInfo set for the folder. Row count is folders plus files, and a null list counts
     * as zero; for example, 5 folders and a null file list count as 5.
     */
    final void onLoadResult(boolean isFullRefresh, long folderId, FileList result, int loadMode, String sf, boolean sa, int actionID,
                            int requestedPageSize, int adjustPageIndex, Throwable exception) {
        isLoading = false;
        lastSortAscending = sa;
        lastSortField = sf;
        //关闭head和foot的view
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(listHistory.lastRefreshTime);

        //有结果返回
        int listSize;
        if (result != null) {
            listSize = (result._folderList == null ? 0 : result._folderList.size()) + (result._fileList == null ? 0 : result._fileList.size());
        } else {
            listSize = 0;
        }

        // With actionID 0, only a successful full refresh changes anything. A failure or a
        // non-full result leaves the list, pageIndex and cache as they were.
        if (actionID == 0) {
            //首页检测,首页失败不会自0开始
            if (exception == null && isFullRefresh) {
                pageIndex = 1;
                // Pull-to-load stays enabled only while the returned row count is at least
                // requestedPageSize.
                if (listSize >= requestedPageSize) {
                    mListView.setPullLoadEnable(true);
                } else {
                    mListView.setPullLoadEnable(false);
                }
                // An empty result still replaces the list but never overwrites the cache, so an
                // earlier non-empty cached list for the folder survives.
                if (listSize > 0) {
                    fileListCache.put(folderId, result);
                }
                updateList(result, actionID, isFullRefresh);
            }
        } else {

            // Any other actionID: a full refresh replaces the list, while an incremental result is
            // appended to the rows already shown. Errors leave everything unchanged.
            if (exception == null) {
                FileList finalResult = new FileList();
                if (listSize >= requestedPageSize) {
                    mListView.setPullLoadEnable(true);
                } else {
                    mListView.setPullLoadEnable(false);
                }
                if (listSize > 0) {
                    if (isFullRefresh) {
                        fileListCache.put(folderId, result);
                    }
                }
                if (isFullRefresh) {
                    if (listSize > 0) {
                        // A full refresh that asks for a later page keeps the page number as
                        // the requested size over page size. For example, 60 over 30 gives page 2.
                        pageIndex = requestedPageSize / pageSize;
                    }
                    updateList(result, actionID, isFullRefresh);
                } else {
                    // An empty next page changes nothing and leaves pageIndex as it was. For
                    // example, 30 rows shown plus 12 new rows gives 42 merged rows and pageIndex
                    // 2, with pull-load turned off because 12 is less than 30.
                    if (listSize > 0) {
                        pageIndex = pageIndex + 1;
                        // 将已有数据与新一页的数据合并
                        if (items != null) {
                            for (FolderOrFile folderOrFile : items) {
                                if (folderOrFile.isFile) {
                                    finalResult._fileList.add(folderOrFile.nfile);
                                } else {
                                    finalResult._folderList.add(folderOrFile.nfolder);
                                }
                            }
                        }
                        if (result._folderList.size() > 0) {
                            finalResult._folderList.addAll(result._folderList);
                        }
                        if (result._fileList.size() > 0) {
                            finalResult._fileList.addAll(result._fileList);
                        }

                        // The merged list, not just the new page, is cached, so a later
                        // loadFromCache shows every loaded page and updatePageInfo derives
                        // pageIndex from the total.
                        fileListCache.put(folderId, finalResult);
                        updateList(finalResult, actionID, isFullRefresh);

                    }
                }
            }


        }

    }

    /**
     * True when the row count fills every page up to pageIndex. With 30 rows per page and
     * pageIndex 2, 60 rows gives true and 45 gives false.
     */
    private boolean hasMorePages(int pageSize, int pageIndex, int size) {
        return size >= pageSize * pageIndex;
    }

    /**
     * Derives paging from the cached row count with ceiling division. For example, 45 rows at 30
     * per page gives 1 + 1 = 2 pages. A cache miss, a null entry or 0 rows gives pageIndex 1, and
     * in that case hasMorePages sees 0 rows and turns pull-load off.
     */
    private void updatePageInfo(long folderId) {
        int pageCount;
        int totalCount = 0;

        if (fileListCache.contains(folderId)) {
            FileList fileList = fileListCache.get(folderId);
            if (fileList != null) {
                int folderSize = fileList._folderList == null ? 0 : fileList._folderList.size();
                int fileSize = fileList._fileList == null ? 0 : fileList._fileList.size();
                totalCount = folderSize + fileSize;
                pageCount = (totalCount / pageSize) + (totalCount % pageSize == 0 ? 0 : 1);
            } else {
                pageCount = 1;
            }
        } else {
            pageCount = 1;
        }

        pageIndex = pageCount < 1 ? 1 : pageCount;
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setPullRefreshEnable(true);
        boolean hasMore = hasMorePages(pageSize, pageIndex, totalCount);
        mListView.setPullLoadEnable(hasMore);

        // A folder with no stored history gets a fresh object stamped with the current time; it is
        // not written back to the database here.
        listHistory = fileDatabase.getHistory(folderId);
        if (listHistory == null) {
            listHistory = new FileListHistory();
            listHistory.lastRefreshTime = DateUtils.formatDateTime(new Date());
        }

        mListView.setRefreshTime(listHistory.lastRefreshTime);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadFolder must run first: showFolder reaches updateList through loadFromCache, and
        // updateList creates items, which updateSelectionState reads.
        loadFolder(rootFolderId, rootFolderTitle);
        updateSelectionState();
        Logger2.d(TAG, "onActivityCreated()");
    }

    /**
     * 排序
     */
    public void changeSort(int sortOption, int sortOrder) {
        isLoading = false;

        // applySort saves the old sort into the last fields before switching, so isSortChanged
        // reports the change until a load completes with the new sort.
        applySort(sortOption, sortOrder);
        reloadFromStart();
    }

    /**
     * Option 2 sorts by size, 3 by time and anything else by name; order 1 is descending and
     * anything else ascending. The last fields are set equal, so isSortChanged is false right
     * after startup.
     */
    private void loadSortPrefs(Context context) {
        int sortOption = AppPreferences.getFileSortType(context);
        int sortOrder = AppPreferences.getFileSortOrder(context);
        if (2 == sortOption)
            sortField = SORT_BY_SIZE;
        else if (3 == sortOption)
            sortField = SORT_BY_TIME;
        else
            sortField = SORT_BY_NAME;

        if (1 == sortOrder)
            sortAscending = false;
        else
            sortAscending = true;

        lastSortField = sortField;
        lastSortAscending = sortAscending;
    }

    private void resetPaging() {
        listMode = modeFolderOnly;
        lastListMode = listMode;
    }

    final boolean isSortChanged() {
        // Compares concatenated strings; for example, "filesize" with false gives "filesizefalse",
        // which differs from "filenametrue".
        return !(sortField + sortAscending).equals(lastSortField + lastSortAscending);
    }

    /**
     * Uses the same option and order mapping as loadSortPrefs, but keeps the previous values in
     * the last fields.
     */
    private void applySort(int sortOption, int sortOrder) {
        lastSortField = sortField;
        lastSortAscending = sortAscending;

        if (2 == sortOption)
            sortField = SORT_BY_SIZE;
        else if (3 == sortOption)
            sortField = SORT_BY_TIME;
        else
            sortField = SORT_BY_NAME;

        if (1 == sortOrder)
            sortAscending = false;
        else
            sortAscending = true;
    }

    /**
     * Keeps the previous mode in lastListMode before switching.
     */
    private void setListMode(int newMode) {
        lastListMode = listMode;
        listMode = newMode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        // Cancels and unregisters any load still running once the fragment is gone.
        cancelLoadTask();
        Logger2.d(TAG, "onDestroy()");

    }


    @Override
    public void onDestroyView() {
        Logger2.d(TAG, "destroyView");
        super.onDestroyView();
    }

    /**
     * Used for drill-down. goToParentFolder calls showFolder directly, so going back never pushes
     * a duplicate entry.
     */
    protected void loadFolder(long folderId, String folderName) {
        folderStack.push(folderId, folderName);
        showFolder(folderId, folderName);
    }

    protected void showFolder(long folderId, String folderName) {
        // Detaching the adapter, cancelling the old load and leaving selection mode first keep the
        // previous folder's rows, task and selection from affecting the new folder.
        mListView.setAdapter(null);
        cancelLoadTask();
        exitSelectMode();
        notifyDirectoryChanged(folderId, folderName);

        // 无缓存数据时显示刷新头
        if (loadFromCache(folderId) == 0) {
            int headHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_head_height);
            mListView.autoRefresh(headHeight);
        }
    }

    /**
     * Memory cache first, then a database query. Database rows are copied into memory only when at
     * least one folder or file came back. Either way paging is recomputed and the list is redrawn
     * with actionId -10, which is not 1 and so scrolls to the top; a null result empties the rows.
     */
    private int loadFromCache(long folderId) {
        boolean withoutCacheData = true;
        FileList result = null;

        // try load data from memory cache
        if (fileListCache.contains(folderId)) {
            withoutCacheData = false;
            result = fileListCache.get(folderId);
            Logger2.i(TAG, "load data from ram cache");
        }
        // try load data from database
        else {

            long bs = System.currentTimeMillis();
            result = fileDatabase.queryFileList(folderId, 0, 0, 0, 0, 0);
            long be = System.currentTimeMillis();

            if (result != null && (result._fileList.size() > 0 || result._folderList.size() > 0)) {
                // put data from database to memory cache
                fileListCache.put(folderId, result);
            }
            Logger2.i(TAG, "load data from database cache spend " + (be - bs) + "ms");
        }

        updatePageInfo(folderId);

        // notify data change
        updateList(result, -10, false);

        return withoutCacheData ? 0 : 1;
    }

    /**
     * Besides cancelling, this removes the task from the activity's request list and clears the
     * field, so calling it again does nothing.
     */
    private void cancelLoadTask() {
        if (loadTask != null) {
            loadTask.cancel();
            ((BaseActivity) getActivity()).removeRequest(loadTask);
            loadTask = null;
        }
    }

    public void setDirectoryListener(OnDirectoryChangeListener listener) {
        directoryListener = listener;
    }

    private void notifyDirectoryChanged(long folderId, String folderName) {
        if (directoryListener != null) {
            directoryListener.onDirectoryChanged(folderId, folderName);
        }
    }

    /**
     * 文件item点击的行为
     */
    final void onFileItemClick(File file) {
    }

    /**
     * Returns true only when the fragment was in state 1. setState(0) then clears the selection
     * and restores the pull gestures.
     */
    public boolean exitSelectMode() {
        boolean result = false;
        if (mState == 1) {
            setState(0, true);
            updateSelectionState();
            result = true;
        }
        return result;
    }

    /**
     * The parameters shadow the fields of the same names, so the task receives the values passed
     * in, not the fields. The new task is registered with the activity and stored, so the next
     * cancelLoadTask can stop it.
     */
    private void startLoadTask(long folderId, int loadMode, int loadId, int listMode, Integer pageIndex, Integer pageSize, String sortField,
                               Boolean sortAscending, int adjustPageIndex) {
        BaseAsyncTask<Object, Void, FileList> loadTask = new FileListLoadTask(this, (BaseActivity) getActivity());
        ((BaseActivity) getActivity()).addRequest(loadTask);
        loadTask.executeOn(((BaseActivity) getActivity()).getSerialExecutor(),
                folderId, loadMode, loadId, listMode, pageIndex, pageSize, sortField, sortAscending, adjustPageIndex);
        this.loadTask = loadTask;
    }

    /**
     * Creates items on first use, otherwise clears it, then adds every folder followed by every
     * file. currentFiles keeps the file list of the last non-null result.
     */
    private void updateList(FileList result, int actionId, boolean isFullRefresh) {

        if (items == null) {
            items = new LinkedList<FolderOrFile>();
        } else if (!items.isEmpty()) {
            items.clear();
        }

        if (result != null) {
            int folderIndex = 0;
            while (folderIndex < result._folderList.size()) {
                items.add(new FolderOrFile(result._folderList.get(folderIndex), null, false));
                folderIndex++;
            }

            int fileIndex = 0;
            while (fileIndex < result._fileList.size()) {

                items.add(new FolderOrFile(null, result._fileList.get(fileIndex), true));
                fileIndex++;
            }

            currentFiles = result._fileList;
        }

        // actionId 1 keeps the first visible row, so appended pages do not jump the list back to
        // the top. Every other action shows the new adapter from the top.
        if (actionId == 1) {
            adapter = new FileListAdapter();
            int scrollPosition = mListView.getFirstVisiblePosition();
            mListView.setAdapter(adapter);
            mListView.setSelection(scrollPosition);
        } else {
            adapter = new FileListAdapter();
            mListView.setAdapter(adapter);
        }
    }


    /**
     * 回退到上级目录
     *
     * @return true-回退并重新加载；false-不能回退
     */
    public boolean goToParentFolder() {
        // Needs at least two entries, so the root folder is never popped; at the root this returns
        // false and nothing is reloaded.
        if (folderStack.size() > 1) {
            folderStack.pop();
            showFolder(folderStack.peekId(), folderStack.peekName());
            return true;
        }

        return false;
    }


    /**
     * 返回当前目录
     *
     * @return 当前目录ID，目录栈为空时返回根目录ID
     */
    public long currentFolderId() {
        // With an empty stack the root id for the mode is returned: -11 for mode 0, otherwise -10.
        if (folderStack.size() > 0) {
            return folderStack.peekId();
        } else {
            return mode == 0 ? -11L : -10L;
        }
    }


    /**
     * Enters selection mode when anything is selected and returns to mode 0 when the selection
     * empties; states 2 and 3 are left untouched. allChecked then compares the selection count
     * with the row count. For example, folder -11 with 10 rows counts 4, so 4 selected items set
     * allChecked.
     */
    final void updateSelectionState() {
        int totalCount;
        switch (mState) {
            case 0:
                if (selectionManager.size() > 0)
                    setState(1, true);
                break;
            case 1:
                setState(selectionManager.size() == 0 ? 0 : 1, true);
                break;
            default:
                break;
        }

        int checkedCount = selectionManager.size();
        if (folderStack.peekId() == -11L) {
            totalCount = items.size() - 6; // 要去除自带的目录
        } else {
            totalCount = items.size();
        }
        if (checkedCount == totalCount && totalCount != 0) {
            allChecked = true;
        } else {
            allChecked = false;
        }
        updateBottomBar();
    }

    /**
     * 根据当前状态显示或隐藏下方bottomBar
     */
    private void updateBottomBar() {
        if (mState == 1) {
            showBottomBar();
        } else {
            hideBottomBar();
        }
    }

    private void hideBottomBar() {
        if (bottomBar != null && bottomBar.isShown()) {
            bottomBar.hide();
        }
    }

    /**
     * Creates the bar lazily on first use. Mode 0 sets it up with false and other modes with true,
     * and the same listener handles its clicks.
     */
    private void showBottomBar() {
        if (bottomBar == null) {
            bottomBar = new ChooseFilePager(getActivity());
            if (mode == 0)
                bottomBar.setup(bottomBarListener, false);
            else
                bottomBar.setup(bottomBarListener, true);
        }
        if (!bottomBar.isShown()) {
            bottomBar.show();
        }
    }

    public void createFolder() {
        // The new folder is created under the current folder. The result comes back in
        // onActivityResult with request code 100.
        Intent intent = new Intent((BaseActivity) getActivity(), CreateFolderAcitivity.class);
        intent.putExtra("parentID", folderStack.peekId());
        intent.putExtra("platformSpaceToken", new SpaceInfo());
        startActivityForResult(intent, 100);
    }

    /**
     * 处理返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 100 carrying a Folder is handled. A name already
        // used by a listed folder only shows a toast. Otherwise the folder is saved to the
        // database, appended to the rows and to the cached list of the current folder, and the
        // adapter is refreshed, so the new folder appears after the files until the next reload.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                Folder folder = (Folder) data.getSerializableExtra("Folder");
                if (folder != null) {
                    boolean hasExist = false;
                    //判断是否已存在重名文件夹
                    if (items != null && items.size() > 0) {
                        for (FolderOrFile folderOrFile : items) {
                            if (!folderOrFile.isFile && folderOrFile.nfolder._name.equals(folder._name)) {
                                hasExist = true;
                                break;
                            }
                        }

                    }

                    if (hasExist) {
                        //新建文件夹已存在
                        Toast.makeText(ApplicationEx.application, "新建文件夹已存在", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ApplicationEx.application, "新建文件夹成功", Toast.LENGTH_SHORT).show();
                        //数据库存一份
                        //item列表更新
                        //picfilecache更新
                        //通知目录更新
                        fileDatabase.saveFolder(folder);
                        items.add(new FolderOrFile(folder, null, false));
                        FileList list = fileListCache.get(folderStack.peekId());
                        if (list != null) {
                            list._folderList.add(folder);
                        }
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }


    /**
     * Acts on the top entry of the selection stack, whose position indexes items. A selected
     * folder does nothing; only files continue. With nothing selected, a toast asks for a file.
     */
    final void openSelectedFile() {
        if (selectionManager != null && selectionManager.hasFile()) {
            SelectionStack.Item selected = selectionManager.peek();
            if (items == null || selected == null || items.get(selected.position) == null) {
                return;
            }
            FolderOrFile folderOrFile = items.get(selected.position);
            if (folderOrFile.isFile) {
                //处理剪裁模式
                if (forceCropOnly || forcePickOnly) {
                    shareFile(folderOrFile.nfile, forceCropOnly);
                } else {
                    File file = folderOrFile.nfile;
                    //直接缓存，并返回路径
                    String fileName = file._name;
                    String fileDir = StorageManager2.getInstance().getCacheDirPath();
                    // The directory string and the file name are joined with no separator added
                    // here. A file already in the cache directory is returned at once, and
                    // otherwise it is downloaded into the SD cache directory through
                    // FilePathCallback.
                    String fp = fileDir + fileName;

                    java.io.File cacheLocalFile = new java.io.File(fp);
                    if (cacheLocalFile.exists()) {
                        returnPickedUri(Uri.fromFile(cacheLocalFile));
                    } else {
                        String sdCacheFilePath = StorageManager2.getInstance().getSdCacheDirPath();
                        // 存到本地磁盘目录
                        ShareManager.createInstance().openOrDownload((BaseActivity) getActivity(), file,
                                sdCacheFilePath,
                                new FilePathCallback(this));
                    }
                }
            }
        } else {
            Toast.makeText(getActivity(), "请选择一个文件！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Crop is requested when the host intent's "crop" extra is the boolean true or the string
     * "true" in any case. Crop mode opens a 150 by 150 crop; otherwise the Uri is returned with
     * RESULT_OK and the host activity finishes.
     */
    final void returnPickedUri(Uri uri) {
        Intent data = new Intent();
        data.setData(uri);
        // 当前是否处于剪裁模式
        if (((BaseActivity) getActivity()).getIntent().getBooleanExtra("crop", false)
                || String.valueOf(true).equalsIgnoreCase(
                ((BaseActivity) getActivity()).getIntent().getStringExtra("crop"))) {
            startCropActivity((BaseActivity) getActivity(), uri, 150, 150);
        } else {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    // --> start crop
    public static void startCropActivity(Activity activity, Uri uri, int outputX, int outputY) {

        // Asks a crop activity for a square 1:1 crop returned as bitmap data, with result code
        // 1226 on the host activity. Any exception while starting it, such as no app handling the
        // action, only shows a toast.
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            intent.putExtra("return-data", true);
            intent.putExtra("noFaceDetection", true);
            activity.startActivityForResult(intent, 1226);
        } catch (Exception e) {
            CommonUtils.showToast(ApplicationEx.application,
                    "获取头像失败");
        }
    }

    private void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 清空项目的选择集合
     */
    private void clearSelection() {
        if (selectionManager != null) {
            selectionManager.clear();
        }
    }

    /**
     * Acts only on a real change of state. Leaving for 1, 2 or 3 stops refresh and load, disables
     * both gestures, stores the pull-load flag in the list view tag and cancels the load.
     * Returning to 0 clears the selection and restores pull-load from that tag. With notify set,
     * the adapter refreshes even when the state did not change.
     */
    protected final void setState(int state, boolean notify) {
        if (mState != state) {
            mState = state;
            if (mState == 0) {
                clearSelection();
                mListView.setPullRefreshEnable(true);
                if (mListView.getTag() != null) {
                    mListView.setPullLoadEnable((Boolean) mListView.getTag());
                }

            }
            if (mState == 3 || mState == 2 || mState == 1) {
                mListView.stopRefresh();
                mListView.setPullRefreshEnable(false);
                mListView.stopLoadMore();
                mListView.setTag(mListView.getPullLoadEnable());
                mListView.setPullLoadEnable(false);
                cancelLoadTask();
            }
        }

        if (notify) {
            notifyDataSetChanged();
        }

    }

    public final int getState() {
        return mState;
    }

    /**
     * Cuts the input into a 4-character group and five 2-character groups at offsets 4 to 12,
     * joined by "-", a space and ":". For example, "12345678901234" becomes "1234-56-78 90:12:34".
     * A short input stops at the first failed substring, and the part built so far is returned;
     * "123456" gives "1234-56".
     */
    private String formatTime(String timeStr) {
        String date = "";
        if (TextUtils.isEmpty(timeStr)) {
            return date;
        }

        try {
            date += timeStr.substring(0, 4);
            for (int i = 0; i < 5; i++) {
                int startIndex = 4 + i * 2;
                if (startIndex == 8) {
                    date += " " + timeStr.substring(startIndex, startIndex + 2);
                } else if (startIndex < 8) {
                    date += "-" + timeStr.substring(startIndex, startIndex + 2);
                } else {
                    date += ":" + timeStr.substring(startIndex, startIndex + 2);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * The task runs on the activity's serial executor and is then registered as a request of the
     * activity.
     */
    private void shareFile(File file, boolean forceCropOnly) {
        BaseAsyncTask<Object, Void, ShareLink> createShareTask =
                new ShareLinkTask(this, (BaseActivity) getActivity(), file, forceCropOnly);
        createShareTask.executeOn(((BaseActivity) getActivity()).getSerialExecutor(), new Object[0]);

        ((BaseActivity) getActivity()).addRequest(createShareTask);
    }

    /**
     * Network exceptions always map to the generic network message. For ECloudResponseException,
     * reason 2, reasons 59, 60 and 63, reason 3 and reason 57 each map to their own share_result
     * string. Any other error falls back to a fixed share-failed text.
     */
    final String getShareErrorMessage(Throwable exception) {
        // 网络异常时，屏蔽错误原因
        if (exception != null && NetworkUtils.isNetworkException((Exception) exception)) {
            return getString(R.string.network_exception);
        }

        if (exception != null
                && exception instanceof ECloudResponseException) {
            ECloudResponseException shareException = (ECloudResponseException) exception;
            int errorCode = shareException.getReason();
            if (errorCode == 2) {
                return getString(R.string.share_result_alreadyErrorMessage);
            } else if (errorCode == 59
                    || errorCode == 60
                    || errorCode == 63) {
                return getString(R.string.share_result_infoSecurityErrorMessage);
            } else if (errorCode == 3) {
                return getString(R.string.share_result_fileNotFoundErrorMessage);
            } else if (errorCode == 57) {
                return getString(R.string.share_result_overLimitedErrorMessage);
            }
        }

        return "分享失败";
    }

    /**
     * Rebuilds the SendMessageToWX request from the host intent's extras and returns only its
     * transaction field.
     */
    final String getTransactionId() {
        SendMessageToWX.Req req = new SendMessageToWX.Req(getActivity().getIntent().getExtras());
        return req.transaction;
    }

    /**
     * Reads items directly, so it always reflects the current rows; the row position doubles as
     * the item id.
     */
    class FileListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the ViewHolder. The icon is tagged with the row position.
         * Folders never show a checkbox, and fixed ids -12 to -16 and 0 get fixed icons with the
         * time hidden. Files get a type icon, a thumbnail for types 1 and 3, a size and a checkbox
         * tagged with the position for checkClickListener.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = getLayoutInflater(null).inflate(R.layout.file_item, null, false);
                viewHolder = new ViewHolder();
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                viewHolder.size = (TextView) convertView.findViewById(R.id.size);
                viewHolder.action = (CheckBox) convertView.findViewById(R.id.action);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();

                // A recycled row may still have a thumbnail load from the item it showed before;
                // cancelling it and removing it from the activity stops that load. The weak
                // reference may already be empty.
                if (viewHolder.thumbnailTask != null) {
                    Cancelable task = viewHolder.thumbnailTask.get();
                    if (task != null) {
                        ((BaseActivity) getActivity()).removeRequest(task);
                        task.cancel();
                    }
                    viewHolder.thumbnailTask = null;
                }
            }

            viewHolder.icon.setTag(position);
            FolderOrFile folderOrFile = items.get(position);
            if (!folderOrFile.isFile) {
                viewHolder.action.setVisibility(View.GONE);
                Folder folder = folderOrFile.nfolder;
                viewHolder.time.setVisibility(View.INVISIBLE);
                switch ((int) folder._id) {
                    case -12:
                        viewHolder.icon.setImageResource(R.drawable.icon_pic_folder);
                        break;
                    case -15:
                        viewHolder.icon.setImageResource(R.drawable.icon_doc_folder);
                        break;
                    case -13:
                        viewHolder.icon.setImageResource(R.drawable.icon_video_folder);
                        break;
                    case -14:
                        viewHolder.icon.setImageResource(R.drawable.icon_music_folder);
                        break;
                    case -16:
                        viewHolder.icon.setImageResource(R.drawable.icon_app_folder);
                        break;
                    case 0:
                        viewHolder.icon.setImageResource(R.drawable.icon_syn_folder);
                        break;
                    default:
                        viewHolder.time.setVisibility(View.VISIBLE);
                        // Folders with a positive _groupSpaceId get the group folder icon; all
                        // other ordinary folders use the plain folder icon.
                        if (folder._groupSpaceId > 0) {// 群组空间文件夹
                            viewHolder.icon.setImageResource(R.drawable.icon_group_folder);
                        } else {
                            viewHolder.icon.setImageResource(R.drawable.icon_folder);
                        }
                        // 设置文件夹的选中状态
                        if (selectionManager.containsId((folder._id))) {
                            viewHolder.action.setChecked(true);
                        } else {
                            viewHolder.action.setChecked(false);
                        }
                        break;
                }

                viewHolder.name.setText(folder._name);
                viewHolder.time.setText(formatTime(folder._rev));
                viewHolder.size.setVisibility(View.GONE);

            } else {
                final File file = folderOrFile.nfile;
                viewHolder.time.setVisibility(View.VISIBLE);
                viewHolder.icon.setImageResource(FileIconHelper.getInstance().getIconResId(file._name));
                if (file._type == 1 || file._type == 3) {
                    startThumbnailLoad(viewHolder.icon, position, file, viewHolder);
                }
                viewHolder.name.setText(file._name);
                viewHolder.time.setText(formatTime(file._rev));
                viewHolder.size.setText(FileUtil.formatFileSize((file._size)));
                viewHolder.size.setVisibility(View.VISIBLE);
                if (selectionManager.containsId((file._id))) {
                    viewHolder.action.setChecked(true);
                } else {
                    viewHolder.action.setChecked(false);
                }
                viewHolder.action.setTag(position);
                // In states 2 and 3 the checkbox is hidden and its click listener is not set.
                if (2 == mState
                        || 3 == mState) {
                    viewHolder.action.setVisibility(View.GONE);
                } else {
                    viewHolder.action.setVisibility(View.VISIBLE);
                    viewHolder.action.setOnClickListener(checkClickListener);
                }
            }
            return convertView;
        }

        /**
         * Runs the thumbnail task on the activity's network executor with the icon view, position
         * and file. Only a weak reference to the task is kept in the holder, so the row does not
         * keep the task alive.
         */
        private void startThumbnailLoad(ImageView view, int position, File file, ViewHolder holder) {
            //记录弱引用
            WeakReference<BaseActivity> activityRef = new WeakReference<BaseActivity>((BaseActivity) getActivity());
            BaseAsyncTask imageThumbLoadTask = new ThumbnailLoadTask(this, activityRef.get())
                    .executeOn(activityRef.get().getNetworkExecutor(), view, position, file);

            holder.thumbnailTask = new WeakReference<Cancelable>(imageThumbLoadTask);
        }


    }


    /**
     * Cached child views of one row, plus a weak handle to that row's current thumbnail load so
     * getView can cancel it when the row is recycled.
     */
    static class ViewHolder {
        CheckBox action;
        TextView name;
        ImageView icon;
        TextView time;
        TextView size;
        WeakReference<Cancelable> thumbnailTask;
    }


}
