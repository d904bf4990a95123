/*
 * Handles a seek request on the renderer. On success it logs and starts playback, and on failure
 * it only logs.
 */
package com.cn21.ecloud.activity;

import com.cn21.base.log.Logger2;

class SeekAction extends org.fourthline.cling.f.a.a.e {
    final DlnaControllerActivity dlnaActivity;

    SeekAction(DlnaControllerActivity dlnaControllerActivity, org.fourthline.cling.c.d.o service, String position) {
        super(service, position);
        this.dlnaActivity = dlnaControllerActivity;
    }

    @Override
    public void a(org.fourthline.cling.c.a.e invocation) {
        // The base handling runs before playback is started.
        super.a(invocation);
        Logger2.d(dlnaActivity.TAG, "seek success");
        dlnaActivity.start();// 跳转后自动播放
    }

    @Override
    public void a(org.fourthline.cling.c.a.e invocation, org.fourthline.cling.c.c.k operation, String defaultMsg) {
        // On failure playback is not started, so the renderer stays in whatever state it was in.
        Logger2.e(dlnaActivity.TAG, "seek failure : " + defaultMsg);
    }
}
