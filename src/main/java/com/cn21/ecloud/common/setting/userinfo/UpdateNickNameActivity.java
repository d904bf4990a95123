/*
 * Edits the user's nickname with a 10-character cap. initViews shows the incoming NickName extra
 * clipped to 10 characters with a counter such as 7/10, and attaches NickNameClickListener and
 * NickNameWatcher. setLimitedNickName trims text back to a limit. updateNickName queues
 * UpdateNickNameTask on the serial executor. returnNickName sets RESULT_OK with the new name for
 * the caller.
 */
package com.cn21.ecloud.common.setting.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.EditTextWithDrawable;

import java.io.UnsupportedEncodingException;

public class UpdateNickNameActivity extends BaseActivity {

	private HeaderBar titleBar;
	private String nickName;
	String clippedNickName;
	@InjectView(R.id.nick_name_edit)
	EditTextWithDrawable nickNameEdit;
	@InjectView(R.id.length_count_tv)
	TextView countTv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Read before the layout is set and used only in initViews.
		nickName=getIntent().getStringExtra("NickName");
		
		setContentView(R.layout.update_nickname);
		
		initViews();
	}
	
	private void initViews() {
		titleBar = new HeaderBar(this);
		titleBar.h_left.setVisibility(View.GONE);
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.rightFrame.setVisibility(View.GONE);
		titleBar.leftText.setVisibility(View.VISIBLE);
		titleBar.rightTextLayout.setVisibility(View.VISIBLE);
		titleBar.leftText.setText("取消");
		titleBar.rightText.setText("确定");
		titleBar.h_title.setText("昵称");
		titleBar.leftText.setOnClickListener(mOnClickListener);
		titleBar.rightText.setOnClickListener(mOnClickListener);
		
		// Must follow setContentView, since the injected views are looked up in the inflated
		// layout.
		ButterKnife.inject(this);
		
		if (nickName!=null) {
			// For example, a 12-character name keeps its first 10 characters; a null name leaves
			// the field empty and the counter at 0/10.
			if (nickName.length()>10) {
				nickName=nickName.substring(0,10);
			}
					
			nickNameEdit.setText(nickName);
			nickNameEdit.setSelection(nickNameEdit.getText().length());  
		}
		// The counter reflects the field rather than the original extra, so a clipped name shows
		// 10/10.
		String strLength=String.valueOf(nickNameEdit.getText().length());
		countTv.setText(strLength+"/10");		
		
		nickNameEdit.addTextChangedListener(new NickNameWatcher(this));
	}
	
	// 点击事件监听器
	View.OnClickListener mOnClickListener=new NickNameClickListener(this);


	/**
	 * 删除多余的字符
	 * @param nickName
	 * @param limited
	 * @throws UnsupportedEncodingException
	 */
	final void setLimitedNickName(String nickName, int limited) throws UnsupportedEncodingException {
		
		// Null clears the field; otherwise at most limited characters are kept, so length 13 with
		// limited 10 keeps indexes 0 to 9.
		if ( nickName == null ) {
			clippedNickName = new String("");
		} else {
			clippedNickName = nickName.substring(0, nickName.length() < limited ? nickName.length() : limited);
		}
		
		// Setting text moves the cursor, so it is placed back at the end.
		nickNameEdit.setText(clippedNickName);
		nickNameEdit.setSelection(nickNameEdit.getText().length());

	}
	
	/**
	 * 更新昵称
	 * @param nickName
	 */
	public void updateNickName(String nickName){
		UpdateNickNameTask updateNickNameTask = new UpdateNickNameTask(this, this);
		
		addRequest(updateNickNameTask.executeOn(getSerialExecutor(), nickName));
		
	}

	/**
	 * 返回昵称
	 * @param nickName
	 */
	final void returnNickName(String nickName){
		Intent intent=new Intent();
		
		intent.putExtra("NickName", nickName);
		// Only sets the result; finishing the screen is left to whoever calls this.
		setResult(RESULT_OK, intent);
	}
}
