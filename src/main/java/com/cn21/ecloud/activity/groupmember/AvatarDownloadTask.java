/*
 * Background task that fetches an avatar image into a cache file and decodes it at a bounded size.
 * doInBackground delegates to downloadBitmap, which downloads only when the file is missing or
 * empty. The download is written to a uniquely named temp file and then moved to filePath. Any
 * exception during download or decode is stored in mErrorMessage and makes the result null, and
 * onPostExecute then reports either the bitmap or that message through the callback.
 */
package com.cn21.ecloud.activity.groupmember;

import android.graphics.Bitmap;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.ecloud.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

class AvatarDownloadTask extends BaseAsyncTask<Void,Void, Bitmap> {

    final String url;
    final String filePath;
    final int width;
    final int height;
    final AvatarLoader.Callback callback;
    final AvatarLoader loader;

    /**
     * Written just before a null result is returned and read only in onPostExecute; it may be null
     * if the exception had no message.
     */
    private String mErrorMessage;

    AvatarDownloadTask(AvatarLoader loader, BaseActivity activity, String filePath, String url,
                       int width, int height, AvatarLoader.Callback callback) {
        super(activity);
        this.loader = loader;
        this.filePath = filePath;
        this.url = url;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return downloadBitmap(params);
    }

    protected Bitmap downloadBitmap(Void... params) {
        File userIconFile = new File(filePath);
        FileOutputStream fos = null;
        //文件不存在，或者文件存在但是大小为零  都下载
        if (!userIconFile.exists() || userIconFile.length() == 0) {
            try {
                ensureDownloadService();
                // A timestamp plus a random int gives each download its own temp file. filePath is
                // filled only by the move after download returns, so an exception during download
                // leaves filePath untouched.
                String temporaryUserIFPath = StorageManager2.getInstance().getTempDir() + System.currentTimeMillis()
                        + new Random().nextInt() + ".tmp";
                fos = new FileOutputStream(temporaryUserIFPath);
                //保存用户头像到本地存储空间中的数据文件目录中
                downloadService.download(url, 0, 0, fos, null);
                FileUtil.moveFile(temporaryUserIFPath, filePath);
            } catch (Exception e2) {
                mErrorMessage = e2.getLocalizedMessage();
                return null;
            } finally {
                // Runs on both the success and failure paths; fos is still null if
                // ensureDownloadService or the temp path setup threw.
                FileUtil.closeOutputStream(fos);
            }
        }

        Bitmap image = null;
        //从磁盘中加载该用户的图标
        try {
            // Runs whether or not a download was needed; width and height bound the decoded size.
            image = BitmapUtils.decodeBitmap(filePath, width, height);
        } catch (Exception e) {
            mErrorMessage = e.getLocalizedMessage();
            return null;
        }

        return image;
    }


    protected void onPostExecute(Bitmap result) {
        if(result != null) {
            callback.onBitmapLoaded(result);
        } else {
            callback.onFailed(mErrorMessage);
        }
    }
}
