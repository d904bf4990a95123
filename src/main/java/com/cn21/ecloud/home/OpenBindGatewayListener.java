/*
 * Opens BindGatewayAcitivity from SelectGatewayActivity with a plain startActivity call, so no
 * result comes back to this screen.
 */
package com.cn21.ecloud.home;

import android.content.Intent;
import android.view.View;

class OpenBindGatewayListener implements View.OnClickListener
{
    final SelectGatewayActivity activity;

    OpenBindGatewayListener(SelectGatewayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(this.activity, BindGatewayAcitivity.class);
        this.activity.startActivity(intent);
    }
}
