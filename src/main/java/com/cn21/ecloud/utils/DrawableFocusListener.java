/*
 * Focus listener for one EditTextWithDrawable: losing focus removes all four compound drawables,
 * and gaining focus calls the field's updateClearDrawable.
 */
package com.cn21.ecloud.utils;

import android.view.View;

/**
 * 失去焦点时隐藏图标，获得焦点时刷新图标
 */
 class DrawableFocusListener implements View.OnFocusChangeListener {
	final EditTextWithDrawable editText;
	
	DrawableFocusListener(EditTextWithDrawable editText){
		this.editText = editText;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus){
			editText
					.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}else{
			editText.updateClearDrawable();
		}
	}
}
