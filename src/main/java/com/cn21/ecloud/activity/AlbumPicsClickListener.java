/*
 * Dispatches taps on the album photo screen's title bar and upload button by view id, routing each
 * one to the matching activity action. The left and right text buttons depend on pickMode. In pick
 * mode they cancel, or return the checked photos to the caller. Otherwise they leave selection
 * mode or toggle select-all.
 */
package com.cn21.ecloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.PhotoFile;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.ArrayList;

class AlbumPicsClickListener extends ClickListenerBase {
    final AlbumPicsActivity activity;

    AlbumPicsClickListener(AlbumPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.upload_btn:
                activity.startUploadTask();
                break;
            case R.id.head_left:
                activity.finish();
                break;
            case R.id.head_left_tv:
                if (!activity.pickMode) {
                    activity.exitSelectionMode();
                } else {
                    activity.finish();
                }
                break;
            case R.id.head_transfer_rlyt:
            case R.id.enter_transfer_rlyt:
                Intent intent = new Intent(activity, TransportActivityV2.class);
                activity.startActivity(intent);
                break;
            case R.id.head_right_flyt:
                // Passes whether the photo list is currently visible, along with the title bar's
                // right frame as the anchor.
                boolean showUp = activity.picListView.getVisibility() == View.VISIBLE;
                activity.bottomMenu.show(showUp, activity.titleBar.rightFrame);
                break;
            case R.id.head_right_tv:
                if (activity.pickMode) {
                    ArrayList<PhotoFile> picList = (ArrayList<PhotoFile>) activity.picController.getCheckedPhotos();
                    // An empty selection only shows a toast and keeps the screen open.
                    if (picList.isEmpty()) {
                        CommonUtils.showToast(activity, "您还没有选择图片哦");
                        break;
                    }
                    Intent data = new Intent();
                    // Returns the checked photos to the starting activity as a parcelable list
                    // under "picList".
                    data.putParcelableArrayListExtra("picList", picList);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                } else {
                    // Toggles: if every photo is already selected, all are cleared; otherwise all
                    // are selected.
                    if (activity.picController.getSelector().isAllSelected()) {
                        activity.picController.selectAll(false);
                    } else {
                        activity.picController.selectAll(true);
                    }
                    activity.updateSelectionBar();
                }
            default:
                break;

        }
    }
}
