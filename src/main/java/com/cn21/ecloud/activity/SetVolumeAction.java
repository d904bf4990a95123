/*
 * Handles a request to set the renderer's volume. Success only runs the base handling, and failure
 * is logged.
 */
package com.cn21.ecloud.activity;

import com.cn21.base.log.Logger2;

import org.fourthline.cling.f.c.a.a;

class SetVolumeAction extends a {
    final DlnaControllerActivity dlnaActivity;

    SetVolumeAction(DlnaControllerActivity dlnaControllerActivity, org.fourthline.cling.c.d.o renderingControlService,
            long volume) {
        super(renderingControlService, volume);
        this.dlnaActivity = dlnaControllerActivity;
    }

    @Override
    public void a(org.fourthline.cling.c.a.e invocation) {
        // mCurrentVolume is not updated here; RcsSubscriptionCallback sets it from renderer
        // events.
        super.a(invocation);
    }

    @Override
    public void a(org.fourthline.cling.c.a.e invocation,
            org.fourthline.cling.c.c.k operation, String defaultMsg) {
        // A failed change is only logged, and no message is shown to the user.
        Logger2.e(dlnaActivity.TAG, "setVolume failure : " + defaultMsg);
    }
}
