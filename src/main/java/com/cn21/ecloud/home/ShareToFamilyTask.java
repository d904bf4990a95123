/*
 * Shares files to a family on a background thread and reports the result back to
 * SelectFamilyForShareActivity. The task must be executed with the family id as a Long and the
 * file ids as a List. onPreExecute shows a progress dialog wired to ShareCancelListener, and
 * shareFile records any exception in error. showResult dismisses the dialog, shows a success or
 * error dialog, and sets an OK result whose result extra is "1" or "0".
 */
package com.cn21.ecloud.home;

import android.content.Intent;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

import java.io.IOException;
import java.util.List;

class ShareToFamilyTask extends BaseAsyncTask
{
    final SelectFamilyForShareActivity activity;
    private LoadingDialog progressDialog;
    private Exception error;

    ShareToFamilyTask(SelectFamilyForShareActivity activity, BaseActivity context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return shareFile(params);
    }

    @Override
    protected void onPostExecute(Object o)
    {
        showResult((Boolean) o);
    }

    @Override
    protected void onPreExecute()
    {
        progressDialog = new LoadingDialog(activity);
        progressDialog.setMessage("正在分享文件到家庭云...");
        progressDialog.setOnCancelListener(new ShareCancelListener(this));
        progressDialog.show();
    }

    @Override
    protected void onCancelled()
    {
        super.onCancelled();
        dismissProgressDialog();
    }

    /**
     * Nulls the field after dismissing, so the calls from onCancelled and showResult never dismiss
     * twice.
     */
    private void dismissProgressDialog()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected Boolean shareFile(Object... params)
    {
        try
        {
            ensureFamilyService();
            // A non-Long or non-List argument makes the cast throw, and the last catch turns that
            // into a false result.
            Long familyId = (Long) params[0];
            List fileIds = (List) params[1];
            mFamilyService.shareFileToFamily(familyId, fileIds, null);
            return true;
        }
        catch (ECloudResponseException e)
        {
            e.printStackTrace();
            this.error = e;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            this.error = e;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.error = e;
        }
        // Reached only through a catch, so a false result always comes with error set.
        return false;
    }

    protected void showResult(Boolean success)
    {
        dismissProgressDialog();
        if (success)
        {
            Intent intent = new Intent();
            intent.putExtra("result", "1");
            // -1 is Activity.RESULT_OK; the caller tells success from failure by the result extra,
            // not by the result code.
            this.activity.setResult(-1, intent);
            CommonUtils.showCustomDialog(this.activity, "分享成功", 1);
            CommonUtils.trackCustomEvent("family_share_to_family_cloud", null);
        }
        else
        {
            String errorString = activity.getErrorMessage(this.error);
            // Server response errors that isUnknownServerError accepts get a confirm dialog with
            // its own title; every other failure gets the simpler custom dialog.
            if (this.error != null && (this.error instanceof ECloudResponseException)
                    && CommonUtils.isUnknownServerError(errorString))
            {
                CommonUtils.showConfirmDialog(this.activity, "分享失败", errorString);
            }
            else
            {
                CommonUtils.showCustomDialog(this.activity, errorString, 0);
            }
            Intent intent = new Intent();
            intent.putExtra("result", "0");
            this.activity.setResult(-1, intent);
        }
    }
}
