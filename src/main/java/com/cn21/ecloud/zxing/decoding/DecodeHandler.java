/*
 * Decodes preview frames on the thread whose Looper it is given. A DECODE message carries the
 * frame bytes in obj and the width and height in arg1 and arg2. The frame is cropped to the
 * framing rectangle, binarized and read with the hints fixed at construction. Each frame gets one
 * reply to the result handler, DECODE_SUCCEEDED or DECODE_FAILED. QUIT stops the looper, which
 * ends the thread.
 */
package com.cn21.ecloud.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cn21.ecloud.zxing.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Runs on the decode thread: reads a code from each preview frame sent to it and tells the
 * activity's handler whether one was found.
 */
final class DecodeHandler extends Handler {

    static final int DECODE = 1;
    static final int QUIT = 2;

    private final Handler resultHandler;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();

    DecodeHandler(Looper looper, Handler resultHandler, Map<DecodeHintType, Object> hints) {
        super(looper);
        this.resultHandler = resultHandler;
        // Hints are set once here; decodeWithState below reuses them rather than setting them
        // again for each frame.
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == QUIT) {
            // Ends this thread's message loop, so the thread finishes and CaptureActivityHandler's
            // join can return.
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            rawResult = multiFormatReader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // No code in this frame.
        } finally {
            // Reset after every attempt, found or not, so no reader state carries into the next
            // frame.
            multiFormatReader.reset();
        }
        if (rawResult != null) {
            Message.obtain(resultHandler, CaptureActivityHandler.DECODE_SUCCEEDED,
                    new Object[] {rawResult, toBitmap(source)}).sendToTarget();
        } else {
            Message.obtain(resultHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
        }
    }

    private static Bitmap toBitmap(PlanarYUVLuminanceSource source) {
        // The thumbnail is a downscaled ARGB render of the cropped area, and its width is used as
        // the row stride.
        int[] pixels = source.renderThumbnail();
        int width = source.getThumbnailWidth();
        int height = source.getThumbnailHeight();
        return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
    }
}
