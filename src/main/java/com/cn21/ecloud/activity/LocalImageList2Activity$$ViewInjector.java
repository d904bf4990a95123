/*
 * Binds seven views of LocalImageList2Activity by id into its injected fields and clears them
 * again. inject looks up each id through the finder and casts the view to the type of the field.
 * reset sets the same seven fields to null so the views are no longer referenced.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

/**
 * ButterKnife Injector to give easy access to view objects bound to view IDs.
 * A simple way to inject views.
 */
public class LocalImageList2Activity$$ViewInjector<T extends com.cn21.ecloud.activity.LocalImageList2Activity> implements ButterKnife.Injector<T> {

    /**
     * findRequiredView fails with an exception naming the field when an id is absent, so every one
     * of these ids must exist in the inflated layout.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mLocDirCur = finder.castView((View)finder.findRequiredView(source, R.id.local_dir_current, "field 'mLocDirCur'"), R.id.local_dir_current, "field 'mLocDirCur'");
        target.mLocUploadTxt = finder.castView((View)finder.findRequiredView(source, R.id.local_upload_txt, "field 'mLocUploadTxt'"), R.id.local_upload_txt, "field 'mLocUploadTxt'");
        target.mLocBackupTxt = finder.castView((View)finder.findRequiredView(source, R.id.local_backup_txt, "field 'mLocBackupTxt'"), R.id.local_backup_txt, "field 'mLocBackupTxt'");
        target.mLocDirTxt = finder.castView((View)finder.findRequiredView(source, R.id.local_dir_txt, "field 'mLocDirTxt'"), R.id.local_dir_txt, "field 'mLocDirTxt'");
        target.mLocBottomLayout = finder.castView((View)finder.findRequiredView(source, R.id.local_bottom_layout, "field 'mLocBottomLayout'"), R.id.local_bottom_layout, "field 'mLocBottomLayout'");
        target.mLocDir = finder.castView((View)finder.findRequiredView(source, R.id.rl_local_dir, "field 'mLocDir'"), R.id.rl_local_dir, "field 'mLocDir'");
        target.mLocalBackup = finder.castView((View)finder.findRequiredView(source, R.id.rl_local_backup, "field 'mLocalBackup'"), R.id.rl_local_backup, "field 'mLocalBackup'");
    }

    /**
     * Must cover the same fields that inject sets, or views stay referenced after reset.
     */
    @Override public void reset(T target) {
        target.mLocDirCur = null;
        target.mLocUploadTxt = null;
        target.mLocBackupTxt = null;
        target.mLocDirTxt = null;
        target.mLocBottomLayout = null;
        target.mLocDir = null;
        target.mLocalBackup = null;
    }
}
