/*
 * Whenever the path stack changes, the title shows the name on top of the stack and the gateway
 * file fragment's header view is reapplied.
 */
package com.cn21.ecloud.home;

import com.cn21.ecloud.utils.PathStack;
import com.cn21.ecloud.utils.PathStack.ChangeListener;

final class TitleChangeListener implements ChangeListener {
	final GatewayManagerActivity activity;
	TitleChangeListener(GatewayManagerActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onStackChanged(PathStack stack) {
		activity.titleBar.h_title.setText(stack.peekName());

        activity.applyHeaderView(activity.gatewayFileFragment);
	}
}
