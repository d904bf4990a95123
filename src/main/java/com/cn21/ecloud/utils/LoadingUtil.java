/*
 * Keeps at most one loading dialog in a static field: showing a new one first closes the current
 * one, and closing clears the field so a second close does nothing.
 */
package com.cn21.ecloud.utils;

import android.content.Context;

import com.cn21.ecloud.ui.widget.LoadingDialog;

/**
 * 操作进行中时显示的加载框，同一时间只有一个
 */
public class LoadingUtil {
    private static LoadingDialog dialog;

    public static void showLoadingDialog(Context context) {
        closeLoadingDialog();
        dialog = new LoadingDialog(context);
        dialog.show();
    }

    public static void closeLoadingDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
