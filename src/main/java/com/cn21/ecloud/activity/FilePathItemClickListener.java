/*
 * Handles taps on a row of the file list. A folder row clears the selection and loads that folder.
 * A file row toggles its checkbox and then runs the adapter's check listener on it, so tapping the
 * row acts the same as tapping the box.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FilePathItemClickListener implements AdapterView.OnItemClickListener {

    final FilePathActivity filePathActivity;

    FilePathItemClickListener(FilePathActivity filePathActivity) {
        this.filePathActivity = filePathActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = filePathActivity.fileList.get(position);

        if (file.isDirectory()) {
            // open sub folder
            filePathActivity.deselectAll();
            filePathActivity.loadDirectory(file.getPath());
        } else {
            // check this file
            FilePathActivity.FileListAdapter.ViewHolder vh
                    = (FilePathActivity.FileListAdapter.ViewHolder) view.getTag();
            // Rows whose checkbox is not shown ignore the tap.
            if (vh != null && vh.action.isShown()) {
                vh.action.toggle();
                filePathActivity.fileAdapter.checkClickListener.onClick(vh.action);
            }

        }
    }
}
