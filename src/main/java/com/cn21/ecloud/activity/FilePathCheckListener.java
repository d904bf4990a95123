/*
 * Keeps the activity's selection in step with a row's checkbox. The clicked box carries its row
 * position in its tag, which picks the file from the adapter's list.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.widget.CheckBox;

import java.io.File;

class FilePathCheckListener implements View.OnClickListener {

    final FilePathActivity.FileListAdapter adapter;

    FilePathCheckListener(FilePathActivity.FileListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // store selecting state of file
        int position = (Integer) v.getTag();
        File file = adapter.files.get(position);
        if (!((CheckBox) v).isChecked()) {
            adapter.filePathActivity.deselectFile(file);
        } else {
            adapter.filePathActivity.selectFile(file);
        }
    }
}
