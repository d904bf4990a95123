/*
 * Redeems a card serial for storage space. onCreate builds the header, shows the logged-in name
 * and restricts the serial field, and every button shares one click listener. exchange runs
 * CardExchangeTask on the serial executor with the serial as its only parameter. showResult
 * reports the granted space in a dialog.
 */
package com.cn21.ecloud.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.ExchangeResult;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.HeaderBar;

public class CardExchangeActivity extends BaseActivity {
    EditText serialEdit;
    private HeaderBar titleBar = null;
    private TextView accountText;
    private View.OnClickListener clickListener = new CardExchangeClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.card_exchange);

        titleBar = new HeaderBar(this);
        titleBar.h_title.setText(getResources().getString(R.string.card_exchange));
        titleBar.h_left_rlyt.setOnClickListener(clickListener);
        titleBar.transferLayout.setVisibility(View.GONE);
        titleBar.h_right.setVisibility(View.GONE);

        accountText = (TextView) findViewById(R.id.account_text);
        accountText.setText(AppGlobals.userInfo._loginName);

        serialEdit = (EditText) findViewById(R.id.serial_edit);
        // Filters apply in array order: letters are upper-cased, the text is cut to 16 characters,
        // and then only ASCII letters and digits are kept. For example, "ab-1" becomes "AB1". A
        // pasted 20-character serial is cut to 16 before other characters are dropped, so the
        // result can be shorter than 16.
        serialEdit.setFilters(new InputFilter[] {
                new InputFilter.AllCaps(),
                new InputFilter.LengthFilter(16),
                DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM")
        });

        findViewById(R.id.ok_btn).setOnClickListener(clickListener);
    }

    final void exchange(String serial) {
        CardExchangeTask task = new CardExchangeTask(this, this);
        addRequest(task.executeOnExecutor(getSerialExecutor(), new String[]{serial}));
    }

    final void showResult(ExchangeResult result) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(getResources().getString(R.string.alert_title_notice));
        // For example, a spaceValue of 500 gives "成功兑换500M空间".
        b.setMessage("成功兑换" + result.spaceValue + "M空间");
        b.setNegativeButton(getResources().getString(R.string.confirm), new CardExchangeNoopDialogListener(this));
        b.setPositiveButton("返回", new CardExchangeFinishDialogListener(this));
        b.create().show();
    }

}
