/*
 * Search screen for files. onCreate reads the search root, type and group details from the Intent
 * and chooses a FileSearcher by type. It wraps that searcher in a FileSearchPresenter, which
 * reports back through SearchViewCallback. Each result page is turned into FolderOrFile rows and
 * appended to the shared items list, which a lazily built CloudFileListWorker adapter displays.
 * Row actions go through ItemActionListener to open, share, save or download, and EventBus delete
 * events remove rows. The subscription lasts from onCreate to onDestroy.
 */
package com.cn21.ecloud.activity.filesearch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.family.FileDownloader2;
import com.cn21.ecloud.family.FileFolderOperator;
import com.cn21.ecloud.family.OpenFileProcess;
import com.cn21.ecloud.family.PrivateZoneChecker;
import com.cn21.ecloud.activity.CloudFileActivity;
import com.cn21.ecloud.activity.DisplayMyPic;
import com.cn21.ecloud.activity.GroupFileActivity;
import com.cn21.ecloud.activity.ShareEntryActivity;
import com.cn21.ecloud.activity.TransparentActivity;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.bean.VideoBean;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.a.GroupFileService;
import com.cn21.ecloud.filemanage.fileoperation.agent.GroupFileOperationAgent;
import com.cn21.ecloud.filemanage.ui.FileMenuHelper;
import com.cn21.ecloud.filemanage.ui.listworker.CloudFileListWorker;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.EditTextWithDrawable;
import com.cn21.ecloud.utils.FileUtil;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.ecloud.utils.SelectionStack;

import java.util.ArrayList;
import java.util.List;

import me.allenz.androidapplog.Logger;
import me.allenz.androidapplog.LoggerFactory;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FileSearchActivity extends BaseActivity implements SearchView.OnQueryTextListener,
        View.OnClickListener, XListView.XListViewListener {

    private static final Logger LOG = LoggerFactory.getLogger();
    private LoadingDialog progressDialog;
    FileSearchPresenter presenter;

    private BaseAdapterWrapper adapter;
    protected GroupFileService fileManager;

    /**
     * Folder id passed to every search and load-more request, 0 when the Intent lacks the extra;
     * with searchType 1 it is also stamped on result files as groupSpaceId and sent as
     * GroupSpaceId when a group folder is opened.
     */
    long searchRoot;
    private String groupNumber;

    private CloudFileListWorker listWorker;

    /**
     * 0 builds a CloudSearchSource and opens folders with openFolder; any other value builds
     * FileSearcherImpl, but only 1 tags result files and opens folders with openGroupFolder, so
     * other values open nothing on folder click.
     */
    private int searchType;


    TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);
    EditTextWithDrawable searchEditText;

    private TextView cancelButton;

    private XListView listView;
    private LinearLayout noContentView;
    private TextView errMsgView;
    private ImageView errIconView;
    private View feedbackButton;
    private TextView netTipButton;

    private String mGroupName;

    /**
     * Results from all pages loaded so far, in arrival order. The same list object is handed to
     * the list worker, and it is what getFilesOnly and the delete handler read, so it is mutated
     * in place and never replaced.
     */
    protected final List<FolderOrFile> items = new ArrayList<FolderOrFile>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_file);

        searchRoot = getIntent().getLongExtra("ParamSearchRoot", 0);
        searchType = getIntent().getIntExtra("ParamSearchType", 0);
        groupNumber = getIntent().getStringExtra("ParamGroupNumber");
        mGroupName = getIntent().getStringExtra("ParamGroupName");

        initViews();
        createPresenter();
        // Registration is what lets onEvent receive delete broadcasts; onDestroy unregisters so
        // the bus stops calling a finished activity.
        EventBus.getDefault().register(this);

        // Used only by archiveItems to save search results; built after the presenter but before
        // any user action can need it.
        fileManager = new GroupFileOperationAgent(getSerialExecutor(), getRequestManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        searchEditText = (EditTextWithDrawable)findViewById(R.id.search_edittext);
        searchEditText.setOnEditorActionListener(editorActionListener);

        cancelButton = (TextView)findViewById(R.id.search_file_cancle);
        cancelButton.setOnClickListener(this);

        listView = (XListView)findViewById(R.id.list_search_file);
        // Pull-to-refresh is off, so onRefresh does nothing; load-more is on and calls onLoadMore,
        // and setHasMore later switches it off when the presenter reports no further pages.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setFooterViewEnable(true);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setXListViewListener(this);

        noContentView = (LinearLayout)findViewById(R.id.no_content);
        errMsgView = (TextView)findViewById(R.id.txt_err_msg);
        errIconView = (ImageView)findViewById(R.id.img_err_icon);
        feedbackButton = findViewById(R.id.btn_feedback);
        feedbackButton.setOnClickListener(new FeedbackClickListener(this));

        netTipButton = (TextView)findViewById(R.id.net_tip_btn);
        netTipButton.setOnClickListener(new NetworkErrorClickListener(this));
    }

    /**
     * The searcher gets this activity so its tasks can run on the activity's executors; the
     * presenter only talks back through SearchViewCallback.
     */
    private void createPresenter() {
        FileSearcher searcher;
        if (searchType == 0) {
            searcher = new CloudSearchSource(this, new SpaceInfo());
        }
        else {
            searcher = new FileSearcherImpl(this);
        }
        presenter = new FileSearchPresenter(searcher, new SearchViewCallback());
    }

    /**
     * New rows always go after the existing ones, so page 2 follows page 1; a null list adds
     * nothing but the view is still refreshed.
     */
    private void appendResults(List<FolderOrFile> newList, boolean append) {
        if (newList != null) {
            items.addAll(newList);
        }
        notifyDataSetChanged();
    }

    /**
     * The first call creates the worker, wraps it in an adapter, attaches it and makes the worker
     * the row click listener. Later calls only re-pass items and notify, so the list has no
     * adapter until the first result or delete event.
     */
    private void notifyDataSetChanged() {
        if (adapter == null) {
            listWorker = new CloudFileListWorker(this, items, new ItemActionListener());
            listWorker.setSearchFiles(items, searchType);

            adapter = new BaseAdapterWrapper(listWorker);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(listWorker);
        }
        else {
            listWorker.setSearchFiles(items, searchType);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Folders come first, then files, each keeping the server's order. For example, 2 folders and
     * 3 files give 5 rows, with the folders at positions 0 and 1. A null FileList gives null
     * rather than an empty list.
     */
    private List<FolderOrFile> convertResult(FileList data) {
        if (data == null)
            return null;

        List<FolderOrFile> list = new ArrayList<FolderOrFile>();
        if (data._folderList != null) {
            for (int i = 0; i < data._folderList.size(); i++) {
                list.add(new FolderOrFile(data._folderList.get(i), null, false));
            }
        }

        if (data._fileList != null) {
            for (int i = 0; i < data._fileList.size(); i++) {
                File f = data._fileList.get(i);
                // Group results are tagged with the group space id and download type 2 here,
                // before they reach the list, so later open and download calls carry them.
                if (searchType == 1) {
                    f.groupSpaceId = searchRoot;
                    f.downloadType = 2;
                }

                list.add(new FolderOrFile(null, f, true));
            }
        }

        return list;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Asks the presenter for the page after the last one it loaded, under the same root.
        presenter.loadNextPage(searchRoot);
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the screen with RESULT_OK and an empty Intent, so the caller gets no data
        // back.
        if (v == cancelButton) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the same way as the cancel button; the key event is still passed on to the
        // superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning true marks the submit as handled once the presenter has started the search.
        presenter.search(searchRoot, query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    /**
     * Receives row events from CloudFileListWorker and turns each into a single-item action on
     * this activity; delete, rename, unstar and more do nothing on this screen.
     */
    class ItemActionListener implements CloudFileListWorker.FileOperationListener {

        @Override
        public void onItemClick(FolderOrFile file, int position) {
            if (file.isFile) {
                handleFileClick(file.nfile);
            }
            else {
                // Folders open by search type: 0 uses the personal cloud folder screen, 1 the
                // group folder screen.
                if (searchType == 0)
                    openFolder(file.nfolder);
                else if (searchType == 1)
                    openGroupFolder(file.nfolder);
            }
        }

        @Override
        public void onFileAction(FolderOrFile file, int position, boolean expand) {
            // If expand is true, this row is stored as the expanded one; otherwise -1 is stored
            // and no row is expanded.
            listWorker.setExpandedPosition(expand ? position : -1);

            // The expansion change only shows after the adapter is notified.
            notifyDataSetChanged();

            // Adapter positions do not count header views, so the header count is added; with 1
            // header, row 4 scrolls to list position 5.
            listView.smoothScrollToPosition(listView.getHeaderViewsCount() + position);
        }

        @Override
        public void onFileDelete(FolderOrFile file) {
        }

        @Override
        public void onFileRename(FolderOrFile file) {

        }

        @Override
        public void onFileSave(FolderOrFile file) {

            // A one-item list that shadows the items field, so only the tapped row is saved.
            List<FolderOrFile> items = new ArrayList<FolderOrFile>();
            items.add(file);
            archiveItems(items);

            CommonUtils.trackCustomEvent("group_file_archive", null);
        }

        @Override
        public void onFileUnstar(FolderOrFile file) {
        }

        @Override
        public void onFileMore(FolderOrFile file) {
        }

        @Override
        public void onFileShare(FolderOrFile file) {

            List<FolderOrFile> items = new ArrayList<FolderOrFile>(1);
            items.add(file);
            shareItems(items);
        }

        @Override
        public void onFileDownload(FolderOrFile file, boolean isPicture, int position) {

            List<FolderOrFile> items = new ArrayList<FolderOrFile>(1);
            items.add(file);

            // Non-picture files go straight to confirmation with no save directory. Pictures first
            // get directory 1 from StorageManager2, which is created if missing.
            if (!isPicture) {
                confirmDownload(items, null);
            }
            else {
                prepareDownload(items);
            }
        }
    }

    protected void handleFileClick(File file) {
        if (FileUtil.isDocumentFile(file._name)) {
            openFile(file);
        }
        else {
            openFile(file);
        }
    }

    /**
     * Keeps only file rows, in list order, so the media viewers can be given a list that matches
     * what was found.
     */
    private List<File> getFilesOnly() {

        List<File> files = new ArrayList<File>();
        for (FolderOrFile item : items) {
            if (item.isFile) {
                files.add(item.nfile);
            }
        }
        return files;
    }

    /**
     * Only the first entry is shared. A SelectionStack item built from the file or folder supplies
     * the id and name extras, and the row itself is passed as shareFile.
     */
    private void shareItems(List<FolderOrFile> items) {
        if (items == null || items.isEmpty())
            return;

        FolderOrFile file = items.get(0);

        SelectionStack.Item selectionItem;
        if (file.isFile) {
            selectionItem = new SelectionStack().new Item(file.nfile, 0);
        }
        else {
            selectionItem = new SelectionStack().new Item(file.nfolder, 0);
        }

        Intent intent = new Intent(this,ShareEntryActivity.class);
        intent.putExtra("shareFile", file);
        intent.putExtra("shareFileId", selectionItem.id);
        intent.putExtra("shareFileName", selectionItem.name);
        startActivity(intent);
    }

    /**
     * The selection is reported through FileFolderOperator before the save request is queued; the
     * result of the save is handled by TransferFileTask.
     */
    private void archiveItems(List<FolderOrFile> items) {

        if (items == null)
            return;

        FileList list = toFileList(items);
        new FileFolderOperator(FileSearchActivity.this).reportGroupFiles(searchRoot, list, 3L);

        fileManager.saveFiles(list, null, new TransferFileTask(FileSearchActivity.this));
    }

    private void prepareDownload(List<FolderOrFile> items) {

        // mkdirs runs when the folder is missing, so the downloader is handed a directory that
        // exists.
        String downDir = StorageManager2.getInstance().getDirectory(1);
        java.io.File f = new java.io.File(downDir);
        if (!f.exists())
            f.mkdirs();

        confirmDownload(items, downDir);
    }

    /**
     * Nothing is downloaded until the user confirms. TransferClickListener receives the items and
     * directory, and DismissDialogClickListener only closes the dialog.
     */
    private void confirmDownload(final List<FolderOrFile> items, final String downDir) {

        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否下载", null);
        confirmDialog.setConfirmButton(null, new TransferClickListener(this, confirmDialog, items, downDir));
        confirmDialog.setCancelButton(null, new DismissDialogClickListener(this, confirmDialog));
        confirmDialog.show();
    }

    /**
     * FileMenuHelper.getFiles pulls the File objects out of the rows before they are handed to the
     * downloader.
     */
    final void downloadFiles(List<FolderOrFile> items, String saveDir, boolean queueOnly) {
        List<File> downloads = FileMenuHelper.getFiles(items);
        // The same queueOnly flag goes to both the callback and the downloader, so both see one
        // choice.
        final DownloadResultCallback callback = new DownloadResultCallback(FileSearchActivity.this, queueOnly);

        FileDownloader2.create().addDownloadTasks(this, downloads, saveDir, new SpaceInfo(), callback, queueOnly);
    }

    /**
     * Dispatches on the file's type. Types 0 and 4 go to OpenFileProcess.openFile and type 2 to
     * playMusic with every music file in the results. Types 1 and 3 open a viewer over every
     * result file of that type, and any other type does nothing. The image and video lists go
     * through application extras keyed by the viewer class name, and the extra is removed if
     * startActivity throws so no stale list is left behind.
     */
    protected void openFile(final File nfile) {
        if (this != null && !isFinishing()) {
            switch (nfile._type) {
                case 0:
                    OpenFileProcess.getInstance().openFile(FileSearchActivity.this, nfile);
                    break;
                case 1:
                    ArrayList<File> imgList = CommonUtils.filterFilesByType(getFilesOnly(), 1);
                    ApplicationEx applicationEx = (ApplicationEx)getApplication();
                    applicationEx.putExtra(DisplayMyPic.class.getName(), imgList);
                    Intent imgIntent = new Intent();
                    // indexOf finds the tapped file in the filtered list; for example, if it is
                    // the third image in the results, the viewer opens at index 2.
                    imgIntent.putExtra("activeImageIndex", imgList.indexOf(nfile));
                    imgIntent.putExtra("imageListKey", DisplayMyPic.class.getName());
                    imgIntent.putExtra("isBottomMenuDisable", true);
                    imgIntent.setClass(this, DisplayMyPic.class);
                    try {
                        startActivity(imgIntent);
                    } catch (Exception e) {
                        applicationEx.removeExtra(DisplayMyPic.class.getName());
                    }
                    break;
                case 2:
                    ArrayList<File> musicList = CommonUtils.filterFilesByType(getFilesOnly(), 2);
                    ApplicationEx app = (ApplicationEx)getApplication();
                    OpenFileProcess.getInstance().playMusic(FileSearchActivity.this, app, musicList, nfile);
                    break;
                case 3:
                    VideoBean playVideo = new VideoBean();
                    playVideo.playFile = nfile;
                    playVideo.playType = 1;
                    ArrayList<File> videoList = CommonUtils.filterFilesByType(getFilesOnly(), 3);
                    ApplicationEx applicationVideo = (ApplicationEx)getApplication();
                    applicationVideo.putExtra(TransparentActivity.class.getName(), videoList);
                    Intent intent = new Intent();
                    intent.putExtra("index", videoList.indexOf(nfile));
                    intent.putExtra("videoListKey", TransparentActivity.class.getName());
                    intent.putExtra("VideoBean", playVideo);
                    intent.setClass(this, TransparentActivity.class);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        applicationVideo.removeExtra(TransparentActivity.class.getName());
                    }
                    break;
                case 4:
                    OpenFileProcess.getInstance().openFile(FileSearchActivity.this, nfile);
                    break;
            }
        }
        else {
            Toast.makeText(ApplicationEx.application, "很抱歉，出错了", Toast.LENGTH_SHORT).show();
        }
    }

    protected void openFolder(final Folder folder) {

        // A folder with id -10 is not opened; it runs PrivateZoneChecker.checkSafePhone instead.
        if (folder._id == -10) {
            PrivateZoneChecker checker = new PrivateZoneChecker(FileSearchActivity.this);
            checker.checkSafePhone();
        }
        else {
            Intent intent = new Intent(FileSearchActivity.this, CloudFileActivity.class);
            intent.putExtra("folder", folder);
            // The folder screen is given its first request ready-made: page 1, 30 entries per
            // page, file type 0, media type 15, and the sort field and direction from
            // AppPreferences.
            FileListRequest fileListRequest = new FileListRequest();
            fileListRequest.folderId = folder._id;
            fileListRequest.fileType = 0;
            fileListRequest.mediaType = 15;
            fileListRequest.orderBy = AppPreferences.getFileSortFieldName(FileSearchActivity.this);
            fileListRequest.descending = AppPreferences.isFileSortDescending(FileSearchActivity.this);
            fileListRequest.pageNum = 1;
            fileListRequest.pageSize = 30;
            intent.putExtra("request_param", fileListRequest);

            startActivity(intent);
        }
    }

    /**
     * The group folder screen needs the group space id, number and name from this activity's
     * Intent, plus the folder's id and name.
     */
    protected void openGroupFolder(Folder folder) {

        Intent intent = new Intent(this, GroupFileActivity.class);
        intent.putExtra("GroupSpaceId", searchRoot);
        intent.putExtra("GroupNumber", groupNumber);
        intent.putExtra("GroupName", mGroupName);
        intent.putExtra("FolderId", folder._id);
        intent.putExtra("FolderName", folder._name);
        intent.putExtra("IsTopFileShow", false);
        this.startActivity(intent);
    }

    /**
     * Splits rows into the FileList's file and folder lists, keeping the order each kind had in
     * the input.
     */
    private FileList toFileList(List<FolderOrFile> items) {

        FileList list = new FileList();

        for (int i = 0; i < items.size(); i++) {
            FolderOrFile item = items.get(i);
            if (item.isFile) {
                list._fileList.add(item.nfile);
            }
            else {
                list._folderList.add(item.nfolder);
            }
        }
        return list;
    }

    // Lets other classes in this package report a failed operation.
    static void showTransferError(FileSearchActivity activity, Exception e) {
        activity.showError(e);
    }

    /**
     * Picks a message and shows it. Network exceptions get the network string, and
     * ECloudResponseException is mapped by its reason code. Codes with no match get the
     * unknown-server message. Any other exception, including null, keeps the default interruption
     * text.
     */
    void showError(Exception e) {

        String msg = "网络错误，操作中断";

        if (NetworkUtils.isNetworkException(e)) {
            msg = getString(R.string.network_exception);
        }
        else if (e != null && (e instanceof ECloudResponseException)) {

            ECloudResponseException ex = (ECloudResponseException) e;
            Integer res = ex.getReason();
            // Reasons 44 and 14 share the permission message, and 59, 60 and 63 share the
            // info-security message; each other listed code has its own string.
            if (res == 44 || res == 14) {
                msg = "权限不足，操作中断";
            }
            else if (res == 2) {
                msg = getString(R.string.saveAs_result_alreadyErrorMessage);
            }
            else if (res == 3) {
                msg = getString(R.string.saveAs_result_fileNotFoundErrorMessage);
            }
            else if (res == 49) {
                msg = "批量操作失败";
            }
            else if (res == 59 || res == 60 || res == 63) {
                msg = getString(R.string.saveAs_result_infoSecurityErrorMessage);
            }
            else if (res == 62) {
                msg = getString(R.string.saveAs_result_overLimitedNumErrorMessage);
            }
            else if (res == 61) {
                msg = getString(R.string.saveAs_result_overLimitedSpaceErrorMessage);
            }
            else {
                msg = CommonUtils.getUnknownServerErrorMessage();
            }
        }

        // Only the unknown-server message gets a confirm dialog with a fixed title and text; every
        // other message goes to the custom dialog.
        if (CommonUtils.isUnknownServerError(msg)) {
            CommonUtils.showConfirmDialog(this, "转存文件失败", "服务器开小差了，转存文件失败");
        }
        else {
            CommonUtils.showCustomDialog(this, msg, 0);
        }
    }

    /**
     * Receives Long ids posted with the FileSearchDelete tag; the view refreshes only when a row
     * with that id was removed.
     */
    @Subscriber(tag="FileSearchDelete")
    public void onEvent(Long id) {
        if (FileUtil.removeFileById(items, id)) {
            notifyDataSetChanged();
        }
    }

    /**
     * The view side of the presenter: results, errors, paging, the loading dialog and search focus
     * all come back through these methods on the activity's widgets.
     */
    class SearchViewCallback implements SearchView2 {

        @Override
        public void showResults(FileList fileList) {

            // The load-more footer is stopped before rows are added, so it settles whether or not
            // the page is empty.
            listView.stopLoadMore();

            // A null FileList becomes a null list, which appends nothing but still switches the
            // list into view.
            List<FolderOrFile> files = convertResult(fileList);
            appendResults(files, true);

            listView.setVisibility(View.VISIBLE);
            noContentView.setVisibility(View.GONE);
        }

        @Override
        public void showError(int what, String errMsg) {

            // Error layouts only replace an empty list. Once rows are showing, an error only shows
            // a toast, so earlier pages stay visible.
            if (items.size() == 0) {
                // 1 shows the server-error layout with feedback, 2 the network layout with the
                // network button. Any other value, 0 included, shows the empty-result layout.
                if (what == 1) {
                    errIconView.setImageResource(R.drawable.service_error_icon);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)errIconView.getLayoutParams();
                    params.topMargin = 0;
                    errIconView.setLayoutParams(params);
                    errMsgView.setText("服务器开小差了，请稍后再试");
                    netTipButton.setVisibility(View.GONE);
                    feedbackButton.setVisibility(View.VISIBLE);
                }
                else if (what == 2) {
                    errIconView.setImageResource(R.drawable.service_error_icon);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)errIconView.getLayoutParams();
                    params.topMargin = 0;
                    errIconView.setLayoutParams(params);
                    errMsgView.setText("网络开小差了");
                    netTipButton.setVisibility(View.VISIBLE);
                    feedbackButton.setVisibility(View.GONE);
                }
                else {
                    errIconView.setImageResource(R.drawable.empty_view_icon);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)errIconView.getLayoutParams();
                    // Converts 100 dp to pixels for the current screen; at density 2.0 this gives
                    // a 200 px top margin.
                    params.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            100,
                            getResources().getDisplayMetrics());
                    errIconView.setLayoutParams(params);
                    errMsgView.setText("没有内容哦");
                    feedbackButton.setVisibility(View.GONE);
                    netTipButton.setVisibility(View.GONE);
                    CommonUtils.showToast(ApplicationEx.application, "没有搜索到更多内容");
                }

                noContentView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            else {
                CommonUtils.showToast(ApplicationEx.application, "没有搜索到更多内容");
            }
        }


        @Override
        public void setHasMore(boolean hasMore) {

            // False hides load-more, so no further onLoadMore calls happen until a later call
            // turns it back on.
            listView.setPullLoadEnable(hasMore);
        }

        @Override
        public void setLoading(boolean loading) {

            // One dialog is created on first use and reused. The isShowing checks make repeated
            // calls with the same flag harmless.
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(FileSearchActivity.this);
                progressDialog.setMessage("正在搜索...");
            }

            if (loading) {
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }
            else {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }

        @Override
        public void clearSearchFocus() {
            searchEditText.clearFocus();
        }
    }
}
