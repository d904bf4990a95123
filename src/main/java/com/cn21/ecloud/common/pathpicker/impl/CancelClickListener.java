/*
 * Header cancel action: reports null to the caller's callback, then closes the picker, the same
 * answer the back key gives at the root folder.
 */
package com.cn21.ecloud.common.pathpicker.impl;

import android.view.View;

import com.cn21.ecloud.common.pathpicker.PathPicker.PickerCallback;

class CancelClickListener implements View.OnClickListener {
  final PathPickerActivity activity;

  CancelClickListener(
      PathPickerActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
	activity.callbackData.onPicked(null);
	activity.finish();
  }
}
