/*
 * Completion callback for an add-to-album task: success shows a toast, sets RESULT_OK and finishes
 * the picker; failure only shows a toast and leaves the picker open for another try.
 */
package com.cn21.ecloud.activity;

import android.app.Activity;

import com.cn21.ecloud.album.loader.AlbumTaskRunner;
import com.cn21.ecloud.utils.CommonUtils;

class AlbumAddCallback implements AlbumTaskRunner.TaskCallback {

	final AlbumPickerActivity activity;
	
	AlbumAddCallback(AlbumPickerActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onSuccess(Object result) {
        CommonUtils.showToast(activity, "添加成功");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
    
    @Override
    public void onError(Exception e) {
        CommonUtils.showToast(activity, "添加失败");
    }

}
