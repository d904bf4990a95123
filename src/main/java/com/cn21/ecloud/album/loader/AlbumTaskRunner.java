/*
 * Starts album operations as background tasks tied to one activity and owns the progress dialog
 * they share. Each public method packs its arguments into an array in the order its task casts
 * them. It then runs the task on the activity's music executor and registers it through
 * addRequest. Tasks call showProgress before running and dismissProgress when done or cancelled,
 * and cancelling the dialog cancels the task. Results go to the caller's TaskCallback, and list
 * operations refuse more than 200 ids with a toast.
 */
package com.cn21.ecloud.album.loader;

import com.cn21.common.task.BaseTask;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.cache.dao2.AlbumRelateDao;
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.ServicePool;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

public class AlbumTaskRunner {
    /**
     * At most one dialog per runner, because showProgress closes the previous one first.
     */
    private LoadingDialog progressDialog;
    /**
     * Package-visible so tasks can skip their callbacks once the activity is finishing.
     */
    BaseActivity activity;

    public interface TaskCallback {
        void onSuccess(Object result);

        void onError(Exception error);
    }

    public AlbumTaskRunner(BaseActivity activity) {
        this.activity = activity;
    }

    void showProgress(String message, BaseTask task) {
        // Closes any earlier dialog first, so only the newest task's dialog stays open and
        // referenced.
        dismissProgress();
        progressDialog = new LoadingDialog(activity);
        progressDialog.setMessage(message);
        // Cancelling the dialog calls task.cancel, and each task's cancel closes the dialog again
        // through dismissProgress.
        progressDialog.setOnCancelListener(new ProgressCancelListener(this, task));
        progressDialog.show();
    }

    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showProgress starts fresh.
        progressDialog = null;
    }

    /**
     * 设置封皮
     * @param callback
     * @param albumId
     * @param newPhId
     */
    public void setAlbumCover(TaskCallback callback, long albumId, long newPhId) {
        // Built as a Long array rather than Object[] because SetCoverTask casts its params to
        // Long[].
        Long[] params = {albumId, newPhId};
        activity.addRequest(new SetCoverTask(this, activity, callback).executeOn(activity.getMusicExecutor(), params));
    }

    /**
     * 设置图片拍摄时间
     * @param callback
     * @param photoFileIdList 图片FileId列表
     * @param shootTime 拍摄时间
     */
    public void setShootTime(TaskCallback callback, List<String> photoFileIdList, String shootTime) {
        // A null list is ignored with no message. Exactly 200 ids pass; 201 shows a toast and
        // starts nothing.
        if (photoFileIdList == null) {
            return;
        }
        if (photoFileIdList.size() > 200) {
            CommonUtils.showToast(activity, "单次最多只能设置200张照片哦~");
            return;
        }

        // Order must match SetPhotoInfoTask: the id list, then the shoot time.
        Object[] args = {photoFileIdList, shootTime};
        activity.addRequest(new SetPhotoInfoTask(this, activity, callback).executeOn(activity.getMusicExecutor(), args));
    }

    /**
     * 移动图片至指定相册
     * @param callback
     * @param phFileIds 被移动的图片 id 列表
     * @param srcAlbumId 源相册
     * @param dstAlbumId 目标相册
     */
    public void movePhotos(TaskCallback callback, List<String> phFileIds, long srcAlbumId, long dstAlbumId) {
        if (phFileIds == null) {
            return;
        }
        // Same null and 200 limits as setShootTime. The args order must match the casts in
        // MovePhotosTask.
        if (phFileIds.size() > 200) {
            CommonUtils.showToast(activity, "单次最多只能移动200张照片哦~");
            return;
        }

        Object[] args = {phFileIds, srcAlbumId, dstAlbumId};
        activity.addRequest(new MovePhotosTask(this, activity, callback).executeOn(activity.getMusicExecutor(), args));
    }

    /**
     * 将图片移出相册
     * @param callback
     * @param phFileIds 被移动的图片即文件 id 列表
     * @param albumId 所属相册 id
     */
    public void deletePhotos(TaskCallback callback, List<String> phFileIds, long albumId) {
        if (phFileIds == null) {
            return;
        }
        if (phFileIds.size() > 200) {
            CommonUtils.showToast(activity, "单次最多只能移除200张照片哦~");
            return;
        }

        // Order must match DeletePhotosTask: the id list, then the album id.
        Object[] args = {phFileIds, albumId};
        activity.addRequest(new DeletePhotosTask(this, activity, callback).executeOn(activity.getMusicExecutor(), args));
    }

    public void loadAlbumList(TaskCallback callback,boolean needProgress, long pageNum, long pageSize) {
        // Both longs are boxed to Long, which LoadAlbumListTask casts back; needProgress decides
        // whether a dialog is shown.
        Object[] params = {pageNum, pageSize};
        activity.addRequest(new LoadAlbumListTask(this, activity, needProgress, callback).executeOn(activity.getMusicExecutor(), params));
    }

    /**
     * 在后台添加文件到相册中
     * @param callback
     * @param fileIdList 文件id列表
     * @param albumId 目标相册id
     */
    public void addFilesToAlbum(TaskCallback callback, long albumId, List<String> fileIdList) {
        if (fileIdList == null) {
            return;
        }
        if (fileIdList.size() > 200) {
            CommonUtils.showToast(activity, "单次最多只能添加200张照片哦~");
            return;
        }

        // The parameter order differs from the args order: the task reads the list first, then the
        // album id.
        Object[] args = {fileIdList, albumId};
        activity.addRequest(new AddFilesToAlbumTask(this, activity, callback).executeOn(activity.getMusicExecutor(), args));
    }

    /**
     * 获取指定相册的详细信息
     * @param callback
     * @param albumId
     */
    public void loadAlbum(TaskCallback callback, long albumId) {
        // There is no progress flag, because LoadAlbumTask always shows the dialog.
        Object[] args = {albumId};
        activity.addRequest(new LoadAlbumTask(this, activity, callback).executeOn(activity.getMusicExecutor(), args));
    }

    /**
     * Runs on the calling thread rather than as a task. It calls relateToAlbum with the old album
     * id and file id, then removes the local link. If either step throws, the local link is saved
     * back and the exception rethrown. The pooled service is released in finally whenever one was
     * acquired.
     */
    public static void deleteAlbumData(long fileId, long oldAlbumId) throws Exception {
        PlatformService service = ServicePool.getInstance().acquirePlatformService(SessionHolder.getInstance().getSession());
        try {
            service.relateToAlbum(oldAlbumId, fileId);
            AlbumRelateDao.getInstance(ApplicationEx.application).removeLink(fileId, oldAlbumId);
        } catch (Exception e) {
            AlbumRelateDao.getInstance(ApplicationEx.application).saveLink(fileId, oldAlbumId);
            throw e;
        } finally {
            if (service != null) {
                ServicePool.getInstance().releasePlatformService(service);
            }
        }
    }

}
