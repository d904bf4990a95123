/*
 * Click handler that only hides the fragment's more-menu, leaving everything else as it is.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class OtherActionClickListener implements View.OnClickListener {

    final CloudFileFragment fragment;
    
	OtherActionClickListener(CloudFileFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
        fragment.hideMoreMenu();
    }
}
