/*
 * Handles the corp list header: the left layout closes the screen, while the left text view asks
 * first through the exit dialog; other ids are ignored.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

import com.cn21.corp.cloud.R;

class CorpListHeadClickListener implements View.OnClickListener {
    final CorpListActivity activity;

    CorpListHeadClickListener(CorpListActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.head_left_rlyt:
            activity.finish();
            break;

        case R.id.head_left_tv:
            activity.showExitDialog();
            break;
        }
    }

}
