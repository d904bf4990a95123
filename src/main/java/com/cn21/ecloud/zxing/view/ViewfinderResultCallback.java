/*
 * Forwards every candidate result point that the ZXing decoder reports to the ViewfinderView
 * passed in at construction, through its addPossiblePoint method.
 */
package com.cn21.ecloud.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultCallback implements ResultPointCallback {

	  private final ViewfinderView viewfinder;

	  public ViewfinderResultCallback(ViewfinderView viewfinder) {
	    this.viewfinder = viewfinder;
	  }

	  @Override
	  public void foundPossibleResultPoint(ResultPoint point) {
	    viewfinder.addPossiblePoint(point);
	  }
	}
