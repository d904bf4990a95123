/*
 * When the observed mode changes, the title bar and footer are both updated for the gateway file
 * fragment, using the new mode.
 */
package com.cn21.ecloud.home;

import com.cn21.ecloud.common.base.ModeObserver;

final class GatewayLocalModeListener implements ModeObserver {
	final GatewayManagerActivity activity;
	GatewayLocalModeListener(GatewayManagerActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onModeChanged(Mode mode) {
		activity.applyTitleBarMode(activity.gatewayFileFragment, mode);
		activity.applyFooterMode(activity.gatewayFileFragment, mode);
	}
}
