/*
 * Starts the family-list, quit and cancel tasks on the host activity's music executor and
 * registers each one with addRequest. FamilyListTask reports its result through the shared
 * FamilyListener. mContext must be a BaseActivity, because each task-starting method casts it.
 * removeFamilyLocally lets callers drop a family from AppGlobals.familyList without reloading it.
 */
package com.cn21.ecloud.family;

import android.content.Context;

import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.sdk.family.netapi.bean.Family;

import java.util.List;

public class FamilyManager {
    /**
     * Package-private; FamilyListTask reads it to skip callbacks while the activity is finishing.
     */
    Context mContext;
    FamilyListener listener;

    public FamilyManager(Context mContext, FamilyListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    public void loadFamilies() {
        FamilyListTask familyListTask = new FamilyListTask(this, (BaseActivity) mContext);
        ((BaseActivity) mContext).addRequest(familyListTask.executeOn(((BaseActivity) mContext).getMusicExecutor()));
    }

    public void exitFamily(long familyId) {
        QuitFamilyTask quitFamilyTask = new QuitFamilyTask(this, (BaseActivity) mContext, familyId);
        ((BaseActivity) mContext).addRequest(quitFamilyTask.executeOn(((BaseActivity) mContext).getMusicExecutor()));
    }

    public void cancelFamily(long familyId) {
        CancelFamilyTask cancelFamilyTask = new CancelFamilyTask(this, (BaseActivity) mContext, familyId);
        ((BaseActivity) mContext).addRequest(cancelFamilyTask.executeOn(((BaseActivity) mContext).getMusicExecutor()));
    }

    /**
     * Matches by id and does nothing when the global list is null or holds no matching family.
     */
    final void removeFamilyLocally(long familyId) {
        if (AppGlobals.familyList != null) {
            List<Family> familyList = AppGlobals.familyList;
            for (int i = 0; i < familyList.size(); i++) {
                if (familyList.get(i).id == familyId) {
                    AppGlobals.familyList.remove(i);
                }
            }
        }
    }

    public interface FamilyListener {
        void onPreExecute();

        void onSuccess();

        void onFailed(Throwable e);
    }
}
