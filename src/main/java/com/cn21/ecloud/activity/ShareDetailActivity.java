/*
 * Shows the share details for one file, given by the "fileId" intent extra. ShareDetailsTask loads
 * the details on the serial executor and is handed this activity. showReceivers fills the receiver
 * grid, and onClick either closes the screen or copies shareLink to the clipboard.
 */
package com.cn21.ecloud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.ShareFileDetails;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.ShareDetailAdapter;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.ui.widget.MyGridView;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

public class ShareDetailActivity extends BaseActivity {

	@InjectView(R.id.receiver_llyt)
	LinearLayout receiverLlyt;
	@InjectView(R.id.receiver_info)
	MyGridView mGradView;

	@InjectView(R.id.url_llyt)
	LinearLayout urlLlyt;
	@InjectView(R.id.share_url)
	TextView shareUrl;
	@InjectView(R.id.copy_url)
	TextView copyUrlBt;
	@InjectView(R.id.share_status)
	TextView mShareStatusTv;
	@InjectView(R.id.share_type)
	TextView shareType;
	@InjectView(R.id.access_code)
	TextView accessCode;
	@InjectView(R.id.view_count)
	TextView viewCount;
	@InjectView(R.id.download_count)
	TextView downloadCount;
	@InjectView(R.id.dump_count)
	TextView dumpCount;

	private HeaderBar titleBar;

	String shareLink = null;
	private ShareDetailAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_detail);
		// Injection must follow setContentView, because the injector finds each field's view by id
		// in the inflated layout.
		ButterKnife.inject(this);

		Intent intent = getIntent();
		// A missing extra gives 0, and that value is still passed to loadDetail.
		long fileId = intent.getLongExtra("fileId", 0L);

		// The load runs asynchronously, so the title bar is set up before any result arrives.
		loadDetail(fileId);
		initTitleBar();
	}

	private void initTitleBar(){
		titleBar = new HeaderBar(this);
		titleBar.h_left.setVisibility(View.GONE);
		titleBar.rightTextLayout.setVisibility(View.VISIBLE);
		titleBar.rightText.setText("关闭");
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.rightFrame.setVisibility(View.GONE);
		titleBar.h_title.setText("分享详情");
	}
	
	@OnClick({ R.id.head_right_tv_layout, R.id.copy_url })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_right_tv_layout:
			finish();
			break;
		case R.id.copy_url:
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// Copies whatever shareLink holds at that moment. It starts as null, and nothing in
			// this class assigns it.
			cm.setText(shareLink);
			CommonUtils.showCustomDialog(this, "复制成功", Toast.LENGTH_LONG);
			break;
		}
	}

	/**
	 * The first call creates the adapter with the given list and attaches it to the grid. Later
	 * calls only notify the existing adapter, and the list passed in is not given to it.
	 */
	final void showReceivers(List<ShareFileDetails.Receiver> receivers) {
		if(adapter == null){
			adapter = new ShareDetailAdapter(this, receivers);
			mGradView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void loadDetail(long fileId) {
		ShareDetailsTask loadDetailTask = new ShareDetailsTask(this, this);
		// fileId is boxed into the task's Long argument and run on the base activity's serial
		// executor.
		loadDetailTask.executeOnExecutor(getSerialExecutor(), fileId);
	}
}
