/*
 * A three-tab bar that inflates up_tabview_2, binds its views with ButterKnife and adds the
 * inflated layout as a full-width child. Each tab has a clickable container, a label and a message
 * row that shows a capped count. One shared ThreeTabClickListener, built with this view, serves
 * all three containers. The first tab starts selected with white text and all message rows start
 * hidden. Callers set the labels and counts, and register an OnThreeTabClickListener that is kept
 * in onTabViewClickListener.
 */
package com.cn21.ecloud.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.AppGlobals;

public class ThreeTabView extends LinearLayout {

    public enum ThreeTabPosition {FIRST_TAB, SECOND_TAB, THIRD_TAB}

    public interface OnThreeTabClickListener {
        void onTabClick(View v, ThreeTabPosition position);
    }

    public LinearLayout tabView;

    /**
     * One third of AppGlobals.screenWidth, read once when the view is built. A later change of
     * that global does not update this value.
     */
    final int offset = AppGlobals.screenWidth / 3;

    private Context context = null;
    @InjectView(R.id.first_tab_layout)
    ViewGroup first_tab_layout;
    @InjectView(R.id.second_tab_layout)
    ViewGroup second_tab_layout;
    @InjectView(R.id.third_tab_layout)
    ViewGroup third_tab_layout;

    @InjectView(R.id.first_tab)
    TextView f_text;
    @InjectView(R.id.second_tab)
    TextView s_text;
    @InjectView(R.id.third_tab)
    TextView t_text;

    @InjectView(R.id.first_msg_llyt)
    ViewGroup firstMsgLayout;
    @InjectView(R.id.first_msg_tv)
    TextView firstMsgText;
    @InjectView(R.id.second_msg_llyt)
    ViewGroup secondMsgLayout;
    @InjectView(R.id.second_msg_tv)
    TextView secondMsgText;
    @InjectView(R.id.third_msg_llyt)
    ViewGroup thirdMsgLayout;
    @InjectView(R.id.third_msg_tv)
    TextView thirdMsgText;

    /**
     * The starting value matches initView, which marks only the first container as selected.
     */
    ThreeTabPosition selectedTab = ThreeTabPosition.FIRST_TAB;

    OnThreeTabClickListener onTabViewClickListener;

    /**
     * Field initializers run after super() and before the constructor body, so this listener
     * already exists when initView attaches it to the tabs.
     */
    private OnClickListener tabClickListener = new ThreeTabClickListener(this);

    public ThreeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ThreeTabView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public void setOnTabViewClickListener(OnThreeTabClickListener onTabViewClickListener) {
        this.onTabViewClickListener = onTabViewClickListener;
    }

    public void setTabTexts(String firstText, String secondText, String thirdText) {
        f_text.setText(firstText);
        s_text.setText(secondText);
        t_text.setText(thirdText);
    }

    public void setFirstText(String firstText) {
        f_text.setText(firstText);
    }

    public void setSecondText(String secondText) {
        s_text.setText(secondText);
    }

    public void setThirdText(String thirdText) {
        t_text.setText(thirdText);
    }

    /**
     * 设置第一项消息数
     */
    public void setFirstMsgNum(int num) {
        setMsgNum(num,firstMsgLayout,firstMsgText);
    }

    /**
     * 设置第二项消息数
     */
    public void setSecondMsgNum(int num) {
        setMsgNum(num,secondMsgLayout,secondMsgText);
    }

    /**
     * 设置第三项消息数
     */
    public void setThirdMsgNum(int num) {
        setMsgNum(num,thirdMsgLayout,thirdMsgText);
    }

    /**
     * A positive num shows the row, with the value up to 99 and "99+" beyond that. For example,
     * 150 shows "99+" and 7 shows "7". A num of zero or below hides the row with GONE, so it also
     * takes up no space.
     */
    private void setMsgNum(int num,ViewGroup layout,TextView text){
        if (num > 0) {
            layout.setVisibility(View.VISIBLE);
            if (num <= 99) {
                text.setText(String.valueOf(num));
            } else {
                text.setText("99+");
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    private void initView() {
        tabView = (LinearLayout)View.inflate(context, R.layout.up_tabview_2, null);
        // Injection must happen before any of the annotated fields are used below, because they
        // are null until then.
        ButterKnife.inject(this,tabView);

        first_tab_layout.setSelected(true);
        f_text.setTextColor(Color.parseColor("#ffffff"));
        first_tab_layout.setOnClickListener(tabClickListener);
        second_tab_layout.setSelected(false);
        second_tab_layout.setOnClickListener(tabClickListener);
        third_tab_layout.setSelected(false);
        third_tab_layout.setOnClickListener(tabClickListener);

        // Sets this view's own layout params to full width and wrap content, and centres children
        // horizontally.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER_HORIZONTAL);
        addView(tabView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Hides all three message rows until a caller supplies a positive count.
        setFirstMsgNum(0);
        setSecondMsgNum(0);
        setThirdMsgNum(0);
    }
}
