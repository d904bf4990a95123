/*
 * Passes a share tapped in the list worker to CorpShareFragment.openShareFolder, which opens that
 * folder in a new activity.
 */
package com.cn21.ecloud.corp.fragment;

import com.cn21.ecloud.corp.adapter.CorpShareListWorker;
import com.cn21.sdk.corp.netapi.bean.CorpShare;

class ShareItemListener implements CorpShareListWorker.ShareClickListener {
    final CorpShareFragment fragment;

    ShareItemListener(CorpShareFragment shareFragment) {
        fragment = shareFragment;
    }

    @Override
    public void onShareClick(CorpShare corpShare) {
        fragment.openShareFolder(corpShare);
    }
}
