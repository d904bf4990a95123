/*
 * Routes taps on the new-folder button to onNewFolderClick, which opens folder creation only when
 * the current folder allows it; the debouncing base drops rapid repeat taps.
 */
package com.cn21.ecloud.common.pathpicker.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewFolderClickListener extends DebouncingOnClickListener {
  final PathPickerActivity$$ViewInjector injector;
  final PathPickerActivity target;

  NewFolderClickListener(PathPickerActivity$$ViewInjector injector, PathPickerActivity target) {
    this.injector = injector;
    this.target = target;
  }

  @Override public void doClick(
    View view
  ) {
    target.onNewFolderClick(
    );
  }
}
