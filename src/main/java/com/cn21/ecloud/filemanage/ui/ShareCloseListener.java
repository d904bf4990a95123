/*
 * Close button handler that takes StarFileFragment out of edit mode through its header/footer
 * provider.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

final class ShareCloseListener implements View.OnClickListener {
    private final StarFileFragment.HeaderFooterProvider holder;

    ShareCloseListener(StarFileFragment.HeaderFooterProvider holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.fragment.exitEditMode();
    }
}
