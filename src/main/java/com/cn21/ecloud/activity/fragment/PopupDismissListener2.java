/*
 * When the popup closes, sets the activity window's alpha back to 1.0 so the window is fully
 * opaque. The attributes are read, changed and passed back through setAttributes, because editing
 * the returned object alone does not update the window.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    final ShareSentFragment.ActionViews holder;

    PopupDismissListener2(ShareSentFragment.ActionViews holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = holder.fragment.getActivity().getWindow().getAttributes();
        params.alpha = 1.0f;
        holder.fragment.getActivity().getWindow().setAttributes(params);
    }
}
