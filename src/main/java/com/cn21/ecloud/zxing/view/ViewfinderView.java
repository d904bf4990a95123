package com.cn21.ecloud.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.zxing.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation and result points.
 */
public final class ViewfinderView extends View {

  /**
   * Written by every constructor call, so the last view created decides the value for all
   * instances.
   */
  private static float density;

  private Paint paint;
  private Bitmap resultBitmap;
  private final int maskColor;
  private final int resultColor;
  
  private final int possiblePointColor;
  private Collection<ResultPoint> possiblePoints;
  private Collection<ResultPoint> lastPossiblePoints;
  boolean rectInitialized;
  
  private int scanLineTop;    
  private int frameBottom;  
  
  private int cornerWidth;
  
  private int cornerHeight;

  // This constructor is used when the class is built from an XML resource.
  public ViewfinderView(Context context, AttributeSet attrs) {
    // Colours and the paint are fetched here once; onDraw runs about every 10 ms while scanning.
    super(context, attrs);

    // Initialize these once for performance rather than calling them every time in onDraw().
    density = context.getResources().getDisplayMetrics().density;
    paint = new Paint();
    Resources resources = getResources();
    maskColor = resources.getColor(R.color.viewfinder_mask);
    resultColor = resources.getColor(R.color.result_view);
    
    possiblePointColor = resources.getColor(R.color.possible_result_points);
    // Holds points for the next frame; onDraw swaps in a new empty set each time it draws some.
    possiblePoints = new HashSet<ResultPoint>(5);
  }

  /**
   * Draws the mask, then either the result bitmap or the scanning animation and hints, reposting
   * itself only in the latter case.
   */
  @Override
  public void onDraw(Canvas canvas) {
    Rect frame = CameraManager.get().getFramingRect();
    // No framing rectangle yet, so nothing is drawn and no redraw is scheduled.
    if (frame == null) {
      return;
    }
    
    if (!rectInitialized) {
    	// The scan line starts at the top edge on the first frame that has a rectangle.
    	rectInitialized = true;
    	scanLineTop = frame.top;
    	frameBottom = frame.bottom;
    }
    int width = canvas.getWidth();
    int height = canvas.getHeight();
    
    // Mask outside the frame: 1 above, 2 left and right, 3 below
    paint.setColor(maskColor);
    // 1
    canvas.drawRect(0, 0, width, frame.top, paint);
    // 2
    canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
    // The side bands run to frame.bottom + 1 and the lower band starts there, so the mask pieces
    // meet without a gap.
    canvas.drawRect(frame.right + 1, frame.top, width,
        frame.bottom + 1, paint);
    // 3
    canvas.drawRect(0, frame.bottom + 1, width, height,
        paint);

    // Once a result bitmap is present no further redraw is posted, so the animation stops until
    // clearResultBitmap invalidates the view.
    if (resultBitmap != null) {
      // Draw the opaque result bitmap over the scanning rectangle
      paint.setAlpha(255);
      // setAlpha(255) overrides the alpha the mask colour left on the paint, so the bitmap is
      // drawn fully opaque.
      canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
    } else {

      // Draw a white outline around the frame
      paint.setColor(Color.WHITE);
      paint.setStyle(Style.STROKE);
      canvas.drawRect(frame, paint);
      
      //draw the four corner icons
      paint.setStyle(Style.FILL);
      //left - top
      
      cornerWidth = ((BitmapDrawable)getResources().getDrawable(R.drawable.qrcode_scan_left_top_icon)).getBitmap().getWidth();
      // Corner sizes come from the top-left icon and are used to inset all four icons; a 20 px
      // icon at the right edge starts at frame.right - 20.
      cornerHeight = ((BitmapDrawable)getResources().getDrawable(R.drawable.qrcode_scan_left_top_icon)).getBitmap().getHeight();
		canvas.drawBitmap(
				((BitmapDrawable) getResources().getDrawable(R.drawable.qrcode_scan_left_top_icon)).getBitmap(),
				frame.left, frame.top, paint);
		canvas.drawBitmap(
				((BitmapDrawable) getResources().getDrawable(R.drawable.qrcode_scan_left_bottom_icon)).getBitmap(),
				frame.left, frame.bottom - cornerHeight, paint);
		canvas.drawBitmap(
				((BitmapDrawable) getResources().getDrawable(R.drawable.qrcode_scan_right_top_icon)).getBitmap(),
				frame.right - cornerWidth, frame.top, paint);
		canvas.drawBitmap(
				((BitmapDrawable) getResources().getDrawable(R.drawable.qrcode_scan_right_bottom_icon)).getBitmap(),
				frame.right - cornerWidth, frame.bottom - cornerHeight, paint);
      
      //draw middle line
      scanLineTop += 8;
      
      // The line moves 8 px per frame and wraps back to the top once it reaches the bottom edge.
      if (scanLineTop >= frame.bottom) {
    	  scanLineTop = frame.top;
      }
      
		Rect destRect = new Rect();
		destRect.left = frame.left;
		destRect.right = frame.right;
		destRect.top = scanLineTop;
		// A null source rect stretches the whole line bitmap into this 6 px high band across the
		// frame width.
		destRect.bottom = scanLineTop + 6;

		canvas.drawBitmap(
				((BitmapDrawable) getResources().getDrawable(R.drawable.qcode_scan_middle_line)).getBitmap(),
				null, destRect, paint);
      
      
      // Draw hint text
      drawScanText(canvas, frame, width);
      
      // Points from this frame become the "last" set and are drawn again next frame as smaller 3
      // px dots, then dropped.
      Collection<ResultPoint> currentPossible = possiblePoints;
      Collection<ResultPoint> currentLast = lastPossiblePoints;
      if (currentPossible.isEmpty()) {
        lastPossiblePoints = null;
      } else {
        // A fresh set takes new points, so the set being iterated below is no longer the one being
        // filled.
        possiblePoints = new HashSet<ResultPoint>(5);
        lastPossiblePoints = currentPossible;
        paint.setAlpha(255);
        paint.setColor(possiblePointColor);
        for (ResultPoint point : currentPossible) {
          // Point coordinates are relative to the frame, hence the frame.left and frame.top
          // offsets.
          canvas.drawCircle(frame.left + point.getX(), frame.top
              + point.getY(), 6.0f, paint);
        }
      }
      if (currentLast != null) {
        paint.setAlpha(127);
        paint.setColor(possiblePointColor);
        for (ResultPoint point : currentLast) {
          canvas.drawCircle(frame.left + point.getX(), frame.top
              + point.getY(), 3.0f, paint);
        }
      }
      
      // Only invalidate the frame area; the mask outside it does not need to be redrawn.
      postInvalidateDelayed(10, frame.left , frame.top ,
          frame.right, frame.bottom);
    }
  }

  /**
   * Clears the result bitmap and redraws the view.
   */
  public void clearResultBitmap() {
    // invalidate restarts the onDraw cycle, which resumes the scanning animation.
    resultBitmap = null;
    invalidate();
  }

  /**
   * Called when a point of possible result is found.
   */
  public void addPossiblePoint(ResultPoint point) {
    
  }

	private void drawScanText(Canvas canvas, Rect frame, int width) {
		final String text = getResources().getString(R.string.scan_text);
		// Text size and padding are read from resources on every frame.
		final float textSize = getResources().getDimension(R.dimen.scan_text_size);
		final float scanTxtPadding = getResources().getDimension(R.dimen.scan_txt_padding_top);
		paint.setColor(Color.WHITE);
		paint.setTextSize(textSize);
		// Centred horizontally: with width 1080 and text 400 px wide, x is 340; the baseline sits
		// padding below the frame.
		canvas.drawText(text, (width - (int) paint.measureText(text)) / 2,
				frame.bottom + scanTxtPadding, paint);
	}
}
