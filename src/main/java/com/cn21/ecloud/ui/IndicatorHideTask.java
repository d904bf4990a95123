/*
 * Cancels an IndicatorDialog when run; IndicatorDialog.showWithDelay posts it to close the dialog
 * after the chosen delay.
 */
package com.cn21.ecloud.ui;

class IndicatorHideTask implements Runnable {

	final IndicatorDialog indicator;

	IndicatorHideTask(IndicatorDialog indicator) {
		this.indicator = indicator;
	}

	@Override
	public void run() {
		indicator.cancel();
		indicator.cancel();
	}
}
