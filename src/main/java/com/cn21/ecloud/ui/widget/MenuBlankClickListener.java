/*
 * Dismisses the owning bottom menu when the blank area outside it is tapped; show attaches it only
 * while the menu is cancelable.
 */
package com.cn21.ecloud.ui.widget;

import android.view.View;

class MenuBlankClickListener implements View.OnClickListener {
    final BottomMenu menu;

    MenuBlankClickListener(BottomMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
    }
}
