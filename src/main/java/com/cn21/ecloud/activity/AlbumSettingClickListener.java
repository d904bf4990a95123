/*
 * Routes clicks on the album settings screen to the activity. The cover button opens a
 * single-photo picker for this album. The name and description entries open the editor with codes
 * 3 and 4. The back and delete buttons go back or bring up the delete dialog.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;

class AlbumSettingClickListener implements View.OnClickListener {

    final AlbumSettingActivity activity;

    AlbumSettingClickListener(AlbumSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_album:// 修改封面
                Intent intent = new Intent(activity, AlbumPicsActivity.class);
                intent.putExtra("choosePic", true);
                intent.putExtra("multiSelection", false);
                // Until the album has loaded, the id comes from the AlbumInfo extra of the opening
                // intent, or is -1 when that extra is absent.
                intent.putExtra("albumId", activity.album != null ? activity.album.albumId
                        : activity.getIntent().getLongExtra("AlbumInfo", -1L));

                // The picked photo comes back through onActivityResult under request code 1.
                activity.startActivityForResult(intent, 1);
                break;

            case R.id.album_describe:// 相册描述
                activity.startEdit(4);
                break;

            case R.id.head_left_rlyt:// 返回上一页面
                activity.onBackPressed();
                break;

            case R.id.album_name:// 相册名称
                activity.startEdit(3);
                break;

            case R.id.delete_button:// 删除相册
                activity.showDeleteDialog();
                break;

            default:
                break;
        }
    }

}
