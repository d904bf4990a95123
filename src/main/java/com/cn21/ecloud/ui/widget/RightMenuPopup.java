/*
 * Shows a two-item dropdown menu, select and settings, anchored under a view, and dims the
 * activity window while it is open. The menu view is built once and reused. Each show creates a
 * new PopupWindow, lowers the window alpha, and relies on PopupDismissListener to restore it. Item
 * clicks reach the caller through the listener field, which MenuSelectClickListener and
 * MenuSettingsClickListener read at click time.
 */
package com.cn21.ecloud.ui.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.menu.RightMenuView;

public class RightMenuPopup {

    private RightMenuView menuView;
    private PopupWindow popupWindow;

    RightMenuListener listener;

    BaseActivity activity;

    public interface RightMenuListener {
        /**
         * 选择按钮点击
         */
        void onSelect();

        /**
         * 设置按钮点击
         */
        void onSettings();
    }

    public RightMenuPopup(BaseActivity activity) {
        this.activity = activity;
    }

    public void setListener(RightMenuListener listener) {
        this.listener = listener;
    }

    /**
     * show pupup menu
     *
     * @param selectVisible 是否显示选择按钮, true: 显示, false: 不显示
     * @param parent        popup attach to which view
     */
    public void show(boolean selectVisible, View parent) {
        // A null anchor makes the call a no-op, so the window is not dimmed either.
        if (parent == null) {
            return;
        }

        initMenu();
        if (selectVisible) {
            // Item 0 is the select entry, the first one added in initMenu.
            menuView.setItem(0, 0, null, null);
        } else {
            menuView.removeItem(0);
        }

        popupWindow = new PopupWindow(menuView.getContentView(),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        // A non-null background lets the focusable popup close on outside touches and the back key
        // on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The dim level reuses AppGlobals.thumbnailScale as the window alpha.
        params.alpha = AppGlobals.thumbnailScale;
        activity.getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));

        // If the popup is right_top_menu_width wide, this puts the point sharp_corner_edge pixels
        // in from its right edge at the anchor's horizontal center; for example, width 300, edge
        // 40 and anchor 100 give -300 + 40 + 50 = -210 px.
        int xOffset = -activity.getResources().getDimensionPixelSize(
                R.dimen.right_top_menu_width)
                + activity.getResources().getDimensionPixelSize(
                R.dimen.right_top_menu_sharp_corner_edge)
                + parent.getWidth()
                / 2;
        // A negative y offset pulls the popup up, so it overlaps the anchor's bottom by that many
        // pixels.
        int yOffset = -activity.getResources().getDimensionPixelSize(R.dimen.right_top_menu_yoff);
        popupWindow.showAsDropDown(parent, xOffset, yOffset);
    }

    /**
     * Does nothing before the first show; otherwise dismissing fires PopupDismissListener, which
     * restores the window alpha.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void initMenu() {
        // Built only once; later shows reuse the same menu view and its item listeners.
        if (menuView == null) {
            menuView = new RightMenuView(activity)
                    .addItem(R.drawable.menu_select_normal, "选择",
                            new MenuSelectClickListener(this))
                    .addItem(R.drawable.set_album_normal, "设置",
                            new MenuSettingsClickListener(this));
        }
    }
}
