/*
 * Static bitmap helpers with no shared state. They cover decoding a file sampled down to a
 * requested size, EXIF rotation, circular and rounded-corner masks, color overlays, a separable
 * box blur, scaling and PNG encoding, plus Glide calls that put a remote or local image into an
 * ImageView. Many public methods are one-line aliases forwarding to a single implementation, so a
 * change in behaviour belongs in that implementation. The transforms draw into a new bitmap and
 * leave the input alone, except blur with canReuse on a mutable bitmap and the paths that return
 * the input unchanged.
 */
package com.cn21.ecloud.utils;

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
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.bean.LocalFolderBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图片工具：按尺寸采样解码、按EXIF方向摆正、圆形（可带边框）、圆角、叠色、模糊、缩放，
 * 以及用Glide把网络或本地图片显示到ImageView上
 */
public class BitmapUtils {

    // ---- 解码 ----

    /**
     * 按目标尺寸采样解码图片文件，文件不存在或不是图片时返回null
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        // A missing path becomes null before BitmapFactory is called.
        if (TextUtils.isEmpty(path) || !new java.io.File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the header into outWidth and outHeight and allocates no
        // pixels. The second pass decodes with the sample size worked out from them.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * 同decodeSampledBitmap，采样率至少为minSampleSize
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight, int minSampleSize) {
        if (TextUtils.isEmpty(path) || !new java.io.File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The caller's floor wins when it is larger; e.g. minSampleSize 4 with a computed 2
        // decodes at a quarter of each side.
        options.inSampleSize = Math.max(minSampleSize, calculateInSampleSize(options, reqWidth, reqHeight));
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * This method and the next three return exactly what decodeSampledBitmap(path, reqWidth,
     * reqHeight) returns.
     */
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        return decodeSampledBitmap(path, reqWidth, reqHeight);
    }

    public static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
        return decodeSampledBitmap(path, reqWidth, reqHeight);
    }

    public static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        return decodeSampledBitmap(path, reqWidth, reqHeight);
    }

    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        return decodeSampledBitmap(path, reqWidth, reqHeight);
    }

    /**
     * 采样解码后再缩放到不超过目标尺寸（保持比例）
     */
    public static Bitmap decodeScaledBitmap(String path, int maxWidth, int maxHeight) {
        // Power-of-two sampling can leave each side up to almost twice the bound. E.g. 3000x2000
        // into 800x800 samples by 2 to 1500x1000, and the smaller ratio 800/1500 then scales it to
        // 800x533.
        Bitmap bitmap = decodeSampledBitmap(path, maxWidth, maxHeight);
        if (bitmap == null || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // Math.max keeps at least one pixel per side for very thin images.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * 原尺寸解码，失败返回null
     */
    public static Bitmap decodeFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            // Unlike the sampled decoders there is no existence check; BitmapFactory returns null
            // for a path it cannot decode.
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // A non-positive requested size means no downsampling.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        // Doubles the sample size while the next halving still meets both requests, giving the
        // largest power of two that does. E.g. 4000x3000 for 1000x750 stops at 4 and decodes
        // 1000x750.
        while ((height / (inSampleSize * 2)) >= reqHeight && (width / (inSampleSize * 2)) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    // ---- 按EXIF方向摆正 ----

    /**
     * 按本地图片文件的EXIF方向旋转位图；不是图片文件或无方向信息时原样返回
     */
    public static Bitmap fixOrientation(File file, String path, Bitmap bitmap) {
        // With a null bitmap or a path that is not an existing local file there is no EXIF to
        // read, so the bitmap comes back as is.
        if (bitmap == null || TextUtils.isEmpty(path) || !new java.io.File(path).exists()) {
            return bitmap;
        }
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are mapped. Other orientation values, such as the
            // mirrored ones, leave degree at 0 and the bitmap unrotated.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            return bitmap;
        }
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // For 90 and 270 degrees the result has width and height swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * This method and the next four return exactly what fixOrientation returns.
     */
    public static Bitmap processThumbnail(File file, String path, Bitmap bitmap) {
        return fixOrientation(file, path, bitmap);
    }

    public static Bitmap getFileThumbnail(File file, String path, Bitmap bitmap) {
        return fixOrientation(file, path, bitmap);
    }

    public static Bitmap resolveThumbnail(File file, String path, Bitmap bitmap) {
        return fixOrientation(file, path, bitmap);
    }

    public static Bitmap adjustBitmap(File file, String path, Bitmap bitmap) {
        return fixOrientation(file, path, bitmap);
    }

    public static Bitmap fit(File file, String path, Bitmap bitmap) {
        return fixOrientation(file, path, bitmap);
    }

    // ---- 圆形（可带边框） ----

    /**
     * 把位图裁成居中的圆形；withBorder时外圈画宽borderWidth、颜色borderColor的边框
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap, boolean withBorder, int borderColor, float borderWidth) {
        if (bitmap == null) {
            return null;
        }
        // The circle fits the shorter side; a 400x300 bitmap gives a 300-pixel circle cut from the
        // source at left 50, top 0.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float radius = size / 2f;
        // The filled circle acts as a mask. With SRC_IN the bitmap drawn next keeps its pixels
        // only where the circle is opaque, and everything outside stays transparent.
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        if (withBorder && borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            // A stroke is centered on its path, so shrinking the radius by half the width keeps
            // the border inside the bitmap. E.g. size 300 and width 4 draw at radius 148, covering
            // 146 to 150.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, border);
        }
        return output;
    }

    /**
     * Whatever the name, this method and the eleven after it return toRoundBitmap's circular crop
     * with the same arguments.
     */
    public static Bitmap createCircleBitmap(Bitmap bitmap, boolean withBorder, int borderColor, float borderWidth) {
        return toRoundBitmap(bitmap, withBorder, borderColor, borderWidth);
    }

    public static Bitmap toCircleBitmap(Bitmap bitmap, boolean withBorder, int borderColor, float borderWidth) {
        return toRoundBitmap(bitmap, withBorder, borderColor, borderWidth);
    }

    public static Bitmap createRoundedBitmap(Bitmap bitmap, boolean withBorder, int borderColor, float borderWidth) {
        return toRoundBitmap(bitmap, withBorder, borderColor, borderWidth);
    }

    public static Bitmap toRoundedBitmap(Bitmap bitmap, boolean withBorder, int borderColor, float borderWidth) {
        return toRoundBitmap(bitmap, withBorder, borderColor, borderWidth);
    }

    public static Bitmap createBorderedBitmap(Bitmap bitmap, boolean withBorder, int borderColor, float borderWidth) {
        return toRoundBitmap(bitmap, withBorder, borderColor, borderWidth);
    }

    public static Bitmap decorateBitmap(Bitmap bitmap, boolean withBorder, int borderColor, float borderWidth) {
        return toRoundBitmap(bitmap, withBorder, borderColor, borderWidth);
    }

    public static Bitmap transformBitmap(Bitmap bitmap, boolean withBorder, int borderColor, float borderWidth) {
        return toRoundBitmap(bitmap, withBorder, borderColor, borderWidth);
    }

    public static Bitmap transform(Bitmap bitmap, boolean withBorder, int borderColor, float borderWidth) {
        return toRoundBitmap(bitmap, withBorder, borderColor, borderWidth);
    }

    public static Bitmap adjust(Bitmap bitmap, boolean withBorder, int borderColor, float borderWidth) {
        return toRoundBitmap(bitmap, withBorder, borderColor, borderWidth);
    }

    public static Bitmap applyEffect(Bitmap bitmap, boolean withBorder, int borderColor, float borderWidth) {
        return toRoundBitmap(bitmap, withBorder, borderColor, borderWidth);
    }

    public static Bitmap processBitmap(Bitmap bitmap, boolean withBorder, int borderColor, float borderWidth) {
        return toRoundBitmap(bitmap, withBorder, borderColor, borderWidth);
    }

    public static Bitmap cropBitmap(Bitmap bitmap, boolean withBorder, int borderColor, float borderWidth) {
        return toRoundBitmap(bitmap, withBorder, borderColor, borderWidth);
    }

    // ---- 圆角、叠色、组合 ----

    /**
     * 圆角，radius为圆角半径（像素）
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Uses the same masking as toRoundBitmap, but with a rounded rectangle over the whole
        // bitmap, so nothing is cropped.
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    public static Bitmap roundCorners(Bitmap bitmap, int radius) {
        return toRoundCorner(bitmap, radius);
    }

    /**
     * 在位图上覆盖一层颜色（如半透明白色，表示不可用）
     */
    public static Bitmap overlayColor(Bitmap bitmap, int color) {
        if (bitmap == null) {
            return null;
        }
        // Drawing on a mutable ARGB_8888 copy leaves the caller's bitmap unchanged.
        Bitmap output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_ATOP tints only where the bitmap already has alpha, so transparent areas stay
        // transparent instead of filling with the color.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        paint.setColor(color);
        canvas.drawRect(0, 0, output.getWidth(), output.getHeight(), paint);
        return output;
    }

    public static Bitmap applyColorFilter(Bitmap bitmap, int color) {
        return overlayColor(bitmap, color);
    }

    /**
     * 把overlay画在bitmap中央（如视频缩略图上的播放图标）
     */
    public static Bitmap combineBitmaps(Bitmap bitmap, Bitmap overlay) {
        if (bitmap == null || overlay == null) {
            // If either bitmap is missing, the base bitmap is returned as given, without copying
            // it.
            return bitmap;
        }
        Bitmap output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(output);
        // An overlay larger than the base gets negative offsets and is cut off evenly on both
        // sides.
        canvas.drawBitmap(overlay, (output.getWidth() - overlay.getWidth()) / 2f,
                (output.getHeight() - overlay.getHeight()) / 2f, null);
        return output;
    }

    // ---- 模糊、缩放、编码 ----

    /**
     * 盒式模糊，radius为模糊半径（像素）；canReuse为true时直接改写传入的位图
     */
    public static Bitmap blur(Bitmap bitmap, int radius, boolean canReuse) {
        if (bitmap == null) {
            return null;
        }
        // In-place reuse needs both the caller's consent and a mutable bitmap; otherwise a mutable
        // copy is blurred. A radius below 1 returns that bitmap without blurring.
        Bitmap output = canReuse && bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return output;
        }
        int w = output.getWidth();
        int h = output.getHeight();
        int[] pixels = new int[w * h];
        output.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        // Blurring rows and then the columns of that result gives a square box of 2*radius+1
        // pixels per side. The second pass writes back into pixels, which then holds the final
        // image.
        boxBlur(pixels, temp, w, h, radius, true);
        boxBlur(temp, pixels, w, h, radius, false);
        output.setPixels(pixels, 0, w, 0, 0, w, h);
        return output;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only the pixels inside it, so
                // edge pixels average fewer neighbours instead of reading out of range. E.g.
                // radius 2 at i=0 averages 3 pixels.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps alpha in 0..255; the other channels are masked to
                    // one byte.
                    a += (p >>> 24);
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                // Each channel is averaged on its own, and integer division rounds down.
                out[index] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    /**
     * 按比例缩放
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        // A null bitmap or a non-positive scale returns the input unchanged.
        if (bitmap == null || scale <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean filter) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }

    /**
     * 上传前的头像：缩到不超过320像素见方
     */
    public static Bitmap processAvatarBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Brings the longer side to 320 and keeps the ratio; e.g. 1280x960 scales by 0.25 to
        // 320x240. An image already within 320 is returned as is.
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        return max > 320 ? scaleBitmap(bitmap, 320f / max) : bitmap;
    }

    /**
     * PNG编码，needRecycle时编码后回收位图
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // The bytes are already written, but the caller must not use the bitmap after this.
            bitmap.recycle();
        }
        return output.toByteArray();
    }

    // ---- 本地相册、显示 ----

    /**
     * 本地文件夹的封面：媒体库中该文件夹封面图片（thumbsNailsId）的缩略图
     */
    public static Bitmap getFolderThumbnail(Context context, LocalFolderBean folder) {
        if (folder == null) {
            return null;
        }
        // Video folders take their cover from the video thumbnail store and other folders from the
        // image store, both looked up by thumbsNailsId at MINI_KIND size.
        if (folder.containsVideoFile) {
            return MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), folder.thumbsNailsId,
                    MediaStore.Video.Thumbnails.MINI_KIND, null);
        }
        return MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), folder.thumbsNailsId,
                MediaStore.Images.Thumbnails.MINI_KIND, null);
    }

    /**
     * 显示缩略图：有地址时用Glide加载，加载中和失败时显示iconResId；没有地址时直接显示图标
     */
    public static void loadFileIcon(Context context, ImageView imageView, long fileId, String url, int iconResId) {
        if (TextUtils.isEmpty(url)) {
            // Glide keeps its request under R.id.glide_request (GlideConfiguration); the plain tag is the caller's.
            if (imageView.getTag(R.id.glide_request) != null) {
                // Clearing cancels an earlier Glide load on this view, so it cannot finish later
                // and replace the icon, e.g. when the view is reused for another file.
                Glide.clear(imageView);
            }
            imageView.setTag(null);
            imageView.setImageResource(iconResId);
            return;
        }
        // The same icon shows while the image loads and if loading fails.
        Glide.with(context).load(url).placeholder(iconResId).error(iconResId).into(imageView);
    }

    public static void displayThumbnail(Context context, ImageView imageView, long fileId, String url, int iconResId) {
        loadFileIcon(context, imageView, fileId, url, iconResId);
    }

    /**
     * 显示本地图片文件，没有路径时显示placeHolder
     */
    public static void showImage(Context context, ImageView imageView, String path, int placeHolder, int errorResId) {
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(placeHolder);
            return;
        }
        // An errorResId of 0 falls back to placeHolder for failures.
        Glide.with(context).load(new java.io.File(path)).placeholder(placeHolder)
                .error(errorResId != 0 ? errorResId : placeHolder).into(imageView);
    }
}
