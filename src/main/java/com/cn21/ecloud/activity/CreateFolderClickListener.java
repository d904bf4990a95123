/*
 * Handles the folder-creation header. The left item closes the screen. The right item trims and
 * validates the name, then either creates the folder on the server or, when a parent path is set,
 * returns the joined path with no server call.
 */
package com.cn21.ecloud.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.CommonUtils;

class CreateFolderClickListener implements View.OnClickListener
{
	final CreateFolderAcitivity activity;
	
	CreateFolderClickListener(final CreateFolderAcitivity acty){
		activity = acty;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.head_left_tv:
			activity.finish();
			break;
		case R.id.head_right_tv:
			createFolder();
			break;
		}
		
	}
	
	private void createFolder(){
		String folderName = activity.folderNameEdit.getText().toString().trim();
		// Length is counted in bytes of the platform default charset, so with UTF-8, 84 three-byte
		// characters make 252 bytes and are rejected.
		int folderNameBytes = folderName.getBytes().length;
		if(TextUtils.isEmpty(folderName)){
			Toast.makeText(activity, "文件夹名不能为空", Toast.LENGTH_SHORT).show();
		}else if(folderNameBytes > 250){
			Toast.makeText(activity, "名称不能超过250个字节，请重新输入哦~", Toast.LENGTH_SHORT).show();
		}else {
			if(TextUtils.isEmpty(activity.parentPath)){
				if(activity.platformSpaceToken.isPersonalSpace()){//如果不是我的云盘，就不统计
					CommonUtils.recordUserAction("fileManageCreateFolder", null);
				}
				activity.createFolder(activity.parentId, folderName);
			}else {
				final String newFolderPath = activity.parentPath + "/" + folderName;
				activity.finishWithPath(newFolderPath);
			}
		}
		
	}
	
	
}
