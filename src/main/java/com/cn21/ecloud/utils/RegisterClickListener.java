/*
 * Click handler on a full-width dialog that opens the VIP page, logs the click both as a custom
 * tracking event and as an openVIP user action with fromType SaveFile, then dismisses the dialog
 * so it does not stay over the opened page.
 */
package com.cn21.ecloud.utils;

import android.content.Context;
import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.ui.widget.FullWidthDialog;

import java.util.HashMap;
import java.util.Map;

final class RegisterClickListener extends ClickListenerBase {
    final Context context;
    final FullWidthDialog dialog;

    RegisterClickListener(Context context, FullWidthDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View v) {
        CommonUtils.openVipPage(context);
        CommonUtils.trackCustomEvent("click_open_vip_file_save", null);

        //用户行为日志记录
        Map<String, Object> actionInfo = new HashMap<String, Object>();
        actionInfo.put("fromType", "SaveFile");
        CommonUtils.recordUserAction("openVIP", actionInfo);
        //dismiss the dialog
        dialog.dismiss();
    }
}
