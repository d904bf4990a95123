/*
 * Shows a centred modal popup built from a caller-supplied layout, with an optional title, message
 * and image, a confirm button and an optional cancel button. Builder collects the content, and
 * show inflates the layout, fills whichever known ids it finds, displays the popup and dims the
 * host window. The button listeners set confirmed and dismiss the popup; DismissListener then
 * restores the window and calls the Listener. confirmed, popupWindow and listener are the state
 * shared between these classes.
 */
package com.cn21.ui.library.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn21.ui.library.R;

/**
 * 组件名称：弹出式对话框控制类，可显示标题、副标题、图片以及确认和取消按钮
 */
public class PopupDialog {
    private BitmapDrawable backgroundDrawable;
    private Builder builder;
    /**
     * Replaced by a new PopupWindow on each successful show.
     */
    PopupWindow popupWindow;
    Listener listener;
    /**
     * True only between a confirm click and the dismiss callback that clears it.
     */
    boolean confirmed;

    private PopupDialog(Builder builder) {
        this.builder = builder;
    }

    public void show(Activity host, View anchor, Listener listener) {
        // The anchor must be attached to a window (non-null token) to show the popup; otherwise
        // show returns and no callback ever fires.
        if (host == null | anchor == null || anchor.getWindowToken() == null) {
            return;
        }

        View root = null;
        try {
            // builder.layout stays 0 unless setLayout was called. A failed inflate is printed, and
            // show returns without a popup.
            root = LayoutInflater.from(host).inflate(builder.layout, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (root == null) {
            return;
        }

        this.listener = listener;
        // The last argument makes the popup focusable, so it takes key and touch focus from the
        // host.
        popupWindow = new PopupWindow(root,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        // One empty drawable is created per dialog and reused on later shows.
        BitmapDrawable drawable = getBackgroundDrawable();
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.Animation_AppCompat_Dialog);
        popupWindow.setOutsideTouchable(false);
        // The dismiss listener is attached before the content is filled, so every close restores
        // the window and reports a result.
        popupWindow.setOnDismissListener(new DismissListener(this, host));

        TextView heading = null;
        TextView subheading = null;

        try {
            // Each view is optional: a layout without an id leaves it null and that part is
            // skipped. A wrong type is printed, and it also skips the lookups after it in the same
            // try.
            heading = (TextView) root.findViewById(R.id.cn21_popup_window_heading);
            subheading = (TextView) root.findViewById(R.id.cn21_popup_window_subheading);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        if (heading != null) {
            // A null or empty title hides the heading instead of showing blank space.
            if (TextUtils.isEmpty(builder.title)) {
                heading.setVisibility(View.GONE);
            } else {
                heading.setVisibility(View.VISIBLE);
                heading.setText(builder.title);
            }
        }

        if (subheading != null) {
            if (TextUtils.isEmpty(builder.message)) {
                subheading.setVisibility(View.GONE);
            } else {
                subheading.setVisibility(View.VISIBLE);
                subheading.setText(builder.message);
            }
        }

        Button buttonConfirm = null;
        Button buttonCancel = null;

        try {
            buttonConfirm = (Button) root.findViewById(R.id.cn21_popup_window_button_confirm);
            buttonCancel = (Button) root.findViewById(R.id.cn21_popup_window_button_cancel);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        // The confirm button is always shown, with the Builder's default text unless
        // setConfirmText changed it.
        if (buttonConfirm != null) {
            buttonConfirm.setVisibility(View.VISIBLE);
            buttonConfirm.setText(builder.confirmText);
            buttonConfirm.setOnClickListener(new ConfirmClickListener(this));
        }

        if (buttonCancel != null) {
            // hideCancel hides both the cancel button and its divider. The cancel text has no
            // setter, so it keeps the Builder's default.
            if (builder.showCancel) {
                buttonCancel.setVisibility(View.VISIBLE);
                buttonCancel.setText(builder.cancelText);
                buttonCancel.setOnClickListener(new CancelClickListener(this));
            } else {
                buttonCancel.setVisibility(View.GONE);
            }
        }

        View divider = root.findViewById(R.id.cn21_popup_window_button_divider);
        if (divider != null) {
            if (builder.showCancel) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        }

        ImageView imageView = null;

        try {
            imageView = (ImageView) root.findViewById(R.id.cn21_popup_window_image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no builder image, the layout's own image stays.
        if (imageView != null && builder.image != null) {
            imageView.setImageDrawable(builder.image);
        }
        WindowManager wm = (WindowManager) host.getSystemService(Context.WINDOW_SERVICE);
        // The popup is centred, then raised by a tenth of the display height; for a 1920-pixel
        // display the y offset is -192.
        int height = wm.getDefaultDisplay().getHeight();
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, -height / 10);
        // The window is dimmed after showing; restoreWindow, called from DismissListener, sets
        // alpha back to 1.0.
        dimWindow(host);
    }

    private void dimWindow(Activity host) {
        setWindowAlpha(host, 0.7f);
    }

    final void restoreWindow(Activity host) {
        setWindowAlpha(host, 1.0f);
    }

    /**
     * The alpha applies to the whole host window behind the popup.
     */
    private void setWindowAlpha(Activity host, float alpha) {
        Window window = host.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    private BitmapDrawable getBackgroundDrawable() {
        if (backgroundDrawable == null) {
            backgroundDrawable = new BitmapDrawable();
        }
        return backgroundDrawable;
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Collects the popup content. The cancel button is shown by default, and the confirm and
     * cancel texts start at the Builder's defaults.
     */
    public static class Builder {
        private String title;
        private String message;
        private BitmapDrawable image;
        private String confirmText = "确定";
        private String cancelText = "取消";
        private int layout;
        private boolean showCancel = true;

        public Builder() {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder hideCancel() {
            showCancel = false;
            return this;
        }

        public Builder setConfirmText(String text) {
            confirmText = text;
            return this;
        }

        public Builder setLayout(int layout) {
            this.layout = layout;
            return this;
        }

        public PopupDialog build() {
            return new PopupDialog(this);
        }
    }

}
