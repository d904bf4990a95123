/*
 * Runs the confirm item of the bind menu: it closes the menu stored on BindGatewayAcitivity and
 * binds the device at the remembered position.
 */
package com.cn21.ecloud.home;

import android.view.View;

class UnbindConfirmClickListener implements View.OnClickListener
{
    final UnbindConfirmHandler listener;
    final int position;

    UnbindConfirmClickListener(UnbindConfirmHandler listener, int position)
    {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        this.listener.activity.dialog.dismiss();
        // The device is looked up when the item is tapped, so it comes from the activity's current
        // list.
        this.listener.activity.bindDevice(
                this.listener.activity.deviceList.deviceList.get(this.position), this.position);
    }
}
