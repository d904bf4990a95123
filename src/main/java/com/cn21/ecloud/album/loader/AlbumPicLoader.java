/*
 * Album photo loader that runs each fetch through AlbumLoadTask on the activity's network
 * executor. It supplies the listing call, trims shoot times to day precision and stamps each
 * query's end date. That end date is an estimate of current server time based on the Date header
 * saved at login.
 */
package com.cn21.ecloud.album.loader;

import android.os.SystemClock;
import android.text.TextUtils;

import com.cn21.ecloud.analysis.bean.AlbumFileList;
import com.cn21.ecloud.analysis.bean.PhotoFile;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.PlatformService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AlbumPicLoader extends AbstractPhotoList {

    private final String TAG = "GetAlbumPic";

    private SimpleDateFormat dayFormat;

    public AlbumPicLoader(BaseActivity host) {
        super(host);
        dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public void getDataList(boolean showProgress, boolean noTimeMode) {
        // Each call cancels the earlier request before replacing it, so repeated loads do not
        // stack tasks.
        cancelRequest();
        request = new AlbumLoadTask(this, activity, showProgress, noTimeMode)
                .executeOnExecutor(activity.getNetworkExecutor(), new Object[0]);
    }

    protected AlbumFileList queryAlbumFiles(PhotoQuery query, PlatformService pfs) throws Exception {
        // Lists photos from a fixed start bound up to query.endDate, filtered by phType and paged
        // by pageNum and pageSize.
        return pfs.listAlbumFiles(query.albumId, "1970-01-01 00:00:00", query.endDate,
                query.phType, query.pageNum, query.pageSize);
    }

    protected final void formatShootTimes(List<PhotoFile> photos) {
        // 转换拍摄时间
        if (photos != null && !photos.isEmpty()) {
            try {
                for (PhotoFile photo : photos) {
                    if (!TextUtils.isEmpty(photo.shootTime)) {
                        // Parsing with yyyy-MM-dd and formatting back keeps only the
                        // year-month-day part of the value. A parse error ends the loop, leaving
                        // the remaining photos as received.
                        Date shootTime = dayFormat.parse(photo.shootTime);
                        photo.shootTime = dayFormat.format(shootTime);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    protected final void setRequestTime(PhotoQuery query) {
        if (query != null) {
            String serverDate = AppGlobals.serverDate;
            // 距上次同步服务器时间所经过的时间，再加1分钟
            long elapsed = SystemClock.elapsedRealtime() - AppGlobals.lastSyncTime + 60 * 1000;
            Date endDate;
            // 同步服务器时间
            if (!TextUtils.isEmpty(serverDate)) {
                try {
                    // Parses the header text with the Date(String) constructor; on failure the
                    // device clock below is used instead.
                    Date dt = new Date(serverDate);
                    endDate = new Date(elapsed + dt.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                    endDate = null;
                }
            } else {
                endDate = null;
            }
            if (endDate != null) {
                query.endDate = dateFormat.format(endDate);
            } else {
                // Without a usable server date, the device's current time becomes the end date.
                query.endDate = dateFormat.format(new Date());
            }
        }
    }

}
