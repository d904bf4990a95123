/*
 * Turns list-worker events into updates on the owning photo list. In selection mode, a photo tap
 * adjusts the selected timed or untimed count, chosen by whether shootTime is empty, before
 * forwarding to owner.callback. Date-group taps are forwarded directly, and the more button
 * advances lastQuery and reloads.
 */
package com.cn21.ecloud.album.loader;

import android.text.TextUtils;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.analysis.bean.PhotoFile;
import com.cn21.ecloud.ui.listworker.AlbumImgListWorker;

class AlbumPicClickListener implements AlbumImgListWorker.AlbumActionListener {

    final AbstractPhotoList owner;

    AlbumPicClickListener(AbstractPhotoList owner) {
        this.owner = owner;
    }

    @Override
    public void onPhotoClick(PhotoFile pic, int position) {

        // edit mode
        if (owner.getSelector().isSelectionMode()) {
            // isSelected is read before the tap is applied, so a photo that is already selected is
            // being deselected here, and its count drops but never below 0.
            if (owner.getSelector().isSelected(position)) {
                if (TextUtils.isEmpty(pic.shootTime)) {
                    owner.selectedUntimedCount = owner.selectedUntimedCount > 0 ? owner.selectedUntimedCount - 1 : 0;
                } else {
                    owner.selectedTimedCount = owner.selectedTimedCount > 0 ? owner.selectedTimedCount - 1 : 0;
                }
            } else {
                if (TextUtils.isEmpty(pic.shootTime)) {
                    // Counts rise by one but are capped at the list size; for example, with 10
                    // untimed photos, a count of 10 stays 10.
                    owner.selectedUntimedCount = owner.selectedUntimedCount + 1 > owner.untimedPhotos.size() ? owner.untimedPhotos.size() : owner.selectedUntimedCount + 1;
                } else {
                    owner.selectedTimedCount = owner.selectedTimedCount + 1 > owner.timedPhotos.size() ? owner.timedPhotos.size() : owner.selectedTimedCount + 1;
                }
            }

            Logger2.d("albumPicClick", "已选无拍摄时间个数 : " + owner.selectedUntimedCount
                    + ", 已选有拍摄时间个数: " + owner.selectedTimedCount);
        }

        if (owner.callback != null) {
            owner.callback.onPhotoClick(pic, position);
        }
    }

    @Override
    public void onDateClick(AlbumImgListWorker.DateGroup dateGroup) {
        if (owner.callback != null) {
            owner.callback.onDateGroupClick(dateGroup);
        }
    }

    @Override
    public void onMoreClick() {
        if (owner.lastQuery != null) {
            // Moves to the next page and reloads in no-time mode with a progress dialog. Before
            // the first untimed page has set lastQuery, the click does nothing.
            owner.lastQuery.pageNum++;
            owner.getDataList(true, true);
        }
    }

}
