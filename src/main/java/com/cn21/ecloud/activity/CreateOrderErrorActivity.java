/*
 * Error page shown after a payment order fails. It hides the header's extra areas and sends both
 * the header back area and the retry text to one OrderErrorClickListener; the listener's code
 * decides what each click does.
 */
package com.cn21.ecloud.activity;

import android.os.Bundle;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.HeaderBar;

public class CreateOrderErrorActivity extends BaseActivity {
    private HeaderBar headerBar;
    View.OnClickListener mOnClickListener = new OrderErrorClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_order_error);
        initViews();
    }

    private void initViews() {
        headerBar = new HeaderBar(this);
        headerBar.h_title.setText("支付");
        headerBar.h_left_rlyt.setOnClickListener(mOnClickListener);
        headerBar.transferLayout.setVisibility(View.GONE);
        headerBar.rightFrame.setVisibility(View.GONE);
        findViewById(R.id.retry_txt).setOnClickListener(mOnClickListener);
    }
}
