/*
 * Reads the renderer's transport state and turns it into the play/pause action. A playing renderer
 * is paused, a stopped or empty one gets the saved URL and metadata set again, and any other state
 * is started. A failed request logs and posts an error toast to the UI thread.
 */
package com.cn21.ecloud.activity;

import com.cn21.base.log.Logger2;

/*************************************************************
 * 就是把播放器的状态改一下，点击开始、暂停等按钮用
 **************************************************************/
class GetTransportInfoAction extends org.fourthline.cling.f.a.a.b {
    /**
     * Also read by ShowErrorToastRunnable as the toast's context.
     */
    final DlnaControllerActivity dlnaActivity;

    GetTransportInfoAction(DlnaControllerActivity dlnaControllerActivity, org.fourthline.cling.c.d.o avTransportService) {
        super(avTransportService);
        this.dlnaActivity = dlnaControllerActivity;
    }

    @Override
    public void a(org.fourthline.cling.c.a.e invocation, org.fourthline.cling.c.c.k operation, String defaultMsg) {
        Logger2.e(dlnaActivity.TAG, "getTransportInfo failure : " + defaultMsg);

        // The toast is posted with runOnUiThread because it must be shown from the UI thread.
        dlnaActivity.runOnUiThread(new ShowErrorToastRunnable(this));
    }

    @Override
    public void a(org.fourthline.cling.c.a.e invocation, org.fourthline.cling.f.b.d transportInfo) {
        String state = transportInfo.akx().getValue();
        Logger2.v(dlnaActivity.TAG, "getTransportInfo success --> state --> " + state);
        // PLAYING pauses. NO_MEDIA_PRESENT and STOPPED set playUrl again with metaData. Any
        // other state resumes playback.
        if ("PLAYING".equals(state)) {
            dlnaActivity.pause();
        } else if ("NO_MEDIA_PRESENT".equals(state)) {
            dlnaActivity.setTrackUri(dlnaActivity.playUrl, dlnaActivity.metaData);
        } else if (org.fourthline.cling.f.b.e.STOPPED.getValue().equals(state)) {
            dlnaActivity.setTrackUri(dlnaActivity.playUrl, dlnaActivity.metaData);
        } else {
            // For example PAUSED_PLAYBACK or TRANSITIONING reaches this branch and calls start.
            dlnaActivity.start();
        }

    }
}
