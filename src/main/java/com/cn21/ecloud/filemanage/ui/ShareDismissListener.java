/*
 * Click handler that makes ShareFileFragment leave selection mode through its selection bar
 * provider.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

final class ShareDismissListener implements View.OnClickListener {
    private final ShareFileFragment.SelectionBarProvider holder;

    ShareDismissListener(ShareFileFragment.SelectionBarProvider holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.fragment.exitSelectionMode();
    }
}
