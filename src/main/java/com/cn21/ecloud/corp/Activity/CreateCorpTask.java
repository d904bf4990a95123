/*
 * Creates a free corp in the background from the entered corp name, admin name and admin email,
 * showing a loading dialog meanwhile. doInBackground delegates to createFreeCorp, which catches
 * any failure, keeps it in exception and returns null. onPostExecute then shows a toast for
 * success or for the kind of failure. On success, a CreateCorpSuccessRunnable is posted on the
 * activity handler to run one second later.
 */
package com.cn21.ecloud.corp.Activity;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.FreeCorpBean;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.ued.apm.util.UEDAgent;

class CreateCorpTask extends BaseAsyncTask<Object, Void, FreeCorpBean> {

	final CreateFreeCorpActivity createActivity;
    final String corpName;
    final String adminName;
    final String adminEmail;
    LoadingDialog progressDialog = null;
    /**
     * Set only by a failed createFreeCorp on the background thread, and read in showCreateResult
     * to choose the error message.
     */
    Exception exception = null;

    CreateCorpTask(CreateFreeCorpActivity activity, BaseActivity context, String corpName, String adminName, String adminEmail) {
        super(context);
        this.createActivity = activity;
        this.corpName = corpName;
        this.adminName = adminName;
        this.adminEmail = adminEmail;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new LoadingDialog(createActivity);
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected FreeCorpBean doInBackground(Object... args) {
        return createFreeCorp(args);
    }

    protected FreeCorpBean createFreeCorp(Object... args) {
        FreeCorpBean result = null;
        try {
            // Space type 2 with the current corp id. ensureServiceFor must run before ecloudService
            // is used.
            SpaceInfo si = new SpaceInfo(2, CorpManager.getInstance().getCorpId());
            ensureServiceFor(si);
            // The login name is the user's login passed through CommonUtils.stripEmailDomain.
            String loginName = CommonUtils.stripEmailDomain(AppGlobals.userInfoExt._loginName);
            result = ecloudService.createFreeCorp(corpName, adminName, adminEmail, loginName);
        } catch (Exception ex) {
            ex.printStackTrace();
            exception = ex;
        }
        return result;
    }

    @Override
    protected void onPostExecute(FreeCorpBean result) {
        showCreateResult(result);
    }

    protected void showCreateResult(FreeCorpBean result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A non-null result means success. Null means createFreeCorp caught an exception or the
        // service returned nothing.
        if (result != null) {
            UEDAgent.trackCustomKVEvent(createActivity, "corp_createCorpCloudSuccess", null, null);
            CommonUtils.showToast(createActivity, "创建成功");
            createActivity.handler.postDelayed(new CreateCorpSuccessRunnable(this,result), 1000);
        } else {
            // 创建失败
            if (exception != null && exception instanceof ECloudResponseException) {
                ECloudResponseException rs = (ECloudResponseException) exception;
                // The reason text is parsed as an integer. Reason "511" shows the sensitive-words
                // toast, and any other code shows the generic failure toast.
                int resonCode = Integer.valueOf(rs.getReason());
                // 存在敏感字符
                if (resonCode == 511) {
                	CommonUtils.showToast(createActivity, "提交内容不可包含敏感字，请重新输入");
                } else {
                	CommonUtils.showToast(createActivity, "创建企业失败");
                }
            } else if(exception != null && NetworkUtils.isNetworkException(exception)){
            	CommonUtils.showToast(createActivity, createActivity.getString(R.string.network_exception));
            }else{
            	CommonUtils.showToast(createActivity, "创建企业失败");
            }
        }
    }
}
