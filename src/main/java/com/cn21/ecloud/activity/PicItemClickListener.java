/*
 * Reacts to taps in the album photo list. In selection mode a photo tap toggles that photo and a
 * date header tap toggles the whole group. Outside selection mode a photo tap opens the
 * full-screen viewer with the whole list. After each selection change the activity's selection bar
 * is refreshed.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;

import com.cn21.ecloud.album.loader.PhotoListController;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.PhotoFile;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.ui.listworker.AlbumImgListWorker;

import java.util.List;

class PicItemClickListener implements PhotoListController.ResultCallback {
    final AlbumPicsActivity activity;

    PicItemClickListener(AlbumPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoClick(Object photo, int position) {
        if (activity.picController.getSelector().isSelectionMode()) {
            boolean checked = activity.picController.getSelector().isSelected(position);
            // With multiSelection off, checking a new photo first clears all the others, so at
            // most one stays checked; unchecking the current one skips the clear.
            if (!activity.multiSelection && activity.picController.getDataSize() > 0 && !checked) {
                activity.picController.selectAll(false);
            }
            activity.picController.getSelector().setSelected(position, !checked);
            activity.updateSelectionBar();
        } else {
            Intent intent = new Intent(activity, DisplayMyPic.class);
            intent.putExtra("album_from_cloud_gallery", true);
            intent.putExtra("albumId", activity.album.albumId);
            intent.putExtra("imageListKey", "albumPic");
            // The viewer gets the list through the application object under "albumPic", the same
            // key that is sent as imageListKey.
            List<File> fileList =
                    PhotoFile.translateToFileList(activity.picController.getAllPhotos());
            ((ApplicationEx) activity.getApplication()).putExtra("albumPic",
                    fileList);
            intent.putExtra("activeImageIndex", position);
            activity.startActivityForResult(intent, 103);
        }
    }

    @Override
    public void onDateGroupClick(Object dateGroup) {
        if (activity.picController.getSelector().isSelectionMode() && activity.multiSelection) {
            AlbumImgListWorker.DateGroup group = ((AlbumImgListWorker.DateGroup) dateGroup);
            // If every photo in the group is already selected, the group is cleared; otherwise all
            // of it is selected.
            activity.picController.getSelector().setGroupSelected(group.groupId,
                    !(activity.picController.getSelector().isGroupAllSelected(group.groupId)));
            activity.updateSelectionBar();
        }
    }

    @Override
    public void onAddToAlbumResult(Exception e) {
    }
}
