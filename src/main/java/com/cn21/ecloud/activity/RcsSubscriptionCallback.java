/*
 * Handles a subscription to a DLNA renderer service for the controller activity. Establishment,
 * failure and missed events are only logged, and one evented-values callback is left empty. When
 * an event arrives, it logs the LastChange variable, parses its string form, and copies the parsed
 * volume into the activity's mCurrentVolume. The volume buttons then step from that value.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.analysis.bean.LastChange;
import com.cn21.ecloud.utils.LastChangeParser;
import com.cn21.base.log.Logger2;

import org.fourthline.cling.c.b.a;

class RcsSubscriptionCallback extends org.fourthline.cling.b.d {
    /**
     * The activity whose mCurrentVolume this callback updates.
     */
    final DlnaControllerActivity dlnaActivity;

    RcsSubscriptionCallback(DlnaControllerActivity dlnaControllerActivity, org.fourthline.cling.c.d.o service) {
        super(service);
        this.dlnaActivity = dlnaControllerActivity;
    }

    @Override
    protected void a(org.fourthline.cling.c.b.b subscription, org.fourthline.cling.c.c.k responseStatus,
            Exception exception, String defaultMsg) {
        // Failure to subscribe is only logged, so mCurrentVolume keeps whatever value it had.
        Logger2.v(dlnaActivity.TAG, "RCS Established fail: " + defaultMsg);
    }

    @Override
    protected void a(org.fourthline.cling.c.b.b subscription) {
        Logger2.v(dlnaActivity.TAG, "RCS Established: " + subscription.getSubscriptionId());

    }

    /**
     * Nothing is done with these evented values; volume is read in the other event method.
     */
    @Override
    protected void a(org.fourthline.cling.c.b.b subscription, a eventedValues, org.fourthline.cling.c.c.k reserved) {

    }

    @Override
    protected void b(org.fourthline.cling.c.b.b subscription) {
        // 触发event
        org.fourthline.cling.c.g.a lastChangeValues =
                subscription.agG().get("LastChange");
        Logger2.v(dlnaActivity.TAG, "lastChangeInfoByRC: " + lastChangeValues.toString());
        // The value is parsed from its string form, the same text that was logged.
        LastChange lastChange = LastChangeParser.parseLastChange(lastChangeValues.toString());
        // If parsing yields null, the current volume is left unchanged.
        if(lastChange!=null){
            dlnaActivity.mCurrentVolume = lastChange.volume;
        }
    }

    @Override
    protected void a(org.fourthline.cling.c.b.b subscription, int numberOfMissedEvents) {
        // Missed events are only logged. The volume stays as it was until the next event parses.
        Logger2.v(dlnaActivity.TAG, "RCS Event missing");
    }
}
