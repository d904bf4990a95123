package com.cn21.ecloud.activity;

class DelayedRefreshRunnable implements Runnable {
  final OpeningDownloadActivity.SaveTask task;

  DelayedRefreshRunnable(OpeningDownloadActivity.SaveTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    // Reloads the current file through the SaveTask's activity.
    this.task.activity.prepareFile(this.task.activity.fileInfo);
  }
}
