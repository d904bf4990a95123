/*
 * Adds divider rows above or below an item's content inside the given ViewGroup. It is driven by
 * public flags and paddings, which must be set before addTopLines or addBottomLines is called.
 * Each true flag inflates one line layout, appends it to the group and keeps a reference in the
 * matching public field, so the caller can restyle or hide it later. Calling a method again
 * appends another line and replaces the stored reference.
 */
package com.cn21.ui.library.item;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cn21.ui.library.R;

/**
 * 上线、下线控制类
 */
public class ItemLineHelper {
    private ViewGroup mViewGroup;

    // 横线
    public boolean hasTopLine;
    public boolean hasBottomLine;

    // 有padding的横线
    public boolean hasTopPaddedLine;
    public boolean hasBottomPaddedLine;

    //顶部分割线开始和结束处的padding
    public float topStartPadding;
    public float topEndPadding;

    //底部分割线开始和结束处的padding
    public float bottomStartPadding;
    public float bottomEndPadding;

    //上线、下线
    public View topLine;
    public View bottomLine;

    // 带padding的上下线
    public View topPaddedLine;
    public View bottomPaddedLine;

    public ItemLineHelper(ViewGroup viewGroup) {
        mViewGroup = viewGroup;
    }

    public void addTopLines(LayoutInflater inflater) {
        LinearLayout linearLayout;
        if (hasTopLine) {
            // With attachToRoot false, the group supplies layout params without attaching the
            // view, so the explicit addView places it at the current end of the children.
            linearLayout = (LinearLayout) inflater.inflate(R.layout.cn21_item_line_layout, mViewGroup, false);
            mViewGroup.addView(linearLayout);
            topLine = linearLayout;
        }
        // Checked after the plain line, so when both flags are true the plain line sits above the
        // padded one.
        if (hasTopPaddedLine) {
            linearLayout = (LinearLayout) inflater.inflate(R.layout.cn21_item_line_layout, mViewGroup, false);
            // Converting px to px returns the value unchanged, and the int cast then truncates: a
            // topStartPadding of 12.7f becomes 12 pixels.
            int startPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, topStartPadding, mViewGroup.getResources().getDisplayMetrics());
            int endPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, topEndPadding, mViewGroup.getResources().getDisplayMetrics());
            // Sets only left and right padding; top and bottom stay 0.
            linearLayout.setPadding(startPadding, 0, endPadding, 0);
            mViewGroup.addView(linearLayout);
            topPaddedLine = linearLayout;
        }
    }

    public void addBottomLines(LayoutInflater inflater) {
        LinearLayout linearLayout;
        if (hasBottomLine) {
            linearLayout = (LinearLayout) inflater.inflate(R.layout.cn21_item_line_layout, mViewGroup, false);
            mViewGroup.addView(linearLayout);
            bottomLine = linearLayout;
        }
        if (hasBottomPaddedLine) {
            linearLayout = (LinearLayout) inflater.inflate(R.layout.cn21_item_line_layout, mViewGroup, false);
            int startPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, bottomStartPadding, mViewGroup.getResources().getDisplayMetrics());
            int endPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, bottomEndPadding, mViewGroup.getResources().getDisplayMetrics());
            linearLayout.setPadding(startPadding, 0, endPadding, 0);
            mViewGroup.addView(linearLayout);
            bottomPaddedLine = linearLayout;
        }
    }

}
