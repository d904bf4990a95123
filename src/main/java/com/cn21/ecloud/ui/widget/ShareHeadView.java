/*
 * Holds the views of an activity's share header and shows transfer status messages in it. The
 * constructor binds the annotated fields through ButterKnife. It then looks up the message row and
 * text by id in the same activity. setTransferStatus passes those two views and a status bean to
 * HeaderBar.applyTransferStatus.
 */
package com.cn21.ecloud.ui.widget;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.TransferStatusBean;

public class ShareHeadView {

    @InjectView(R.id.top_rlyt)
    public RelativeLayout h_header;

    @InjectView(R.id.header_default_menu)
    public RelativeLayout h_header_default_menu;

    @InjectView(R.id.header_rlt)
    public RelativeLayout h_left_rlyt;

    @InjectView(R.id.head_transfer_rlyt)
    public RelativeLayout h_head_transfer_rlyt;

    @InjectView(R.id.head_right_flyt)
    public FrameLayout head_right_flyt;

    @InjectView(R.id.beshare)
    public TextView beshare;

    @InjectView(R.id.share)
    public TextView share;

    public LinearLayout transferMsgLayout;
    public TextView transferMsgText;

    public ShareHeadView(Activity pActivity) {
        bindViews(pActivity);
    }

    private void bindViews(Activity pActivity){
        // The activity must already have its content view set, because every lookup here searches
        // the activity's view hierarchy.
        ButterKnife.inject(this,pActivity);
        transferMsgLayout = (LinearLayout)pActivity.findViewById(R.id.head_transfer_msg_llyt);
        transferMsgText = (TextView)pActivity.findViewById(R.id.head_transfer_msg_tv);
    }

    /**
     * 顶部提示转移信息设置函数
     */
    public void setTransferStatus(TransferStatusBean bean){
        // A null bean leaves the message row exactly as it was.
        if(bean != null){
            HeaderBar.applyTransferStatus(transferMsgText,transferMsgLayout,bean);
        }
    }

}
