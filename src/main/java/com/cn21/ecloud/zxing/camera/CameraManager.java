package com.cn21.ecloud.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * Stand-in for the scanner's camera: the camera is a device this build has none of, so
 * openDriver reports that no camera could be opened and no preview frames ever arrive. The framing
 * rectangle and the luminance source made from a preview frame are real.
 */
public final class CameraManager {

    private static final int MIN_FRAME_WIDTH = 240;
    private static final int MAX_FRAME_WIDTH = 675;

    private static CameraManager cameraManager;

    private final Context context;
    private Rect framingRect;
    private boolean previewing;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
    }

    /** No camera can be opened here, so this always reports failure. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        throw new IOException("No camera available");
    }

    public void closeDriver() {
        previewing = false;
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    /** With no camera no frame comes, so the handler is never sent a frame. */
    public void requestPreviewFrame(Handler handler, int message) {
    }

    /** With no camera no focus ends, so the handler is never told. */
    public void requestAutoFocus(Handler handler, int message) {
    }

    /** The square in the middle of the screen the code must be held in. */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int width = metrics.widthPixels * 3 / 4;
            width = Math.max(MIN_FRAME_WIDTH, Math.min(width, MAX_FRAME_WIDTH));
            int leftOffset = (metrics.widthPixels - width) / 2;
            int topOffset = (metrics.heightPixels - width) / 2;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + width);
        }
        return framingRect;
    }

    /**
     * Luminance of the part of a preview frame (YUV, width x height) that lies in the framing
     * rectangle; a frame smaller than the screen takes the same part, scaled.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRect();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int left = rect.left * width / metrics.widthPixels;
        int right = rect.right * width / metrics.widthPixels;
        int top = rect.top * height / metrics.heightPixels;
        int bottom = rect.bottom * height / metrics.heightPixels;
        return new PlanarYUVLuminanceSource(data, width, height, left, top,
                right - left, bottom - top, false);
    }
}
