/*
 * Routes picker taps: the create button opens album creation, back finishes the activity, and the
 * operation button adds or moves according to pickType.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class AlbumPickerClickListener extends ClickListenerBase {
	final AlbumPickerActivity activity;
	
	AlbumPickerClickListener(AlbumPickerActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
        case R.id.btn_create_album:
			activity.openCreateAlbum();
            return;
        case R.id.head_left_tv:
            activity.finish();
        	break;
		case R.id.btn_op:
			// pickType 0 adds and 1 moves; any other value makes the button do nothing.
			if (activity.pickType == 0) {
				activity.addToAlbum();
			} else if (activity.pickType == 1) {
				activity.moveToAlbum();
			}
			break;
		default:
			break;
        }
    }
}
