/*
 * Builds a bottom menu that is added straight into a FrameLayout host view rather than a dialog
 * window. Callers add items and listeners, then call show, which builds the adapter, plays enter
 * animations and wires the blank area, the cancel text and row clicks. dismiss clears the flag and
 * starts exit animations with a MenuAnimationListener; MenuDismissRunnable, owned by that
 * listener, removes the content view and calls the dismiss listener. items and itemListeners grow
 * side by side, and a header's listener is inserted at index 0 so ListView positions match
 * listener indexes.
 */
package com.cn21.ecloud.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn21.corp.cloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轻量型的底部弹出菜单
 */
public class BottomMenu {
    private Activity activity;
    //对话框可支持的点击事件
    private List<BottomMenuItem> items;
    /**
     * 当对话框消失时调用
     */
    BottomMenuDismissListener dismissListener;
    /**
     * 各选项的点击事件监听
     */
    List<View.OnClickListener> itemListeners;
    //取消按钮的回调
    private View.OnClickListener cancelListener;
    /**
     * 标记dialog的状态,是否正在显示
     */
    private boolean showing = false;
    /**
     * When false, show leaves the blank area without a click listener, so tapping outside does not
     * close the menu.
     */
    private boolean mCancelable = true;
    // 给对话框添加的宿主布局
    View parentView;
    //对话框添加到宿主布局上的关键布局
    View contentView;
    //菜单选项列表
    private CornerListView listView;

    //软键盘blank
    private Rect rect;

    /**
     * parentView may be null; show then falls back to the activity's decor view. The content
     * layout is inflated once here and reused by every show.
     */
    public BottomMenu(Activity activity, View parentView) {
        this.activity = activity;
        this.parentView = parentView;
        items = new ArrayList<BottomMenuItem>();
        itemListeners = new ArrayList<View.OnClickListener>();
        initView();
    }


    private void initView() {
        contentView = activity.getLayoutInflater().inflate(
                R.layout.cloud_more_menu, null);
        listView = (CornerListView) contentView.findViewById(R.id.more_list);
    }


    /**
     * 添加头部
     *
     * @param title
     * @param listener
     */

    public void addHeader(String title, View.OnClickListener listener) {

        // Only one header is allowed; later calls are ignored, which keeps the single index-0
        // listener slot consistent.
        if (listView.getHeaderViewsCount() < 1) {

            View view = LayoutInflater.from(activity).inflate(R.layout.menu_head_item, null);
            TextView tvHead = (TextView) view.findViewById(R.id.tv);

            tvHead.setText(title);

            // A clickable header gets the rounded top background; otherwise it is added as not
            // selectable, so list clicks on it are ignored.
            if (listener != null) {
                tvHead.setBackgroundResource(R.drawable.corner_listview_first);
                view.findViewById(R.id.head_layout).setOnClickListener(listener);
                listView.addHeaderView(view);
            } else {
                view.findViewById(R.id.head_layout).setClickable(false);
                listView.addHeaderView(view, null, false);
            }

            // Inserted at 0 even when null, because the ListView counts the header as position 0
            // and MenuItemClickListener looks up itemListeners by that position; a null entry
            // makes a header click do nothing.
            itemListeners.add(0, listener);
        }

    }

    /**
     * 设置取消按钮文字
     *
     * @param title
     * @param listener
     */
    public void setCancelText(String title, View.OnClickListener listener) {
        // The title applies at once, but the listener only takes effect on the next show, which
        // installs it or falls back to a plain dismiss.
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        if (title != null) {
            tvCancel.setText(title);
        }
        cancelListener = listener;
    }

    /**
     * 设置对白框消失时的事件听
     */
    public void setDismissListener(BottomMenuDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * 设置对白框是否可以取消，点击ouside是否会消失
     */
    public void setCancelable(boolean mCancelable) {
        this.mCancelable = mCancelable;
    }

    /**
     * 添加点击选项
     */
    public void addItem(String item, View.OnClickListener listener) {
        BottomMenuItem bmi = new BottomMenuItem();
        bmi.label = item;
        items.add(bmi);
        itemListeners.add(listener);
    }


    /**
     * Items without a label are dropped together with their listener, so both lists keep the same
     * length.
     */
    public void addItemWithListener(BottomMenuItem bi, View.OnClickListener listener) {
        if (bi != null && bi.label != null) {
            items.add(bi);
            itemListeners.add(listener);
        }
    }


    /**
     * 判断dialog是否显示
     */
    public boolean isShowing() {
        return showing;
    }

    /**
     * 显示dialog
     */
    public void show() {
        // showing is set even when there are no items or no activity, so such a call adds nothing
        // yet still makes isShowing true until dismiss runs.
        if (!isShowing()) {
            showing = true;
            if (items.size() > 0 && activity != null) {
                if (parentView == null) {
                    // The host is cast to FrameLayout below, so a supplied parentView must be a
                    // FrameLayout.
                    parentView = activity.getWindow().getDecorView();
                }
                // A new adapter over the live items list is made on each show, so items added
                // since the last show appear.
                BottomMenuAdapter<BottomMenuItem> adapter = new BottomMenuAdapter<>(activity, R.layout.cloud_more_menu_item, R.id.tv, items);
                //适配器是传进的items
                listView.setAdapter(adapter);
                View blank = contentView.findViewById(R.id.blank_llyt);
                RelativeLayout menuRlyt = (RelativeLayout) contentView.findViewById(R.id.menu_rlyt);
                menuRlyt.clearAnimation();
                menuRlyt.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottom_view_in));
                blank.clearAnimation();
                Animation alphaAnimation = AnimationUtils.loadAnimation(activity, R.anim.blank_llyt_in);
                // setFillAfter keeps the faded-in end state of the blank area after the animation
                // finishes.
                alphaAnimation.setFillAfter(true);
                blank.setAnimation(alphaAnimation);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                // In a non-fullscreen window, the bottom margin lifts the menu above whatever
                // covers the bottom of the host, such as a soft keyboard, as measured by
                // getBottomInset.
                if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
                    params.bottomMargin = getBottomInset();
                }
                ((FrameLayout) parentView).addView(contentView, params);
                //设置对话框消失的事件检听
                if (mCancelable) {
                    blank.setOnClickListener(new MenuBlankClickListener(this));
                } else {
                    blank.setOnClickListener(null);
                }
                // A caller's cancel listener replaces the default dismiss entirely, so it must
                // close the menu itself if that is wanted.
                View cancel = contentView.findViewById(R.id.tv_cancel);
                if (cancelListener != null) {
                    cancel.setOnClickListener(cancelListener);
                } else {
                    cancel.setOnClickListener(new MenuCancelClickListener(this));
                }
                //为列表选项设置监听
                listView.setOnItemClickListener(new MenuItemClickListener(this));
            }
        }
    }

    /**
     * Returns how far the visible display frame ends above the host's bottom edge: a host 1920 px
     * high with a visible bottom of 1776 gives 144, and equal values give 0.
     */
    private int getBottomInset() {
        rect = new Rect();
        int decorHeight = parentView.getHeight();
        parentView.getWindowVisibleDisplayFrame(rect);
        int bottomInset = (decorHeight == rect.bottom) ? 0 : decorHeight - rect.bottom;
        return bottomInset;
    }


    /**
     * Only clears the flag and starts exit animations; the content view stays attached until the
     * animation listener's runnable removes it, and a second call is ignored.
     */
    public void dismiss() {
        if (isShowing()) {
            showing = false;
            RelativeLayout menuRlyt = (RelativeLayout) contentView.findViewById(R.id.menu_rlyt);
            menuRlyt.clearAnimation();
            Animation rlytAnim = AnimationUtils.loadAnimation(activity, R.anim.bottom_view_out);
            rlytAnim.setFillAfter(true);
            rlytAnim.setAnimationListener(new MenuAnimationListener(this));
            menuRlyt.startAnimation(rlytAnim);

            FrameLayout blank = (FrameLayout) contentView.findViewById(R.id.blank_llyt);
            blank.clearAnimation();
            Animation alphaAnimation = AnimationUtils.loadAnimation(activity, R.anim.blank_llyt_out);
            alphaAnimation.setFillAfter(true);
            blank.startAnimation(alphaAnimation);
        }
    }

    /**
     * 对话框消失事件
     */
    public interface BottomMenuDismissListener {
        void onDismiss();
    }

    /**
     * textColor must be a string Color.parseColor accepts, because the adapter parses it for every
     * row it draws.
     */
    public static class BottomMenuItem {
        //选项文字及其颜色
        public String label;
        public String textColor = "#3b8fe5";

        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * 菜单选项适配器
     */
    private class BottomMenuAdapter<T> extends ArrayAdapter<T> {
        /**
         * The objects list is the menu's own items list, so getView can read the same position
         * back from items.
         */
        public BottomMenuAdapter(Context context, int resource,
                                 int textViewResourceId, List objects) {
            super(context, resource, textViewResourceId, objects);

        }

        /**
         * With a header present, the ListView passes adapter positions that exclude the header, so
         * items.get(position) matches the row being drawn.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            //BottomMenuItem要从items的get方法获取
            String bb = items.get(position).textColor;
            ((TextView) v.findViewById(R.id.tv)).setTextColor(Color.parseColor(bb));
            return v;
        }
    }
}
