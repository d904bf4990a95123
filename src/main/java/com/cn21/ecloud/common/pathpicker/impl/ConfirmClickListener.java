/*
 * Routes taps on the confirm button to onConfirmClick; the debouncing base class drops a rapid
 * repeat tap, so one press triggers one confirmation.
 */
package com.cn21.ecloud.common.pathpicker.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConfirmClickListener extends DebouncingOnClickListener {
  final PathPickerActivity$$ViewInjector injector;
  final PathPickerActivity target;

  ConfirmClickListener(PathPickerActivity$$ViewInjector injector, PathPickerActivity target) {
    this.injector = injector;
    this.target = target;
  }

  @Override public void doClick(
    View view
  ) {
    target.onConfirmClick(
    );
  }
}
