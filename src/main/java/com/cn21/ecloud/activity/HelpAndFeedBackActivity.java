/*
 * Shows the help and feedback screen. It is a header bar with only its back area active, plus two
 * rows, help center and feedback, each wired to its own listener that receives this activity. No
 * state is kept in fields; all views are set up once from onCreate.
 */
package com.cn21.ecloud.activity;

import android.os.Bundle;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.HeaderBar;

/**
 *
 * 帮助与反馈页面
 */
public class HelpAndFeedBackActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_and_feedback_layout);
        initViews();
    }

    private void initViews()
    {
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.transferLayout.setVisibility(View.GONE);
        headerBar.rightFrame.setVisibility(View.GONE);
        headerBar.h_title.setText("帮助与反馈");
        headerBar.h_left_rlyt.setOnClickListener(new HelpBackClickListener(this));
        findViewById(R.id.help_center_item).setOnClickListener(
                new HelpCenterClickListener(this));
        findViewById(R.id.feedback_item).setOnClickListener(
                new FeedbackClickListener(this));
    }
}
