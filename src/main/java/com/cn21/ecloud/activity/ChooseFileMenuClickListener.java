/*
 * Dispatches clicks from the file chooser's title bar, filter dialog and more-options window.
 * Filter choices and window actions first dismiss the popup they came from. They then ask the file
 * fragment to reload, create a folder or refresh; settings and upload open other screens.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;

class ChooseFileMenuClickListener implements View.OnClickListener {

    final ChooseFileActivity activity;

    ChooseFileMenuClickListener(ChooseFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:// 返回上一级文件夹，已无上一级时关闭页面
                // goToParentFolder returns false when there is no parent level, and the chooser
                // then closes instead.
                if (!activity.fileFragment.goToParentFolder()) {
                    activity.finish();
                }
                break;

            case R.id.more:
                activity.showSelectDialog();
                break;

            case R.id.select:
                activity.showMoreWindow();
                break;

            case R.id.close_window:
                activity.filterDialog.dismiss();
                break;

            case R.id.all_file:// 不过滤文件类型
                activity.filterDialog.dismiss();
                // Each filter button passes its own code from 0 to 4 to reloadWithSort, which
                // reloads the list with that filter.
                activity.fileFragment.reloadWithSort(0);
                break;

            case R.id.picture_file:// 过滤出图片
                activity.filterDialog.dismiss();
                activity.fileFragment.reloadWithSort(1);
                break;

            case R.id.music_file:// 过滤出音乐
                activity.filterDialog.dismiss();
                activity.fileFragment.reloadWithSort(2);
                break;

            case R.id.video_file:// 过滤出视频
                activity.filterDialog.dismiss();
                activity.fileFragment.reloadWithSort(3);
                break;

            case R.id.doc_file:// 过滤出文档
                activity.filterDialog.dismiss();
                activity.fileFragment.reloadWithSort(4);
                break;

            case R.id.create_folder:// 创建文件夹
                // filterDialog and moreWindow are separate popups held by the activity, so each
                // case dismisses the one its button belongs to.
                activity.moreWindow.dismiss();
                activity.fileFragment.createFolder();
                break;

            case R.id.setting:// 设置
                activity.moreWindow.dismiss();
                Intent settingIntent = new Intent();
                settingIntent.setClass(activity, SettingActivity.class);
                activity.startActivity(settingIntent);
                break;

            case R.id.upload:// 上传文件
                activity.moreWindow.dismiss();
                Intent intent = new Intent();
                intent.setClass(activity, FilePathActivity.class);
                // The upload screen receives the id of the folder currently shown, under the
                // parentID extra.
                intent.putExtra("parentID", activity.fileFragment.currentFolderId());
                activity.startActivity(intent);
                break;

            case R.id.reflesh: // 刷新
                activity.moreWindow.dismiss();
                activity.fileFragment.reloadFromStart();
                break;

            default:
                break;
        }
    }
}
