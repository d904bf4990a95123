/*
 * Screen for writing the verification message that goes with a request to join a group. The
 * header's send text and back area share one click listener, while a text watcher and an
 * editor-action listener track the message field; each of these handlers is given this activity
 * and attached in initViews.
 */
package com.cn21.ecloud.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.HeaderBar;

public class GroupAuthenticationActivity extends BaseActivity {
	private HeaderBar titleBar;
	TextView msgCountView;
	EditText joinMsgEditText;
	View.OnClickListener mOnClickListener = new GroupAuthClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_join_msg);
		initViews();
    }
	
	private void initViews() {
		titleBar = new HeaderBar(GroupAuthenticationActivity.this);
		titleBar.h_title.setText("验证消息");
        titleBar.rightFrame.setVisibility(View.GONE);
        titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.rightText.setText("发送");
		// The right text area stands in for the hidden right frame and acts as the send button.
		titleBar.rightTextLayout.setVisibility(View.VISIBLE);
		titleBar.rightTextLayout.setOnClickListener(mOnClickListener);
		titleBar.h_left_rlyt.setOnClickListener(mOnClickListener);
		
		msgCountView = (TextView) findViewById(R.id.msg_count_tv);
		joinMsgEditText = (EditText) findViewById(R.id.join_msg_et);
		joinMsgEditText.addTextChangedListener(new GroupAuthTextWatcher(this));
		joinMsgEditText.setOnEditorActionListener(new GroupAuthEditorListener(this));
	}
}
