/*
 * Collects user feedback through five text fields and a header whose left button and right text
 * button share one click listener. The phone field is pre-filled with the first 11 characters of
 * the login name, when that name has at least 11 characters. submitFeedback runs the send task on
 * the serial executor with seven strings and registers it through addRequest.
 */
package com.cn21.ecloud.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.HeadView;
import com.cn21.ecloud.utils.BaseAsyncTask;

/**
 * 反馈意见
 */
public class FeedBackActivity extends BaseActivity{

	private HeadView headView;
	
	EditText usernameEdit = null;
	EditText phoneEdit = null;
	EditText emailEdit = null; 
	EditText qqEdit = null;
	EditText contentEdit = null;
	
	/**
	 * Handles both header buttons set in initViews.
	 */
	private View.OnClickListener clickListener = new FeedBackClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back);

		initViews();
	}

	/**
	 * 函数功能描述：初始化视图
	 */
	private void initViews(){
		
		usernameEdit = (EditText) findViewById(R.id.username);
		phoneEdit = (EditText) findViewById(R.id.phonenum);
		// Only the phone field gets a focus listener.
		phoneEdit.setOnFocusChangeListener(new FeedBackFocusListener(this));
		emailEdit = (EditText) findViewById(R.id.email);
		qqEdit = (EditText) findViewById(R.id.qqnum);
		contentEdit = (EditText) findViewById(R.id.content);
		
		headView = new HeadView(this);
		headView.h_left.setOnClickListener(clickListener);
		headView.h_title.setText(getResources().getString(R.string.feedback));
		headView.h_right.setVisibility(View.GONE);
		headView.h_right_txt.setVisibility(View.VISIBLE);
		headView.h_right_txt.setBackgroundResource(R.drawable.head_right_textview_selector);
		headView.h_right_txt.setOnClickListener(clickListener);

		// A login name such as "13800000000ab" fills in "13800000000"; shorter or missing names
		// leave the field empty.
		if (AppGlobals.userInfo != null && AppGlobals.userInfo._loginName != null
				&& AppGlobals.userInfo._loginName.length() >= 11) {
			String telStr = AppGlobals.userInfo._loginName.substring(0, 11);
			phoneEdit.setText(telStr);
		}
	}

	protected void submitFeedback(String networkType, String telecomsOperator, String userName, String phone, String content, String email, String qq) 
	{
		BaseAsyncTask<String, Void, Boolean> feedbackTask = new FeedBackSendTask(this, this);
		// The task gets email and qq before content, which is not the order of this method's
		// parameters; the serial executor runs submissions one at a time.
		feedbackTask.executeOn(getSerialExecutor(), networkType,telecomsOperator,userName,phone,email,qq,content);
		addRequest(feedbackTask);
	}	
}
