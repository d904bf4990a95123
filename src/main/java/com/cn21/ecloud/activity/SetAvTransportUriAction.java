/*
 * Handles a request to set the renderer's track URI and metadata. On success it logs, starts
 * playback and then runs the base handling. On failure it only logs.
 */
package com.cn21.ecloud.activity;

import com.cn21.base.log.Logger2;

class SetAvTransportUriAction extends org.fourthline.cling.f.a.a.f {
    final DlnaControllerActivity dlnaActivity;

    SetAvTransportUriAction(DlnaControllerActivity dlnaControllerActivity, org.fourthline.cling.c.d.o avTransportService,
            String currentURI, String currentURIMetaData) {
        super(avTransportService, currentURI, currentURIMetaData);
        this.dlnaActivity = dlnaControllerActivity;
    }

    @Override
    public void a(org.fourthline.cling.c.a.e invocation) {
        Logger2.v(dlnaActivity.TAG, "setAVTransportURIAction success !!! ");

        // 自动开始播放
        dlnaActivity.start();
        // The base success handling runs after start has been called.
        super.a(invocation);
    }

    @Override
    public void a(org.fourthline.cling.c.a.e invocation, org.fourthline.cling.c.c.k operation, String defaultMsg) {
        // No playback starts and the user is not told.
        Logger2.e(dlnaActivity.TAG, "setAVTransportURIAction failure : " + defaultMsg);
    }
}
