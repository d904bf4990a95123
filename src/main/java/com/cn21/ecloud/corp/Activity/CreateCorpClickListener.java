/*
 * Opens the free corp creation screen from the corp list, passing FROM_WHERE 1 and leaving the
 * list open, unlike the empty-list path that passes 0 and finishes.
 */
package com.cn21.ecloud.corp.Activity;

import android.content.Intent;
import android.view.View;

class CreateCorpClickListener implements View.OnClickListener {
    final CorpListActivity activity;

    CreateCorpClickListener(CorpListActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CreateFreeCorpActivity.class);
        intent.putExtra("FROM_WHERE", 1);
        activity.startActivity(intent);
    }

}
