/*
 * Loads contacts for ShareEntryActivity in the background while its loading view animates.
 * onPreExecute shows the view and starts its AnimationDrawable, loadContacts runs
 * contactSource.loadContacts with a listener that publishes progress, and each progress step and
 * the final result hide the view and refresh the contact list. The empty string passed along
 * carries no data; only the refresh matters.
 */
package com.cn21.ecloud.activity;

import android.graphics.drawable.AnimationDrawable;

import android.view.View;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.BaseAsyncTask;

class LoadContactsTask extends BaseAsyncTask {
    final ShareEntryActivity activity;

    LoadContactsTask(ShareEntryActivity activity, BaseActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadContacts(params);
    }

    @Override
    protected void onPostExecute(Object param) {
        onLoadContactsDone((String) param);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        onLoadProgress((String[]) values);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The animation starts only when a background is set.
        this.activity.mLoadingView.setVisibility(View.VISIBLE);
        // A view with no background returns null here, and then the animation start is skipped.
        AnimationDrawable animationDrawable = (AnimationDrawable) this.activity.mLoadingView.getBackground();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    protected String loadContacts(Object... params) {
        this.activity.contactSource.loadContacts(this.activity, new LoadContactsProgressListener(this));
        return "";
    }

    protected void onLoadContactsDone(String param) {
        super.onPostExecute(param);
        // INVISIBLE, so the loading view keeps its layout space.
        this.activity.mLoadingView.setVisibility(View.INVISIBLE);
        this.activity.refreshContacts();
    }

    protected void onLoadProgress(String... values) {
        super.onProgressUpdate(values);
        // Each partial batch refreshes the list, so contacts appear while the rest are still
        // loading.
        this.activity.refreshContacts();
        this.activity.mLoadingView.setVisibility(View.INVISIBLE);
    }
}
