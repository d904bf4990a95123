/*
 * Edits one text value, either a family name or a remark name, chosen by the editType extra.
 * onCreate binds the views, reads the extras, and then sets the title, count label and input
 * limits for that mode. Listeners built with this activity handle text changes, the keyboard
 * action and the title-bar buttons. renameFamily and updateRemarkName each start a background
 * update task that carries the new text.
 */
package com.cn21.ecloud.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.EditTextWithDrawable;

public class FamilyInfoEditActivity extends BaseActivity{

	/**
	 * Read from the extras and 0 when absent, as are editType and userId.
	 */
	long mFamilyId;
	String editHint;
	
	int editType;
	@InjectView(R.id.modify_content_et)
    EditTextWithDrawable contentET;
	@InjectView(R.id.modify_couont_tv)
    TextView countTV;
	
	private long userId;
	
	private HeaderBar titleBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_info_edit);
		// Must come before initViews, which reads contentET and countTV.
		ButterKnife.inject(this);
		readIntentExtras();
		initViews();
		
	}
	
	private void initViews(){
		titleBar = new HeaderBar(this);
		titleBar.rightFrame.setVisibility(View.GONE);
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.rightTextLayout.setVisibility(View.VISIBLE);
		titleBar.rightTextLayout.setOnClickListener(mOnClickListener);
		titleBar.h_left_rlyt.setOnClickListener(mOnClickListener);
		// editType 2: family name, otherwise remark name
		if (editType == 2){
			titleBar.h_title.setText("修改云名称");
			countTV.setVisibility(View.VISIBLE);
			// Only family names get the 11-character filter; remark names have no length limit
			// here.
			contentET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		}else{
			titleBar.h_title.setText("修改备注名");
			countTV.setVisibility(View.GONE);
		}	
		contentET.addTextChangedListener(new EditTextWatcher(this));
		contentET.setOnEditorActionListener(new FamilyInfoEditorActionListener(this));
		if (editHint != null) {
			contentET.setText(editHint);
			// Under the filter, setText trims a longer hint to 11 characters, so putting the
			// cursor at the hint's full length would run past the text; the cursor moves to the
			// end only when the hint fits.
			if (editHint.length() <= 11) {
				contentET.setSelection(editHint.length());
			}
		}
	}

	
	View.OnClickListener mOnClickListener = new FamilyInfoEditClickListener(this);
	
	private void readIntentExtras(){
		Intent data = getIntent();
		mFamilyId = data.getLongExtra("familyId", 0);
		editType = data.getIntExtra("editType", 0);
		editHint = data.getStringExtra("editHint");
		// userId is read only for type 1 and stays 0 for every other type.
		if (editType == 1){
			userId = data.getLongExtra("userId", 0);
		}
	}
	
	/**
	 * The name goes both to the task constructor and as the execute argument. The task runs on the
	 * executor from getMusicExecutor and is registered through addRequest, as is the remark-name
	 * task below.
	 */
	final void renameFamily(String newName){
		FamilyNameUpdateTask familyNameUpdateTask = new FamilyNameUpdateTask(this, this, newName);
		addRequest(familyNameUpdateTask.executeOn(getMusicExecutor(), new String[]{newName}));
	}
	
	final void updateRemarkName(String remarkName){
		
		RemarkNameUpdateTask remarkNameUpdateTask = new RemarkNameUpdateTask(this,this,remarkName);
		addRequest(remarkNameUpdateTask.executeOn(getMusicExecutor(), new String[]{remarkName}));
	}
	
}
