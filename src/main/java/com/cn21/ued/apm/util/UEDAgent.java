/*
 * Static facade for the host app. Each method passes straight on to UxSdk. Fragment visibility is
 * mapped onto the app resume and pause hooks, and window focus and touch events go to UxSdk.
 */
package com.cn21.ued.apm.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import java.util.Map;

/**
 * The host app's entry to the usage reporting.
 */
public class UEDAgent {

    /**
     * debug模式下上报数据
     */
    public static void uploadData() {
        UxSdk.uploadData();
    }

    public static void uxStartAgent(Context context) {
        // Calls init first and then startSdk.
        UxSdk.init(context);
        UxSdk.startSdk(context);
    }

    public static void uxReleaseAgent() {
        UxSdk.release();
        // After release, sends an empty message with what 1 to UxSdk.releaseHandler.
        UxSdk.releaseHandler.sendEmptyMessage(1);
    }

    public static void trackCustomKVEvent(Context context, String eventId, Map<String, String> extendAttrs,
            Map<String, Double> extendSums) {
        UxSdk.trackCustomKVEvent(context, eventId, extendAttrs, extendSums);
    }

    public static void uxOnFragmentResume(Fragment fragment) {
        // A fragment with no activity attached drops the event.
        if (fragment.getActivity() != null) {
            UxSdk.onAppResume(fragment.getActivity());
        }
    }

    public static void uxOnFragmentPause(Fragment fragment) {
        if (fragment.getActivity() != null) {
            UxSdk.onAppPause(fragment.getActivity());
        }
    }

    public static void uxOnHiddenChanged(Fragment fragment, boolean hidden) {
        // Hiding a fragment counts as a pause and showing it as a resume, each going through the
        // same activity check.
        if (hidden) {
            uxOnFragmentPause(fragment);
        } else {
            uxOnFragmentResume(fragment);
        }
    }

    public static void uxOnWindowFocusChanged(Activity activity, boolean hasFocus) {
        UxSdk.onFocusChange(activity, hasFocus);
    }

    public static void uxDispatchTouchEvent(Activity activity, MotionEvent ev) {
        UxSdk.recordTouch(activity, ev);
    }
}
