/*
 * Click listener for the group page header. It sends taps on the head_left_rlyt view to
 * onBackPressed, and taps on any other view id do nothing.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;

/**
* 群空间返回按钮点击监听器
*/
class SingleGroupBackClickListener implements View.OnClickListener {
    final SingleGroupDynamicActivity activity;
    
    SingleGroupBackClickListener(SingleGroupDynamicActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Chooses by the clicked view's id, so only the left header area triggers back navigation.
        switch (v.getId()) {
            case R.id.head_left_rlyt:
                // 返回按钮点击，触发后退操作
                activity.onBackPressed();
                break;
                
            default:
                break;
        }
    }
}
