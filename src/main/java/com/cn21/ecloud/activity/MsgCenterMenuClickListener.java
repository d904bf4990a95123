/*
 * Click handler for the message center menu. The back header goes back, and each category's row or
 * picture opens MsgCenterShowActivity with a title and msgType: 2 for share, 1 for activity, 4 for
 * group. One Intent is built for every click, but only the category cases use it.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.CommonUtils;

class MsgCenterMenuClickListener implements View.OnClickListener {
    final MsgCenter2Activity activity;
    
    MsgCenterMenuClickListener(MsgCenter2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, MsgCenterShowActivity.class);
        // Ids not listed match no case, and the click does nothing.
        switch (view.getId()) {
            case R.id.head_left_rlyt:
                // Back simply delegates to onBackPressed; the prepared intent is discarded.
                this.activity.onBackPressed();
                break;
            case R.id.msg_center_share_layout:
            case R.id.iv_msg_center_pic_goto_share: {
                intent.putExtra("title", "分享消息");
                intent.putExtra("msgType", 2);
                this.activity.startActivity(intent);
                // Only the share category records a tracking event after opening.
                CommonUtils.trackCustomEvent("share_msg_click", null);
                break;
            }
            case R.id.msg_center_ecloud_layout:
            case R.id.iv_msg_center_pic_goto_sys: {
                intent.putExtra("title", "示例云盘活动");
                intent.putExtra("msgType", 1);
                this.activity.startActivity(intent);
                break;
            }
            case R.id.msg_center_group_layout:
            case R.id.iv_msg_center_pic_goto_group: {
                intent.putExtra("title", "群消息");
                intent.putExtra("msgType", 4);
                this.activity.startActivity(intent);
            }
        }

    }
}
