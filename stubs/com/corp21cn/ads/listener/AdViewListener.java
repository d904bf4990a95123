package com.corp21cn.ads.listener;

/**
 * Stand-in for the ad platform SDK, which is not served: the callbacks of an ad view. The
 * stand-in's views only ever call onReceiveFailed.
 */
public abstract class AdViewListener {

    /** Code passed to onReceiveFailed by the stand-in: no ad service. */
    public static final int ERROR_NO_AD = -1;

    public void onReceiveAd(String s) {
    }

    public void onReceiveFailed(int i) {
    }

    public void onDisplayAd() {
    }

    public void onClickAd() {
    }

    public void onClickAd(int i, String s) {
    }

    public void onCloseAd() {
    }
}
