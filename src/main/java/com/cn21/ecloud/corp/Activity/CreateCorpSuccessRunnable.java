/*
 * Runs after a corp is created to choose the next screen.
 */
package com.cn21.ecloud.corp.Activity;

import android.content.Intent;

import com.cn21.ecloud.analysis.bean.FreeCorpBean;
import com.cn21.ecloud.base.AppGlobals;

 class CreateCorpSuccessRunnable implements Runnable {
 	final CreateCorpTask task;
	final FreeCorpBean bean;

	 CreateCorpSuccessRunnable(CreateCorpTask task, FreeCorpBean result) {
	 	this.task = task;
		 this.bean = result;
	 }

	 @Override
    public void run() {
		// With no loaded corp list, opens the corp list screen with ModeType 1 and finishes;
		// otherwise it shows the create result for the new corp.
		if(AppGlobals.corpList == null){
			Intent intent = new Intent(task.createActivity, CorpListActivity.class);
            intent.putExtra("ModeType", 1);
			task.createActivity.startActivity(intent);
			task.createActivity.finish();
		}else{
			task.createActivity.showCreateResult(bean);
		}
    }
}
