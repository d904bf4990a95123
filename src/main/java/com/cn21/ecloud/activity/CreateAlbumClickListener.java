/*
 * Handles the album-creation header: the left item closes the screen, and the right item validates
 * the entered name, starts creation with an empty memo and logs a tracking event.
 */
package com.cn21.ecloud.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.CommonUtils;

class CreateAlbumClickListener implements View.OnClickListener
{
	final CreateAlbumActivity activity;
	
	CreateAlbumClickListener(final CreateAlbumActivity acty){
		activity = acty;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.head_left_tv:
			activity.finish();
			break;
		case R.id.head_right_tv:
			createAlbum();
			break;
		}
	}
	
	private void createAlbum(){
		// The name is checked after trimming but passed on untrimmed; a name that is empty or only
		// whitespace stops here with a toast.
		String albumName = activity.folderNameEdit.getText().toString();
		
		//若不输入相册名称则提示
		if (TextUtils.isEmpty(albumName.trim())) {
			Toast.makeText(activity, "相册名不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String albumMemo = "";

		activity.createAlbum(albumName, albumMemo);
    	CommonUtils.trackCustomEvent("create_album",null);
	}
	
	
}
