/*
 * A BaseAsyncTask that keeps the ApplicationEx it was built with; its background step does nothing
 * and returns null.
 */
package com.cn21.ecloud.base;

import com.cn21.ecloud.utils.BaseAsyncTask;

/**
 * Library-based set-up
 */
class AppLibraryTask extends BaseAsyncTask{

    final ApplicationEx app;

    AppLibraryTask (ApplicationEx applicationEx) {
        this.app = applicationEx;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return null;
    }
}
