/*
 * Keeps the folder-name field within 250 bytes. onTextChanged records either the text or its
 * truncated form, and afterTextChanged writes a truncated value back and moves the cursor to the
 * end.
 */
package com.cn21.ecloud.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.cn21.ecloud.utils.CommonUtils;

class FolderNameLengthWatcher implements TextWatcher {
	final CreateFolderAcitivity activity;
	String lastText;
	boolean truncated;
	
	FolderNameLengthWatcher(final CreateFolderAcitivity acty) {
		activity = acty;
		lastText = "";
		truncated = false;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.toString().getBytes().length > 250) {
			try {
				lastText = CommonUtils.truncateToBytes(s.toString(), 250);
				truncated = true;
			} catch (Exception e) {
				e.printStackTrace();
			} 
		} else {					
			lastText = s.toString();
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void afterTextChanged(Editable s) {
		// The flag is cleared before setText, because setText runs this watcher again and a
		// still-set flag would make it write the text again.
		if (truncated) {
			truncated = false;
			activity.folderNameEdit.setText(lastText);
			activity.folderNameEdit.setSelection(activity.folderNameEdit.getText().length());
		}
	}
}
