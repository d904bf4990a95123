/*
 * Click handler for the member button of the register dialog. It opens the VIP page from the
 * owner's activity, dismisses the dialog, then records an "openVIP" user action with fromType
 * "UploadVideo". The dialog is dismissed after the page is opened.
 */
package com.cn21.ecloud.activity.fragment.upload;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.ui.widget.FullWidthDialog;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

//点击开通会员按钮后的回调
class OpenVipClickListener extends ClickListenerBase {
	final UploadMenuFragment owner;
	final FullWidthDialog dialog;
	
	OpenVipClickListener(UploadMenuFragment f, FullWidthDialog dialog) {
		owner = f;
		this.dialog = dialog;
	}

	@Override
	public void onViewClick(View v) {
		CommonUtils.openVipPage(owner.getActivity());

		dialog.dismiss();

		Map<String,Object> params = new HashMap<String, Object>();
		params.put("fromType", "UploadVideo");
		CommonUtils.recordUserAction("openVIP", params);
	}
}
