package com.cn21.ecloud.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cn21.base.log.Logger2;
import com.cn21.ecloud.bean.LocalFolderBean;

import java.io.File;
import java.io.IOException;

/**
 * Bitmap helpers for thumbnails and avatars: sampled decoding, round and round-cornered copies,
 * orientation fixes and overlays. Each returns a new bitmap, or null for a null input.
 */
public final class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    private BitmapUtils() {
    }

    /**
     * Decodes the image file at path, sampled down by a power of two so that it is no smaller
     * than reqWidth x reqHeight. Null when the file is missing or not an image.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            Logger2.e(TAG, "decodeSampledBitmap out of memory: " + path);
            return null;
        }
    }

    /**
     * A round copy of the bitmap's centre square. With withBorder, a ring borderWidth pixels wide
     * in borderColor is drawn around it.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap, boolean withBorder, int borderColor, float borderWidth) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        if (withBorder && borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawCircle(radius, radius, radius - borderWidth / 2, borderPaint);
        }
        return output;
    }

    /** A copy of the bitmap with its corners rounded by radius pixels. */
    public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /** A copy of the bitmap with color (ARGB, e.g. half-transparent white) laid over it. */
    public static Bitmap overlayColor(Bitmap bitmap, int color) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(output).drawColor(color);
        return output;
    }

    /** The overlay (a play mark, say) drawn in the middle of base. */
    public static Bitmap combineBitmaps(Bitmap base, Bitmap overlay) {
        if (base == null || overlay == null) {
            return base;
        }
        Bitmap output = base.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(overlay, (output.getWidth() - overlay.getWidth()) / 2f,
                (output.getHeight() - overlay.getHeight()) / 2f, null);
        return output;
    }

    /**
     * Turns a bitmap decoded from the image at path upright, as the image's EXIF orientation
     * says. file is the item the image belongs to and may be null; the bitmap comes back as it was
     * when path has no orientation.
     */
    public static Bitmap fixOrientation(Object file, String path, Bitmap bitmap) {
        if (bitmap == null || path == null || path.length() == 0) {
            return bitmap;
        }
        int degrees;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            } else {
                degrees = 0;
            }
        } catch (IOException e) {
            degrees = 0;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The bitmap shrunk to 1/density of its size. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int density) {
        if (bitmap == null || density <= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / density),
                Math.max(1, bitmap.getHeight() / density), true);
    }

    /** Thumbnail of a local media folder: that of its first image, or of its video. */
    public static Bitmap getFolderThumbnail(Context context, LocalFolderBean folderBean) {
        ContentResolver cr = context.getContentResolver();
        Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(cr, folderBean.thumbsNailsId,
                MediaStore.Images.Thumbnails.MINI_KIND, null);
        if (bitmap == null && folderBean.containsVideoFile) {
            bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, folderBean.thumbsNailsId,
                    MediaStore.Video.Thumbnails.MINI_KIND, null);
        }
        return bitmap;
    }

    /**
     * Shows the local image at path in imageView, placeholder while it loads or when it fails;
     * a cornerRadius above 0 rounds its corners.
     */
    public static void showImage(Context context, ImageView imageView, String path, int placeholder, int cornerRadius) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        if (cornerRadius > 0) {
            options = options.transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(cornerRadius));
        }
        Glide.with(context).load(path == null ? null : new File(path)).apply(options).into(imageView);
    }
}
