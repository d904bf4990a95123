/*
 * Reloads the family list of SelectFamilyForShareActivity on pull-to-refresh with
 * loadFamilies(false); load-more requests do nothing.
 */
package com.cn21.ecloud.home;

import com.cn21.ecloud.ui.widget.XListView;

class ListRefreshHandler implements XListView.XListViewListener
{
    final SelectFamilyForShareActivity activity;

    ListRefreshHandler(SelectFamilyForShareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        this.activity.loadFamilies(false);
    }

    @Override
    public void onLoadMore()
    {
    }
}
