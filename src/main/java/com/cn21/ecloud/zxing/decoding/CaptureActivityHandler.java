/*
 * Coordinates scanning on the UI thread with a separate decode thread. After the constructor asks
 * for the first frame, each DECODE_FAILED reply requests another frame for the decode thread.
 * AUTO_FOCUS keeps re-requesting focus while previewing is set. DECODE_SUCCEEDED halts the cycle
 * until restartPreviewAndDecode is called. quitSynchronously must run when scanning ends.
 */
package com.cn21.ecloud.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.cn21.ecloud.zxing.activity.CaptureActivity;
import com.cn21.ecloud.zxing.camera.CameraManager;
import com.cn21.ecloud.zxing.view.ViewfinderResultCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * Drives scanning for CaptureActivity: starts the preview, passes each preview frame to the
 * decode thread, asks for the next frame after a miss and hands a found code to the activity.
 */
public final class CaptureActivityHandler extends Handler {

    static final int DECODE_SUCCEEDED = 11;
    static final int DECODE_FAILED = 12;
    private static final int AUTO_FOCUS = 13;

    private final CaptureActivity activity;
    private final HandlerThread decodeThread;
    private final DecodeHandler decodeHandler;
    private boolean previewing;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // With no formats given, QR, Code 128 and EAN-13 are tried; the empty check also matters
        // because EnumSet.copyOf rejects an empty plain collection.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128, BarcodeFormat.EAN_13)
                : EnumSet.copyOf(decodeFormats));
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // The viewfinder is given the points the decoder spots in each frame.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK,
                new ViewfinderResultCallback(activity.getViewfinderView()));
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // DecodeHandler is bound to the new thread's looper, so decoding runs off the UI thread.
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, hints);
        CameraManager.get().startPreview();
        previewing = true;
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                if (previewing) {
                    CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case DECODE_SUCCEEDED:
                // Clearing previewing ends the focus loop, and no new frame is asked for until
                // restartPreviewAndDecode.
                previewing = false;
                // obj is the {Result, thumbnail Bitmap} pair built by DecodeHandler.
                Object[] found = (Object[]) message.obj;
                activity.handleDecode((Result) found[0], (Bitmap) found[1]);
                break;
            case DECODE_FAILED:
                CameraManager.get().requestPreviewFrame(decodeHandler, DecodeHandler.DECODE);
                break;
        }
    }

    public void quitSynchronously() {
        previewing = false;
        CameraManager.get().stopPreview();
        Message.obtain(decodeHandler, DecodeHandler.QUIT).sendToTarget();
        try {
            // Waits at most 500 ms for the decode thread to finish its current frame and quit.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // Leaving anyway.
        }
        // Replies already queued are dropped so none reaches the activity after quitting.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(AUTO_FOCUS);
    }

    /** Starts looking at preview frames again, after a result or on start. */
    public void restartPreviewAndDecode() {
        previewing = true;
        CameraManager.get().requestPreviewFrame(decodeHandler, DecodeHandler.DECODE);
        CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
        activity.drawViewfinder();
    }
}
