/*
 * Same reload as RefreshClickListener, built on ClickListenerBase. It clears the adapter cache if
 * an adapter exists, sets pageNumber to 1, and loads page 1 with size 30 as a refresh.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class RefreshTipClickListener extends ClickListenerBase {
    final GroupSpaceListFragmentV2 fragment;

    RefreshTipClickListener(GroupSpaceListFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        if (fragment.adapter != null) {
            fragment.adapter.clearCache();
        }

        fragment.pageNumber = 1;
        fragment.loadPage(fragment.pageNumber, 30, GroupSpaceListFragmentV2.LoadType.REFRESH);
    }
}
