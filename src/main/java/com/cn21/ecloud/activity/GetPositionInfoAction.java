/*
 * Handles replies to a position-info request for the DLNA activity. Each successful reply stores
 * duration and current position on the activity, logs them, and posts an UpdateProgressRunnable to
 * the UI thread with the progress value and two texts. Failures are only logged.
 */
package com.cn21.ecloud.activity;

import com.cn21.base.log.Logger2;

import org.fourthline.cling.f.a.a.a;

class GetPositionInfoAction extends a {
    /**
     * The activity whose duration and currentPosition fields this callback writes.
     */
    final DlnaControllerActivity dlnaActivity;

    GetPositionInfoAction(DlnaControllerActivity dlnaControllerActivity, org.fourthline.cling.c.d.o avTransportService) {
        super(avTransportService);
        this.dlnaActivity = dlnaControllerActivity;
    }

    // 刷新播放位置信息。时间滚动前进
    @Override
    public void a(org.fourthline.cling.c.a.e invocation, org.fourthline.cling.f.b.b positionInfo) {
        String text, text2;
        // A null reply leaves the stored values and the UI unchanged.
        if (positionInfo != null) {
            // The stored duration is what SeekBarChangeListener later scales the seek bar
            // percentage by.
            dlnaActivity.duration = positionInfo.aku();
            dlnaActivity.currentPosition = positionInfo.akv();
            int progress = positionInfo.akw();
            text = positionInfo.akt();
            text2 = positionInfo.aks();
            Logger2.v(dlnaActivity.TAG, "已经播放时间： " + dlnaActivity.currentPosition + "->总时间：" + dlnaActivity.duration
                    + "->进度：" + progress);
            // View changes are posted to the UI thread. text becomes the runnable's positionText
            // and text2 its durationText.
            dlnaActivity.runOnUiThread(new UpdateProgressRunnable(this, progress, text, text2));
        }
    }

    @Override
    public void a(org.fourthline.cling.c.a.e invocation, org.fourthline.cling.c.c.k operation, String defaultMsg) {
        Logger2.e(dlnaActivity.TAG, "getPositionInfo failure : " + defaultMsg);

    }
}
