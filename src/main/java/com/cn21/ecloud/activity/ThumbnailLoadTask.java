/*
 * Loads one file's thumbnail for a row of the file picker's list adapter. In the background it
 * decodes litimg_<id>.tmp from the thumbnail cache, downloads the file's small URL into that file
 * when no bitmap was decoded, and passes the result through BitmapUtils.processThumbnail. On the
 * main thread the bitmap is set only if the ImageView still exists and its tag still equals the
 * position the task started with, so a reused row doesn't show another file's image.
 */
package com.cn21.ecloud.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.ecloud.utils.FileUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

class ThumbnailLoadTask extends BaseAsyncTask {

    final ChooseFileFragment.FileListAdapter adapter;
    private File file = null;
    /**
     * Held weakly so a pending task doesn't keep a discarded row view alive.
     */
    private WeakReference<ImageView> imageViewRef;
    /**
     * Position captured at start and compared with the view's tag when the result arrives.
     */
    private int tagPosition;

    ThumbnailLoadTask(ChooseFileFragment.FileListAdapter adapter, BaseActivity activity) {
        super(activity);
        this.adapter = adapter;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadThumbnail(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        onPostExecute((Bitmap) o);
    }

    /**
     * Only logs the cancellation; the view is left as it is.
     */
    @Override
    protected void onCancelled() {
        Logger2.d("AsyncFramework", "onCancelled()");
    }

    /**
     * Arguments in order: the ImageView, its Integer position, and the File bean.
     */
    protected Bitmap loadThumbnail(Object... objects) {
        imageViewRef = new WeakReference<>((ImageView) objects[0]);
        tagPosition = (Integer) objects[1];
        file = (File) objects[2];
        final String tempName = "litimg_" + file._id + ".tmp";
        Bitmap bitmap = null;

        final java.io.File cacheDir = new java.io.File(StorageManager2.getInstance().getThumbnailCachePath());
        cacheDir.mkdirs();
        try {
            // Once the cache directory reaches 500 by getDirSizeMb, its contents are cleared
            // before lookup; errors from the size check or the clearing are only printed.
            if (FileUtil.getDirSizeMb(cacheDir) >= 500L) {
                FileUtil.clearDirectory(StorageManager2.getInstance().getThumbnailCachePath(), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final java.io.File cacheFile = new java.io.File(cacheDir, tempName);
        // 首先加载缓存文件
        if (cacheFile.exists()) {
            // 从文件加载图片
            bitmap = BitmapUtils.decodeSampled(cacheFile.getAbsolutePath() ,
                    AppGlobals.screenWidth , AppGlobals.screenHeight);
        }

        // The download runs only if the cache gave no bitmap and the file has a small URL; a
        // failure deletes the partial cache file so it isn't decoded later.
        String imageUrl = file._smallUrl;
        if (bitmap == null && !TextUtils.isEmpty(imageUrl)) {
            FileOutputStream fos = null;
            try {
                ensureDownloadService();
                fos = new FileOutputStream(cacheFile);
                downloadService.download(imageUrl, 0L, 0L, fos,
                        new ImageDownloadListener(this));
                // A fresh download is decoded without sampling, unlike the cached copy, which is
                // sampled to the screen size.
                bitmap = BitmapFactory.decodeFile(cacheFile.getPath());
            } catch (Exception e) {
                e.printStackTrace();
                cacheFile.delete();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // processThumbnail receives the bitmap even when it is null, that is, when both the cache
        // and the download failed.
        return BitmapUtils.processThumbnail(file, cacheFile.getAbsolutePath(), bitmap);
    }

    /**
     * Called from the Object overload with the background result; the view's tag must be an
     * Integer position, and a null result leaves the view unchanged.
     */
    protected void onPostExecute(Bitmap result) {
        ImageView imageView = null;
        if (imageViewRef != null) {
            imageView = imageViewRef.get();
        }
        if (imageView != null) {
            Object tag = imageView.getTag();
            int position = (Integer) tag;
            if ((result != null) && (position == tagPosition)) {
                try {
                    imageView.setImageBitmap(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
