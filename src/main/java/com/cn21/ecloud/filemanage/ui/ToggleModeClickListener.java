/*
 * On a tap, leaves the fragment's selection mode by calling exitSelectionMode. The tapped view is
 * not used.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class ToggleModeClickListener implements View.OnClickListener {
    final CloudFileFragment.MenuHelper fragmentHolder;

    ToggleModeClickListener(CloudFileFragment.MenuHelper holder) {
        this.fragmentHolder = holder;
    }

    @Override
    public void onClick(View v) {
        fragmentHolder.fragment.exitSelectionMode();
    }
}
