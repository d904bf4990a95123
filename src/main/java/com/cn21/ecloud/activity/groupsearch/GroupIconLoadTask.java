/*
 * Fetches a group's icon in the background and returns it scaled to the list icon size. A copy is
 * kept on disk in the cache directory, named from the MD5 of the icon URL. When the cache file is
 * missing or empty, the icon is downloaded into a separately named temp file, which is then moved
 * into the cache; a download that throws is therefore never moved there. Any exception is caught
 * and its message kept, and the listener then hears of a failure instead of a success.
 */
package com.cn21.ecloud.activity.groupsearch;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.ecloud.utils.FileUtil;
import com.cn21.ecloud.utils.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

class GroupIconLoadTask extends BaseAsyncTask {
    final GroupSearchDataSource dataSource;
    final GroupSearchApi.GroupIconListener listener;
    final int position;
    final long groupSpaceId;
    private String mErrorMessage;

    GroupIconLoadTask(GroupSearchDataSource dataSource, BaseActivity activity, GroupSearchApi.GroupIconListener listener, int position, long groupSpaceId) {
        super(activity);
        this.dataSource = dataSource;
        this.listener = listener;
        this.position = position;
        this.groupSpaceId = groupSpaceId;
    }

    @Override
    protected Object doInBackground(Object[] ps) {
        return loadIconBitmap(ps);
    }

    @Override
    protected void onPostExecute(Object o) {
        onPostExecute((Bitmap) o);
    }

    protected Bitmap loadIconBitmap(Object... params) {

        // Download Bitmap
        String iconUrl = (String) params[0];
        Bitmap iconBitmap = null;
        FileOutputStream outStream = null;

        String iconHash = "";
        // An empty or null URL is not hashed.
        if (!TextUtils.isEmpty(iconUrl)) {
            iconHash = Md5Util.md5Hex(iconUrl);
        }

        String iconName = "group_icon_" + iconHash + ".tmp";
        File imageFile = new File(StorageManager2.getInstance().getCachePath(), iconName);
        try {
            // A zero-length file counts as missing, so an empty file left in the cache is
            // downloaded again.
            if (!imageFile.exists() || imageFile.length() == 0) {
                ensureDownloadService();
                // The current time plus a random int keeps icon tasks that run at the same time
                // from writing the same temp file.
                String mTempFileName = StorageManager2.getInstance().getTempPath()
                        + System.currentTimeMillis() + new Random().nextInt()
                        + ".tmp";
                outStream = new FileOutputStream(mTempFileName);
                downloadService.download(iconUrl, 0L, 0L, outStream, null);
                FileUtil.moveFile(mTempFileName, imageFile.getPath());
            }
            int w = (int) dataSource.activity.getResources().getDimension(R.dimen.group_list_icon_w);
            // Icons are decoded as a square, with the dimension width used for both sides.
            int h = w;
            Bitmap thumbnail = BitmapUtils.decodeFile(imageFile.getPath(), w, h);
            iconBitmap = BitmapUtils.processBitmap(thumbnail, false, 0, 0.0F);
        } catch (Exception e) {
            mErrorMessage = e.getLocalizedMessage();
        } finally {
            // The stream is closed whether or not the download succeeded; it stays null when the
            // cached file was reused.
            FileUtil.closeOutputStream(outStream);
        }
        return iconBitmap;
    }

    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            // A failure reports code 0 with the caught message, which stays null when no exception
            // was caught.
            listener.onIconFailed(0, mErrorMessage);
        } else {
            listener.onIconLoaded(position, groupSpaceId, bitmap);
        }
    }
}
