/*
 * Shows a single-page pager inside the activity's edit layout, whose page holds a confirm button.
 * setup must run before show, because show adds the page view that setup inflates. show finds the
 * edit layout again on each call but builds the pager adapter only the first time, while hide
 * makes the layout GONE and drops the reference that isShown depends on.
 */
package com.cn21.ecloud.ui.widget;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.ui.ViewListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseFilePager {

    protected View editLayout;
    public ViewPager editPager;
    private View pageView;
    private Activity mActivity;
    private TextView confirmButton;
    private List<View> pages = null;
    private View.OnClickListener confirmListener;

    public ChooseFilePager(Activity activity) {
        mActivity = activity;
        // Capacity 1 because only one page is ever added: the adapter is created just once, while
        // editPager is still null.
        pages = new ArrayList<View>(1);
    }

    public void setup(View.OnClickListener confirmListener, boolean isShare) {
        this.confirmListener = confirmListener;
        pageView = View.inflate(mActivity, R.layout.choosefile_page, null);
        confirmButton = (TextView) pageView
                .findViewById(R.id.pic_choose_confirm);
        confirmButton.setOnClickListener(this.confirmListener);
    }


    public void show() {
        // edit mode layout
        editLayout = mActivity.findViewById(R.id.edit_layout);
        editLayout.setVisibility(View.VISIBLE);

        // give choose-file page to edit-layout
        if (this.editPager == null) {
            editPager = (ViewPager) editLayout.findViewById(R.id.edit_page);
            pages.add(pageView);
            editPager.setAdapter(new ViewListPagerAdapter(pages));
        }

    }

    public void hide() {
        if (editLayout != null) {
            editLayout.setVisibility(View.GONE);
            editLayout = null;
        }
    }

    public boolean isShown() {
        // After hide the reference is null, so this returns false without asking the view.
        return (editLayout != null) ? editLayout.isShown() : false;
    }
}
