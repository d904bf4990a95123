/*
 * Builds the same title bar as CN21HeadBar on top of a support Toolbar. It reads the same
 * CN21HeadBar attribute set, inflates its own layout into itself and sets up the left icon,
 * centred title and right icon from those values. Icon taps go through ToolBarClickHandler to the
 * clickListener field, which is read at click time, so the listener may be set at any point after
 * construction.
 */
package com.cn21.ui.library.headbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.ui.library.R;

/**
 * 自定义toolbar控件
 */
public class CN21ToolBar extends Toolbar {
    private Context context;
    private Toolbar mToolbar;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView centerTitle;
    private String centerTitleText;
    private int leftIconRes;
    private int rightIconRes;
    private int leftBackgroundRes;
    private int rightBackgroundRes;
    /**
     * Package-private so ToolBarClickHandler can read it; while it is null, taps do nothing.
     */
    OnToolBarClickListener clickListener;

    /**
     * Created before the constructor body runs, so it is ready when initViews attaches it to the
     * icons.
     */
    private View.OnClickListener clickHandler = new ToolBarClickHandler(this);

    public interface OnToolBarClickListener {
        void onLeftClick();
        void onRightClick();
    }

    public CN21ToolBar(Context context) {
        this(context, null);
    }

    public CN21ToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CN21ToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);

    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Reuses the CN21HeadBar styleable, so both bars accept the same XML attributes; resource
        // attributes that are absent come back as -1.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.CN21HeadBar, defStyleAttr, defStyleRes);
        centerTitleText = typeArray.getString(R.styleable.CN21HeadBar_cn21CenterTitle);
        leftIconRes = typeArray.getResourceId(R.styleable.CN21HeadBar_cn21LeftIcons, -1);
        rightIconRes = typeArray.getResourceId(R.styleable.CN21HeadBar_cn21RightIcons, -1);
        leftBackgroundRes = typeArray.getResourceId(R.styleable.CN21HeadBar_cn21LeftBackground, -1);
        rightBackgroundRes = typeArray.getResourceId(R.styleable.CN21HeadBar_cn21RightBackground, -1);
        typeArray.recycle();

        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.cn21_tool_bar_layout, this);
        // Finds the Toolbar with id toolbar in the inflated tree and sets its title to an empty
        // string, so only centerTitle carries title text.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        // These ids match the head bar layout, which is why ToolBarClickHandler tests the same
        // cn21_head_bar_* ids.
        leftIcon = (ImageView) findViewById(R.id.cn21_head_bar_left_iv);
        centerTitle = (TextView) findViewById(R.id.cn21_head_bar_center_title);
        rightIcon = (ImageView) findViewById(R.id.cn21_head_bar_right_iv);
        rightIcon.setOnClickListener(clickHandler);
        leftIcon.setOnClickListener(clickHandler);

        if (leftIconRes != -1) {
            leftIcon.setVisibility(VISIBLE);
            leftIcon.setImageResource(leftIconRes);
        } else {
            leftIcon.setVisibility(GONE);
        }

        if (rightIconRes != -1) {
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setImageResource(rightIconRes);
        } else {
            rightIcon.setVisibility(GONE);
        }

        // This runs after the icon branch, so a background alone makes the icon VISIBLE again even
        // when no icon image was given.
        if (leftBackgroundRes != -1) {
            leftIcon.setVisibility(VISIBLE);
            leftIcon.setBackgroundResource(leftBackgroundRes);
        }

        if(rightBackgroundRes != -1) {
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setBackgroundResource(rightBackgroundRes);
        }

        centerTitle.setText(centerTitleText);
    }

    public void setLeftResource(int resourceId) {
        leftIcon.setImageResource(resourceId);
    }

    public void setLeftBackground(int resourceId) {
        leftIcon.setBackgroundResource(resourceId);
    }

    public void setLeftVisibility(int visibility) {
        leftIcon.setVisibility(visibility);
    }

    public void setCenterTitleSize(int dpSize) {
        centerTitle.setTextSize(dpSize);
    }

    public void setCenterTitleColor(int colorId) {
        centerTitle.setTextColor(colorId);
    }

    public void setCenterTitleTxt(String txt){
        centerTitle.setText(txt);
    }

    public void setCenterTxtColor(int colorId){
        centerTitle.setTextColor(colorId);
    }

    public void setRightVisibility(int visibility){
        rightIcon.setVisibility(visibility);
    }

    public void setRightResource(int resourceId){
        rightIcon.setImageResource(resourceId);
    }

    /**
     * An overload, not an override: it stores the bar listener and leaves View's own click
     * listener alone.
     */
    public void setOnClickListener(OnToolBarClickListener onToolBarClickListener) {
        clickListener = onToolBarClickListener;
    }
}
