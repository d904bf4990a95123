/*
 * Lets the user type a mobile number and add it as a member. initViews wires the header, the
 * number list, the input box and the add button; the button starts unselected and disabled, and a
 * PhoneNumberWatcher is attached to the input. addPhoneNumber checks the number before starting
 * AddFamilyMemberTask2. refreshPhoneList shows the current contents of phoneNumbers.
 */
package com.cn21.ecloud.home;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.PhoneNumberAdapter;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.DeviceUtils;
import com.cn21.ecloud.utils.EditTextWithDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加成员
 */
public class AddFamilyMemberActivity extends BaseActivity {

	private HeaderBar titleBar;

	private PhoneNumberAdapter phoneAdapter;
	
	private ListView mListView;
	EditTextWithDrawable phoneEdit;
	TextView errorTip;
	Button addMemberButton;
	/**
	 * The adapter is built on this list, so changes to it appear after refreshPhoneList.
	 */
	List<String> phoneNumbers = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_family_member);
		initViews();
	}
	
	private void initViews() {
		titleBar = new HeaderBar(this);
		titleBar.h_title.setText("手机号添加");
		titleBar.rightFrame.setVisibility(View.GONE);
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.rightTextLayout.setVisibility(View.VISIBLE);
		
		titleBar.h_left.setOnClickListener(mOnClickListener);
		titleBar.rightTextLayout.setOnClickListener(mOnClickListener);
		
		mListView = (ListView)findViewById(R.id.phone_number_list);
		phoneEdit = (EditTextWithDrawable)findViewById(R.id.phone_edit);
		errorTip = (TextView)findViewById(R.id.error_tip_tv);
		addMemberButton = (Button)findViewById(R.id.add_member_btn);
		addMemberButton.setOnClickListener(mOnClickListener);
		addMemberButton.setSelected(false);
		addMemberButton.setEnabled(false);
		phoneEdit.setHint("请输入手机号");
		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneEdit.addTextChangedListener(new PhoneNumberWatcher(this));
	}
	
	final void addPhoneNumber(String phoneNumber) {
		// An invalid number only shows the error tip and starts no task.
		if(!DeviceUtils.isMobileNumber(phoneNumber) || TextUtils.isEmpty(phoneNumber)){
			errorTip.setVisibility(View.VISIBLE);
			return;
		}
		AddFamilyMemberTask2 task = new AddFamilyMemberTask2(this, this, phoneNumber);
		addRequest(task.executeOn(getMusicExecutor(), new Void[0]));
	}
	
	final void refreshPhoneList() {
		// The adapter is created on the first refresh and reused afterwards, so later calls only
		// notify it.
		if (phoneAdapter == null) {
			phoneAdapter = new PhoneNumberAdapter(phoneNumbers, this);
			mListView.setAdapter(phoneAdapter);
		}
		phoneAdapter.notifyDataSetChanged();
	}
	
	/**
	 * One listener handles the back button, the header's right text and the add button. It is set
	 * when the field is initialised, before onCreate runs.
	 */
	View.OnClickListener mOnClickListener = new AddMemberClickListener(this);
}
