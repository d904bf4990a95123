/*
 * Callback for a stop request. On success it queues ResetPlayButtonRunnable for the UI thread,
 * logs, and then defers to the base success handler. Failure is only logged, and the button keeps
 * its current image.
 */
package com.cn21.ecloud.activity;

import com.cn21.base.log.Logger2;

class StopActionCallback extends org.fourthline.cling.f.a.a.g {
    final  DlnaControllerActivity activity;

    StopActionCallback(final DlnaControllerActivity activity,
        final org.fourthline.cling.c.d.o device) {
        super(device);

        this.activity = activity;
    }

    @Override
    public void a(org.fourthline.cling.c.a.e invocation) {
        activity
                .runOnUiThread(new ResetPlayButtonRunnable(this));
        Logger2.v(activity.TAG, "stopAction success !!!");
        super.a(invocation);
    }

    @Override
    public void a(org.fourthline.cling.c.a.e invocation, org.fourthline.cling.c.c.k operation,
            String defaultMsg) {
        Logger2.e(activity.TAG, "stopAction failure : " + defaultMsg);
    }
}
