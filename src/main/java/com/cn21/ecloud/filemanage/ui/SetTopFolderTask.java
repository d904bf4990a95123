/*
 * Async callback for setting or clearing the top mark on a group folder. On success it shows a
 * message chosen by setTop, updates the list and collapses the expanded row; on error it only
 * shows the matching failure message. Both paths return early once the activity is null or
 * finishing, and onPreExecute does no work.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.GroupFolder;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.utils.CommonUtils;

class SetTopFolderTask extends EmptyAsyncCallback {
    final GroupFileFragment fragment;
    final boolean setTop;
    final FolderOrFile file;

    SetTopFolderTask(final GroupFileFragment fragment, final boolean setTop, final FolderOrFile file)
    {
    	super();
      this.fragment = fragment;
      this.setTop = setTop;
      this.file = file;
    }

    @Override
    public void onPostExecute(Object result){
    	handleSetTopResult((Folder)result);
    }
    
    @Override
    public void onPreExecute(){}
    
    public void handleSetTopResult(final Folder resultFolder)
    {
      if ((this.fragment.getActivity() == null) || ((this.fragment.getActivity() != null) && (this.fragment.getActivity().isFinishing()))) { return; }
      
      String toastString = null;
      if (setTop == false) {
    	  toastString = "取消置顶成功";
      } else {
    	  toastString = "置顶成功";
      }
      CommonUtils.showCustomDialog(fragment.getActivity(),toastString,1);
      
      // With showTopFiles on, the returned Folder is wrapped and handed to applyTopState.
      // Otherwise the local item's topLable is set to 1 or 0 and the adapter is refreshed in
      // place.
      if (this.fragment.originalParam.showTopFiles) {
        FolderOrFile temp = new FolderOrFile(resultFolder, null, false);
        this.fragment.applyTopState(temp,this.setTop);
      } else {
    	  if (this.setTop)
    		  ((GroupFolder)this.file.nfolder).topLable = 1;
          else
        	  ((GroupFolder)this.file.nfolder).topLable = 0;
        this.fragment.notifyDataSetChanged();
      }
      // Passing -1 collapses the expanded row after either kind of update.
      this.fragment.listWorker.setExpandedPosition(-1);
    }

    @Override
    public void onError(Exception e){
    	if ((this.fragment.getActivity() == null) || this.fragment.getActivity().isFinishing()) { return; }
    	String toastString = null;
        if (setTop == false) {
      	  toastString = "取消置顶失败";
        } else {
      	  toastString = "置顶失败";
        }
        CommonUtils.showCustomDialog(fragment.getActivity(),toastString,0);
    }
  }
