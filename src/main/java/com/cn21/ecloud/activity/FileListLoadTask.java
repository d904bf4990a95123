/*
 * Loads one folder's file list for the file-picker fragment in the background and reports the
 * outcome back to it. onPreExecute builds a cancellable loading dialog. doInBackground unpacks
 * nine positional arguments, compares the folder's server revision with the fragment's cached
 * listHistory to set folderChanged, then queries the service. onPostExecute dismisses the dialog,
 * toasts on an error or an empty list, and calls fragment.onLoadResult; onCancelled reports a
 * CancellationException to that same callback. As side effects the task updates the fragment's
 * listHistory and file database, and it keeps exceptions in lastError instead of throwing them.
 */
package com.cn21.ecloud.activity;

import android.widget.Toast;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.FileListHistory;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.DateUtils;

import java.util.Date;
import java.util.concurrent.CancellationException;

class FileListLoadTask extends BaseAsyncTask {
    /**
     * Exception caught in loadFileList; when it is non-null, showResult shows the failure toast,
     * and it is passed on to onLoadResult.
     */
    private Throwable lastError;
    final ChooseFileFragment fragment;
    private LoadingDialog progressDialog = null;

    /**
     * The request parameters are copied from the execute arguments in loadFileList and passed back
     * to onLoadResult, also on cancel; if the task is cancelled before loadFileList runs, they
     * still hold their defaults.
     */
    long folderId;
    int fileType;
    int sortType;
    int mediaType;
    /**
     * For loadMode 1 on a changed folder, pageIndex and pageSize are rewritten before the query,
     * so the values reported back may differ from the ones passed in.
     */
    Integer pageIndex;
    Integer pageSize;
    String orderBy;
    Boolean ascending;
    Integer loadMode;
    /**
     * Starts true, so a load that skips or fails the revision check counts as changed; only a
     * matching revision clears it.
     */
    boolean folderChanged = true;

    FileListLoadTask(ChooseFileFragment fragment, BaseActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadFileList(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        showResult((FileList) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is always created so that later dismiss calls have an object, but it is shown
        // only when fragment.isLoading is false.
        progressDialog = new LoadingDialog(fragment.getActivity());
        progressDialog.setOnCancelListener(new FileListCancelListener(this));
        if (!fragment.isLoading) {
            progressDialog.show();
        }
    }

    /**
     * Expects, in order: folder id (Long); file type, sort type, media type, page index and page
     * size (Integer); orderBy (String); ascending (Boolean); load mode (Integer). A wrong type or
     * a short array throws; the catch stores the exception in lastError and null is returned.
     */
    protected FileList loadFileList(Object... objects) {
        FileList list = null;
        FileListHistory fileListHistory;
        try {
            folderId = (Long) objects[0];
            fileType = (Integer) objects[1];
            sortType = (Integer) objects[2];
            mediaType = (Integer) objects[3];
            pageIndex = (Integer) objects[4];
            pageSize = (Integer) objects[5];
            orderBy = (String) objects[6];
            ascending = (Boolean) objects[7];
            loadMode = (Integer) objects[8];

            long now = System.currentTimeMillis();

            ensureEcloudService();
            fileListHistory = null;
            // 比较目录版本，判断目录是否变化
            if (mediaType == 0 && !fragment.isSortChanged() && mediaType == fragment.lastListMode) {
                Folder tmpFolder = null;
                try {
                    tmpFolder = ecloudService.getFolderInfo(folderId, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ((tmpFolder != null) && !isCancelled()) {
                    // Snapshot of the folder's id, revision and last operation time plus the local
                    // refresh time; it becomes the fragment's history only after the loadMode 0
                    // sync below.
                    fileListHistory = new FileListHistory();
                    fileListHistory.folderId = tmpFolder._id;
                    fileListHistory.rev = tmpFolder._rev;
                    fileListHistory.lastOpTime = tmpFolder._lastOpTime;
                    fileListHistory.lastRefreshTime = DateUtils.formatDateTime(new Date());
                }

                // 不为空
                if (fileListHistory != null) {
                    if (fragment.listHistory != null) {
                        // Equal revisions mark the folder unchanged, which lets a loadMode 0
                        // request skip the list query entirely.
                        if (fileListHistory.rev.equals(fragment.listHistory.rev)) {
                            folderChanged = false;
                        }
                    }
                }
            }
            Logger2.i("ChoosePicFragMent", "folder = " + folderId + (folderChanged ? "changed" : "unchanged"));
            // Load mode 1 always queries. If the folder changed, it reloads from page 1 with a
            // page size big enough to cover the items already loaded plus one more page.
            if (loadMode == 1 && !isCancelled()) {
                if (folderChanged) {
                    // 如果目录变化，则重新获取第一页
                    pageIndex = 1;
                    int pageCount;
                    // Example with fragment.pageSize 20 and pageIndex 3: 60 items gives 60 >= 60,
                    // so pageCount is 4 and pageSize 80; 45 items gives 2 pages plus 1 for the
                    // remainder plus 1, also 80; 40 items gives 2 + 0 + 1 = 3, so 60.
                    if (fragment.items.size() >= fragment.pageIndex * fragment.pageSize)
                        pageCount = fragment.pageIndex + 1;
                    else
                        pageCount = (fragment.items.size() / fragment.pageSize + (fragment.items.size() % fragment.pageSize == 0 ? 0 : 1)) + 1;
                    pageSize = pageCount * fragment.pageSize;
                }
                list = ecloudService.searchFiles(folderId, 0, fileType, sortType, mediaType, 1,
                        orderBy, ascending, pageIndex, pageSize);
            } else if (!folderChanged || isCancelled()) {
                list = null;
            } else {
                list = ecloudService.searchFiles(folderId, 0, fileType, sortType, mediaType, 1,
                        orderBy, ascending, pageIndex, pageSize);
            }
            Logger2.d("ChoosePicFragMent", "load data through net spend" + (System.currentTimeMillis() - now) + "ms");
            // Only a changed, uncancelled loadMode 0 load of media type 0 writes through to the
            // local database: the list is synced for the folder and the history is saved.
            if (mediaType == 0 && folderChanged && loadMode == 0 && !isCancelled()) {
                fragment.fileDatabase.syncFileList(folderId, list, 30);
                // If the revision check produced no snapshot, the fragment's previous history is
                // saved again unchanged.
                if (fileListHistory != null) {
                    fragment.listHistory = fileListHistory;
                }
                fragment.fileDatabase.saveOrUpdateHistory(fragment.listHistory);
                Logger2.i("ChoosePicFragMent", "update catalog cache");
            }
        } catch (Exception e) {
            lastError = e;
            e.printStackTrace();// TODO 异常处理
        }

        return list;
    }

    /**
     * Returns early when the fragment has no activity, its activity is finishing, or the fragment
     * is destroyed; in that case neither the dialog nor onLoadResult is touched.
     */
    protected void showResult(FileList result) {
        super.onPostExecute(result);

        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.isDestroyed) {
            return;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // 处理错误信息
        if (lastError != null) {
            Toast.makeText(fragment.getActivity(), "获取文件失败", Toast.LENGTH_SHORT).show();
        } else if (result != null && (result._fileList.size() > 0 || result._folderList.size() > 0)) {
        } else {
            // A null or empty result toasts "no data" for a changed folder loaded in mode 0 and
            // "no updated files" for a matching revision; mode 1 loads stay silent, and a
            // non-empty result shows no toast.
            if (folderChanged && loadMode == 0) {
                Toast.makeText(fragment.getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
            } else if (!folderChanged && loadMode == 0) {
                Toast.makeText(fragment.getActivity(), "没有更新文件", Toast.LENGTH_SHORT).show();
            }
        }
        // 处理数据，更新显示
        fragment.onLoadResult(folderChanged, folderId, result, mediaType, orderBy, ascending,
                loadMode, pageSize, pageIndex, lastError);
    }

    /**
     * Dismisses the dialog and gives the fragment a null result with a CancellationException, so
     * its load callback also runs on cancellation. Exceptions from that callback are printed, so
     * super.onCancelled still runs.
     */
    @Override
    public void onCancelled() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            fragment.onLoadResult(folderChanged, folderId, null, mediaType, orderBy, ascending,
                    loadMode, pageSize, pageIndex, new CancellationException());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCancelled();
    }
}
