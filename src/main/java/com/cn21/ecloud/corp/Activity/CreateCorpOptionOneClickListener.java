/*
 * Click action that submits the create corp form through the activity's submitCreate; nothing else
 * is done here.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

class CreateCorpOptionOneClickListener implements View.OnClickListener {
	final CreateFreeCorpActivity createActivity;

	CreateCorpOptionOneClickListener(CreateFreeCorpActivity activity) {
		this.createActivity = activity;
	}

	@Override
	public void onClick(View view) {
		createActivity.submitCreate();
	}
}
