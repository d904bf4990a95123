/*
 * Loads a thumbnail for one group-apply message row in the background and shows it only if the row
 * still belongs to the same file. loadThumbnail receives an ImageView, a URL string and a Long
 * file id. It first decodes a file in the thumbnail cache directory. Otherwise it downloads into
 * the temp directory and moves the file into the cache only when the response carried
 * Cache-Control. onPostExecute checks the view's tag before setting the bitmap and stores each
 * non-null result in the owner's bitmapCache under itemKey.
 */
package com.cn21.ecloud.ui.listworker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Debug;
import android.widget.ImageView;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.ecloud.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.apache.http.Header;

/**
 * 群申请消息缩略图的异步加载Task
 * <p>
 * 先读取缓存目录中的缩略图，没有则下载到临时目录，服务端返回Cache-Control时再移入缓存目录
 */
class GroupApplyThumbLoadTask extends BaseAsyncTask {
    /**
     * Set in loadThumbnail and compared with the ImageView's Long tag in onPostExecute, so a
     * recycled view now showing another file is left alone.
     */
    private long fileId;
    /**
     * Weak so a queued task does not hold a scrolled-away view; onPostExecute does nothing once it
     * has been collected.
     */
    private WeakReference<ImageView> imageViewRef;
    final GroupApplyMsgItemListWorker.MsgLineItemWorker owner;
    /**
     * Key for the owner's bitmapCache, kept apart from fileId, which only guards the view.
     */
    final long itemKey;

    GroupApplyThumbLoadTask(GroupApplyMsgItemListWorker.MsgLineItemWorker msgLineItemWorker, BaseActivity baseActivity, long key) {
        super(baseActivity);
        owner = msgLineItemWorker;
        itemKey = key;
    }

    protected Bitmap loadThumbnail(Object... params) {
        Bitmap fileIcon;
        if (Debug.isDebuggerConnected()) {
            Debug.waitForDebugger();
        }
        this.imageViewRef = new WeakReference<>((ImageView) params[0]);
        String thumbUrl = (String) params[1];
        this.fileId = (Long) params[2];
        // Cache and temp files share one name, e.g. fileId 42 gives litimg_42.tmp; the paths are
        // joined without a separator, so each directory string must end with one.
        String fileName = "litimg_" + this.fileId + ".tmp";
        String cacheDir = StorageManager2.getInstance().getThumbnailCacheDir();
        String cachePath = cacheDir + fileName;
        if (new File(cachePath).exists()) {
            int fileType = FileUtil.getFileType(fileName);
            // The cached thumbnail is decoded as an image, sampled to 200x200, and type 3 gets a
            // video frame. A file that cannot be decoded leaves null and forces a download.
            fileIcon = BitmapUtils.decodeSampled(cachePath, 200, 200);
            if (fileType == 3) {
                fileIcon = ThumbnailUtils.createVideoThumbnail(cachePath, 3);
            }
        } else {
            fileIcon = null;
        }
        String tempDir = StorageManager2.getInstance().getTempDir();
        String tempPath = tempDir + fileName;
        // Reached when there is no cached file or it did not decode; any exception below is
        // printed and swallowed, so the task returns whatever fileIcon held at that point.
        if (fileIcon == null) {
            FileOutputStream outStream = null;
            try {
                ensureDownloadService();
                outStream = new FileOutputStream(tempPath);
                downloadService.download(thumbUrl, 0L, 0L, outStream, null);
                outStream.close();
                fileIcon = BitmapFactory.decodeFile(tempPath);
                // Must follow the download on the same downloadService, since it reads that
                // service's last response headers; without Cache-Control the file stays in the
                // temp directory and the next run downloads again.
                if (shouldCacheImage()) {
                    FileUtil.moveFile(tempPath, cachePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return BitmapUtils.adjust(fileIcon, false, 1, 1.0f);
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        return loadThumbnail(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onPostExecute((Bitmap) result);
    }

    protected void onPostExecute(Bitmap bitmap) {
        ImageView imageView = null;
        if (this.imageViewRef != null) {
            imageView = this.imageViewRef.get();
        }
        if (imageView != null) {
            long longValue = (Long) imageView.getTag();
            if (bitmap != null) {
                if (longValue == this.fileId) {
                    try {
                        Logger2.d("cloudFileAdapter", "oldPosition = " + this.fileId);
                        imageView.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.owner.outer.bitmapCache.put(this.itemKey, bitmap);
            }
        }
    }

    private boolean shouldCacheImage() {
        Header[] lastResponseHeaders = downloadService.getLastResponseHeaders("Cache-Control");
        boolean shouldCache = lastResponseHeaders != null && lastResponseHeaders.length > 0;
        Logger2.i("GroupApplyMsgItemListWorker", "whether need cache iamge : " + shouldCache);
        return shouldCache;
    }

    @Override
    protected void onCancelled() {
        Logger2.d("AsyncFramework", "onCancelled()");
    }
}
