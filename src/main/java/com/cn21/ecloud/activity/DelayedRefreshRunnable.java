package com.cn21.ecloud.activity;

class DelayedRefreshRunnable implements Runnable {
  final OpeningDownloadActivity.SaveTask outer;

  DelayedRefreshRunnable(OpeningDownloadActivity.SaveTask task) {
    this.outer = task;
  }

  @Override
  public void run() {
    // Reloads the current file through the outer SaveTask's activity.
    this.outer.activity.prepareFile(this.outer.activity.fileInfo);
  }
}
