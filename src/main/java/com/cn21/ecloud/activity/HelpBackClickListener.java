package com.cn21.ecloud.activity;

import android.view.View;

/** Click listener that handles back navigation on the help activity. */
class HelpBackClickListener implements android.view.View.OnClickListener {

    final HelpAndFeedBackActivity activity;

    HelpBackClickListener(HelpAndFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Goes through onBackPressed rather than finish, so the activity's own back handling
        // applies.
        activity.onBackPressed();
    }
}
