/*
 * Builds a bottom menu over BindGatewayAcitivity each time a row's bind control is tapped, asking
 * to confirm binding that device. The new menu replaces activity.dialog, which is where
 * UnbindConfirmClickListener dismisses it. The menu's single item carries the row position.
 */
package com.cn21.ecloud.home;

import com.cn21.ecloud.home.adapter.GatewayBindAdapter;
import com.cn21.ecloud.ui.widget.BottomMenu;

class UnbindConfirmHandler implements GatewayBindAdapter.OnBindClickListener
{
    final BindGatewayAcitivity activity;

    UnbindConfirmHandler(BindGatewayAcitivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBindClick(int position)
    {
        this.activity.dialog = new BottomMenu(this.activity, this.activity.getWindow().getDecorView());
        this.activity.dialog.addHeader("确定绑定该设备？", null);
        this.activity.dialog.addItem("确定", new UnbindConfirmClickListener(this, position));
        this.activity.dialog.show();
    }
}
