/*
 * A centred dialog whose optional frame animation runs only while it is showing. show starts
 * loadingAnimation after the dialog appears, and dismiss stops it before the dialog closes.
 */
package com.cn21.ecloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.InjectView;

import com.cn21.corp.cloud.R;

public class LoadingDialog extends Dialog {
    
    private Context mContext;

    @InjectView(R.id.loading_icon)
    ImageView LoadingIcon;
    AnimationDrawable loadingAnimation;

    protected LoadingDialog() {
        super(null);
    }

    @Override
    public void show() {

        super.show();
        // The animation starts only when one has been assigned; otherwise the dialog is simply
        // shown.
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 500/640 of the screen width with integer division: 720 * 500 / 640 = 562
        // pixels.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels * 500 / 640;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
    }
    
    @Override
    public void dismiss() {
        // The animation is stopped before super.dismiss() so it does not keep running after the
        // dialog closes.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        super.dismiss();
    }

    
}
