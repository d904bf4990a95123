/*
 * Select-all toggle in the selection header: it selects every row unless all are already selected,
 * in which case it clears them all, then redraws the list and refreshes the header and footer.
 */
package com.cn21.ecloud.home.fragment;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final RemoteDownloadFragment.MenuFooterProvider provider;

    SelectAllClickListener(RemoteDownloadFragment.MenuFooterProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onClick(View v) {
        // Assumes selectionManager exists, which requires notifyDataSetChanged to have run at
        // least once.
        if (provider.fragment.selectionManager.isAllSelected()) {
            provider.fragment.selectionManager.selectAll(false);
        } else {
            provider.fragment.selectionManager.selectAll(true);
        }
        provider.fragment.notifyDataSetChanged();
        provider.updateSelectionUi();
    }
}
