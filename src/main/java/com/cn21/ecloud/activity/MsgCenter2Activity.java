/*
 * Shows a message-center menu of three categories, each backed by a shared list in AppGlobals:
 * systemMessages, unreadMessages and pushMessages. On creation it binds the views, writes the
 * first message of each non-empty list into its row's detail text, and wires every row and arrow
 * to one click listener. On each resume it re-checks the lists and shows or hides each row's
 * unread marker. When it is opened from a push notification, it re-broadcasts the launching
 * extras.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.UserMessage.UserMsg;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

public class MsgCenter2Activity extends BaseActivity {
	
	@InjectView(R.id.iv_msg_center_pic_status_sys)
	ImageView ivMsgCenterPicStatusSys;
	@InjectView(R.id.iv_msg_center_pic_status_group)
	ImageView ivMsgCenterPicStatusGroup;
	@InjectView(R.id.iv_msg_center_pic_status_share)
	ImageView ivMsgCenterPicStatusShare;
	
	@InjectView(R.id.iv_msg_center_pic_goto_sys)
	ImageView ivMsgCenterPicGotoSys;
	@InjectView(R.id.iv_msg_center_pic_goto_group)
	ImageView ivMsgCenterPicGotoGroup;
	@InjectView(R.id.iv_msg_center_pic_goto_share)
	ImageView ivMsgCenterPicGotoShare;
	
	@InjectView(R.id.msg_center_ecloud_layout)
	RelativeLayout llMsgCenterCloud;
	@InjectView(R.id.msg_center_share_layout)
	RelativeLayout llMsgCenterShare;
	@InjectView(R.id.msg_center_group_layout)
	RelativeLayout llMsgCenterGroup;
	
	private TextView cloudMsgDetail, groupMsgDetail, shareMsgDetail;
	
	/**
	 * One listener instance, built with this activity, is shared by the header's back area, the
	 * three arrow icons and the three rows.
	 */
	private View.OnClickListener mOnClickListener = new MsgCenterMenuClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.msg_center);
		// Injection must follow setContentView, because the views are looked up in the content
		// just set. It must also come before initViews, which uses the injected fields.
		ButterKnife.inject(this);
		initViews();
		
		boolean isFromPush = getIntent().getBooleanExtra("fromPush", false);
		
		// report the click on a push message
		if (isFromPush) {
			// getExtras is non-null here, because the fromPush flag can only read true if the
			// intent carried extras.
			Intent modelAction = new Intent("ecloud.ACTION_PUSH_MSG_CLICK");
			modelAction.putExtras(getIntent().getExtras());
			sendBroadcast(modelAction);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshStatusIcons();
	}
	
	/**
	 * A null list leaves its marker in whatever state the layout or an earlier resume gave it.
	 */
	private void refreshStatusIcons() {
		if (AppGlobals.systemMessages != null) {
			setStatusVisibility(AppGlobals.systemMessages, ivMsgCenterPicStatusSys);
		}
		if (AppGlobals.unreadMessages != null) {
			setStatusVisibility(AppGlobals.unreadMessages, ivMsgCenterPicStatusGroup);
		}
		if (AppGlobals.pushMessages != null) {
			setStatusVisibility(AppGlobals.pushMessages, ivMsgCenterPicStatusShare);
		}
	}
	
	/**
	 * Uses GONE rather than INVISIBLE, so a hidden marker takes no space in the row.
	 */
	private void setStatusVisibility(List<UserMsg> messages, ImageView statusView) {
		if(CommonUtils.containsUnreadMessage(messages)) {
			statusView.setVisibility(View.VISIBLE);
		} else {
			statusView.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		HeaderBar headerBar = new HeaderBar(this);
		headerBar.h_title.setText("消息中心");
		headerBar.transferLayout.setVisibility(View.GONE);
		headerBar.rightFrame.setVisibility(View.GONE);
		
		cloudMsgDetail = (TextView) findViewById(R.id.cloud_msg_detail);
		groupMsgDetail = (TextView) findViewById(R.id.group_msg_detail);
		shareMsgDetail = (TextView) findViewById(R.id.share_msg_detail);
		
		showLatestMessages();
		
		headerBar.h_left_rlyt.setOnClickListener(mOnClickListener);
		ivMsgCenterPicGotoSys.setOnClickListener(mOnClickListener);
		ivMsgCenterPicGotoGroup.setOnClickListener(mOnClickListener);
		ivMsgCenterPicGotoShare.setOnClickListener(mOnClickListener);
		llMsgCenterCloud.setOnClickListener(mOnClickListener);
		llMsgCenterShare.setOnClickListener(mOnClickListener);
		llMsgCenterGroup.setOnClickListener(mOnClickListener);
	}
	
	/**
	 * Each row shows only element 0 of its list. An empty list, a null element or null content
	 * keeps the layout's default text. This runs once from onCreate, so unlike the markers the
	 * text is not refreshed on resume.
	 */
	private void showLatestMessages() {
		if (AppGlobals.systemMessages != null && AppGlobals.systemMessages.size() > 0) {
			UserMsg msg = AppGlobals.systemMessages.get(0);
			if (msg != null && msg.content != null) {
				cloudMsgDetail.setText(msg.content);
			}
		}
		
		if (AppGlobals.unreadMessages != null && AppGlobals.unreadMessages.size() > 0) {
			UserMsg msg = AppGlobals.unreadMessages.get(0);
			if (msg != null && msg.content != null) {
				groupMsgDetail.setText(msg.content);
			}
		}

		if (AppGlobals.pushMessages != null && AppGlobals.pushMessages.size() > 0) {
			UserMsg msg = AppGlobals.pushMessages.get(0);
			if (msg != null && msg.content != null) {
				shareMsgDetail.setText(msg.content);
			}
		}
	}

	@Override
	public void onBackPressed() {
		
		// When isLastActivity() is true, the main page is started before the default back handling
		// finishes this screen.
		if (isLastActivity()) {
			startActivity(new Intent(this, MainPageActivity.class));
		}
		
		super.onBackPressed();
	}
}
