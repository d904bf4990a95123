/*
 * Sends a menu row click to the listener stored at the same index, then dismisses the menu.
 */
package com.cn21.ecloud.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final BottomMenu menu;

    MenuItemClickListener(BottomMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions come straight from the ListView with the header included, which is why a
        // header's listener sits at index 0; out-of-range positions are ignored.
        if (position >= 0 && position < menu.itemListeners.size()) {
            // A row whose listener is null neither runs anything nor closes the menu.
            if (menu.itemListeners.get(position) != null) {
                menu.itemListeners.get(position).onClick(view);
                menu.dismiss();
            }
        }
    }
}
