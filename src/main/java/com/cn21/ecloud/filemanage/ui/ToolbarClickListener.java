/*
 * One click handler shared by ChooseCloudFileFragment's toolbar views that dispatches on the view
 * id: back, toggle select-all, cancel, or add files to the group. A view with any other id is
 * ignored.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.corp.cloud.R;

final class ToolbarClickListener implements View.OnClickListener {
    private final ChooseCloudFileFragment fragment;

    ToolbarClickListener(ChooseCloudFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.head_left_llyt) {
            // Back goes through the fragment's activity field and onBackPressed, while cancel
            // finishes getActivity() directly.
            fragment.activity.onBackPressed();
        } else if (id == R.id.select_tv) {
            fragment.toggleSelectAll();
        } else if (id == R.id.cancel_tv) {
            fragment.getActivity().finish();
        } else if (id == R.id.add_tv) {
            fragment.copyFilesToGroup();
        }
    }
}
