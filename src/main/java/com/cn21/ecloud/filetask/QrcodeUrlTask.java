/*
 * Fetches the URL from getUserApplyURL for corpId through the corp service and hands the URL
 * string to an AsyncCallback. doInBackground stores either the result or the exception.
 * onPostExecute sends a stored exception to onError, and a null or empty qrcodeURL to onError as
 * an IllegalStateException. A non-empty URL goes to onPostExecute. Unlike the other tasks here, a
 * caught exception is not printed.
 */
package com.cn21.ecloud.filetask;

import android.text.TextUtils;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.sdk.corp.netapi.bean.QrcodeURLResult;

import java.util.concurrent.CancellationException;

public class QrcodeUrlTask extends BaseAsyncTask<Void, Void, Void> {
	private AsyncCallback<String> callback; // 当前任务结果回调
	private Exception taskError;
	/**
	 * Written by doInBackground and read by onPostExecute; it stays null when the request threw.
	 */
	private QrcodeURLResult qrcodeResult;
	private String corpId;

	public QrcodeUrlTask(NetApi ns,String corpId, AsyncCallback<String> callback) {
		super(ns);
		this.callback = callback;
		this.corpId = corpId;
	}

	@Override
	protected void onPreExecute() {
		// 执行前回调
		if (callback != null) {
			callback.onPreExecute();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			ensureCorpService();
			qrcodeResult = corpService.getUserApplyURL(corpId);			
		} catch (Exception e) {
			taskError = e;
		}
		return null;
	}
	
    @Override
    protected void onCancelled() {
        if (taskError == null) {
            taskError = new CancellationException("user cancel the task");
        }
        onPostExecute(null);
    }

    @Override
    protected void onPostExecute(Void result) {
    	
    	if (taskError != null) {
			if (callback != null) {
				callback.onError(taskError);
			}
		} else {
			if (callback != null) {
				// TextUtils.isEmpty treats both null and "" as empty, so either one goes to
				// onError instead of onPostExecute.
				if(TextUtils.isEmpty(qrcodeResult.qrcodeURL)){
					callback.onError(new IllegalStateException("qrcode url is empty"));
				}else{
					callback.onPostExecute(qrcodeResult.qrcodeURL);
				}
				

			}
		}
    }

}
