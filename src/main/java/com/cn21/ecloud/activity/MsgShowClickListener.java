package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;

class MsgShowClickListener implements View.OnClickListener {
    final MsgCenterShowActivity activity;

    MsgShowClickListener(MsgCenterShowActivity activity) {
        this.activity = activity;
    }

    /**
     * The title bar's back button closes the screen; its right text marks every message read.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_rlyt:
                activity.finish();
                break;
            case R.id.head_right_tv_layout:
                activity.markAllRead();
                break;
        }
    }
}
