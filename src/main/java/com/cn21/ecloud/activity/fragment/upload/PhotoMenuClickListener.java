/*
 * Handles clicks on the photo upload menu. The close arrow or the container background ends the
 * menu. The member button records the VIP action, opens the VIP page and hides the menu. Other
 * views go to collapseMenuExcept with the fragment's two items.
 */
package com.cn21.ecloud.activity.fragment.upload;

import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

class PhotoMenuClickListener extends ClickListenerBase {
    final PhotoUploadMenuFragment fragment;

    PhotoMenuClickListener(PhotoUploadMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        // Tested before the item branch, so a tap on the background closes the menu instead of
        // picking an item.
        if(v.getId() == R.id.upload_close_btn || v.getId() == R.id.upload_container) {
            fragment.onUploadFinished();
        } else if(v.getId() == R.id.register_ecloud_member_btn) {
            CommonUtils.trackCustomEvent("click_open_vip_upload_type_choose", null);
            Map<String, Object> params = new HashMap<>();
            params.put("fromType", "UploadFlowTip");
            // The action is logged with fromType "UploadFlowTip" to mark the flow-tip entry point.
            CommonUtils.recordUserAction("openVIP", params);
            CommonUtils.openVipPage(fragment.getActivity());
            // Clears the menu-open flag, then asks the host to hide the menu through the
            // "hideUploadMenu" event carrying fromTag.
            fragment.menuOpen = false;
            EventBus.getDefault().post(fragment.uploadParam.fromTag, "hideUploadMenu");
        } else {
            // The limit text falls through to here as well, since no earlier case matches its id.
            fragment.collapseMenuExcept(fragment.uploadViews, v);
        }
    }
}
