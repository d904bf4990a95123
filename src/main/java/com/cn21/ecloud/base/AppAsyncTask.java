/*
 * An AsyncTask that keeps the ApplicationEx it was built with; its background step does nothing
 * and returns null.
 */
package com.cn21.ecloud.base;

import android.os.AsyncTask;

/**
 * AsyncTask-based set-up
 */
@SuppressWarnings("unchecked")
class AppAsyncTask extends AsyncTask {

    final ApplicationEx app;

    AppAsyncTask (ApplicationEx applicationEx) {
        this.app = applicationEx;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return null;
    }
}
