/*
 * Wires an ad SDK banner into a host activity and turns ad click events into Android intents. The
 * host calls onCreate first, which sets up the shared AdManager and asks for phone-state and
 * location permissions. The host then forwards onRequestPermissionsResult, so a permission granted
 * later still turns on the matching SDK mode. createAdView inflates and starts the banner, which
 * is shown once an ad arrives, and onDestroy closes the manager. A click goes from AdEventListener
 * to handleAdClick, which launches an intent, and then to the optional AdClickListener.
 */
package com.cn21.ecloud.family;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.base.AppConstants;
import com.cn21.ecloud.base.AppDebugConfig;
import com.cn21.ecloud.utils.PermissionUtils;
import com.corp21cn.ads.listener.AdViewListener;
import com.corp21cn.ads.manage.AdManager;
import com.corp21cn.ads.view.AdView;

public class AdController {

    private Activity mActivity;
    private AdManager adManager;
    private AdView adView;
    private View adContainerView;

    private AdClickListener clickListener;
    public AdController(Activity activity, AdClickListener clickListener) {
        this.mActivity = activity;
        this.clickListener = clickListener;
    }

    public void onCreate() {
        adManager = AdManager.getInstance();
        adManager.init(mActivity, AppConstants.AD_APP_ID, AppConstants.AD_APP_KEY);
        adManager.setAdEventHandledByAccessParty(true);
        if (!PermissionUtils.hasPermission(mActivity, Manifest.permission.READ_PHONE_STATE)) {
            // Request code 101 must match the phone-mode branch in onRequestPermissionsResult,
            // which turns the mode on if the user grants it later.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_PHONE_STATE}, 101);
        } else {
            adManager.enablePhoneMode(mActivity);
        }
        if (!PermissionUtils.hasPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Request code 102 pairs with the location branch in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 102);
        } else {
            adManager.setLocationMode(mActivity, true);
        }
    }

    /**
     * Each call inflates a new container and replaces adContainerView, so getAdContainerView
     * returns null until this has run at least once.
     */
    public void createAdView() {
        adContainerView = View.inflate(mActivity, R.layout.head_ad, null);
        adView = (AdView) adContainerView.findViewById(R.id.main_content_adview);
        adView.setTagViewVisible(AppDebugConfig.isDebug());
        adView.setAdViewListener(new AdEventListener());
        adView.start();
    }

    /**
     * The null check covers onDestroy being called without an earlier onCreate.
     */
    public void onDestroy() {
        if (adManager != null) {
            adManager.close();
        }
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, which is enough because each request in onCreate
        // asks for a single permission; other request codes are ignored.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 101) {
                adManager.enablePhoneMode(mActivity);
            } else if (requestCode == 102) {
                adManager.setLocationMode(mActivity, true);
            }
        }
    }

    public View getAdContainerView() {
        return adContainerView;
    }

    /**
     * 处理广告点击
     *
     * @param eventType 广告点击事件类型
     *                  1、2 打开内置网页 3 拨打电话 4 发送邮件 5 发送短信
     */
    private void handleAdClick(int eventType, String actionValue) {
        // canHandle stays true only for types 1 to 5, so an unknown type never starts an empty
        // intent.
        boolean canHandle = true;
        Intent intent = new Intent();
        switch (eventType) {
            case 1:
            case 2:
                intent.setClass(mActivity, WebViewSimpleActivity.class);
                intent.putExtra("loadUrl", actionValue);
                break;
            case 3:
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse(actionValue));
                break;
            case 4:
                String[] mailTuple = parseAdUrl(actionValue);
                intent.setAction(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse(mailTuple[0]));
                intent.putExtra(Intent.EXTRA_TEXT, mailTuple[1]);
                break;
            case 5:
                // Example: "smsto:123?body=hello" gives the data URI "smsto:123" and the sms_body
                // "hello".
                String smsTuple[] = parseAdUrl(actionValue);
                intent.setAction(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse(smsTuple[0]));
                intent.putExtra("sms_body", smsTuple[1]);
                break;
            default:
                canHandle = false;
                break;
        }

        if (canHandle) {
            // startActivity can throw, for example when no app handles the action or ACTION_CALL
            // lacks the call permission; the exception is only printed, so the click then does
            // nothing.
            try {
                mActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 按 ? 拆分 actionValue，第二项只保留 = 之后的内容
    private String[] parseAdUrl(String actionValue) {
        // Example: "a?b=c=d" splits into "a" and "b=c=d", and cutting at the first '=' leaves
        // "c=d". A body with no '=' gives indexOf -1 plus 1, which is 0, so the whole body is
        // kept.
        String tuple[] = actionValue.split("\\?");
        if (tuple.length < 2) {
            // With no '?', the second item is empty, so callers can always read index 1.
            return new String[]{tuple[0], ""};
        }
        String body = tuple[1];
        tuple[1] = body.substring(body.indexOf("=") + 1);
        return tuple;
    }


    /**
     * Only onReceiveAd and the two-argument onClickAd act; the other callbacks are empty.
     */
    private class AdEventListener extends AdViewListener {
        @Override
        public void onReceiveAd(String s) {
            adView.show();
        }

        @Override
        public void onDisplayAd() {

        }

        @Override
        public void onReceiveFailed(int i) {

        }

        @Override
        public void onClickAd() {

        }

        @Override
        public void onCloseAd() {

        }

        @Override
        public void onClickAd(int eventType, String actionValue) {
            // The built-in handling runs first, so the external listener is told of the click only
            // after the intent launch has been attempted.
            handleAdClick(eventType, actionValue);
            if (clickListener != null) {
                clickListener.onClickAd(eventType, actionValue);
            }
        }
    }

    /**
     * Lets the host see each click with the same event type and action value that handleAdClick
     * received.
     */
    public interface AdClickListener {
        void onClickAd(int eventType, String actionValue);
    }
}
