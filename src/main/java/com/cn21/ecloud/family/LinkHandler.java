/*
 * Maps a numeric action type and its JSON argument to in-app navigation. Actions can open a URL,
 * show a share message, open the message center, show the sign dialog, run a version check, or
 * open fixed screens. Group space actions load the space through SpaceLoader, and the callback
 * then opens the matching screen. openUrl chooses between the in-app web view and the system
 * viewer. When the web view is used, UrlHelper can wrap the link in a session redirect.
 */
package com.cn21.ecloud.family;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.HotGroupSpaceActivity;
import com.cn21.ecloud.activity.MsgCenter2Activity;
import com.cn21.ecloud.activity.ShareActivityNew;
import com.cn21.ecloud.activity.ShareMessageWaitingActivity;
import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.activity.WebViewYunYouActivity;
import com.cn21.ecloud.activity.groupsearch.GroupSearchActivity;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.utils.CommonUtils;

import org.json.JSONObject;

public class LinkHandler {

    /**
     * Returns true for every type listed in the switch, including the no-op types, and false for
     * any other type. Only types 1 to 4 read arg, so arg must be non-null for those types.
     */
    public static boolean handleAction(BaseActivity activity, int type, JSONObject arg) {
        //处理事件
        switch (type) {
            case 1:
                // With a null fallback, a missing "url" skips the action. An empty string still
                // reaches openUrl, which then ignores it.
                String url = arg.optString("url", null);
                if (url != null) {
                    long sso = arg.optLong("sso", 0);
                    // This JSON "type" selects the URL target (0 means the in-app web view). It is
                    // unrelated to the action type being switched on.
                    long target = arg.optLong("type", 0);
                    openUrl(activity, target, sso, url);
                }
                break;
            case 2:
                // If the argument has no "shId", the value -1 is passed to the screen.
                long shId = arg.optLong("shId", -1);
                Intent intent = new Intent(activity, ShareMessageWaitingActivity.class);
                intent.putExtra("shId", shId);
                activity.startActivity(intent);
                break;
            case 3:
                // A missing "gId" requests space 0.
                long groupSpaceId = arg.optLong("gId", 0);
                new SpaceLoader(activity, new GroupSpaceCallback(activity)).loadSpace(groupSpaceId);
                break;
            case 4:
                long groupApplyId = arg.optLong("gId", 0);
                new SpaceLoader(activity, new GroupApplyCallback(activity)).loadSpace(groupApplyId);
                break;
            case 5:
                //消息
                Intent msgIntent = new Intent(activity, MsgCenter2Activity.class);
                activity.startActivity(msgIntent);
                break;
            case 17:
                SignResultDialogs.showSignDialog(activity, new EmptyAsyncCallback<>());
                break;
            // These types are accepted without doing anything, so the method still returns true
            // for them.
            case 6:
            case 7:
            case 8:
            case 9:
            case 15:
                break;
            case 10:
                checkAppVersion(activity);
                break;
            case 18:
                String loadUrl = activity.getResources().getString(R.string.yunyou_load_url);
                // The activity page URL always goes through the session wrapper. This is unlike
                // case 1, where wrapping depends on "sso".
                loadUrl = UrlHelper.buildSessionUrl(loadUrl);
                Intent yunyouIntent = new Intent(activity, WebViewYunYouActivity.class);
                yunyouIntent.putExtra("loadUrl", loadUrl);
                yunyouIntent.putExtra("title", "活动");
                activity.startActivity(yunyouIntent);
                break;
            case 12:
                activity.startActivity(new Intent(activity, HotGroupSpaceActivity.class));
                break;
            case 13:
                activity.startActivity(new Intent(activity, GroupSearchActivity.class));
                CommonUtils.trackCustomEvent("group_search_click",null);
                break;
            case 14:
                activity.startActivity(new Intent(activity,ShareActivityNew.class));
                break;
            default:
                // Unrecognised types return false, so the caller knows nothing was handled.
                return false;
        }
        return true;
    }

    /**
     * A null or empty url does nothing. Type 0 opens the web view, and only sso equal to 1 adds
     * the session redirect. Any other type sends the unwrapped url to a VIEW intent. For example,
     * type 2 with sso 1 opens the raw link externally.
     */
    public static void openUrl(final Activity activity, long type, long sso, final String url) {
        if (!TextUtils.isEmpty(url)) {
            if (type == 0) {  //走Webview
                String realUrl = url;
                if (sso == 1) {
                    realUrl = UrlHelper.buildSessionUrl(realUrl);
                }
                Intent intent = new Intent(activity, WebViewSimpleActivity.class);
                intent.putExtra("loadUrl", realUrl);
                activity.startActivity(intent);

            } else {
                Uri uri = Uri.parse(url);
                Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                activity.startActivity(viewIntent);
            }

        }
    }

    public static void checkAppVersion(BaseActivity activity) {
            // VersionPromptCallback decides whether the result of the check leads to an update
            // dialog.
            AppUpdater updater = new AppUpdater(activity, 1);
            updater.startVersionCheck(new VersionPromptCallback(activity));
    }

    public static void onFlagChanged(Activity activity, boolean visible) {
    }

}
