/*
 * Handles the card redemption screen: the back button closes it, and the OK button starts a
 * redemption with the typed serial number.
 */
package com.cn21.ecloud.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cn21.corp.cloud.R;

class CardExchangeClickListener implements View.OnClickListener {

    final CardExchangeActivity activity;

    CardExchangeClickListener(CardExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_left_rlyt) {
            activity.finish();
        } else if (v.getId() == R.id.ok_btn) {
            String serial = activity.serialEdit.getText().toString();
            // An empty field only shows a toast asking for the serial number, and nothing is sent.
            if (!TextUtils.isEmpty(serial)) {
                activity.exchange(serial);
            } else {
                Toast.makeText(activity, "请输入序列号", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
