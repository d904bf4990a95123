/*
 * Shows one family member's card (avatar, nickname and account) from Intent extras that
 * FamilySettingActivity fills in. When the card belongs to the current user, an edit link opens
 * FamilyInfoEditActivity. Before doing so, the activity registers itself on the default EventBus
 * so that the Bundle event posted after an edit reaches onMainThread. onMainThread updates the
 * nickname, stores it as this activity's result for the caller's request 102, and unregisters.
 */
package com.cn21.ecloud.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.ImageTransform;
import com.cn21.ecloud.ui.widget.HeaderBar;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FamilyMemberInfoActivity extends BaseActivity {

	@InjectView(R.id.image_member)
	ImageView mMemberIcon;
	
	@InjectView(R.id.text_group_member_nickname)
	TextView mNickNameTv;
	
	@InjectView(R.id.tv_edit_nickname)
	TextView mEditNameTv;
	
	@InjectView(R.id.text_group_member_account)
	TextView mMemberAccountTv;
	
	private long mFamilyId;
	private long currentUserRole;
	private boolean isUserSelf = false;
	private String nickName, account, headPortraitUrl;
	private HeaderBar titleBar; 
	private int currentPosition;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_member_info);
		ButterKnife.inject(this);
		
		// Extras must be read first, because initViews reads the fields they fill.
		loadIntentExtras();
		initViews();
	}
	
	private void loadIntentExtras() {
		mFamilyId = getIntent().getLongExtra("familyId", 0);
		currentUserRole = getIntent().getLongExtra("currentUserRole", 0);
		isUserSelf = getIntent().getBooleanExtra("isUserSelf", false);
		account = getIntent().getStringExtra("account");
		nickName = getIntent().getStringExtra("nickName");
		headPortraitUrl = getIntent().getStringExtra("headPortraitUrl");
		currentPosition = getIntent().getIntExtra("currentPosition", 0);
	}

	private void initViews() {
		titleBar = new HeaderBar(this);
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.rightFrame.setVisibility(View.GONE);
		titleBar.h_title.setText("云名片");
		titleBar.h_left_rlyt.setOnClickListener(clickListener);
		// 设置成员昵称，没有昵称时显示账号
		if (nickName != null) {
			mNickNameTv.setText(nickName);
		} else if (account != null) {
			mNickNameTv.setText(account);
		}
		
		// account number
		if (account != null) {
			mMemberAccountTv.setText(account);
		}
		
		if (headPortraitUrl != null) {
			// Glide shows group_icon until the image loads, applies ImageTransform to it, and
			// caches the downloaded source on disk, not the transformed result.
			Glide.with(this)
				.load(headPortraitUrl)
				.transform(new ImageTransform(this))
				.crossFade()
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.placeholder(R.drawable.group_icon)
				.into(mMemberIcon);
		}
		
		// Only the user's own card gets a visible, clickable edit link. For other members the link
		// keeps the layout's visibility and has no listener.
		if (isUserSelf) {
			mEditNameTv.setVisibility(View.VISIBLE);
			mEditNameTv.setOnClickListener(clickListener);
		}
	}
	
	final void startFamilyInfoEdit() {
		Intent editIntent = new Intent(this, FamilyInfoEditActivity.class);
		editIntent.putExtra("familyId", mFamilyId);
		// editType 1 marks a nickname edit, while FamilySettingActivity uses 2 for the family
		// name. The hint is the nickname currently shown, which may be the account fallback.
		editIntent.putExtra("editType", 1);
		editIntent.putExtra("editHint", mNickNameTv.getText().toString());
		startActivity(editIntent);
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.head_left_rlyt:
				finish();
				break;
			case R.id.tv_edit_nickname:
				// Registration has to happen before the edit screen starts so that the result
				// event is delivered. onMainThread unregisters after the first Bundle it gets, so
				// each tap covers one event.
				EventBus.getDefault().register(FamilyMemberInfoActivity.this);
				startFamilyInfoEdit();
				break;
			}
		}
		
	};
	
	/**
	 * 修改昵称之后的Event处理
	 * 
	 * @param data
	 */
	@Subscriber
	public void onMainThread(Bundle data)
	{
		int requestCode = data.getInt("requestCode");
		// RENAME_REQUEST_CODE is 0x65, which is 101. A Bundle with any other requestCode is
		// ignored, but it still ends the registration below.
		if (requestCode == FamilySettingActivity.RENAME_REQUEST_CODE) {
			String remakName = data.getString("remakName");
			if (remakName != null) {
				mNickNameTv.setText(remakName);
				Intent intent = new Intent();
				intent.putExtra("remakName", remakName);
				// FamilySettingActivity reads "remakName" under request 102 and writes it into the
				// member it selected. If no new name arrives, no result is set.
				setResult(RESULT_OK, intent);
			}
		}
		// Unregistration runs for every delivered Bundle, whether or not it was a rename.
		EventBus.getDefault().unregister(this);
	}
}
