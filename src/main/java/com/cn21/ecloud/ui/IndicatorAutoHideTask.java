/*
 * Cancels an IndicatorDialog when run; IndicatorDialog.show posts it to close the dialog after a
 * delay.
 */
package com.cn21.ecloud.ui;

class IndicatorAutoHideTask implements Runnable {

	final IndicatorDialog indicator;

	IndicatorAutoHideTask(IndicatorDialog indicator) {
		this.indicator = indicator;
	}

	@Override
	public void run() {
		indicator.cancel();
		indicator.cancel();
	}
}
