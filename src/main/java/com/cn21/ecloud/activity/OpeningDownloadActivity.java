/*
 * Shows one cloud file, downloads it for preview when no completed local copy is recorded, and
 * offers open, share, delete and info actions. onCreate reads the file and menu options from the
 * intent, binds views, and runs prepareFile, which either reuses a recorded path or starts a
 * FileDownloader, first fetching fresh file info through SaveTask when the MD5 is empty. The
 * activity posts itself as a Runnable that refreshes progress every 500 ms. Two install-pending
 * flags survive recreation so onResume can react when the user returns.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cn21.common.task.NetApi;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.family.FileDownloader;
import com.cn21.ecloud.family.OpenFileProcess;
import com.cn21.ecloud.filemanage.fileoperation.agent.FileOperationAgent;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.transfer.TransferUtil;
import com.cn21.ecloud.transfer.UploadTaskUtils;
import com.cn21.ecloud.transfer.db.CompletionRecord;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.widget.BottomMenu;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.FileIconHelper;
import com.cn21.ecloud.utils.FileUtil;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.transfer.TaskInfo2;
import com.cn21.transfer.TransferItem;

import java.util.HashMap;
import java.util.Map;

public class OpeningDownloadActivity extends BaseActivity implements Runnable {
    /**
     * Bundle keys for the two install-pending flags; onCreate and onRestoreInstanceState both read
     * them back.
     */
    private static final String STATE_KEY_WPS_INSTALLING = "isInstallingWPS";
    private static final String STATE_KEY_QQBROWSER_INSTALLING = "isInstalledQQBrowser";
    @InjectView(R.id.open_doc_icon)
    ImageView mFileIcon;
    @InjectView(R.id.transport_start_txt)
    TextView mTextDownInfo;
    @InjectView(R.id.open_doc_tv)
    TextView mBtnOpenDoc;
    @InjectView(R.id.button_pause)
    View mBtnPause;
    @InjectView(R.id.button_resume)
    Button mBtnResume;
    @InjectView(R.id.down_progress)
    ProgressBar mDownProgress;

    Handler mHandler;
    File fileInfo;
    /**
     * Both are fixed in onCreate from the file name: isOfficeDoc is true only when
     * FileUtil.getFileType returns 4, and it routes opening to the chooser menu, while
     * isBrowserOpenable routes archives to the external-browser path.
     */
    boolean isOfficeDoc;
    boolean isBrowserOpenable;
    /**
     * Starts empty so existence checks made before prepareFile see no file; prepareFile then sets
     * it to the recorded path or to the planned download target.
     */
    String localPath = "";
    HeaderBar titleBar;
    /**
     * Stays null when prepareFile finds a recorded copy or takes the SaveTask path, so every use
     * checks for null first.
     */
    FileDownloader downloadTask;
    SpaceInfo spaceInfo;

    @InjectView(R.id.doc_tips_board)
    FrameLayout mTipsBoard;
    @InjectView(R.id.tip_text)
    TextView mTipsText;
    /**
     * Moment the tips board was last shown; run() hides the board once more than 5000 ms have
     * passed since then.
     */
    long tipsShowTime;
    @InjectView(R.id.tip_bg_frame)
    ImageView mTipsBg;
    @InjectView(R.id.ll_op_share)
    View mOpShare;
    @InjectView(R.id.ll_op_open)
    View mOpOpen;
    @InjectView(R.id.ll_op_delete)
    View mOpDelete;
    @InjectView(R.id.ll_op_more)
    View mOpMore;

    private OpenFileProcess.OpenMenuParam openMenuParam;

    /**
     * Set by openUrl after launching an install link and cleared in onResume once the package is
     * installed and the local file exists; it is saved in the instance state so the return from
     * the installer still works after the activity is recreated.
     */
    boolean wpsInstalling;
    private boolean qqBrowserInstalling;
    private BottomMenu previewDialog;
    /**
     * A single listener instance, so onResume reattaches the same object that onPause detached.
     */
    private FileDownloader.DownloadListener2 downloadListener=new DownloadStateListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored here as well as in onRestoreInstanceState, so the flags are already set when
        // prepareFile reads them below.
        if (savedInstanceState != null) {
            wpsInstalling = savedInstanceState.getBoolean(STATE_KEY_WPS_INSTALLING);
            qqBrowserInstalling = savedInstanceState.getBoolean(STATE_KEY_QQBROWSER_INSTALLING);
        }

        CommonUtils.trackCustomEvent("preview_office_doc", null);
        // Must run before the name checks below, because it is what assigns fileInfo, falling back
        // to an empty File when the intent carries none.
        readIntentExtras();
        isOfficeDoc = FileUtil.getFileType(fileInfo._name) == 4;
        isBrowserOpenable = FileUtil.isArchiveFile(fileInfo._name);
        setContentView(R.layout.opening_doc);
        initViews();

        mHandler = new OpeningDownloadHandler(this);
        prepareFile(fileInfo);
        // Starts the 500 ms refresh loop; onDestroy removes it.
        mHandler.post(this);

        // On the first document opened with this preference set, and only for office files, the
        // menu is shown with showDialog false, so it has only its header; the preference is then
        // cleared so later openings skip it.
        if (AppPreferences.isFirstOpenDoc(this) && isOfficeDoc) {
            previewOffice(localPath, false);
            AppPreferences.clearFirstOpenDoc(this);
        }
        // spaceInfo may arrive null from the intent; prepareFile above fills it in through
        // findDownloadedPath, so this call must stay after it.
        if (spaceInfo.isNoneSpace()) {
            CommonUtils.recordUserAction("fileManageOpenFile", null);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        File file = intent.getParcelableExtra("openFile");
        if (file != null) {
            fileInfo = file;
            fileInfo._id = file._id;
            fileInfo._name = file._name;
            fileInfo._size = file._size;
            fileInfo._md5 = file._md5;
            fileInfo._createDate = file._createDate;
        } else {
            fileInfo = new File();
        }
        // Without a menu parameter in the intent, share, delete, more and rename are switched on;
        // showOpenInApp keeps whatever value a new OpenMenuParam has.
        openMenuParam = (OpenFileProcess.OpenMenuParam) intent.getSerializableExtra("openMenuParam");
        if (openMenuParam == null) {
            openMenuParam = new OpenFileProcess.OpenMenuParam();
            openMenuParam.showDelete = true;
            openMenuParam.showShare = true;
            openMenuParam.showMore = true;
            openMenuParam.showRename = true;
        }
        // May be null here; findDownloadedPath replaces a null value with a new SpaceInfo.
        spaceInfo = openMenuParam.netRequest;
    }

    @Override
    public void onDestroy() {
        // Stops the refresh loop before the activity goes away, then detaches the listener before
        // releasing the task.
        if (mHandler != null) {
            mHandler.removeCallbacks(this);
        }
        if (downloadTask != null) {
            downloadTask.setListener(null);
            downloadTask.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Callbacks are detached while the screen is hidden, but the Handler loop keeps polling
        // the state until onDestroy.
        if (downloadTask != null) {
            downloadTask.setListener(null);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (downloadTask != null) {
            downloadTask.setListener(downloadListener);
            // Refreshes at once, because callbacks were detached while paused.
            updateDownloadInfo();
        }
        // For this package only the flag is cleared; no file is opened automatically, unlike the
        // browser case below.
        if (wpsInstalling && CommonUtils.isAppInstalled(this, "cn.wps.moffice_eng")
                && FileUtil.isFileExists(localPath)) {
            wpsInstalling = false;
        }
        // After returning from the browser install, the file is opened in it once, provided the
        // package is now present and the file is on disk; clearing the flag first keeps a later
        // resume from opening it again.
        if (qqBrowserInstalling && CommonUtils.isAppInstalled(this, "com.tencent.mtt")
                && FileUtil.isFileExists(localPath)) {
            qqBrowserInstalling = false;
            FileUtil.openInQBrowser(this, localPath);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_KEY_WPS_INSTALLING, wpsInstalling);
        outState.putBoolean(STATE_KEY_QQBROWSER_INSTALLING, qqBrowserInstalling);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        wpsInstalling = savedInstanceState.getBoolean(STATE_KEY_WPS_INSTALLING);
        qqBrowserInstalling = savedInstanceState.getBoolean(STATE_KEY_QQBROWSER_INSTALLING);
    }

    @Override
    public void run() {
        updateDownloadInfo();
        // The board hides on the first tick after more than 5000 ms, so with 500 ms ticks it stays
        // up for roughly 5 to 5.5 seconds.
        if (mTipsBoard.getVisibility() == View.VISIBLE && (System.currentTimeMillis() - tipsShowTime > 5000)) {
            mTipsBoard.setVisibility(View.INVISIBLE);
        }
        // Re-posts itself, so the loop runs until onDestroy removes the callbacks.
        mHandler.postDelayed(this, 500);
    }

    private void initViews() {
        // Must come first: every @InjectView field used below stays null until this binds it.
        ButterKnife.inject(this);
        titleBar = new HeaderBar(this);
        titleBar.h_title.setText(fileInfo._name);
        titleBar.h_left_rlyt.setVisibility(View.VISIBLE);
        titleBar.h_left_rlyt.setOnClickListener(new BackPressClickListener(this));
        titleBar.transferLayout.setVisibility(View.GONE);
        titleBar.h_right.setImageResource(R.drawable.icon_about_selector);
        titleBar.h_right.setOnClickListener(new RetryClickListener(this));

        mFileIcon.setImageResource(FileIconHelper.getInstance().getFileIconResId(fileInfo._name));
        // mOpMore is disabled here even when showMore later makes it visible.
        mOpMore.setEnabled(false);
        mBtnPause.setOnClickListener(new PauseDownloadClickListener(this));
        mBtnResume.setOnClickListener(new ResumeDownloadClickListener(this));
        // Resume stays hidden until updateDownloadInfo sees a paused or failed task.
        mBtnResume.setVisibility(View.INVISIBLE);
        mBtnOpenDoc.setOnClickListener(new DownloadStartClickListener(this));

        mTipsBoard.setVisibility(View.INVISIBLE);
        mTipsText.getViewTreeObserver().addOnGlobalLayoutListener(
                new DocLayoutListener(this));

        if (null != openMenuParam) {
            mOpShare.setVisibility(openMenuParam.showShare ? View.VISIBLE : View.GONE);
            mOpOpen.setVisibility(openMenuParam.showOpenInApp ? View.VISIBLE : View.GONE);
            mOpDelete.setVisibility(openMenuParam.showDelete ? View.VISIBLE : View.GONE);
            mOpMore.setVisibility(openMenuParam.showMore ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.ll_op_share)
    public void onShareClick() {
        // isNoneSpace chooses between sharing directly and offering the save-as dialog instead.
        if (spaceInfo.isNoneSpace()) {
            Intent intent = new Intent(this, ShareEntryActivity.class);
            intent.putExtra("shareFile", new FolderOrFile(null, fileInfo, true));
            intent.putExtra("shareFileId", fileInfo._id);
            intent.putExtra("shareFileName", fileInfo._name);
            startActivity(intent);
        } else {
            showSaveAsDialog();
        }
    }

    @OnClick(R.id.ll_op_open)
    public void onOpenClick() {
        // The file must be fully on disk and not an srt file. Office documents then go to the
        // chooser menu, archives to the browser path, and anything else to the system opener.
        if (FileUtil.isFileExists(localPath)) {
            if (isOpenable()) {
                if (isOfficeDoc) {
                    previewOffice(localPath, true);
                } else if (isBrowserOpenable) {
                    openWithQQBrowser(localPath);
                } else {
                    openLocalFile(localPath, true);
                }
            }
        } else {
            CommonUtils.showToast(ApplicationEx.application, "文件未下载完成");
        }
    }

    @OnClick(R.id.ll_op_delete)
    public void onDeleteClick() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否删除?", null);
        dialog.setConfirmButton(null, new DeleteConfirmClickListener3(this, dialog));
        dialog.setCancelButton(null, new DeleteCancelClickListener(this, dialog));
        dialog.show();
    }

    @OnClick(R.id.ll_op_more)
    public void onMoreClick() {
        CommonUtils.showToast(ApplicationEx.application, "敬请期待");
    }

    final void prepareFile(File fileInfo) {
        // Also fills a null spaceInfo, which onCreate's isNoneSpace call depends on.
        String path = findDownloadedPath(fileInfo);
        // A recorded path counts only while the file is still on disk; a copy that has been
        // deleted falls through to a fresh download.
        if (path != null && FileUtil.isFileExists(path)) {
            localPath = path;
            mTextDownInfo.setVisibility(View.GONE);
            mBtnOpenDoc.setVisibility(View.VISIBLE);
            mDownProgress.setVisibility(View.INVISIBLE);
            mBtnPause.setVisibility(View.INVISIBLE);
            if (!wpsInstalling || !qqBrowserInstalling) {
                // A message with what 0 is sent after a 1 ms delay, so the handler sees it only
                // after onCreate has returned on the main thread.
                Message msg = new Message();
                msg.what = 0;
                mHandler.sendMessageDelayed(msg, 1);
            }
        } else {
            String fileName = fileInfo._name;
            int docType = FileUtil.getFileType(fileName);
            // The target is the type-specific storage directory with the cloud file name appended
            // and no separator added, e.g. a directory of "/x/doc/" and the name "a.docx" give
            // "/x/doc/a.docx".
            localPath = StorageManager2.getInstance().getDirByFileType(docType) + fileName;
            mDownProgress.setProgress(0);

            //如果md5为空，通过请求保存文件，获取包含md5的文件信息
            if (!TextUtils.isEmpty(fileInfo._md5)) {
                startDownload(fileInfo, localPath);
            } else {
                downloadFile();
            }
        }
    }

    private String findDownloadedPath(File file) {
        if (spaceInfo == null) {
            spaceInfo = new SpaceInfo();
        }
        // Looks up a completed record by cloud file id in this space's preview transfer manager
        // and returns null when none exists.
        CompletionRecord doneItem = UploadTaskUtils.findDownloadedItem(TransferUtil.getPreviewTransferManager(spaceInfo), file._id);
        return doneItem != null ? doneItem.localFilePath : null;
    }

    private void startDownload(File file, String path) {
        downloadTask = new FileDownloader(spaceInfo);
        // The listener is attached before startDownload so that early state changes reach it.
        downloadTask.setListener(downloadListener);
        downloadTask.startDownload(file, path);
    }

    final void openLocalFile(String path, final boolean showDialog) {
        if (!FileUtil.isFileExists(path)) {
            CommonUtils.showToast(this, "文件不存在或未下载完成");
        } else {
            boolean isFileSuported = showDialog || !isOfficeDoc
                    || !CommonUtils.isAppInstalled(this, "cn.wps.moffice_eng")
                    ? FileUtil.openFile(this, path)
                    : FileUtil.openFile(this, path);
        }
    }

    private String getDownloadErrorMessage(Throwable e) {
        String exceptionMessage = "下载出错 ";
        // Only reasons 59 and 60 get a specific text; other response-exception reasons keep the
        // generic prefix. A Throwable that is not an Exception is passed to the network check as
        // null.
        if ((e != null) && (e instanceof ECloudResponseException)) {
            int reason = ((ECloudResponseException) e).getReason();
            if (reason == 60 || reason == 59) {
                exceptionMessage = getString(R.string.transfer_download_result_infoSecurityErrorMessage);
            }
        } else if (NetworkUtils.isNetworkException(e instanceof Exception ? (Exception) e : null)) {
            exceptionMessage = getString(R.string.network_exception);
        }
        return exceptionMessage;
    }

    private void updateDownloadInfo() {
        if (downloadTask != null) {
            String message = "";
            // Sets button visibility and a status prefix for each state; DOWN_INIT changes neither
            // button.
            FileDownloader.DownloadState state = downloadTask.getState();
            switch (state) {
                case DOWN_RUNNING:
                case DOWN_WAIT_FROM_SERVER:
                    mBtnPause.setVisibility(View.VISIBLE);
                    mBtnResume.setVisibility(View.INVISIBLE);
                    message = "";
                    break;
                case DOWN_WAIT_NETWORK:
                    mBtnPause.setVisibility(View.VISIBLE);
                    mBtnResume.setVisibility(View.INVISIBLE);
                    message = "等待网络 ";
                    break;
                case DOWN_SUCCESS:
                    message = "下载完成 ";
                    mBtnPause.setVisibility(View.INVISIBLE);
                    mBtnResume.setVisibility(View.INVISIBLE);
                    break;
                case DOWN_ERROR:
                    message = getDownloadErrorMessage(downloadTask.getError());
                    mBtnPause.setVisibility(View.INVISIBLE);
                    mBtnResume.setVisibility(View.VISIBLE);
                    mBtnResume.setText("重试");
                    break;
                case DOWN_INIT:
                    message = "";
                    break;
                case DOWN_PAUSE:
                    message = "";
                    mBtnPause.setVisibility(View.INVISIBLE);
                    mBtnResume.setVisibility(View.VISIBLE);
                    mBtnResume.setText("恢复下载");
                    break;
            }
            // Appends "done/total  pct%" in every state, whenever transfer info and its item are
            // available.
            TaskInfo2 taskInfo = downloadTask.getTransferInfo();
            if (taskInfo != null) {
                TransferItem item = taskInfo.item;
                if (item != null) {
                    message += FileUtil.formatFileSize(item
                            .getResumePoint())
                            + "/"
                            + FileUtil.formatFileSize(item.getContentLength());
                    float r = 0;
                    if (item.getContentLength() > 0 && item.getResumePoint() >= 0) {
                        // Integer percentage computed before widening to float: 524288 of 2097152
                        // bytes gives 52428800/2097152 = 25. A zero or unknown length leaves 0.
                        r = (item.getResumePoint() * 100 / item.getContentLength());
                    }
                    message += "  " + ((int) r) + "%";
                    mDownProgress.setProgress((int) r);
                }
            }
            mTextDownInfo.setText(message);
        }
    }

    final void toggleTipsBoard() {
        // Showing the board also stamps tipsShowTime, so run() can hide it automatically.
        if (mTipsBoard.getVisibility() == View.VISIBLE) {
            mTipsBoard.setVisibility(View.INVISIBLE);
        } else {
            String textTips = "名称:" + fileInfo._name
                    + "\n上传时间:" + fileInfo._createDate
                    + "\n大小 :" + FileUtil.formatFileSize(fileInfo._size);
            mTipsText.setText(textTips);
            mTipsBoard.setVisibility(View.VISIBLE);
            tipsShowTime = System.currentTimeMillis();
        }
    }

    final void saveToCloud() {
        // Either the local copy is deleted or, when none exists yet, the download is cancelled.
        // The cloud file itself is then deleted through FileOperationAgent, and FileDeleteTask
        // receives the outcome.
        if (FileUtil.isFileExists(localPath)) {
            FileUtil.deleteFile(localPath);
        } else if (downloadTask != null) {
            downloadTask.cancel();
        }

        new FileOperationAgent(getSerialExecutor(), getRequestManager(), spaceInfo)
                .deleteFile(fileInfo, new FileDeleteTask(this));
    }

    final void previewOffice(String path, boolean showDialog) {
        // Non-office files are ignored here.
        if (isOfficeDoc) {
            showOpenChooserDialog(path, showDialog);
            CommonUtils.trackCustomEvent("wps_dialog", null);
        }
    }

    private void showOpenChooserDialog(final String path, boolean showDialog) {
        // Does nothing while an earlier menu is still showing, so repeated taps do not stack
        // menus.
        if (previewDialog == null || !previewDialog.isShowing()) {
            previewDialog = new BottomMenu(this, getWindow().getDecorView());
            CharSequence previewTips = "此文件类型无法预览";
            previewDialog.addHeader(previewTips.toString(), null);

            // With showDialog false the menu carries only the header.
            if (showDialog) {
                previewDialog.addItem("选择打开方式",
                        new SavedPathOpenClickListener(this, path));
            }

            previewDialog.show();
        }
    }

    final void openUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            // Only the two configured download links set an install flag; any other URL just
            // opens. If startActivity throws, the exception is printed and swallowed and no flag
            // is set.
            if (url.equals(getString(R.string.wps_download_url))) {
                wpsInstalling = true;
            } else if (url.equals(getString(R.string.qqbrowser_download_url))) {
                qqBrowserInstalling = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final boolean isOpenable() {
        boolean openable = true;
        if (fileInfo._name != null) {
            String fileName = fileInfo._name;
            // Takes the text after the last dot, lowercased: "Notes.SRT" gives "srt" and is
            // refused. A name without a dot is compared whole, because lastIndexOf returns -1.
            String ext = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
            if ("srt".equals(ext)) {
                openable = false;
            }
        }
        return openable;
    }

    private void downloadFile() {
        mTextDownInfo.setText("");
        // The task is registered with the request manager only when one exists, but it runs either
        // way.
        SaveTask task = new SaveTask(getRequestManager());
        if (getRequestManager() != null) {
            getRequestManager().addTask(task);
        }

        task.execute(new File[]{fileInfo});
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open bottom menu; only a further back pauses and releases the
        // download and leaves.
        if (previewDialog != null && previewDialog.isShowing()) {
            dismiss();
        } else {
            if (downloadTask != null) {
                downloadTask.pause();
                downloadTask.release();
            }
            // When no other activity is below this one, the main page is started before finishing.
            if (isLastActivity()) {
                startActivity(new Intent(this, MainPageActivity.class));
            }
            super.onBackPressed();
        }
    }

    final void openWithQQBrowser(String path) {
        if (isBrowserOpenable) {
            if (CommonUtils.isAppInstalled(this, "com.tencent.mtt")) {
                FileUtil.openInQBrowser(this, path);
            } else {
                CommonUtils.trackCustomEvent("qqbrowser_dialog", null);
                showQQBrowserDialog(path);
            }
        }
    }

    private void showQQBrowserDialog(String path) {
        if (previewDialog == null || !previewDialog.isShowing()) {
            previewDialog = new BottomMenu(this, getWindow().getDecorView());
            CharSequence previewTips = "此文件类型无法预览，\n"
                    + "推荐使用QQ浏览器或使用其他应用打开";
            previewDialog.addHeader(previewTips.toString(), null);
            previewDialog.addItem("安装QQ浏览器", new QqBrowserDownloadClickListener(this));
            previewDialog.addItem("选择打开方式", new DownloadPathOpenClickListener(this, path));
            previewDialog.show();
        }
    }

    final void dismiss() {
        if (previewDialog != null) {
            previewDialog.dismiss();
            // Clearing the field lets the show methods build a fresh menu next time.
            previewDialog = null;
        }
    }

    private void showSaveAsDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否转存", getResources().getString(R.string.saveAs_dest_path));
        dialog.setConfirmButton(null, new SaveToPersonalCloudClickListener(this, dialog));
        dialog.setCancelButton(null, new DismissDialogClickListener2(this, dialog));
        dialog.show();
    }

    /**
     * Fetches current file info for fileInfo when its MD5 is empty. It runs under the activity's
     * request manager and hands the result to onSaved on the main thread.
     */
    class SaveTask extends BaseAsyncTask {
        final OpeningDownloadActivity activity = OpeningDownloadActivity.this;
        Exception lastException;

        public SaveTask(NetApi requestManager) {
            super(requestManager);
        }

        @Override
        protected void onPreExecute() {
        }

        protected void updateProgress(Void... values) {
        }

        protected File saveFile(File... files) {
            File newFile = null;
            try {
                File srcFile = files[0];
                ensureServiceFor(spaceInfo);
                newFile = ecloudService.getFileInfo(Long.valueOf(srcFile._id), null, 0, 0);
            } catch (Exception e) {
                lastException = e;
                e.printStackTrace();
            }
            return newFile;
        }

        protected void onSaved(File file) {
            if (file != null) {
                // downloadType, shareId and groupSpaceId are copied from the old object onto the
                // fetched one before it replaces fileInfo, so those values survive the swap.
                if (fileInfo != null) {
                    file.downloadType = fileInfo.downloadType;
                    file.shareId = fileInfo.shareId;
                    file.groupSpaceId = fileInfo.groupSpaceId;
                }
                fileInfo = file;
                mHandler.post(new DelayedRefreshRunnable(this));
            } else if ((lastException != null) && (lastException instanceof ECloudResponseException)) {
                ECloudResponseException ecrException = (ECloudResponseException) lastException;
                // Only reason 3 shows a toast and closes the screen; any other failure leaves it
                // open with no message.
                if (ecrException.getReason() == 3) {
                    CommonUtils.showToast(ApplicationEx.application, "文件不存在");
                    OpeningDownloadActivity.this.finish();
                }
            }
        }

        @Override
        protected Object doInBackground(Object... args) {
            return saveFile((File[]) args);
        }

        @Override
        protected void onPostExecute(final Object result) {
            onSaved((File) result);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            updateProgress((Void[]) values);
        }

    }

    void startSaveTask(File sourceFile) {
        // A null source does nothing. Otherwise the task runs on the serial executor and is
        // tracked through addRequest.
        if (sourceFile != null) {
            final SaveFileTask2 saveTask = new SaveFileTask2(OpeningDownloadActivity.this,
                    OpeningDownloadActivity.this);
            addRequest(saveTask.executeOnExecutor(getSerialExecutor(), new Void[0]));
        }
    }

    void showSaveAsError(Exception exception) {
        String errorMessage = "转存失败";
        // The network check comes first, so it takes precedence over any response code. An
        // exception that is neither a network error nor a response exception keeps the generic
        // text.
        if (NetworkUtils.isNetworkException(exception)) {
            errorMessage = getString(R.string.network_exception);
        } else if (exception != null && (exception instanceof ECloudResponseException)) {
            ECloudResponseException emException = (ECloudResponseException) exception;
            Integer errorCode = emException.getReason();
            if (errorCode == 44
                    || errorCode == 14) {
                errorMessage = "权限不足，操作中断";
            } else if (errorCode == 2) {
                errorMessage = getString(R.string.saveAs_result_alreadyErrorMessage);
            } else if (errorCode == 3) {
                errorMessage = getString(R.string.saveAs_result_fileNotFoundErrorMessage);
            } else if (errorCode == 49) {
                errorMessage = "批量操作失败";
            } else if (errorCode == 59
                    || errorCode == 60
                    || errorCode == 63) {
                errorMessage = getString(R.string.saveAs_result_infoSecurityErrorMessage);
            } else if (errorCode == 62) {
                errorMessage = getString(R.string.saveAs_result_overLimitedNumErrorMessage);
            } else if (errorCode == 61) {
                errorMessage = getString(R.string.saveAs_result_overLimitedSpaceErrorMessage);
            } else {
                // Unrecognized codes fall back to the unknown-server text, which the check below
                // turns into a confirm dialog instead of the custom dialog.
                errorMessage = CommonUtils.getUnknownServerErrorMessage();
            }
        }

        if (CommonUtils.isUnknownServerError(errorMessage)) {
            CommonUtils.showConfirmDialog(this, "转存文件失败", "服务器开小差了，转存文件失败");
        } else {
            CommonUtils.showCustomDialog(this, errorMessage, 0);
        }

    }

    final void reportSaveResult(int result) {
        Map<String, Object> others = new HashMap<String, Object>();
        // Type 1 is a corporate space; anything else, including a missing spaceInfo, reports 2.
        if (spaceInfo != null && spaceInfo.isCorpSpace()) {
            others.put("type", 1);
        } else {
            others.put("type", 2);
        }
        // result is recorded unchanged, alongside type.
        others.put("result", result);
        CommonUtils.recordUserActionSecondary("saveToPersonalCloud", others);
    }
}
