/*
 * Closes BindGatewayAcitivity when its header back control is clicked; clicks from any other view
 * id fall through the switch and do nothing.
 */
package com.cn21.ecloud.home;

import android.view.View;

import com.cn21.corp.cloud.R;

class BindGatewayClickListener implements View.OnClickListener
{
    final BindGatewayAcitivity activity;

    BindGatewayClickListener(BindGatewayAcitivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.head_left_rlyt:
                this.activity.finish();
        }
    }
}
