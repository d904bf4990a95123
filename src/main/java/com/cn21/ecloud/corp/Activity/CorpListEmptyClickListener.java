package com.cn21.ecloud.corp.Activity;

import android.view.View;

import com.cn21.corp.cloud.R;

/**
 * Only the left header text reacts, by creating a free corp. Other ids are ignored.
 */
class CorpListEmptyClickListener implements View.OnClickListener {
    final CorpListEmptyActivity activity;

    CorpListEmptyClickListener(CorpListEmptyActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.head_left_tv:
            activity.createFreeCorp();
            break;
        }
    }

}
