/*
 * Async callback for a save-as request. onPreExecute shows a loading dialog; then onPostExecute or
 * onError closes it, reports the outcome and takes the fragment out of edit mode.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;

class SaveAsTask extends EmptyAsyncCallback {
    LoadingDialog progressDialog = null;
    final GroupFileFragment fragment;

    SaveAsTask(GroupFileFragment fragment)
    {
      super();
      this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result){
    	handleSaveAsResult((FileList)result);
    }
    
    @Override
    public void onPreExecute(){
    	// Created once and reused, so running the same callback again shows the same dialog.
    	if (this.progressDialog == null) {
            this.progressDialog = new LoadingDialog(this.fragment.mContext);
            this.progressDialog.setMessage("正在转存文件");
          }
          this.progressDialog.show();
    }

    public void handleSaveAsResult(final FileList fileList)
    {
      // With the activity gone or finishing, it returns before dismissing the dialog or leaving
      // edit mode. A null fileList skips the success message but still exits edit mode.
      if ((fragment.getActivity() == null) || ((fragment.getActivity() != null) && (fragment.getActivity().isFinishing()))) { return; }
      if (this.progressDialog != null) {
        this.progressDialog.dismiss();
      }
      if (fileList != null){
    	  String toastString = "转存成功";
    	  CommonUtils.showCustomDialog(fragment.getActivity(),toastString,1);
      }
      //不论成功与否，都要退出编辑模式
      fragment.exitEditMode();
    }

    @Override
    public void onError(Exception e){
    	if ((fragment.getActivity() == null) || ((fragment.getActivity() != null) && (fragment.getActivity().isFinishing()))) { return; }
    	if (this.progressDialog != null) {
    		this.progressDialog.dismiss();
    	}
    	fragment.showErrorMessage(e,"saveAs");
    	fragment.exitEditMode();
    }
  }
