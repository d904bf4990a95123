/*
 * Confirms a newly created family and offers next steps: reading the intro page, adding a member,
 * entering the family and renaming it. The family comes from the launching intent, and every click
 * on the screen goes to a single CreateFamilySuccessClickListener. Renaming launches
 * FamilyInfoEditActivity for a result, and onActivityResult writes the returned name into the
 * label.
 */
package com.cn21.ecloud.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.sdk.family.netapi.bean.Family;

public class CreateFamilySuccessActivity extends BaseActivity{
	
	private TextView familyNameText;
	
	private Family family;
	
	private HeaderBar titleBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_family_success);
		readIntentExtras();
		initViews();
	}
	
	/**
	 * The Family arrives serialized under the "Family" key. With no extras it stays null, so the
	 * name label keeps its layout text and editFamilyInfo does nothing.
	 */
	private void readIntentExtras(){
		Bundle bundle = getIntent().getExtras();
		if (bundle != null){
			family = (Family)bundle.getSerializable("Family");
		}
	}
	
	private void initViews(){
		titleBar = new HeaderBar(this);
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.rightFrame.setVisibility(View.GONE);
		titleBar.h_title.setText("家庭云");
		titleBar.h_left.setOnClickListener(mOnClickListener);
		familyNameText = (TextView)findViewById(R.id.family_name_txt);
		familyNameText.setOnClickListener(mOnClickListener);
		findViewById(R.id.introduce_tv).setOnClickListener(mOnClickListener);
		findViewById(R.id.add_member_btn).setOnClickListener(mOnClickListener);
		findViewById(R.id.enter_family_btn).setOnClickListener(mOnClickListener);
		if (family != null){
			familyNameText.setText(family.remarkName);
		}
		
	}
	
	View.OnClickListener mOnClickListener = new CreateFamilySuccessClickListener(this);

	final void openIntroPage(){
		Intent intent = new Intent(CreateFamilySuccessActivity.this, WebViewSimpleActivity.class);
		intent.putExtra("loadUrl", "http://home.example/intro.html");
		startActivity(intent);
	}
	
	final void openAddMember(){
		startActivity(new Intent(this,AddFamilyMemberActivity.class));
	}
	
	/**
	 * Finishes this screen after starting the family main screen, so back from there does not
	 * return here.
	 */
	final void openFamilyMain(){
		startActivity(new Intent(this,FamilyMainActivity.class));
		finish();
	}
	
	/**
	 * Edit type 2 puts the edit screen in family-name mode, with its 11-character limit and the
	 * current remark name as starting text. Request code 100 ties this launch to onActivityResult.
	 */
	final void editFamilyInfo(){
		if (family == null){
			return;
		}
		Intent intent = new Intent(this,FamilyInfoEditActivity.class);
		intent.putExtra("familyId", family.id);
		intent.putExtra("editHint", family.remarkName);
		intent.putExtra("editType", 2);
		startActivityForResult(intent, 100);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 100 is applied, and a missing "familyName" extra leaves
		// the label unchanged.
		if (resultCode == Activity.RESULT_OK && requestCode == 100){
			String familyName = data.getStringExtra("familyName");
			if (familyName != null){
				familyNameText.setText(familyName);
			}
		}
	}
}
