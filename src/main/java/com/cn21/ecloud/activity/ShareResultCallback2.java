/*
 * Reports the outcome of a share started from the share entry screen. On success it picks a tip,
 * records the family guide version for HOME shares and hides the guide. If the activity wants a
 * result shown, it then shows a delayed success indicator and tracks the action. On error it shows
 * a confirm dialog for unknown server errors and a failure indicator otherwise. Both paths end
 * with onShareFinished, which receives the options and whether the share succeeded.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.analysis.bean.FamilyGuide;
import com.cn21.ecloud.bean.SharedOptions;
import com.cn21.ecloud.family.ShareManager;
import com.cn21.ecloud.service.MessageConfigHolder;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.ui.IndicatorDialog;

class ShareResultCallback2 implements ShareManager.ShareCallback {
    ShareResultCallback2(ShareEntryActivity activity, SharedOptions options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onShared(boolean result) {
        // The default tip says the link was copied; HOME shares replace it with a plain success
        // message.
        String tip = "分享成功,链接已复制,可在“我的分享－发出的分享”中查看";
        if (options == SharedOptions.HOME) {
            tip = "分享成功";
            FamilyGuide familyGuide = MessageConfigHolder.getInstance().
                    getFamilyGuide();
            // The guide version is stored only when the guide exists and reports itself valid.
            if (familyGuide != null && familyGuide.isValid()) {
                AppPreferences.setFamilyGuideVersionOnShareActivity(activity.
                        getBaseContext(), familyGuide.version);
            }
            activity.updateFamilyGuide(null, false);
        }
        // shouldShowResult decides for these options whether any dialog or tracking happens, but
        // onShareFinished below runs either way.
        if (activity.shouldShowResult(options)) {
            IndicatorDialog dialog = new IndicatorDialog(activity);
            dialog.showResult(true, tip);
            dialog.showWithDelay(2300L);
            CommonUtils.trackShareAction("100000712",
                    activity.getApplicationContext(), options);
        }
        activity.onShareFinished(options, true);
    }

    @Override
    public void onError(Throwable t) {
        if (activity.shouldShowResult(options)) {
            String errorTip = activity.getShareErrorMessage(t);
            if (CommonUtils.isUnknownServerError(errorTip)) {
                CommonUtils.showConfirmDialog(activity, "分享文件失败", "服务器开小差了，分享文件失败");
            } else {
                IndicatorDialog dialog = new IndicatorDialog(activity);
                dialog.showResult(false, errorTip);
                dialog.show();
            }
        }
        activity.onShareFinished(options, false);
    }

    final ShareEntryActivity activity;
    final SharedOptions options;
}
