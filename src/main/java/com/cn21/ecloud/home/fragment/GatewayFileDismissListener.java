/*
 * When the options popup is dismissed, this sets the activity window's alpha attribute back to 1,
 * making the window fully opaque again.
 */
package com.cn21.ecloud.home.fragment;

import android.view.WindowManager;
import android.widget.PopupWindow;

class GatewayFileDismissListener implements PopupWindow.OnDismissListener {
    final GatewayFileFragment.OptionsMenu owner;

    GatewayFileDismissListener(GatewayFileFragment.OptionsMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = owner.fragment.getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        owner.fragment.getActivity().getWindow().setAttributes(lp);
    }
}
