/*
 * Retry button on the dynamics service error view. It reloads page 1 with no offset id and 30
 * items as a refresh, like pull-to-refresh. It then sets the adapter's clearExpandOnChange flag
 * when an adapter exists.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.view.View;

class RetryButtonListener implements View.OnClickListener {

    final GroupDynamicFragment fragment;

    RetryButtonListener(GroupDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestPage = 1;
        fragment.loadDynamics(fragment.groupSpace.groupSpaceId, null, fragment.requestPage, 30, GroupDynamicFragment.LoadType.REFRESH);
        
        if (fragment.adapter != null) {
            fragment.adapter.clearExpandOnChange = true;
        }
    }
}
