/*
 * Builds a one-line list row in code as a vertical container: optional top divider lines, then the
 * inflated row layout, then optional bottom divider lines. Each part is looked up and filled from
 * the protected fields: a left icon, left text and red-dot badge, and on the right a text, an
 * image, a toggle and an arrow. Subclasses decide which of these show, through setViewVisible.
 */
package com.cn21.ui.library.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cn21.ui.library.R;

/**
 * 自定义单行item
 */
public class CN21SingleLineItem extends LinearLayout {
    protected Context mContext;
    protected ImageView leftIcon;
    protected TextView leftRedDot;
    protected TextView leftTextView;
    protected TextView rightTextView;
    protected ImageView rightImage;
    protected ToggleButton rightToggle;
    protected ImageView rightArrow;

    protected int leftIconRes;
    protected String leftText;
    protected String leftRedDotText;
    protected String rightText;
    protected int rightImageRes;

    private ItemLineHelper lineHelper;
    protected LinearLayout contentLayout;

    public CN21SingleLineItem(Context context) {
        super(context);
        mContext = context;
        // Must exist before initLayout, which asks it to add divider lines for whichever of its
        // flags are true at that moment.
        lineHelper = new ItemLineHelper(this);
        initLayout();
    }

    private void initLayout() {
        setOrientation(VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(mContext);

        // 先加顶部的线
        lineHelper.addTopLines(inflater);

        // attachToRoot true makes inflate return this row itself, so later lookups search the
        // whole tree. The call order puts top lines above the content and bottom lines below it.
        View view = inflater.inflate(R.layout.cn21_single_line_item_layout, this, true);

        // 再加下面的线
        lineHelper.addBottomLines(inflater);

        contentLayout = (LinearLayout) view.findViewById(R.id.single_line_item_lly);

        initLeftIcon(view);

        initLeftText(view);

        initLeftRedDot(view);

        initRightText(view);

        initRightImage(view);

        initRightToggle(view);

        initRightArrow(view);


    }

    private void initLeftIcon(View view) {
        leftIcon = (ImageView) view.findViewById(R.id.view_item_left_icon);
        // Skipped for id 0, which is never a valid resource, so the layout's own drawable stays.
        if(leftIcon != null && leftIconRes != 0){
            leftIcon.setImageResource(leftIconRes);
        }
    }

    private void initLeftText(View view) {
        leftTextView = (TextView) view.findViewById(R.id.view_item_left_tv);
        leftTextView.setText(leftText);
    }

    private void initLeftRedDot(View view) {
        leftRedDot = (TextView) view.findViewById(R.id.view_item_left_red_dot);
        leftRedDot.setText(leftRedDotText);
    }

    private void initRightText(View view) {
        rightTextView = (TextView) view.findViewById(R.id.view_item_right_tv);
        rightTextView.setText(rightText);
    }

    private void initRightImage(View view) {
        rightImage = (ImageView) view.findViewById(R.id.view_item_right_img);
        // Same rule as the left icon: a zero id leaves the image untouched.
        if(rightImage != null && rightImageRes != 0) rightImage.setImageResource(rightImageRes);
    }

    private void initRightToggle(View view) {
        rightToggle = (ToggleButton) view.findViewById(R.id.view_item_right_toggle);
    }

    private void initRightArrow(View view) {
        rightArrow = (ImageView) view.findViewById(R.id.view_item_right_arrow);
    }

    /**
     * GONE takes the view out of layout entirely, so hidden parts leave no gap.
     */
    protected void setViewVisible(View view, boolean bVisible) {
        if (bVisible) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }
}
