/*
 * Gives callers access to the activity's ExDrawerLayout. onAttach stores the activity,
 * onCreateView looks up R.id.drawer in it, and closeDrawer and isDrawerOpen act on the result. If
 * that view is absent or of another type, drawer stays null, closeDrawer does nothing and
 * isDrawerOpen reports false.
 */
package com.cn21.ecloud.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.ExDrawerLayout;

public class DrawerFragment extends TrackedFragment {
    /**
     * Set in onAttach; the cast requires a BaseActivity host.
     */
    public BaseActivity activity;

    private ExDrawerLayout drawer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lookup runs before the fragment's own view exists, so R.id.drawer has to be in the
        // activity's layout already.
        findDrawer();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Activity aActivity) {
        super.onAttach(aActivity);
        activity = (BaseActivity) aActivity;
    }

    private void findDrawer(){
        View view=activity.findViewById(R.id.drawer);
        if(view instanceof ExDrawerLayout){
            drawer=(ExDrawerLayout)view;
        }
    }

    public void closeDrawer(){
        if(drawer!=null) {
            drawer.closeDrawers();
        }
    }

    public boolean isDrawerOpen(){
        if(drawer!=null) {
            // Only the left drawer is checked.
            return drawer.isDrawerOpen(Gravity.LEFT);
        }
        return false;
    }
}
