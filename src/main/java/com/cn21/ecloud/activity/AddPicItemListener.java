/*
 * Handles photo-list callbacks for AddPicToAlbumActivity: taps on a photo or a date group change
 * the selection only while the picker's selector is in selection mode, with the title refreshed
 * after each change, and the add-to-album result either closes the activity or shows a failure
 * dialog.
 */
package com.cn21.ecloud.activity;

import android.app.Activity;

import com.cn21.ecloud.album.loader.PhotoListController;
import com.cn21.ecloud.ui.IndicatorDialog;
import com.cn21.ecloud.ui.listworker.AlbumImgListWorker;

/** 项点击侦听 */
class AddPicItemListener implements PhotoListController.ResultCallback {
	final AddPicToAlbumActivity activity;
	
	AddPicItemListener(AddPicToAlbumActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onPhotoClick(Object photo, int position) {
    	//单个图片勾选的逻辑
    	if (activity.picker.getSelector().isSelectionMode()) {
    		// Flips the current state, so a second tap on the same position deselects it.
    		activity.picker.getSelector().setSelected(position, !activity.picker.getSelector().isSelected(position));
    		activity.updateTitle();
    	}
    }

    @Override
    public void onDateGroupClick(Object dateGroup) {
    	//分组勾选的逻辑
    	if (activity.picker.getSelector().isSelectionMode()) {
    		// result must be a DateGroup. Any other type throws ClassCastException.
    		int group = ((AlbumImgListWorker.DateGroup) dateGroup).groupId;
    		// A group with any unselected photo becomes fully selected; only a fully selected
    		// group is cleared.
    		activity.picker.getSelector().setGroupSelected(group, !activity.picker.getSelector().isGroupAllSelected(group));
    		activity.updateTitle();
    	}
    }

    @Override
    public void onAddToAlbumResult(Exception e) {
    	// A null exception means the add succeeded, so the caller gets RESULT_OK.
    	if (e == null) {
    		activity.setResult(Activity.RESULT_OK);
	        activity.finish();
		} else {
			IndicatorDialog pd = new IndicatorDialog(activity);
			pd.showResult(false, "添加图片失败");
	        pd.show();
		}
    }

}
