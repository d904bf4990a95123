/*
 * Placeholder screen for a user without a family: a title bar with a back action and an
 * introduction link that opens a web page.
 */
package com.cn21.ecloud.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.HeaderBar;

public class FamilyEmptyActivity extends BaseActivity{
	
	private TextView introduceText;
	
	private HeaderBar titleBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.empty_family);
		initViews();
	}
	
	private void initViews(){
		titleBar = new HeaderBar(this);
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.rightFrame.setVisibility(View.GONE);
		titleBar.h_title.setText("家庭云");
		titleBar.h_left_rlyt.setOnClickListener(new FamilyEmptyBackClickListener(this));
		introduceText = (TextView)findViewById(R.id.family_introduce_tv);
		introduceText.setOnClickListener(new FamilyEmptyIntroClickListener(this));
	}
	
	/**
	 * Finishes this screen after starting the web page, so pressing back on the page skips this
	 * screen.
	 */
	final void openIntroPage(){
		Intent intent = new Intent(FamilyEmptyActivity.this, WebViewSimpleActivity.class);
		intent.putExtra("loadUrl", "http://home.example/intro.html");
		startActivity(intent);
		finish();
	}
}
