package com.cn21.ecloud.activity;

/**
 * Runnable whose only job is to call the activity's animateTransferHeader when it runs.
 */
class RefreshRunnable implements Runnable {
    final AlbumPicsActivity activity;

    RefreshRunnable(AlbumPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.animateTransferHeader();
    }
}
