/*
 * Handles the local file picker's header and bottom-bar buttons. Back goes up to the parent of the
 * current folder, or closes the screen when there is no parent. Select-all toggles between
 * selecting every selectable file and none. Upload collects the selected paths and hands them to
 * the activity together with the target parentId.
 */
package com.cn21.ecloud.activity;

import android.text.TextUtils;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.utils.CommonUtils;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

class FilePathClickListener implements View.OnClickListener {

    final FilePathActivity filePathActivity;

    FilePathClickListener(FilePathActivity filePathActivity) {
        this.filePathActivity = filePathActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_rlyt:
                if (!TextUtils.isEmpty(filePathActivity.currentPath)) {
                    filePathActivity.navigateTo(filePathActivity.currentPath);
                } else {
                    filePathActivity.finish();
                }
                break;
            case R.id.sel_all_layout:
                // Equal counts mean everything is already selected, so the button clears the
                // selection; any other count selects all.
                if (filePathActivity.selectedFiles.size() != filePathActivity.selectableFiles.size()) {
                    filePathActivity.selectAll();
                } else {
                    filePathActivity.deselectAll();
                }
                filePathActivity.fileAdapter.notifyDataSetChanged();
                break;
            case R.id.upload_layout:
                // The LinkedHashSet keeps the iteration order of selectedFiles and drops duplicate
                // paths; an empty set shows a toast instead of uploading.
                Set<String> fps = new LinkedHashSet<String>();
                for (File file : filePathActivity.selectedFiles) {
                    fps.add(file.getPath());
                }
                if (fps != null && fps.size() > 0) {
                    filePathActivity.upload(filePathActivity, filePathActivity.parentId, fps);
                } else {
                    CommonUtils.showToast(ApplicationEx.application, "请选择文件");
                }
                break;
        }
    }
}
