/*
 * Turns each partial load reported by ContactSource into a progress update on LoadContactsTask, so
 * contacts refresh before loading finishes.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.common.contactselect.impl.ContactSource;

class LoadContactsProgressListener implements ContactSource.ContactLoadCallback {
    final LoadContactsTask task;

    LoadContactsProgressListener(LoadContactsTask task) {
        this.task = task;
    }

    @Override
    public void onPartialLoaded() {
        this.task.publishProgress(new String[]{""});
    }
}
