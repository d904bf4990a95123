/*
 * Click action that calls the create corp activity's dialServicePhone; no other work happens here.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

class CreateCorpOptionThreeClickListener implements View.OnClickListener {
	final CreateFreeCorpActivity createActivity;

	CreateCorpOptionThreeClickListener(CreateFreeCorpActivity activity) {
		this.createActivity = activity;
	}

	@Override
	public void onClick(View view) {
		createActivity.dialServicePhone();
	}
}
