/*
 * Starts a GroupSpaceTask for a given group id on the activity's music executor and registers it
 * with addRequest. SpaceCallback receives either the space information or an error.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.base.BaseActivity;

public class SpaceLoader
{
    BaseActivity activity;
    SpaceCallback callback;

    public SpaceLoader(BaseActivity activity, SpaceCallback callback)
    {
        this.activity = activity;
        this.callback = callback;
    }

    public void loadSpace(long groupId)
    {
        activity.addRequest(new GroupSpaceTask(this, activity, groupId).executeOn(activity.getMusicExecutor(), new Void[0]));
    }

    public interface SpaceCallback
    {
        void onSpaceLoaded(GroupSpaceV2 spaceInfo);
        void onError(Exception e);
    }
}
