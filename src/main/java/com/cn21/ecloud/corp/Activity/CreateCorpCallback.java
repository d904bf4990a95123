/*
 * Reacts to the corp list reload after a corp is created. It shows a loading dialog, then on
 * success enters the new corp and on error opens the corp list screen. Neither outcome does
 * anything once the activity is finishing.
 */
package com.cn21.ecloud.corp.Activity;

import android.content.Intent;

import com.cn21.ecloud.activity.MainPageActivity;
import com.cn21.ecloud.analysis.bean.FreeCorpBean;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.service.CorpTransferService;
import com.cn21.ecloud.service.TransferRegistry;
import com.cn21.ecloud.service.TransferStatusService;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.sdk.corp.netapi.bean.Corp;

import java.util.List;

class CreateCorpCallback implements com.cn21.ecloud.corp.list.CorpListLoader.Callback {
	final CreateFreeCorpActivity createActivity;
	final FreeCorpBean bean;

	/**
	 * Created in onPreExecute and null until then, so the result methods check it before
	 * dismissing.
	 */
	LoadingDialog progressDialog;

	CreateCorpCallback(CreateFreeCorpActivity activity, FreeCorpBean result) {
		this.createActivity = activity;
		this.bean = result;
		progressDialog = null;
    }

	@Override
    public void onPreExecute() {
		progressDialog = new LoadingDialog(createActivity);
		progressDialog.show();
	}

	@Override
    public void onSuccess() {
        if(!createActivity.isFinishing()){
        	if (progressDialog != null && progressDialog.isShowing()) {
        		progressDialog.dismiss();
        	}
        	enterCorpCloud();
        }
	}


	@Override
	public void onError(Throwable e) {
		if(!createActivity.isFinishing()){
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
            // 创建完企业云加载企业云列表，失败条转至企业云列表页面
			Intent intent = new Intent(createActivity, CorpListActivity.class);
			createActivity.startActivity(intent);
        }
	}

	private void enterCorpCloud() {
        long time = System.currentTimeMillis();
        AppPreferences.setLastCorpListTime(createActivity, time);

		List<Corp> corplist = AppGlobals.corpList;

        if (corplist != null && corplist.size() > 0) {
            for (int i = 0; i < corplist.size(); i++) {
				// Corp ids are compared as strings: a corpId of 123 matches a bean.corpId of
				// "123". The loop does not stop at a match.
				if (String.valueOf(corplist.get(i).corpId).equals(bean.corpId)) {
					// 进入新企业前停止当前企业的传输任务
					if (!CorpTransferService.isShutdown()) {
						CorpTransferService.getInstance2().shutdown();
						TransferRegistry.remove("corpTransfer");
						TransferStatusService.getInstance().stopCorp();
					}
                	CorpManager.getInstance().setCurrentCorp(corplist.get(i));
                    AppPreferences.setCorpId(createActivity, corplist.get(i).corpId);
                    // The main page opens on tab 1, flagged as a corp change, and the create
                    // screen then finishes.
                    Intent intent = new Intent(createActivity, MainPageActivity.class);
                    intent.putExtra("show_tab", 1);
                    intent.putExtra("isChangeCorp", true);
                    createActivity.startActivity(intent);
					createActivity.finish();
				}
			}
		}
    }
}
