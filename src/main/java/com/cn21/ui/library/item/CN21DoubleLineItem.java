/*
 * Builds a two-line list row in code as a vertical container. It stacks optional top divider
 * lines, then the inflated row layout, then optional bottom divider lines. It then looks up the
 * left icon, title, intro, action button and right arrow and fills their text and image from the
 * protected fields. Subclasses decide which parts show, using setViewVisible.
 */
package com.cn21.ui.library.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn21.ui.library.R;

/**
 * 双行的item，左边图片，然后是题目跟副标题，右侧可以是button或者是-> 箭头
 */
public class CN21DoubleLineItem extends LinearLayout {
    protected Context mContext;
    protected ImageView leftIcon;
    protected TextView titleView;
    protected TextView introView;
    protected Button actionButton;
    protected ImageView rightArrow;

    protected int leftIconRes;
    protected String titleText;
    protected String introText;
    protected String buttonText;

    private ItemLineHelper lineHelper;
    protected LinearLayout contentLayout;

    public CN21DoubleLineItem(Context context) {
        super(context);
        mContext = context;
        // Created before initLayout because it adds the divider views; it adds a line only for
        // flags that are true when initLayout calls it.
        lineHelper = new ItemLineHelper(this);
        initLayout();
    }

    private void initLayout() {
        setOrientation(VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(mContext);

        // 先加顶部的线
        lineHelper.addTopLines(inflater);

        // With attachToRoot true, inflate returns this item itself, so view.findViewById searches
        // the whole row. The order of these three calls puts top lines above the content and
        // bottom lines below it.
        View view = inflater.inflate(R.layout.cn21_double_line_item_layout, this, true);

        // 再加下面的线
        lineHelper.addBottomLines(inflater);

        contentLayout = (LinearLayout) view.findViewById(R.id.double_line_item_lly);

        initLeftIcon(view);

        initTitle(view);

        initIntro(view);

        initButton(view);

        initRightArrow(view);

    }

    private void initLeftIcon(View view) {
        leftIcon = (ImageView) view.findViewById(R.id.view_double_item_left_icon);
        // 0 is never a valid resource id, so the image is set only for a non-zero id; otherwise
        // the layout's own image stays.
        if(leftIcon != null && leftIconRes != 0){
            leftIcon.setImageResource(leftIconRes);
        }
    }

    private void initTitle(View view) {
        titleView = (TextView) view.findViewById(R.id.view_double_item_title);
        titleView.setText(titleText);
    }

    private void initIntro(View view) {
        introView = (TextView) view.findViewById(R.id.view_double_item_intro);
        introView.setText(introText);
    }

    private void initButton(View view) {
        actionButton = (Button) view.findViewById(R.id.view_double_item_button);
        actionButton.setText(buttonText);
    }

    private void initRightArrow(View view) {
        rightArrow = (ImageView) view.findViewById(R.id.view_double_item_right_arrow);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden part takes no space in the row.
     */
    protected void setViewVisible(View view, boolean bVisible) {
        if (bVisible) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }

}
