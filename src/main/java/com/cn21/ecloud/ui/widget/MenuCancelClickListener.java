/*
 * Default cancel handler that only dismisses the bottom menu; show uses it when no cancel listener
 * was set.
 */
package com.cn21.ecloud.ui.widget;

import android.view.View;

class MenuCancelClickListener implements View.OnClickListener {
    final BottomMenu menu;

    MenuCancelClickListener(BottomMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
    }
}
