/*
 * Menu-item reload of StarFileFragment's file list, with clicks arriving through
 * ClickListenerBase. The object from requestParam.copy() receives the saved sort settings and goes
 * to both requestFiles and a new RefreshLoadCallback, so the callback sees the same sorted
 * parameters.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileSearchParams;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

final class StarBatchMenuItemClick extends ClickListenerBase {

    private final StarFileFragment fragment;

    StarBatchMenuItemClick(StarFileFragment starFileFragment) {
        this.fragment = starFileFragment;
    }

    @Override
    public void onViewClick(View view) {
        FileSearchParams params = fragment.requestParam.copy();
        fragment.loadSortSettings(fragment.getActivity(), params);
        fragment.requestFiles(params, fragment.new RefreshLoadCallback(params));
    }

}
