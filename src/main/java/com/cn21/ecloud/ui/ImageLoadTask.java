/*
 * Loads one image for GroupDynamicAdapter off the UI thread. loadImage unpacks seven positional
 * parameters, picks a cache file name, clears the cache directory when it has grown too large,
 * then decodes the file from disk or downloads it into that file first. onPostExecute draws the
 * result only if the ImageView still carries the same position tag, and stores every non-null
 * result in adapter.bitmapCache under the url. Fields are written in doInBackground and read in
 * onPostExecute, so one instance serves one load.
 */
package com.cn21.ecloud.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.ecloud.utils.FileUtil;
import com.cn21.ecloud.utils.Md5Helper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

class ImageLoadTask extends BaseAsyncTask<Object, Integer, Bitmap>
{
	final GroupDynamicAdapter adapter;

	ImageLoadTask(GroupDynamicAdapter adapter, BaseActivity baseactivity)
	{
		super(baseactivity);
		this.adapter = adapter;
	}

	/**
	 * Expects, in order: ImageView, Integer position, Long imageId, String url, Boolean large
	 * image, Boolean user icon, Integer radius; any other type or order fails with a
	 * ClassCastException.
	 */
	protected Bitmap doInBackground(Object... params)
	{
		return loadImage(params);
	}

	protected void onPostExecute(Bitmap bitmap)
	{
		ImageView imageview = null;
        if(imageRef != null)
            imageview = (ImageView)imageRef.get();
        if (imageview != null)
        {
            // Requires the caller to have set an Integer position tag on the view.
            int boundPosition = ((Integer)imageview.getTag()).intValue();
            if (bitmap != null)
            {
                if(boundPosition == position)
                    imageview.setImageBitmap(bitmap);

                adapter.bitmapCache.put(url, bitmap);
            }
        }
	}

	/**
	 * A fresh download returns at the inner return without adjustBitmap; disk hits, empty urls and
	 * failed downloads all end in adjustBitmap.
	 */
	protected Bitmap loadImage(Object params[])
	{
		Bitmap cachedBitmap = null;
		imageRef = new WeakReference((ImageView)params[0]);
		position = ((Integer)params[1]).intValue();
		imageId = ((Long)params[2]).longValue();
        url = (String)params[3];
		isLargeImage = ((Boolean)params[4]).booleanValue();
        isUserIcon = ((Boolean)params[5]).booleanValue();
        radius = ((Integer)params[6]).intValue();
		String name;
        FileOutputStream out;
        StorageManager2 storagemanager;
        File parent;
        
		
		name = null;
        out = null;
        cachedBitmap = null;
        // User icons are named by the MD5 of their url; other images by id, so imageId 42 gives
        // bigimg_42.tmp when large and litimg_42.tmp otherwise.
        if(isUserIcon)
        {
            name = (new StringBuilder()).append("user_icon_").append((new Md5Helper()).getMD5String(url)).append(".tmp").toString();
        }
        else if(isLargeImage)
        {
            name = (new StringBuilder()).append("bigimg_").append(imageId).append(".tmp").toString();
        }else
        {
            name = (new StringBuilder()).append("litimg_").append(imageId).append(".tmp").toString();
        } 
		storagemanager = StorageManager2.getInstance();
		parent = new File(storagemanager.getImageCachePath());
        parent.mkdirs();
        long size = 0;
        // Empty the image cache once it has grown to 500 or more
        try{
            size = FileUtil.getDirSizeMb(parent);
            if(size >= 500){
                // The whole directory is cleared, including the file this task is about to look
                // for, so a clear forces a fresh download; a failure here is only printed.
                FileUtil.clearDirectory(StorageManager2.getInstance().getImageCachePath(), false);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        
        File file = new File(parent, name);
        if(file.exists()) {
        	if(isUserIcon){
                // User icons are sampled at radius by radius and rounded with the #f5f5f5 color
                // argument; other images are sampled to the screen size and not rounded.
                cachedBitmap = BitmapUtils.decodeSampledFile(file.getPath(), radius, radius);
                cachedBitmap = BitmapUtils.toRoundBitmap(cachedBitmap, false, Color.parseColor("#f5f5f5"), 1.0F);
            }else{
            	cachedBitmap = BitmapUtils.decodeSampledFile(file.getPath(),AppGlobals.screenWidth,AppGlobals.screenHeight);
            }
        }
		
		// Download only when nothing decoded from disk. An empty url leaves cachedBitmap null.
		if(cachedBitmap == null && !TextUtils.isEmpty(url)){
		
            Bitmap bitmap;
            boolean downloaded = false;
			try {
				ensureDownloadService();
				// The download writes straight into the cache file, so a partial file can be left
				// behind when the download fails.
				out = new FileOutputStream(file);
				downloadService.download(url, 0L, 0L, out, new ImageDownloadCallback(this));
				downloaded = true;
				if (isUserIcon) {
                    cachedBitmap = (BitmapUtils.decodeSampledFile(file.getPath(), radius, radius));
                    bitmap = (BitmapUtils.toRoundBitmap(cachedBitmap, false, Color.parseColor("#f5f5f5"), 1.0F));
                }
                else
                {
                    bitmap = (BitmapUtils.decodeSampledFile(file.getPath(), AppGlobals.screenWidth, AppGlobals.screenHeight));
	            }
				return bitmap;
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
			    if(out!=null){
	                try {
	                    out.close();
	                } catch (Exception e1) {
	                    e1.printStackTrace();
	                }
	            }
			}
			// downloaded stays false only if the download itself threw, and then the partial cache
			// file is deleted; a decode failure after a good download keeps the file.
			if (!downloaded) {
			    file.delete();
			}
			// Reached when the download or decode threw. cachedBitmap may still hold an unrounded user
			// icon.
			return BitmapUtils.adjustBitmap(null, file.getPath(), cachedBitmap);
		}
		return BitmapUtils.adjustBitmap(null, file.getPath(), cachedBitmap);
	}

	private String url;
	private long imageId;
	private int position;
	private boolean isLargeImage;
    private boolean isUserIcon;
    private int radius;

	/**
	 * Holds the target view weakly so a finished or scrolled-away row can be collected while the
	 * download runs.
	 */
	private WeakReference imageRef;
}
