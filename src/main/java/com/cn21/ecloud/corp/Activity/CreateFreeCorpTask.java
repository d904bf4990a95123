/*
 * Creates a free corp in the background for the empty corp list screen while a loading dialog is
 * shown. createFreeCorp prepares the service for space type 2 and the current corp id, catches any
 * failure into exception and returns null. showCreateResult dismisses the dialog and, on success,
 * only logs the new corp's name and folder id. A null result leaves no message.
 */
package com.cn21.ecloud.corp.Activity;

import android.util.Log;

import com.cn21.ecloud.analysis.bean.FreeCorpBean;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class CreateFreeCorpTask extends BaseAsyncTask<Object, Void, FreeCorpBean> {
	final CorpListEmptyActivity corpListActivity;

    LoadingDialog progressDialog = null;
    Exception exception = null;

    CreateFreeCorpTask(CorpListEmptyActivity corpListEmptyActivity, BaseActivity context)
    {
        super(context);
	    this.corpListActivity = corpListEmptyActivity;
    }
    
    @Override
    protected void onPreExecute() {
        progressDialog = new LoadingDialog(corpListActivity);
        progressDialog.show();
    	super.onPreExecute();
    }
    
	@Override
	protected FreeCorpBean doInBackground(Object... args) {
		return createFreeCorp(args);
	}
    
    protected FreeCorpBean createFreeCorp(Object... args)
    {
    	FreeCorpBean result = null;
        try
        {
	        // Space type 2 with the current corp id. ensureServiceFor must run before ecloudService
	        // is used.
	        SpaceInfo si = new SpaceInfo(2, CorpManager.getInstance().getCorpId());
	        ensureServiceFor(si);
	        result = ecloudService.createFreeCorp("ExampleCorp", "测试用户", "user@mail.example", "10000000000");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            exception = ex;
        }
        return result;
    }

    @Override
    protected void onPostExecute(FreeCorpBean result)
    {
        showCreateResult(result);
    }
    
    protected void showCreateResult(FreeCorpBean result){
        // Dismiss runs first, so the dialog closes for success and failure alike.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A null result, whether from an exception or an empty response, is passed over without
        // output.
        if (result != null) {
        	Log.i("createFreeCorp", "result --->  corpName: " + result.corpName 
        			+ "  ，" + " corpFolderId:" + result.corpFolderId);
        }
    }
}
