/*
 * Encodes text as a QR BitMatrix with ZXing and copies it into an ARGB bitmap, one pixel per
 * matrix cell.
 */
package com.cn21.ecloud.zxing.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * Draws a text as a black-on-white QR code bitmap of the given size in pixels.
 */
public final class QrCodeEncoder {

    private QrCodeEncoder() {
    }

    public static Bitmap createQrCode(String content, int size) throws WriterException {
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        // UTF-8 lets non-Latin text such as Chinese be carried in the code.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        // Dimensions come from the matrix, not from size, since ZXing may return a larger matrix
        // when size is too small for the code.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: in a 200-pixel-wide code, point (3, 2) is pixels[403].
                pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
