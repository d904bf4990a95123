/*
 * On click it only hides the album fragment's error tip and starts no reload.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
  final AlbumPicsFragment fragment;

  RetryClickListener(AlbumPicsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.hideErrorTip();
  }
}
