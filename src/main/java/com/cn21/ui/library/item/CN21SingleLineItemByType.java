/*
 * Picks which parts of a single-line row to show from an integer type, compared in turn with
 * integer resources. Only the first matching branch runs, and the left text always shows. A type
 * that matches no branch leaves every other part as the layout defines it. Getters expose the
 * child views, so callers can set text, images and toggle state directly.
 */
package com.cn21.ui.library.item;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cn21.ui.library.R;

/**
 * 自定义单行item
 */
public class CN21SingleLineItemByType extends CN21SingleLineItem {

    /**
     * Set after super() returns and before this constructor's body, so the private initLayout here
     * reads it; the superclass's own private initLayout runs earlier.
     */
    private int itemType = getResources().getInteger(R.integer.cn21_single_line_type_default);
    protected Context mContext;

    public CN21SingleLineItemByType (Context context) {
        super(context);
        mContext = context;
        initLayout();
    }

    private void initLayout() {
        // left 部分是都有的
        setViewVisible(leftTextView, true);
        if (itemType == getResources().getInteger(R.integer.cn21_single_line_type_right_text)) {
            // 右侧文本
            setViewVisible(rightTextView, true);

        } else if (itemType == getResources().getInteger(R.integer.cn21_single_line_type_right_arrow)) {
            // 右侧箭头
            setViewVisible(rightArrow, true);

        } else if (itemType == getResources().getInteger(R.integer.cn21_single_line_type_right_text_and_right_arrow)) {
            // 右侧文本跟箭头都有
            setViewVisible(rightTextView, true);
            setViewVisible(rightArrow, true);

        } else if (itemType == getResources().getInteger(R.integer.cn21_single_line_type_right_toggle)) {
            // 右侧toggle
            contentLayout.setEnabled(false);
            setViewVisible(rightToggle, true);

        } else if (itemType == getResources().getInteger(R.integer.cn21_single_line_type_right_left_icon_mode)) {
            setViewVisible(leftIcon, true);
            setViewVisible(rightTextView, true);
            setViewVisible(rightArrow, true);
            // In this mode the red dot shows only when its text is non-empty; setLeftRedDotContent
            // can change that later.
            if (!TextUtils.isEmpty(leftRedDotText)) {
                setViewVisible(leftRedDot, true);
            }
        }

    }

    public ImageView getLeftImg() {
        return leftIcon;
    }

    public TextView getLeftTv() {
        return leftTextView;
    }

    public void setLeftRedDotContent (String leftRedDotText) {
        leftRedDot.setText(leftRedDotText);
        // Null and empty text both hide the dot; the text is set before the visibility changes.
        if (TextUtils.isEmpty(leftRedDotText)) {
            setViewVisible(leftRedDot, false);
        } else {
            setViewVisible(leftRedDot, true);
        }
    }

    public TextView getRightTv() {
        return rightTextView;
    }

    public ImageView getRightImg() {
        return rightImage;
    }

    public ToggleButton getRightToggleButton() {
        return rightToggle;
    }
}
