/*
 * One tab of the bar. It is a badge-aware relative layout with an icon stacked over a text label,
 * both centred, and it switches between normal and selected icon resources and text colours when
 * its selection changes. Once attached under a LinearLayout, it takes an equal share of the bar's
 * width.
 */
package com.cn21.ui.library.tabbar;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrario.badge.BadgeRelativeLayout;

public class CN21TabBarItem extends BadgeRelativeLayout {

    private boolean touching;
    private boolean isSelected;

    private ImageView icon;
    private TextView label;

    private int selectedIconRes;
    private int normalIconRes;

    private int selectedTextColor;
    private int normalTextColor;

    private CN21TabBar.OnTabSelectedListener selectListener;

    /**
     * Starts at -1 before any index is assigned.
     */
    private int mIndex = -1;

    public CN21TabBarItem(Context context) {
        // A null attribute set means no XML attributes are read for the item.
        super(context, null);
        // The icon above its label, both centred in the item.
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        label = new TextView(context);
        content.addView(icon);
        content.addView(label);
        addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //手动配置一些属性
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
        // A zero width with weight 1 splits the bar evenly among its items. The cast requires the
        // parent to be a LinearLayout, or a ClassCastException is thrown.
        layoutParams.width = 0;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.weight = 1;
        this.setLayoutParams(layoutParams);
    }

    @Override
    public void setSelected(boolean selected) {
        // The XOR is true only when the new state differs, so repeated calls with the same value
        // never reload the icon or colour.
        if (isSelected ^ selected) {
            if (selected) {
                icon.setImageResource(selectedIconRes);
                label.setTextColor(selectedTextColor);
            } else {
                icon.setImageResource(normalIconRes);
                label.setTextColor(normalTextColor);
            }
            isSelected = selected;
        }
    }

    void setTouching(boolean newTouching) {
        if (touching ^ newTouching) {
            touching = newTouching;
        }
    }

    void setLabel(String newLabel) {
        label.setText(newLabel);
    }

    void setOnSelectListener(CN21TabBar.OnTabSelectedListener listener) {
        selectListener = listener;
    }
}
