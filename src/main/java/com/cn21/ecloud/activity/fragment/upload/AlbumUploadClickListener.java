/*
 * Routes clicks in the album upload menu by view id. The close arrow or the backdrop container
 * closes the menu. The member button logs analytics, opens the VIP page and asks for the menu to
 * be hidden. Every other wired view goes to collapseMenuExcept with uploadItems.
 */
package com.cn21.ecloud.activity.fragment.upload;

import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

class AlbumUploadClickListener extends ClickListenerBase {
    final AlbumUploadMenuFragment owner;

    AlbumUploadClickListener(AlbumUploadMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.upload_close_btn || v.getId() == R.id.upload_container) {
            owner.onUploadFinished();
        } else if (v.getId() == R.id.register_ecloud_member_btn) {
            CommonUtils.trackCustomEvent("click_open_vip_upload_type_choose", null);
            Map<String, Object> params = new HashMap<>();
            params.put("fromType", "UploadFlowTip");
            CommonUtils.recordUserAction("openVIP", params);

            CommonUtils.openVipPage(owner.getActivity());
            // Cleared directly here, because this path does not go through onUploadFinished.
            owner.menuOpen = false;
            EventBus.getDefault().post(owner.uploadParam.fromTag, "hideUploadMenu");
        } else {
            owner.collapseMenuExcept(owner.uploadItems, v);
        }
    }
}
