/*
 * Chooses which right-side parts of a two-line row show by comparing an integer type with integer
 * resources. Button mode shows only the button. All mode shows the arrow, plus the button when it
 * has text. Any other type only forces the icon, title and intro visible.
 */
package com.cn21.ui.library.item;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.ui.library.R;

/**
 * 双行的item，左边图片，然后是题目跟副标题，右侧有几种方式，按钮，箭头，或者二者都有
 */
public class CN21DoubleLineItemByType extends CN21DoubleLineItem {

    /**
     * Set after super() returns but before this constructor's body, so this class's private
     * initLayout reads it; the superclass's initLayout is a separate private method that runs
     * first.
     */
    private int itemType = getResources().getInteger(R.integer.cn21_double_line_type_default);
    protected Context mContext;

    public CN21DoubleLineItemByType (Context context) {
        super(context);
        mContext = context;
        initLayout();
    }

    private void initLayout() {
        setViewVisible(leftIcon, true);
        setViewVisible(titleView,true);
        setViewVisible(introView, true);
        if (itemType == getResources().getInteger(R.integer.cn21_double_line_type_right_button)) {
            // 纯按钮模式
            contentLayout.setEnabled(false);
            setViewVisible(actionButton, true);

        } else if (itemType == getResources().getInteger(R.integer.cn21_double_line_type_all_mode)) {
            // 都可以的模式
            setViewVisible(rightArrow, true);

            if (!TextUtils.isEmpty(buttonText)) {
                setViewVisible(actionButton, true);
            }
        }

    }

    public ImageView getLeftImg() {
        return leftIcon;
    }

    public TextView getTitile() {
        return titleView;
    }

    public TextView getIntro() {
        return introView;
    }

    public void setButtonContent (String buttonContent) {
        actionButton.setText(buttonContent);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the button after its
        // text is set.
        if (TextUtils.isEmpty(buttonContent)) {
            setViewVisible(actionButton, false);
        } else {
            setViewVisible(actionButton, true);
        }
    }

}
