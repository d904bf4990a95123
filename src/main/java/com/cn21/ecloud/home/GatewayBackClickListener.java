/*
 * Closes SelectGatewayActivity when the header back control is clicked; clicks from any other view
 * id are ignored.
 */
package com.cn21.ecloud.home;

import android.view.View;

import com.cn21.corp.cloud.R;

class GatewayBackClickListener implements View.OnClickListener
{
    final SelectGatewayActivity activity;

    GatewayBackClickListener(SelectGatewayActivity activity)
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
