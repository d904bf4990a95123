/*
 * Opens the feedback screen for the album fragment's activity, then hides that fragment's error
 * tip.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class NetworkSettingsClickListener implements View.OnClickListener {
  final AlbumPicsFragment fragment;

  NetworkSettingsClickListener(AlbumPicsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    CommonUtils.openFeedback(fragment.getActivity());
    fragment.hideErrorTip();
  }
}
