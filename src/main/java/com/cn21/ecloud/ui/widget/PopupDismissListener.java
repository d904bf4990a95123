/*
 * When the right menu popup closes, sets the activity window's alpha back to 1, undoing the
 * dimming that RightMenuPopup.show applies before showing.
 */
package com.cn21.ecloud.ui.widget;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final RightMenuPopup popup;

    PopupDismissListener(RightMenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = popup.activity.getWindow().getAttributes();
        params.alpha = 1f;
        popup.activity.getWindow().setAttributes(params);
    }
}
