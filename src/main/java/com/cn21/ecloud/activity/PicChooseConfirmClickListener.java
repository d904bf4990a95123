/*
 * Confirm-button handler for the file picker: a click on pic_choose_confirm opens the selected
 * file through the fragment, and other view ids are ignored.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;

class PicChooseConfirmClickListener implements View.OnClickListener {
    final ChooseFileFragment fragment;

    PicChooseConfirmClickListener(ChooseFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pic_choose_confirm:
                // 确定
                fragment.openSelectedFile();
                break;
        }
    }
}
