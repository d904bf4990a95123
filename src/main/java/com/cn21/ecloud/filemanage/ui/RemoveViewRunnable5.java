/*
 * When run, removes a ListItemOverlay's overlayView from its overlayParent.
 */
package com.cn21.ecloud.filemanage.ui;

final class RemoveViewRunnable5 implements Runnable {

    private final ListItemOverlay overlay;

    RemoveViewRunnable5(ListItemOverlay listItemOverlay) {
        this.overlay = listItemOverlay;
    }

    public void run() {
        overlay.overlayParent.removeView(overlay.overlayView);
    }
}
