/*
 * Handles the back area on the create corp screen; other view ids are ignored.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

import com.cn21.corp.cloud.R;

 class CreateCorpBackClickListener implements View.OnClickListener {
	 final CreateFreeCorpActivity createActivity;

	 CreateCorpBackClickListener(CreateFreeCorpActivity activity) {
		 this.createActivity = activity;
	 }

	 @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_rlyt:
                // When fromWhere is 1, a plain back press is done; any other origin asks first
                // through the exit dialog.
                if (createActivity.fromWhere == 1)
                    createActivity.onBackPressed();
                else
                    createActivity.showExitDialog();
                break;
            default:
                break;
        }
    }
}
