/*
 * Passes transfer status broadcasts on to the banner of CenterContainerFragment. It reads the
 * TransferStatusBean under the transferStatus extra and applies it through
 * HeaderBar.applyTransferStatus to the fragment's banner text and layout.
 */
package com.cn21.ecloud.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.ecloud.analysis.bean.TransferStatusBean;
import com.cn21.ecloud.ui.widget.HeaderBar;

class TransferStatusReceiver extends BroadcastReceiver{

    final CenterContainerFragment fragment;

    TransferStatusReceiver(CenterContainerFragment fragment) {
    this.fragment = fragment;
}

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            TransferStatusBean bean=(TransferStatusBean)intent.getSerializableExtra("transferStatus");
            // An absent extra is ignored. Any exception, including a ClassCastException from an
            // extra of another type, is printed and kept from leaving onReceive.
            if ( bean != null ) {
                HeaderBar.applyTransferStatus(fragment.transferMsgText, fragment.transferMsgLayout, bean);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
