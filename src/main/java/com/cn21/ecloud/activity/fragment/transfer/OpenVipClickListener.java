/*
 * Click handler for the open-VIP button of the downloaded-transfers fragment. It opens the VIP
 * page with that fragment's context, then records a tracking event and an "openVIP" user action
 * whose fromType marks the transfer list as the source.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

class OpenVipClickListener extends ClickListenerBase {

    final TransferDownloadedFragment fragment;

    OpenVipClickListener(TransferDownloadedFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        CommonUtils.openVipPage(fragment.mContext);
        CommonUtils.trackCustomEvent("click_open_vip_transferlist", null);
        Map<String, Object> map = new HashMap<>();
        map.put("fromType", "Transferlist");
        CommonUtils.recordUserAction("openVIP", map);
    }
}
