/*
 * Loads a rounded thumbnail for one completed-transfer row in the background. loadThumbnail tries
 * three sources in order: the local file (image decode or video frame), a cached thumbnail named
 * after the server file id, and a server lookup for a temporary thumbnail URL. The downloaded
 * thumbnail goes to the temp directory and is moved into the cache only when the response had
 * Cache-Control. Alongside the bitmap it tracks a path, handed with it to BitmapUtils.fit before
 * the corners are rounded. onPostExecute sets the bitmap only if the ImageView tag still equals
 * the row position and caches it under the record id, or clears the holder's task when nothing
 * loaded.
 */
package com.cn21.ecloud.ui.listworker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Debug;
import android.widget.ImageView;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.transfer.db.CompletionRecord;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.ecloud.utils.FileUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.apache.http.Header;

class TransferCompletedThumbLoadTask extends BaseAsyncTask {
    private WeakReference<ImageView> imageViewRef;
    /**
     * Row position from params[3]; the ImageView's Integer tag must match it in onPostExecute.
     */
    private int position;
    final com.cn21.ecloud.ui.listworker.TransferCompletedListWorker.CompleteViewHolder holder;
    final CompletionRecord fileInfo;
    /**
     * Filled by the server lookup in loadThumbnail; null until then.
     */
    private File fileDetail;
    final com.cn21.ecloud.ui.listworker.TransferCompletedListWorker worker;

    TransferCompletedThumbLoadTask(TransferCompletedListWorker transferCompletedListWorker, BaseActivity baseActivity, CompletionRecord completionRecord, TransferCompletedListWorker.CompleteViewHolder completeViewHolder) {
        super(baseActivity);
        fileDetail = null;
        worker = transferCompletedListWorker;
        fileInfo = completionRecord;
        holder = completeViewHolder;
    }

    protected Bitmap loadThumbnail(Object... params) {
        String path;
        if (Debug.isDebuggerConnected()) {
            Debug.waitForDebugger();
        }
        this.imageViewRef = new WeakReference<>((ImageView) params[0]);
        CompletionRecord completionRecord = (CompletionRecord) params[2];
        long serverFileId = completionRecord.serverFileId;
        this.position = (Integer) params[3];
        String localPath = completionRecord.localFilePath;
        // Text after the last slash, e.g. /sdcard/DCIM/a.mp4 gives a.mp4; with no slash
        // lastIndexOf returns -1 and the whole path is used.
        String fileName = localPath.substring(localPath.lastIndexOf("/") + 1);
        java.io.File file = new java.io.File(localPath);
        int fileType = FileUtil.getFileType(fileName);
        Bitmap bitmap;
        if (file.exists()) {
            path = localPath;
            if (fileType == 1) {
                bitmap = BitmapUtils.decodeSampled(localPath, 200, 200);
            } else if (fileType == 3) {
                bitmap = ThumbnailUtils.createVideoThumbnail(localPath, 3);
            } else {
                bitmap = null;
            }
        } else {
            // path is empty when the local file is missing; local files of types other than 1 and
            // 3 keep their path but get no bitmap.
            path = "";
            bitmap = null;
        }
        if (bitmap == null) {
            // Named by server id, e.g. id 7 gives the cache dir followed by _7.tmp; the temp file
            // below uses the same suffix.
            String cachePath = StorageManager2.getInstance().getThumbnailCacheDir() + "_" + serverFileId + ".tmp";
            String fallbackPath;
            if (new java.io.File(cachePath).exists()) {
                bitmap = BitmapUtils.decodeSampled(cachePath, 200, 200);
                fallbackPath = cachePath;
            } else {
                // fallbackPath is the cache file whenever it exists, even if it failed to decode,
                // else the path chosen above.
                fallbackPath = path;
            }
            if (bitmap == null) {
                String tempPath = StorageManager2.getInstance().getTempDir() + "_" + serverFileId + ".tmp";
                FileOutputStream outStream = null;
                try {
                    ensureServiceFor(worker.spaceInfo);
                    // Needs the service prepared for the worker's spaceInfo; the returned file's
                    // tempThumbUrl decides whether a download is possible.
                    fileDetail = ecloudService.getFileInfo(Long.valueOf(serverFileId), null, 1, 15);
                    String tempThumbUrl = fileDetail.tempThumbUrl;
                    if (tempThumbUrl == null || tempThumbUrl.isEmpty()) {
                        path = fallbackPath;
                    } else {
                        ensureDownloadServiceFor(worker.spaceInfo);
                        outStream = new FileOutputStream(tempPath);
                        downloadService.download(tempThumbUrl, 0L, 0L, outStream, null);
                        outStream.close();
                        bitmap = BitmapFactory.decodeFile(tempPath);
                        // Reads the headers of the download just made, so it must follow it;
                        // cached files set path to cachePath, uncached ones leave it at tempPath.
                        if (shouldCacheImage()) {
                            FileUtil.moveFile(tempPath, cachePath);
                            path = cachePath;
                        } else {
                            path = tempPath;
                        }
                    }
                } catch (Exception e) {
                    // Failures in lookup, download or move are printed and fall back to
                    // fallbackPath, keeping any bitmap already decoded.
                    e.printStackTrace();
                    path = fallbackPath;
                } finally {
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                path = fallbackPath;
            }
        }
        return BitmapUtils.roundCorners(BitmapUtils.fit(null, path, bitmap), 2);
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
            int intValue = (Integer) imageView.getTag();
            if (bitmap != null) {
                if (intValue == this.position) {
                    try {
                        Logger2.d("TransferCompletedListWorker", "oldPosition = " + this.position);
                        imageView.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.worker.bitmapCache.put(this.fileInfo.recordId, bitmap);
            } else {
                this.holder.loadTask = null;
            }
        }
    }

    private boolean shouldCacheImage() {
        Header[] lastResponseHeaders = downloadService.getLastResponseHeaders("Cache-Control");
        boolean shouldCache = lastResponseHeaders != null && lastResponseHeaders.length > 0;
        Logger2.i("TransferCompletedListWorker", "whether need cache iamge : " + shouldCache);
        return shouldCache;
    }
}
