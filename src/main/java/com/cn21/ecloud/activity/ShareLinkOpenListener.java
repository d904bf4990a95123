/*
 * Asks the share-link screen to create a link for the selected item, using the file id for a file
 * and the folder id otherwise; does nothing when no item is set.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class ShareLinkOpenListener implements View.OnClickListener{
	final CreateShareLinkAcitivity activity;
	
	ShareLinkOpenListener(final CreateShareLinkAcitivity acitivity){
		this.activity = acitivity;
	}

	@Override
	public void onClick(View v) {
		if(activity.shareFile != null)
		{
			if(activity.shareFile.isFile){
				activity.createShareLink(activity.shareFile.nfile._id);
			}else{
				activity.createShareLink(activity.shareFile.nfolder._id);
			}
		}
	}
}
