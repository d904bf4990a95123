/*
 * Forwards each activity's resume and pause to UxSdk for the page records; the other lifecycle
 * callbacks are left empty.
 */
package com.cn21.ued.apm.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cn21.ued.apm.util.UxSdk;

/**
 * Follows each activity's resume and pause for the page records.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Each call returns a new instance; the instance holds no state, so more than one is harmless.
     */
    public static LifecycleCallbacks create() {
        return new LifecycleCallbacks();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Runs on every activity resume, so UxSdk sees each page that comes to the front.
        UxSdk.onAppResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Paired with onActivityResumed, so each page visit is bounded by a resume and a pause.
        UxSdk.onAppPause(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
