/*
 * Reloads StarFileFragment's file list on click. The object returned by requestParam.copy()
 * receives the saved sort settings and is then passed to both requestFiles and a new
 * RefreshLoadCallback, so the callback sees the same sorted parameters.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileSearchParams;

final class StarBatchClickListener implements View.OnClickListener {

    private final StarFileFragment fragment;

    StarBatchClickListener(StarFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FileSearchParams params = fragment.requestParam.copy();
        fragment.loadSortSettings(fragment.getActivity(), params);
        fragment.requestFiles(params, fragment.new RefreshLoadCallback(params));
    }
}
