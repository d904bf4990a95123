/*
 * Single-choice checkbox handler for the file list. Checking a file clears the selection and
 * pushes only that file; unchecking a file removes it; folder items change nothing. In every case
 * the fragment then refreshes its selection state.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.widget.CheckBox;

import com.cn21.ecloud.bean.FolderOrFile;

class ItemCheckClickListener implements View.OnClickListener {
    final ChooseFileFragment fragment;

    ItemCheckClickListener(ChooseFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CheckBox cb = (CheckBox) view;
        // The checkbox tag must hold the adapter position as an Integer, which indexes
        // fragment.items.
        int position = (Integer) cb.getTag();
        FolderOrFile item = fragment.items.get(position);
        if (!cb.isChecked()) {
            if (item.isFile) {
                fragment.selectionManager.removeById(item.nfile._id);
            }
        } else {
            if (item.isFile) {
                fragment.selectionManager.clear();
                fragment.selectionManager.push(item.nfile._id,
                        item.nfile._name, true, position);
            }
        }
        fragment.updateSelectionState();
    }
}
