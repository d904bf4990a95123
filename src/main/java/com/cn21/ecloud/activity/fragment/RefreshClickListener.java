/*
 * On each click, reloads the album fragment from its first page, passing true to loadFirstPage.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class RefreshClickListener extends ClickListenerBase {
  final AlbumPicsFragment fragment;

  RefreshClickListener(AlbumPicsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onViewClick(View v) {
    fragment.loadFirstPage(true);
  }
}
