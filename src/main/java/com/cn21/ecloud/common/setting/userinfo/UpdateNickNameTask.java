/*
 * Sends a new nickname to the service off the UI thread and reports the outcome. updateNickName
 * calls updateNickname with params[0] and returns the resulting UserInfoExt, or null with the
 * exception stored. showUpdateResult then hides the waiting layout and either passes the new
 * nickname to the activity and finishes it, or shows a network or generic failure toast.
 */
package com.cn21.ecloud.common.setting.userinfo;

import android.view.View;
import android.widget.Toast;

import com.cn21.base.log.Logger;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.UserInfoExt;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.NetworkUtils;

class UpdateNickNameTask extends BaseAsyncTask<String, Void, UserInfoExt> {
	private Exception lastException;
	final UpdateNickNameActivity activity;
	
    UpdateNickNameTask(UpdateNickNameActivity activity, BaseActivity baseActivity) {
    	super(baseActivity);
    	this.activity = activity;
    }
    
    @Override
    protected void onPreExecute() {
        activity.findViewById(R.id.waitingLayout).setVisibility(View.VISIBLE);
    }

    @Override
    protected UserInfoExt doInBackground(String... params) {
        return updateNickName(params);
    }

    @Override
    protected void onPostExecute(UserInfoExt result) {
        showUpdateResult(result);
    }

    protected UserInfoExt updateNickName(String... params) {
		UserInfoExt userInfo = null;
		try {
			// Prepares the service for space type 2 with the current corp id, where the other
			// tasks call ensureEcloudService.
			ensureServiceFor(new SpaceInfo(2, CorpManager.getInstance().getCorpId()));
		    // Only params[0] is read; an empty params array throws inside the try and is handled
		    // as a failed update.
		    userInfo = ecloudService.updateNickname(params[0]);
		} catch (Exception e) {
		    lastException = e;
		    e.printStackTrace();
		}
		return userInfo;
    }
    
    protected void showUpdateResult(UserInfoExt result) {
    	activity.findViewById(R.id.waitingLayout).setVisibility(View.GONE);
    	// Success needs both a non-null result and a non-null _nickname; a result whose _nickname
    	// is null falls through to the failure toasts.
    	if((result != null) && (result._nickname != null)){
    		Logger.v("UPDATEUSERNICKNAME",result._nickname + "");
    		String nickName = result._nickname;
    		Toast.makeText(activity, "修改成功", Toast.LENGTH_LONG).show();
    		// returnNickName runs before finish, while the activity is still open.
    		activity.returnNickName(nickName);
		    activity.finish();
    	} else if(lastException != null&& NetworkUtils.isNetworkException(lastException)){
    		Toast.makeText(activity, activity.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
    	} else {
		    Toast.makeText(activity, "修改失败，请重试！", Toast.LENGTH_LONG).show();
		}
    }
    
    /**
     * Only delegates to BaseAsyncTask.cancel.
     */
    @Override
    public void cancel(){
    	super.cancel();
    }
    
}
