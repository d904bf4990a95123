/*
 * Opens a non-picture file from a feed row when it is tapped. A deleted file only gets a
 * can't-open toast. Any other file is found in the row's batch list and passed to the adapter's
 * openFile with its download URL.
 */
package com.cn21.ecloud.ui;

import android.view.View;
import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileDynamicV2;
import com.cn21.ecloud.base.BaseActivity;

import java.util.ArrayList;

class FileClickListener implements View.OnClickListener {
	GroupDynamicAdapter adapter;
	FileDynamicV2 fileDynamic;
	BaseActivity activity;
	ArrayList fileList;
	
	FileClickListener(GroupDynamicAdapter adapter, FileDynamicV2 fileDynamic, BaseActivity activity, ArrayList fileList) {
		this.adapter = adapter;
		this.fileDynamic = fileDynamic;
		this.activity = activity;
		this.fileList = fileList;
	}
	
	@Override
	public void onClick(View v) {
		if (fileDynamic.isDelete == 1) {
			Toast.makeText(activity, "该文件已被移走或删除，无法打开", Toast.LENGTH_SHORT).show();
		} else {
			// fileList leaves out deleted files, so the isDelete check above must come first.
			int clickedIndex = adapter.indexOfFile(fileList, fileDynamic);
	    	adapter.openFile(activity, fileList, (File)fileList.get(clickedIndex), fileDynamic.downLoadUrl);
		}
	}
}
