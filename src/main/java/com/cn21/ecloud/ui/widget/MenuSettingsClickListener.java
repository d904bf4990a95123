/*
 * Forwards a click on the popup's settings item to onSettings of the popup's listener, doing
 * nothing when no listener is set.
 */
package com.cn21.ecloud.ui.widget;

import android.view.View;

class MenuSettingsClickListener extends ClickListenerBase {
    final RightMenuPopup popup;

    MenuSettingsClickListener(RightMenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onViewClick(View v) {
        if (popup.listener != null) {
            popup.listener.onSettings();
        }
    }
}
