/*
 * Keeps a single static LoadingDialog and lets callers close it through hide.
 */
package com.cn21.ecloud.ui;

import android.app.Dialog;

public class DialogManager {

    static LoadingDialog dialog;

	/**
	 * The reference is cleared only when the dialog was showing; a dialog that is not showing
	 * stays stored.
	 */
	public static void hide(){
        if(dialog != null){
            if(dialog.isShowing()){
                dialog.cancel();
                dialog = null;
            }
        }
    }

    public static class LoadingDialog extends Dialog{
        protected LoadingDialog() {
            super(null);
        }
    }
}
