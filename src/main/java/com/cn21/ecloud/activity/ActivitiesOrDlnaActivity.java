/*
 * Hosts one of two fragments, DlnaDevicesFragment or ShareListFragment, chosen by the class name
 * in the "fragmentClass" extra, and sets the matching title. The shareFile and imageUrl extras are
 * copied into the fragment's arguments, and isHomeSpace is copied too for the DLNA fragment. If
 * the name is empty or matches neither class, the content area stays empty and the title is left
 * unset.
 */
package com.cn21.ecloud.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.HeaderBar;

public class ActivitiesOrDlnaActivity extends BaseActivity{
    private File shareFile;
    private HeaderBar titleBar;
    private View.OnClickListener backListener = new ActivitiesClickListener(this);
    private String fragmentClass;
    private String imageUrl;
    private boolean isHomeSpace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlna_devices);
        readIntent();
        initTitleBar();
        showFragment();
    }

    /**
     * A missing isHomeSpace extra defaults to false, and a missing string extra leaves its field
     * null.
     */
    private void readIntent() {
        shareFile = (File) getIntent().getParcelableExtra("shareFile");
        fragmentClass = getIntent().getStringExtra("fragmentClass");
        imageUrl = getIntent().getStringExtra("imageUrl");
        isHomeSpace = getIntent().getBooleanExtra("isHomeSpace",false);
    }

    private void initTitleBar() {
        titleBar = new HeaderBar(this);
        titleBar.rightFrame.setVisibility(View.GONE);
        titleBar.transferLayout.setVisibility(View.GONE);
        titleBar.h_left_rlyt.setOnClickListener(backListener);

        // Titles are set only for the two known fragment class names.
        if(!TextUtils.isEmpty(fragmentClass)) {
            if (fragmentClass.equals(DlnaDevicesFragment.class.getName())) {
                titleBar.h_title.setText(getResources().getString(R.string.dlna_devices_title));
            } else if (fragmentClass.equals(ShareListFragment.class.getName())){
                titleBar.h_title.setText(getResources().getString(R.string.activity_txt));
            }
        }
    }

    /**
     * Reuses a fragment already registered under the tag, for example one restored after
     * recreation, so a second copy is not added. Arguments are built only for a new instance.
     */
    private void showFragment() {
        if(!TextUtils.isEmpty(fragmentClass)){
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            String tag = getTabTag(R.id.content);

            if(fragmentClass.equals(DlnaDevicesFragment.class.getName())){
                DlnaDevicesFragment dlnaDevicesFragment = (DlnaDevicesFragment) getSupportFragmentManager().findFragmentByTag(tag);
                if (dlnaDevicesFragment == null) {
                    dlnaDevicesFragment = new DlnaDevicesFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shareFile",shareFile);
                    bundle.putString("imageUrl",imageUrl);
                    bundle.putBoolean("isHomeSpace",isHomeSpace);
                    dlnaDevicesFragment.setArguments(bundle);
                }
                // A fragment that is already added is only shown. A new one is added into
                // R.id.content under the tag.
                if (dlnaDevicesFragment.isAdded()) {
                    ft.show(dlnaDevicesFragment);
                } else {
                    ft.add(R.id.content, dlnaDevicesFragment, tag);
                }
                // commitAllowingStateLoss does not throw if this runs after the state was saved;
                // such a change may then be lost on restore.
                ft.commitAllowingStateLoss();
            } else if(fragmentClass.equals(ShareListFragment.class.getName())){
                ShareListFragment shareListFragment = (ShareListFragment) getSupportFragmentManager().findFragmentByTag(tag);
                if (shareListFragment == null) {
                    shareListFragment = new ShareListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shareFile",shareFile);
                    bundle.putString("imageUrl",imageUrl);
                    shareListFragment.setArguments(bundle);
                }
                if (shareListFragment.isAdded()) {
                    ft.show(shareListFragment);
                } else {
                    ft.add(R.id.content, shareListFragment, tag);
                }
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds the tag from the class's simple name and the container id, for example
     * "ActivitiesOrDlnaActivity_tabContent_" followed by the numeric value of R.id.content.
     */
    private String getTabTag(int id) {
        String tag = this.getClass().getSimpleName() + "_tabContent_" + id;
        return tag;
    }
}
