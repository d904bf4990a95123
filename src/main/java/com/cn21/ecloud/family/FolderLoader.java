/*
 * Starts a LoadFolderTask for the current family's folder information and passes the result to a
 * FolderCallback, as either onFolderLoaded or onError.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.BaseActivity;

public class FolderLoader
{
    BaseActivity activity;
    FolderCallback callback;

    public FolderLoader(BaseActivity activity, FolderCallback callback)
    {
        this.activity = activity;
        this.callback = callback;
    }

    public void loadFolder()
    {
        // Each call starts a new task on the activity's network executor and hands it to
        // addRequest.
        activity.addRequest(new LoadFolderTask(this, activity).executeOn(activity.getNetworkExecutor(), new Object[0]));
    }

    public interface FolderCallback
    {
        void onFolderLoaded(Folder folder);
        void onError(Exception e);
    }
}
