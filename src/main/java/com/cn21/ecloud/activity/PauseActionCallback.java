/*
 * Callback for a pause request sent to a renderer. On success it queues the play image for the UI
 * thread, logs, and then calls the base success handler. On failure it only logs.
 */
package com.cn21.ecloud.activity;

import com.cn21.base.log.Logger2;

class PauseActionCallback extends org.fourthline.cling.f.a.a.c {
	final  DlnaControllerActivity activity;

    PauseActionCallback(final DlnaControllerActivity activity,
        final org.fourthline.cling.c.d.o device) {
        super(device);

        this.activity = activity;
    }

	@Override
	public void a(org.fourthline.cling.c.a.e invocation) {
        activity.runOnUiThread(new ShowPlayButtonRunnable(this));
        Logger2.v(activity.TAG, "pauseAction success !!!");
		super.a(invocation);
	}

	@Override
	public void a(org.fourthline.cling.c.a.e invocation, org.fourthline.cling.c.c.k operation,
                              String defaultMsg) {
        // On failure the button keeps its current image.
        Logger2.e(activity.TAG, "pauseAction failure : " + defaultMsg);
	}
}
