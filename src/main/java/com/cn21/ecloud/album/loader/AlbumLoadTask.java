/*
 * Background loader for one album page. The owning AlbumPicLoader holds all shared state. The task
 * reads its query or lastQuery, appends results to timedPhotos or untimedPhotos, updates the
 * has-more flags and regroups photos off the UI thread. On completion it updates listWorker and
 * notifies owner.listener. noTimeMode pages untimed photos through lastQuery; otherwise query is
 * used and its phType picks the list.
 */
package com.cn21.ecloud.album.loader;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.analysis.bean.AlbumFileList;
import com.cn21.ecloud.analysis.bean.PhotoFile;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.List;
import java.util.SortedMap;

class AlbumLoadTask extends BaseAsyncTask {

    final AlbumPicLoader owner;

    final boolean showProgress;
    final boolean noTimeMode;

    /**
     * Set when loadPhotos fails; showResult then takes the error callbacks.
     */
    private Exception lastException;
    private LoadingDialog loadingDialog;

    AlbumLoadTask(AlbumPicLoader owner, BaseActivity activity, boolean showProgress, boolean noTimeMode) {
        super(activity);
        this.owner = owner;
        this.showProgress = showProgress;
        this.noTimeMode = noTimeMode;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadPhotos(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((SortedMap<String, List<PhotoFile>>) result);
    }

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            // The dialog is created once per task and reused if onPreExecute runs again.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(owner.activity);
                loadingDialog.setMessage("正在加载数据...");
                loadingDialog.setOnCancelListener(new AlbumLoadCancelListener(this));
            }
            loadingDialog.show();
        }
    }

    @Override
    public void cancel() {
        super.cancel();

        // Dismissing here covers cancellation that comes from code rather than from the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected SortedMap<String, List<PhotoFile>> loadPhotos(Object... params) {

        try {
            ensureEcloudService();

            SortedMap<String, List<PhotoFile>> photos;

            if (noTimeMode) {
                // Restamps lastQuery.endDate with the estimated server time before each page
                // request.
                owner.setRequestTime(owner.lastQuery);

                AlbumFileList result = owner.queryAlbumFiles(owner.lastQuery, ecloudService);
                Logger2.d("GetAlbumPic", "load no time list param: " + owner.lastQuery.toString());

                owner.formatShootTimes(result.photoFiles);

                // No clear happens here, because load-more pages append to the untimed list built
                // by earlier pages.
                owner.untimedPhotos.addAll(result.photoFiles);
                // More pages are assumed only while every page so far came back full. For example,
                // with pageSize 30, page 2 expects 60 items; 55 means the end was reached.
                owner.hasMoreUntimed = owner.lastQuery.pageNum * owner.lastQuery.pageSize == owner.untimedPhotos.size();

            } else {
                owner.setRequestTime(owner.query);

                AlbumFileList result = owner.queryAlbumFiles(owner.query, ecloudService);
                owner.formatShootTimes(result.photoFiles);

                // phType 0 fills the timed list, and any other value fills the untimed list.
                if (owner.query.phType == 0) {
                    Logger2.d("GetAlbumPic", "load has time list param: " + owner.query.toString());
                    // Page 1 starts a fresh list, and later pages append to it.
                    if (owner.query.pageNum == 1) {
                        owner.timedPhotos.clear();
                    }
                    owner.timedPhotos.addAll(result.photoFiles);
                    // Here the server-reported total decides: 40 loaded of count 100 leaves more,
                    // while 100 of 100 does not.
                    owner.hasMoreTimed = owner.timedPhotos.size() < result.count;
                } else {
                    Logger2.d("GetAlbumPic", "load no time list param: " + owner.query.toString());
                    if (owner.query.pageNum == 1) {
                        owner.untimedPhotos.clear();
                        // A copy of the first untimed query becomes lastQuery, so load-more clicks
                        // bump its pageNum without changing query.
                        owner.lastQuery = PhotoQuery.copyOf(owner.query);
                    }
                    owner.untimedPhotos.addAll(result.photoFiles);
                    owner.hasMoreUntimed = owner.query.pageNum * owner.query.pageSize == owner.untimedPhotos.size();
                }
            }

            photos = owner.groupByShootTime();
            return photos;

        } catch (Exception e) {
            e.printStackTrace();
            lastException = e;
        }

        // A null result signals failure, and lastException carries the cause.
        return null;
    }

    protected void showResult(SortedMap<String, List<PhotoFile>> photos) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // No list update or callback happens without a listener or once the activity is finishing.
        if (owner.listener != null && !owner.activity.isFinishing()) {
            if (lastException == null) {
                // While more untimed photos remain, the last loaded id and the current count go to
                // listWorker; otherwise -1 and 0 are set.
                if (!owner.untimedPhotos.isEmpty() && owner.hasMoreUntimed) {
                    owner.listWorker.setSelectedFileId(
                                owner.untimedPhotos.get(owner.untimedPhotos.size() - 1).phFileId);
                    owner.listWorker.setTotalCount(owner.untimedPhotos.size());
                } else {
                    owner.listWorker.setSelectedFileId(-1L);
                    owner.listWorker.setTotalCount(0L);
                }
                owner.listWorker.updateDateGroups(photos);

                if (noTimeMode) {
                    owner.listener.onStart();
                } else {
                    owner.listener.onSuccess();
                }

            } else {
                if (noTimeMode) {
                    // A failed load-more steps pageNum back by one, never below 1, so the next
                    // onMoreClick increment retries the same page. For example, a failure at page
                    // 3 goes back to 2, and the next click asks for 3 again.
                    owner.lastQuery.pageNum = owner.lastQuery.pageNum > 1 ?
                            owner.lastQuery.pageNum - 1 : 1;
                }
                // Load-more errors go to onException, and other errors go to onError.
                if (noTimeMode) {
                    owner.listener.onException(lastException);
                } else {
                    owner.listener.onError(lastException);
                }
            }
        }
    }

}
