/*
 * Callback for a play request. On success it queues PlayStartedRunnable for the UI thread and
 * calls the base handler. For a type-3 file with the activity's playing flag set, it then seeks
 * once to startPosition. In all success cases it calls scheduleUpdate. Failure is only logged.
 */
package com.cn21.ecloud.activity;

import com.cn21.base.log.Logger2;

class PlayActionCallback extends org.fourthline.cling.f.a.a.d {
    final  DlnaControllerActivity activity;

    PlayActionCallback(final DlnaControllerActivity activity,
        final org.fourthline.cling.c.d.o device) {
        super(device);

        this.activity = activity;
    }


    @Override
    public void a(final org.fourthline.cling.c.a.e invocation) {
        Logger2.v(activity.TAG, "playAction success !!! ");
        activity
                .runOnUiThread(new PlayStartedRunnable(this));
        super.a(invocation);

        // The flag is cleared after the seek, so a later play success does not jump back to
        // startPosition.
        if (activity.currentFile._type == 3 && activity.playing) {
            Logger2.v(activity.TAG, "play time：" + activity.startPosition);
            activity.seekTo(activity.startPosition);
            activity.playing = false;
        }

        // scheduleUpdate is called directly from this callback, not posted through runOnUiThread.
        activity.scheduleUpdate();
    }

    @Override
    public void a(final org.fourthline.cling.c.a.e invocation, final org.fourthline.cling.c.c.k operation,
            final String defaultMsg) {
        Logger2.e(activity.TAG, "playAction failure : " + defaultMsg);
    }
}
