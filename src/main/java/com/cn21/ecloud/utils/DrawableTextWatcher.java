/*
 * Text watcher for one EditTextWithDrawable that calls its updateClearDrawable after every edit;
 * the other two callbacks do nothing.
 */
package com.cn21.ecloud.utils;

import android.text.Editable;
import android.text.TextWatcher;

class DrawableTextWatcher implements TextWatcher {
	final EditTextWithDrawable editText;
	
	DrawableTextWatcher(EditTextWithDrawable editText){
		this.editText = editText;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	
	}
	@Override
	public void afterTextChanged(Editable s) {
		editText.updateClearDrawable();
	}
}
