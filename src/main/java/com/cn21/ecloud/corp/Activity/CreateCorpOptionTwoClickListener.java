/*
 * Click action that calls the create corp activity's copyQqNumber; no other work happens here.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

class CreateCorpOptionTwoClickListener implements View.OnClickListener {
	final CreateFreeCorpActivity createActivity;

	CreateCorpOptionTwoClickListener(CreateFreeCorpActivity activity) {
		this.createActivity = activity;
	}

	@Override
	public void onClick(View view) {
		createActivity.copyQqNumber();
	}
}
