/*
 * Shows an order id taken from the intent and lets the user query that order's result with an
 * OrderQueryTask run on the network executor. onOrderSuccess opens the success web page, sends a
 * local success broadcast, returns RESULT_OK and closes. QueryCountDownTimer locks the query
 * button behind a seconds countdown and unlocks it when the time runs out.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.family.UrlHelper;
import com.cn21.ecloud.ui.widget.HeaderBar;

public class OrderQueryActivity extends BaseActivity {
	private HeaderBar headerBar;
	private TextView orderIdText;
	private TextView queryText;
	long orderId;
	QueryCountDownTimer timer;

	/** 点击监听 BEGIN **/
	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The header's left area and back_txt both close the screen.
			case R.id.head_left_rlyt:// 返回
			case R.id.back_txt:
				finish();
				break;
			case R.id.query_txt:
				startQuery(orderId,null);
				break;
			}
		}
	};

	/** 点击监听 END **/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_query);
		readOrderId();
		// 61 seconds in 1-second ticks.
		timer = new QueryCountDownTimer(61*1000, 1000);
		initViews();
	}
	private void readOrderId() {
		if (getIntent() != null) {
			// Uses 1 when the extra is missing; if there is no intent at all, orderId stays 0.
			orderId = getIntent().getLongExtra("SaleProdOrderId", 1);
		}

	}
	private void initViews() {
		headerBar = new HeaderBar(this);
		headerBar.h_title.setText("支付");
		headerBar.h_left_rlyt.setOnClickListener(mOnClickListener);
		headerBar.transferLayout.setVisibility(View.GONE);
		headerBar.rightFrame.setVisibility(View.GONE);

		orderIdText = (TextView) findViewById(R.id.orderId_txt);
		orderIdText.setText(orderId + "");
		queryText = (TextView) findViewById(R.id.query_txt);
		queryText.setOnClickListener(mOnClickListener);

	}

	final void startQuery(long orderId, String ecolourPayResult) {
		OrderQueryTask task = new OrderQueryTask(this,this,orderId);
		addRequest(task.executeOn(getNetworkExecutor(), new Void[0]));
	}

    final void onOrderSuccess() {
        String webUrl = UrlHelper.buildSessionUrl(getString(R.string.vip_order_success_url));
        Intent intent = new Intent(this, WebViewSimpleActivity.class);
        intent.putExtra("loadUrl",webUrl);
        intent.putExtra("title", "订购成功");
        startActivity(intent);
        // Sent through LocalBroadcastManager, so only receivers inside this app process get it.
        // setResult comes before finish so the caller receives RESULT_OK.
        Intent successIntent = new Intent("com.cn21.ecloud.ACTION_VIP_OREDER_SUCCESS");
        LocalBroadcastManager.getInstance(OrderQueryActivity.this).sendBroadcast(successIntent);
        setResult(RESULT_OK);
        finish();
    }
	class QueryCountDownTimer extends CountDownTimer
	{

		public QueryCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the text, background and clickability that onTick changed.
			queryText.setText("结果查询");
			queryText.setBackgroundResource(R.drawable.button_selector);
			queryText.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			queryText.setClickable(false);
			queryText.setBackgroundResource(R.drawable.button_unclick);
			// Integer division drops the fraction; e.g. 45,300 ms left shows "结果查询(45)".
			queryText.setText("结果查询(" + millisUntilFinished/1000 + ")");
		}

	}
}
