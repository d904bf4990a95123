/*
 * Wraps a title-less Dialog whose window is pinned to the bottom edge, stretched to full width and
 * sized to its content, with contentContainer as the dialog's whole content. Subclasses add their
 * views to contentContainer. findViewById searches only that container, and show and dismiss pass
 * straight to the dialog, which also closes on a touch outside it.
 */
package com.cn21.ecloud.ui.widget.wheelpickview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Base of the pickers: a full-width panel at the bottom of the screen. Subclasses inflate their
 * content into contentContainer.
 */
public class BasePickerView {

    protected ViewGroup contentContainer;
    private final Dialog dialog;

    public BasePickerView(Context context) {
        contentContainer = new FrameLayout(context);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentContainer);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
