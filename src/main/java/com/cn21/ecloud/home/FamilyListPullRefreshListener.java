/*
 * Pull-to-refresh on the family list re-requests families through the activity; load-more does
 * nothing.
 */
package com.cn21.ecloud.home;

import com.cn21.ecloud.ui.widget.XListView;

class FamilyListPullRefreshListener implements XListView.XListViewListener {
  final FamilyListActivity familyListActivity;

  FamilyListPullRefreshListener(FamilyListActivity familyListActivity) {
    this.familyListActivity = familyListActivity;
  }

  @Override
  public void onLoadMore() {}

  @Override
  public void onRefresh() {
    familyListActivity.requestFamilies();
  }
}
