/*
 * Opens the VIP page from the uploaded list. It logs the tap as the click_open_vip_transferlist
 * tracking event and as an openVIP user action tagged with a fromType of Transferlist.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

class UploadedOpenVipClickListener extends ClickListenerBase {

    final TransferUploadedFragment fragment;

    UploadedOpenVipClickListener(TransferUploadedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        CommonUtils.openVipPage(fragment.mContext);
        CommonUtils.trackCustomEvent("click_open_vip_transferlist", null);
        // A fresh map is made on each click to carry the fromType entry.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("fromType", "Transferlist");
        CommonUtils.recordUserAction("openVIP", map);
    }
}
