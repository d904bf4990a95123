/*
 * Callback for a file-delete request made from OpeningDownloadActivity. On success it broadcasts
 * the deleted id over EventBus under several tags, so each list screen can drop it, then closes
 * the activity.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;

import org.simple.eventbus.EventBus;

class FileDeleteTask extends EmptyAsyncCallback {
  final OpeningDownloadActivity activity;

  FileDeleteTask(OpeningDownloadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(Exception e) {
    // On failure the activity closes without posting any delete notification.
    activity.finish();
  }

  @Override
  public void onPostExecute(Object result) {
    notifyFilesDeleted((File) result);
  }

  @Override
  public void onPreExecute() {
  }

  /**
   * 发送文件删除通知
   *
   * @param cloudFile :被删除的云文件
   */
  public void notifyFilesDeleted(File cloudFile) {

    // Each post uses activity.fileInfo._id rather than the cloudFile argument; subscribers only
    // receive it under the tag they registered, and the activity finishes after all eight posts.
    EventBus.getDefault().post(activity.fileInfo._id, "CloudFileFragmentFileDelete");
    EventBus.getDefault().post(activity.fileInfo._id, "FileSearchDelete");
    EventBus.getDefault().post(activity.fileInfo._id, "StarFileFragmentDelete");
    EventBus.getDefault().post(activity.fileInfo._id, "GroupFileFragmentFileDelete");
    EventBus.getDefault().post(activity.fileInfo._id, "HomeCloudFileFragmentFileDelete");
    EventBus.getDefault().post(activity.fileInfo._id, "CorpCompanyFragmentFileDelete");
    EventBus.getDefault().post(activity.fileInfo._id, "CropShareFragmentFileDelete");
    EventBus.getDefault().post(activity.fileInfo._id, "CorpFileSearchDelete");
    activity.finish();
  }
}
