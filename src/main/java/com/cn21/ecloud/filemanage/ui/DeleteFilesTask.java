/*
 * Async callback for deleting group files. onPreExecute shows a loading dialog, and onPostExecute
 * passes the result to onFilesDeleted. On a non-null result, the deleted entries leave both of the
 * fragment's item lists, the expanded row is reset and the list is redrawn. Edit mode is then
 * exited. onError turns the exception into a dialog or a toast and leaves edit mode as it is.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

class DeleteFilesTask extends EmptyAsyncCallback
{
	final GroupFileFragment fragment;
	/**
	 * Created on the first onPreExecute and reused if the same task is run again.
	 */
	LoadingDialog progressDialog = null;
	
	DeleteFilesTask(GroupFileFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onPostExecute(Object result)
	{
		onFilesDeleted((FileList)result);
	}
	
	@Override
	public void onPreExecute()
	{
		if (progressDialog == null)
		{
			progressDialog = new LoadingDialog(fragment.mContext);
			progressDialog.setMessage("正在删除文件");
		}
		progressDialog.show();
	}
	
	public void onFilesDeleted(FileList rootFlist)
	{
        // Returns before any UI work, including dismissing the dialog, when there is no live
        // activity.
        if (fragment.getActivity() == null
                || (fragment.getActivity() != null && fragment.getActivity().isFinishing()))
        {
            return;
        }
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
		
		if (rootFlist != null)
		{
			CommonUtils.showCustomDialog(fragment.getActivity(), "删除成功", 1);
			// Converts the returned FileList into the item type the lists hold, so removeAll can
			// match entries by equality.
			List fitemlist = fragment.toFolderOrFileList(rootFlist);
			fragment.topFileItems.removeAll(fitemlist);
			fragment.fileItems.removeAll(fitemlist);
			fragment.listWorker.setExpandedPosition(-1);
			fragment.notifyDataSetChanged();
		}
		
		fragment.exitEditMode();
        
	}
	
	@Override
	public void onError(Exception e)
	{
        if (fragment.getActivity() == null
                || (fragment.getActivity() != null && fragment.getActivity().isFinishing()))
        {
            return;
        }
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
		
		String msg = CommonUtils.getErrorMessage(fragment.getActivity(), e);
		// Unknown server errors get a titled confirm dialog; every other message is shown as a
		// toast.
		if (CommonUtils.isUnknownServerError(msg))
		{
			CommonUtils.showConfirmDialog(fragment.getActivity(), "删除文件失败",
					"服务器开小差了，删除文件失败");
		}
		else
		{
			CommonUtils.showToast(fragment.getActivity(), msg);
		}
	}
}
