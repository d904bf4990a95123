/*
 * Glide transformation that hands every bitmap to BitmapUtils.transformBitmap with fixed
 * arguments, ignoring the requested output size and the bitmap pool.
 */
package com.cn21.ecloud.ui;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cn21.ecloud.utils.BitmapUtils;

public class ImageTransform extends BitmapTransformation {


	public ImageTransform(Context context) {
		super(context);
	}
	@Override
	protected Bitmap transform(BitmapPool bitmapPool,
					   Bitmap toTransform, int outWidth, int outHeight) {
		return BitmapUtils.transformBitmap(toTransform,false,1,1.0f);
	}

	@Override
	public String getId() {
		// Glide uses this id in cache keys; Math.round(1.0f) is 1, so the id is the class name
		// followed by "1".
		return getClass().getName() + Math.round(1.0f);
	}
}
