/*
 * Runnable wrapper that hides the file screen's transfer header when run, wherever a Runnable is
 * expected.
 */
package com.cn21.ecloud.activity;

class FileActivityRunnable implements Runnable {
    final CloudFileActivity activity;

    FileActivityRunnable(CloudFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideTransferHeader();
    }
}
