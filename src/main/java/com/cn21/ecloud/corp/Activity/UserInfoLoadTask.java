/*
 * Background task that loads the current user's extended info within the current corp's space and
 * greets the user by nickname on the corp list. doInBackground calls fetchUserInfo, and
 * onPostExecute passes its result to showNickname, which also copies it into
 * AppGlobals.userInfoExt.
 */
package com.cn21.ecloud.corp.Activity;

import com.cn21.ecloud.analysis.bean.UserInfoExt;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.utils.BaseAsyncTask;

class UserInfoLoadTask extends BaseAsyncTask {
    final CorpListActivity activity;

    UserInfoLoadTask(CorpListActivity instance, BaseActivity activity) {
        super(activity);
        this.activity = instance;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchUserInfo((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showNickname((UserInfoExt) result);
    }

    protected UserInfoExt fetchUserInfo(Void... params) {
        try {
            // The service is bound to a SpaceInfo built from 2 and the current corp id before the
            // request is made.
            ensureServiceFor(new SpaceInfo(2,
                    CorpManager.getInstance().getCorpId()));
            UserInfoExt userInfoExt = ecloudService.getCurrentUserInfoExt();
            return userInfoExt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void showNickname(UserInfoExt userInfoExt) {
        if (userInfoExt != null) {
            // Without a nickname the greeting text stays as it was, but the global user info is
            // still updated.
            if (userInfoExt._nickname != null) {
                this.activity.nickNameText.setText("嗨，"
                        + userInfoExt._nickname + "，请选择企业：");
            }
            AppGlobals.userInfoExt.copy(userInfoExt);
        }
    }
}
