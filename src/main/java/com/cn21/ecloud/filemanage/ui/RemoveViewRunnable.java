package com.cn21.ecloud.filemanage.ui;

/**
 * Posted task that detaches the overlay view from its container.
 */
class RemoveViewRunnable implements Runnable {
    final OverlayViewController host;

    RemoveViewRunnable(OverlayViewController host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.container.removeView(this.host.overlayView);
    }
}
