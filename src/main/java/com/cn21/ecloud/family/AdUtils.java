/*
 * Decides whether the configured pop-up advertisement may be shown, and draws it. loadAd builds an
 * AdInfo from the "advertisement2" entry of the global config list plus two images cached in the
 * temp folder. isAdValid checks the ad's time window and show counts against a record in
 * AppPreferences, recordShown updates that record after a showing, and showAd puts the ad in a
 * full-width dialog. The record is a single "id;date;times" string, so counts are kept for only
 * one ad and one day at a time.
 */
package com.cn21.ecloud.family;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.ConfigInfo;
import com.cn21.ecloud.analysis.bean.ConfigList;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.ui.widget.FullWidthDialog;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.ecloud.utils.DateUtils;

import java.io.File;

import org.json.JSONObject;

public class AdUtils
{
    // 上次显示广告信息的存储格式：“id;date;showTime”
    public static boolean isAdValid(AdInfo info)
    {
        boolean ret = false;

        // Both bitmaps must have loaded. loadAd leaves them null when the cached files are
        // missing, which keeps the ad hidden until those files exist.
        if (info != null && info.image != null && info.shareImage != null)
        {
            try
            {
                long fromTime = DateUtils.parseDateTime(info.fromTime).getTime();
                long toTime = DateUtils.parseDateTime(info.toTime).getTime();
                long now = System.currentTimeMillis();

                // The window is inclusive at both ends.
                if (now >= fromTime && now <= toTime)
                {
                    String lastShowInfo = com.cn21.ecloud.utils.AppPreferences.getAd2ShowInfo(ApplicationEx.application);

                    // The stored record must split into at least three parts with an integer
                    // third. Otherwise the exception is caught below and the ad is not shown.
                    String[] parts = lastShowInfo.split(";");
                    String adId = parts[0];
                    String date = parts[1];
                    int times = Integer.valueOf(parts[2]);

                    // With onlyOnce set, any earlier showing of the same id, on any day, blocks
                    // the ad for good.
                    if (info.onlyOnce && adId.equals(info.id) && times >= 1)
                    {
                        // 只显示一次
                    }
                    else
                    {
                        // A cap of 0, which optInt gives when "repeatpd" is absent, blocks the ad
                        // once it has any record for this id today, since times >= 0 always holds.
                        String today = DateUtils.getTodayDate();

                        // maxShowsPerDay is the daily cap. With "a1;D;2" and a cap of 3 the ad
                        // shows again, but after the third showing on day D it does not.
                        if (adId.equals(info.id) && today.equals(date) && times >= info.maxShowsPerDay)
                        {
                            // 当天已经显示过，而且达到最大显示次数
                        }
                        else
                        {
                            ret = true;
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Adds showTime to today's count when the record is for this ad and today; otherwise it starts
     * a fresh record for this ad. For "a1;D;2" on day D, recording a1 with 1 gives "a1;D;3", while
     * on a later day it gives "a1;<today>;1". Like isAdValid it needs a three-part record, but
     * here there is no catch, so a malformed record throws to the caller.
     */
    public static void recordShown(AdInfo info, int showTime)
    {
        String lastShowInfo = com.cn21.ecloud.utils.AppPreferences.getAd2ShowInfo(ApplicationEx.application);

        String[] parts = lastShowInfo.split(";");
        String adId = parts[0];
        String date = parts[1];
        int times = Integer.valueOf(parts[2]);

        // lastShowInfo holds today's date here until it is overwritten with the new record.
        lastShowInfo = DateUtils.getTodayDate();
        if (adId.equals(info.id) && lastShowInfo.equals(date))
        {
            lastShowInfo = adId + ";" + date + ";" + (times + showTime);
        }
        else
        {
            lastShowInfo = info.id + ";" + lastShowInfo + ";" + showTime;
        }

        com.cn21.ecloud.utils.AppPreferences.setAd2ShowInfo(ApplicationEx.application, lastShowInfo);
    }

    /**
     * Returns null when there is no config list or no "advertisement2" entry. The AdInfo is
     * created before parsing, so if the paramlist JSON fails, a partly filled ad with only version
     * and type comes back, and isAdValid rejects it because its images are null.
     */
    public static AdInfo loadAd()
    {
        AdInfo ad = null;

        ConfigList list = AppGlobals.configList;
        if (list != null)
        {
            ConfigInfo adInfo = null;
            for (ConfigInfo info : list)
            {
                if ("advertisement2".equals(info.id))
                {
                    adInfo = info;
                    break;
                }
            }

            if (adInfo != null)
            {
                try
                {
                    ad = new AdInfo();
                    ad.version = adInfo.version;
                    ad.type = adInfo.type;

                    JSONObject paramList = new JSONObject(adInfo.paramlist);

                    ad.id = paramList.optString("id");
                    // The opt getters give "", 0 or false for missing keys rather than throwing.
                    ad.maxShowsPerDay = paramList.optInt("repeatpd");
                    ad.onlyOnce = paramList.optBoolean("onlyOne");
                    ad.fromTime = paramList.optString("fromTime");
                    ad.toTime = paramList.optString("toTime");

                    ad.targetUrl = paramList.optString("targetUrl");

                    ad.title = paramList.optString("title");
                    ad.content = paramList.optString("content");
                    ad.shareUrl = paramList.optString("shareUrl");

                    String strUrl = paramList.optString("iconUrl");
                    String path = StorageManager2.getInstance().getTempDirPath();
                    String tempFileName = TempFileNamer.tempFileName(adInfo, strUrl);
                    File tempFile = new File(path + tempFileName);
                    // Only a file already in the temp folder is used; nothing is fetched here.
                    if (tempFile.exists())
                    {
                        ad.image = BitmapUtils.decodeFile(path + tempFileName);
                    }

                    strUrl = paramList.optString("shareIconUrl");
                    tempFileName = TempFileNamer.tempFileName(adInfo, strUrl);
                    tempFile = new File(path + tempFileName);
                    if (tempFile.exists())
                    {
                        ad.shareImage = BitmapUtils.decodeFile(path + tempFileName);
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        return ad;
    }

    /**
     * Expects ad.image to be set, as isAdValid ensures. The image is tappable only when targetUrl
     * is non-empty, and the close and two share buttons get listeners built from the dialog or
     * from the ad and the activity.
     */
    public static void showAd(BaseActivity activity, AdInfo ad)
    {
        FullWidthDialog dialog = new FullWidthDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.t_space_tip, null);

        ImageView img = (ImageView) view.findViewById(R.id.bg);
        img.setImageBitmap(ad.image);

        if (!TextUtils.isEmpty(ad.targetUrl))
        {
            img.setOnClickListener(new AdAlertClickListener(ad, activity));
        }

        view.findViewById(R.id.close).setOnClickListener(new DismissDialogListener(dialog));
        view.findViewById(R.id.share_to_wx).setOnClickListener(new WeChatShareListener(ad, activity));
        view.findViewById(R.id.share_to_yx).setOnClickListener(new YiXinShareListener(ad, activity));

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Holds one ad's schedule, show rules, link, share text and two decoded images. Its public
     * fields are filled directly by loadAd.
     */
    public static class AdInfo
    {
        public String id;
        public String version;
        public int maxShowsPerDay;
        public boolean onlyOnce;
        public String fromTime;
        public String toTime;

        public String type;

        public String targetUrl;

        public Bitmap image;

        public String title;
        public String content;
        public String shareUrl;

        public Bitmap shareImage;
    }
}
