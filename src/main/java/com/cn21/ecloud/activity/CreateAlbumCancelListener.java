/*
 * Cancels the running create-album task when its loading dialog is cancelled.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

class CreateAlbumCancelListener implements android.content.DialogInterface.OnCancelListener {
	
	final CreateAlbumTask task;
	
	CreateAlbumCancelListener( final CreateAlbumTask aTask ) {
		task = aTask;
	}
	@Override
	public void onCancel( DialogInterface dialog ) {
		task.cancel();
	}

}
