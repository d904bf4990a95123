/*
 * Receives the outcome of starting a group file download. On success it shows a toast with either
 * the download directory or, when queued, a not-yet-started notice. It then animates the selected
 * rows, leaves edit mode and reports the files to the group space with the value 2L. On failure it
 * shows a failure indicator and still leaves edit mode.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.family.FileDownloader2;
import com.cn21.ecloud.family.FileFolderOperator;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.ui.IndicatorDialog;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

class SaveResultCallback implements FileDownloader2.DownloadResultListener
{
	final GroupFileFragment fragment;
	final boolean addToTransfer;
	final List files;
	
	SaveResultCallback(GroupFileFragment gfragment, boolean toTransferList, List filelist)
	{
		fragment = gfragment;
		addToTransfer = toTransferList;
		files = filelist;
	}
	
	@Override
	public void onComplete(boolean result)
	{
		if (result)
		{
			String msg = "文件下载完成后将保存到"
					+ StorageManager2.getInstance().getDownloadPath(null)
					+ "目录";
			// Queued downloads replace the directory message, because nothing has been written
			// yet.
			if (addToTransfer)
			{
				msg = "添加到传输列表，未开始下载";
			}
			CommonUtils.showToast(fragment.getActivity(), msg);
			
			fragment.animateSelectedItems(fragment.mListView, fragment.selectedPositions);
			fragment.exitEditMode();
			
			FileList metaFileList = new FileList();
			// The selection is wrapped in a FileList because reportGroupFiles takes that type.
			metaFileList._fileList.addAll(files);
			new FileFolderOperator((BaseActivity)fragment.mContext).reportGroupFiles(
					fragment.requestParam.groupSpaceId, metaFileList, 2L);
		}
		else
		{
			IndicatorDialog indicator = new IndicatorDialog(fragment.getActivity());
			indicator.showResult(false, "操作失败");
			indicator.show();
			
			fragment.exitEditMode();
		}
	}
}
