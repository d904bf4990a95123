/*
 * A centred confirmation dialog with an optional icon, title, message and up to two buttons,
 * inflated from confirm_dialog. The constructor inflates and binds the views, so the setters can
 * use the fields right after construction. Callers fill in the content with setContent or
 * setContentWithIcon, add buttons with setConfirmButton and setCancelButton, and then call show or
 * showWithWidth. Both show methods do nothing when the owning Activity is finishing. Each button
 * setter checks whether the other button is visible and chooses either a split two-button look
 * with a divider or a single-button background.
 */
package com.cn21.ecloud.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.CommonUtils;

public class ConfirmDialog extends Dialog {
    
    /**
     * Kept for inflating the layout, converting dp to pixels, reading the screen width and
     * checking whether the owning Activity is finishing.
     */
    private Context mContext;

    @InjectView(R.id.dialog_icon)
    ImageView dialogIcon;
    @InjectView(R.id.dialog_title)
    TextView dialogTitle;
    @InjectView(R.id.dialog_text)
    TextView dialogText;
    @InjectView(R.id.dialog_confirm_btn)
    TextView dialogConfirm;
    @InjectView(R.id.dialog_cancle_btn)
    TextView dialogCancle;

    public ConfirmDialog(Context context) {
        super(context,R.style.indicator_dialog);
        // A tap outside the dialog does not close it.
        this.setCanceledOnTouchOutside(false);
        mContext = context;
        initView();

    }

    private void initView() {   
        View view = LayoutInflater.from(mContext).inflate(R.layout.confirm_dialog, null);
        // Binds the fields against the inflated view rather than the dialog, so they are set
        // before the view becomes the content.
        ButterKnife.inject(this, view);
        this.setContentView(view);
    }

    /**
     * With no bitmap, the icon keeps what the layout gives it and the message gets 10 dp of top
     * padding instead. A null title keeps the layout's title text, and a null content hides the
     * message. This method never makes a hidden title or message visible again.
     */
    public void setContent(Bitmap bitmap, String title, String content) {
        if (bitmap != null) {
            dialogIcon.setImageBitmap(bitmap);
        } else {
            int padding = CommonUtils.dpToPx(mContext, 10);
            dialogText.setPadding(0, padding, 0, 0);
        }
        if (title != null) {
            dialogTitle.setText(title);
        }
        if (content != null) {
            dialogText.setText(content);
        } else {
            dialogText.setVisibility(View.GONE);
        }
    }
    
    /**
     * 设置图标资源、标题和内容
     * @param resId
     * @param title
     * @param content
     */
    public void setContentWithIcon(int resId, String title, String content) {
        // A resId of 0 means no resource, so the icon from the layout is kept.
        if (resId != 0) {
            dialogIcon.setImageResource(resId);
        }
        // Unlike setContent, a null title hides the title view, and a non-null title shows it
        // again in case an earlier call hid it.
        if (title != null) {
            dialogTitle.setText(title);
            dialogTitle.setVisibility(View.VISIBLE);
        } else {
            dialogTitle.setVisibility(View.GONE);
        }
        if (content != null) {
            dialogText.setVisibility(View.VISIBLE);
            dialogText.setText(content);
        } else {
            dialogText.setVisibility(View.GONE);
        }
    }
    
    /**
     * 设置标题的颜色
     * @param textColor
     */
    public void setTitleColor(int textColor){
        if(dialogTitle != null){
            dialogTitle.setTextColor(textColor);
        }
    }

    /**
     * 设置标题的大小
     * @param size
     */
    public void setTitleSize(float size){
        if (dialogTitle != null) {
            dialogTitle.setTextSize(size);
        }
    }

    /**
     * 设置文本的颜色
     * @param textColor
     */
    public void setTextColor(int textColor){
        if(dialogText != null){
            dialogText.setTextColor(textColor);
        }
    }
    
    /**
     * 设置文本大小
     * @param size
     */
    public void setTextSize(float size) {
        if (dialogText != null) {
            dialogText.setTextSize(size);
        }
    }

    /**
     * 设置文本间行距
     * @param add
     * @param mult
     */
    public void setTextLineSpacing(float add, float mult) {
        if (dialogText != null) {
            dialogText.setLineSpacing(add, mult);
        }
    }

    /**
     * 设置按钮文字的大小
     * @param size
     */
    public void setButtonTextSize(float size){
        // Both buttons get the same size, and each is null-checked on its own.
        if(dialogConfirm != null){
            dialogConfirm.setTextSize(size);
        }
        if(dialogCancle != null) {
            dialogCancle.setTextSize(size);
        }
    }
    
    /**
     * A null btText keeps the layout's label. The listener is always replaced, even by null.
     * Confirm is made visible before the check below, so a later setCancelButton call sees it and
     * switches both buttons to the split look. Example: setConfirmButton alone gives confirm the
     * single-button background and hides the divider. A following setCancelButton then restyles
     * confirm as the right half, cancel as the left half, and shows the divider.
     */
    public void setConfirmButton(String btText, View.OnClickListener listener) {
        if (btText != null) {
            dialogConfirm.setText(btText);
        }
        dialogConfirm.setOnClickListener(listener);
        dialogConfirm.setVisibility(View.VISIBLE);
        // If cancel is already showing, confirm takes the right-hand background, cancel the
        // left-hand one, and the line between them is shown.
        if (dialogCancle.getVisibility() == View.VISIBLE ) {
            dialogConfirm.setBackgroundResource(R.drawable.dialog_right_selector);
            findViewById(R.id.line).setVisibility(View.VISIBLE);
            dialogCancle.setBackgroundResource(R.drawable.dialog_left_selector);
        } else {
            dialogConfirm.setBackgroundResource(R.drawable.dialog_onebtn_selector);
            findViewById(R.id.line).setVisibility(View.GONE);
        }
    }
    
    /**
     * Mirrors setConfirmButton. When confirm is already visible, both buttons get the split
     * backgrounds and the divider is shown; otherwise cancel alone uses the single-button
     * background.
     */
    public void setCancelButton(String btText, View.OnClickListener listener) {
        if (btText != null) {
            dialogCancle.setText(btText);
        }
        dialogCancle.setOnClickListener(listener);
        dialogCancle.setVisibility(View.VISIBLE);
        if (dialogConfirm.getVisibility() == View.VISIBLE) {
            dialogConfirm.setBackgroundResource(R.drawable.dialog_right_selector);
            findViewById(R.id.line).setVisibility(View.VISIBLE);
            dialogCancle.setBackgroundResource(R.drawable.dialog_left_selector);
        } else {
            dialogCancle.setBackgroundResource(R.drawable.dialog_onebtn_selector);
            findViewById(R.id.line).setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        // Showing is skipped for an Activity that is finishing. A context that is not an Activity
        // is not checked.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) return;
        }

        super.show();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is five sevenths of the screen width in pixels, using integer division: 1080 *
        // 5 / 7 = 771. The height wraps the content.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels * 5 / 7;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
    }
    
    /**
     * 显示dialog，并且可以设置dialog宽度
     * @param width
     * @param inPixels true 宽度是一个绝对值，即单位为像素，false 单位为dip
     */
    public void showWithWidth(int width, boolean inPixels) {
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) return;
        }

        // Width and height are written to the window and applied before super.show(), so the
        // dialog opens at the requested size.
        Window dialogWindow = this.getWindow();
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if(inPixels){
            // The width is used as given, so 600 means 600 pixels.
            lp.width = width;
        }else{
            // inPixels false means width is in dp and is converted to pixels.
            lp.width = CommonUtils.dpToPx(mContext, width);
        }
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        super.show();
    }
    
}
