/*
 * When the observed mode changes, the title bar and footer are both updated for the remote
 * download fragment, using the new mode.
 */
package com.cn21.ecloud.home;

import com.cn21.ecloud.common.base.ModeObserver;

final class GatewayRemoteModeListener implements ModeObserver {
	final GatewayManagerActivity activity;
	GatewayRemoteModeListener(GatewayManagerActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onModeChanged(Mode mode) {
		activity.applyTitleBarMode(activity.remoteDownloadFragment, mode);
		activity.applyFooterMode(activity.remoteDownloadFragment, mode);
	}
}
