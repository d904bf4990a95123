/*
 * Holds the callback that reports a capture's success or failure.
 */
package com.cn21.ecloud.common.picturepicker;

public class PicturePicker {

	public interface PictureCaptureCallback {
		public void onCaptureSuccess();
		public void onCaptureFailed();
	}
	
	
}
