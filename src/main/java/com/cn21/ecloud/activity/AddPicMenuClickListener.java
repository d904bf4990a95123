/*
 * Handles title-bar and button taps on the add-picture screen: back finishes, the right title
 * toggles select-all, and the add button asks the picker to add to the activity's album and
 * records a usage event.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/** 相册中的文件列表界面中，各个按钮的点击监听 */
class AddPicMenuClickListener extends ClickListenerBase {
	final AddPicToAlbumActivity activity;
	
	AddPicMenuClickListener(AddPicToAlbumActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
        case R.id.head_left_tv:
            activity.finish();
            break;
        case R.id.head_right_tv:
			// A fully selected list is cleared and any partial selection becomes full; the title
			// is then updated to match.
			if (activity.picker.getSelector().isAllSelected()) {
				activity.picker.selectAll(false);
			} else {
				activity.picker.selectAll(true);
			}
			activity.updateTitle();
            break;
        case R.id.btn_add_pic_op: {
            activity.picker.addPicToAlbum(activity.album.albumId);
            
            // 上传到个人云相册的上传文件数 上报
            int count = activity.picker.getDataSize();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("fileCount", count);
            CommonUtils.recordUserAction("UploadCloudPhotoActivity", params);
            
			break;
        }
		default:
			break;
        }
    }
}
