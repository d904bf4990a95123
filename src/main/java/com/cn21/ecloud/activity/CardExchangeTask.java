/*
 * Runs the redemption in three steps. onPreExecute shows a cancellable loading dialog, and the
 * worker calls the cloud service with the serial number. onPostExecute then turns the result, or
 * the recorded failure, into a result intent or a toast. Failures are not thrown across threads:
 * the worker stores them in fields that the main-thread step reads afterwards. Cancelling the
 * dialog cancels the task, and onCancelled then only dismisses the dialog.
 */
package com.cn21.ecloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.ExchangeResult;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.NetworkUtils;

import java.io.IOException;
import java.util.concurrent.CancellationException;

/**
 * Redeems a space card by its serial number and reports the outcome.
 */
class CardExchangeTask extends BaseAsyncTask {

    private LoadingDialog progressDialog;
    final CardExchangeActivity activity;
    private ECloudResponseException responseException;
    private Exception exception;

    CardExchangeTask(CardExchangeActivity activity, BaseActivity ownerActivity) {
        super(ownerActivity);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The serial number must be the first element of a String array passed to execute.
        return exchangeInBackground((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showExchangeResult((ExchangeResult) result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new LoadingDialog(activity);
        progressDialog.setMessage("正在兑换空间，请稍后...");
        progressDialog.setOnCancelListener(new CardExchangeCancelListener(this));
        progressDialog.show();
    }

    protected ExchangeResult exchangeInBackground(String... params) {
        ExchangeResult rs = null;
        try {
            // The service is prepared before the call. Any caught failure leaves rs null, which is
            // how the result step tells failure from success.
            ensureEcloudService();
            rs = ecloudService.exchangeCoin(params[0]);
        } catch (CancellationException e) {
            e.printStackTrace();
            this.exception = e;
        } catch (ECloudResponseException e) {
            this.responseException = e;
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            this.exception = e;
        }

        return rs;
    }

    protected void showExchangeResult(ExchangeResult result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A non-null result marks success: the activity's result is set to OK with exchangeResult
        // "true" before the outcome is shown.
        if (result != null) {
            Intent intent = new Intent();
            intent.putExtra("exchangeResult", "true");
            activity.setResult(Activity.RESULT_OK, intent);
            activity.showResult(result);
        } else if (exception != null && NetworkUtils.isNetworkException(exception)) {
            Toast.makeText(activity, R.string.network_exception, Toast.LENGTH_SHORT).show();
        } else if (responseException != null) {
            // Each of reasons 28 to 31 picks its own message: card already redeemed, card not
            // found, activity rules not met, or card usage limit exceeded. Any other reason shows
            // the generic failure.
            if (responseException.getReason() == 28) {
                Toast.makeText(activity, "该空间卡已经被兑换，请重新输入", Toast.LENGTH_SHORT).show();
            } else if (responseException.getReason() == 29) {
                Toast.makeText(activity, "该空间卡不存在，请重新输入", Toast.LENGTH_SHORT).show();
            } else if (responseException.getReason() == 30) {
                Toast.makeText(activity, "不符合此空间卡活动的兑换规则", Toast.LENGTH_SHORT).show();
            } else if (responseException.getReason() == 31) {
                Toast.makeText(activity, "超出空间卡使用数量限制", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "空间卡兑换失败！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "空间卡兑换失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCancelled() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
