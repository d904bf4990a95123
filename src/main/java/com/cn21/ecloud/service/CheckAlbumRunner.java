/*
 * Runs the service's polling loop on the thread that owns it. It blocks until the loop ends.
 */
package com.cn21.ecloud.service;

class CheckAlbumRunner implements Runnable {
	final CheckAlbumCloudStatusService service;
	
	CheckAlbumRunner(CheckAlbumCloudStatusService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.pollAlbumStatus();
	}
}
