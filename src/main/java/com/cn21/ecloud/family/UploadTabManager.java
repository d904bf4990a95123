/*
 * Shows one upload menu fragment per upload type inside a container of the activity, using the
 * support FragmentManager. Fragments are found again by a tag built from the upload type and
 * mContainerId. uploadTypes records every type shown so far, so the hide, remove, refresh and
 * visibility loops can rebuild those tags. showUploadFragment records the type, removes the other
 * recorded types' fragments, then shows or adds the fragment for the current type. The container
 * id and type list go through the saved-instance Bundle, and restoreState hides every recorded
 * fragment.
 */
package com.cn21.ecloud.family;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cn21.ecloud.activity.fragment.upload.AlbumUploadMenuFragment;
import com.cn21.ecloud.activity.fragment.upload.CloudUploadMenuFragment;
import com.cn21.ecloud.activity.fragment.upload.GroupUploadMenuFragment;
import com.cn21.ecloud.activity.fragment.upload.PhotoUploadMenuFragment;
import com.cn21.ecloud.activity.fragment.upload.UploadMenuFragment;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.filemanage.a.AlbumFileParams;

import java.util.ArrayList;

public class UploadTabManager {

    /**
     * Holds each upload type passed to showUploadFragment at most once. Types stay in the list
     * after their fragments are removed.
     */
    private ArrayList<Integer> uploadTypes = new ArrayList<Integer>();
    private BaseActivity activity;
    /**
     * The type last shown. removeStaleFragments keeps this type's fragment. The value is not saved
     * in the Bundle, and showUploadFragment sets it before it is read.
     */
    private int currentType;
    /**
     * All tags are built with the current value. Fragments added under an earlier container id are
     * not found by the loops after it changes.
     */
    private int mContainerId;


    public UploadTabManager(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * A null Bundle leaves the state untouched. Otherwise the saved container id and type list are
     * restored, and every matching fragment is hidden.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mContainerId = savedInstanceState.getInt("ContainerId");
            uploadTypes = (ArrayList<Integer>) savedInstanceState.get("UploadTypeList");
            hideAllFragments();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in restoreState.
        outState.putInt("ContainerId", mContainerId);
        outState.putIntegerArrayList("UploadTypeList", uploadTypes);
    }
    
    /**
     * 
     * @param fileParams    上传参数
     * @param containerId   上传相册所属容器ID
     */
    public void showUploadFragment(AlbumFileParams fileParams, int containerId) {
       
        mContainerId = containerId;
        currentType = fileParams.uploadType;

        // The int is boxed for contains, so the list stays free of duplicates.
        if (!uploadTypes.contains(fileParams.uploadType)) {
            uploadTypes.add(fileParams.uploadType);
        }

        // currentType is already set here, so every other recorded type's fragment in this
        // container is removed. For example, with types [1, 3] and type 3 shown, the fragment
        // tagged ecloud_upload_fragment_<id> is removed.
        removeStaleFragments();

        UploadMenuFragment fragment = null;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        String tag = getFragmentTag(fileParams.uploadType, mContainerId);
        // uploadType must be 1 to 4. No other value produces a fragment.
        if (fileParams.uploadType == 1) {
            fragment = (CloudUploadMenuFragment) getFragmentManager().findFragmentByTag(tag);
            if(fragment == null) {
                fragment = new CloudUploadMenuFragment();
            }
            // setUploadParam also runs on a reused fragment, so it receives the new parameters.
            fragment.setUploadParam(fileParams);
        } else if (fileParams.uploadType == 2) {
            fragment = (GroupUploadMenuFragment) getFragmentManager().findFragmentByTag(tag);
            if(fragment == null) {
                fragment = new GroupUploadMenuFragment();
            }
            fragment.setUploadParam(fileParams);
        } else if (fileParams.uploadType == 3) {
            fragment = (PhotoUploadMenuFragment) getFragmentManager().findFragmentByTag(tag);
            if(fragment == null) {
                fragment = new PhotoUploadMenuFragment();
            }
            fragment.setUploadParam(fileParams);
        } else if (fileParams.uploadType == 4) {
            fragment = (AlbumUploadMenuFragment) getFragmentManager().findFragmentByTag(tag);
            if(fragment == null) {
                fragment = new AlbumUploadMenuFragment();
            }
            fragment.setUploadParam(fileParams);
        }

        // An added fragment may have been hidden by hideAllFragments, so it is shown again. A new
        // one is added under its tag so later lookups find it.
        if(fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment, tag);
        }
        // commitAllowingStateLoss lets the transaction commit even after the activity's state has
        // been saved.
        transaction.commitAllowingStateLoss();
    }
    
    /**
     * hide all added fragments
     */
    public void hideAllFragments() {
        // Uses one transaction per type and commits only when a fragment was found to hide.
        for (int i = 0; i < uploadTypes.size(); i++) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            String tag = getFragmentTag(uploadTypes.get(i), mContainerId);
            Fragment fragment = getFragmentManager().findFragmentByTag(tag);
            if (fragment != null && fragment instanceof UploadMenuFragment) {
                transaction.hide(fragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }
    
    /**
     * Does nothing while fewer than two types are recorded. Removal does not shrink uploadTypes.
     */
    public void removeStaleFragments() {
        int size = uploadTypes.size();
        if(size >= 2) {
            for(int i=0;i<size;i++) {
                int type = uploadTypes.get(i);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                String tag = getFragmentTag(type, mContainerId);
                Fragment fragment = getFragmentManager().findFragmentByTag(tag);
                if (fragment != null && fragment instanceof UploadMenuFragment && type != currentType) {
                    transaction.remove(fragment);
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }
    
    /**
     * Calls onUploadFinished only on fragments that are currently visible. Hidden ones are
     * skipped.
     */
    public void refreshVisibleFragments() {
        for (int i = 0; i < uploadTypes.size(); i++) {
            String tag = getFragmentTag(uploadTypes.get(i), mContainerId);
            Fragment fragment = getFragmentManager().findFragmentByTag(tag);
            if (fragment != null && fragment instanceof UploadMenuFragment && fragment.isVisible()) {
                ((UploadMenuFragment)fragment).onUploadFinished();
            }
        }
    }
    
    /**
     * Stops at the first visible upload menu fragment.
     */
    public boolean hasVisibleFragment() {
        boolean has = false;
        for (int i = 0; i < uploadTypes.size(); i++) {
            String tag = getFragmentTag(uploadTypes.get(i), mContainerId);
            Fragment fragment = getFragmentManager().findFragmentByTag(tag);
            if (fragment != null && fragment instanceof UploadMenuFragment && fragment.isVisible()) {
                has = true;
                break;
            }
        }
        return has;
    }


    /**
     * Returns null for any type outside 1 to 4. For example, type 2 with container 5 gives
     * "group_upload_fragment_5".
     */
    private String getFragmentTag(int uploadType, int containerId) {
        String tag = null;
        if (uploadType == 1) {
            tag = "ecloud_upload_fragment_" + containerId;
        } else if (uploadType == 2) {
            tag = "group_upload_fragment_" + containerId;
        } else if (uploadType == 3) {
            tag = "cloud_photo_upload_fragment_" + containerId;
        } else if (uploadType == 4) {
            tag = "cloud_album_upload_fragment_" + containerId;
        }

        return tag;
    }

    /**
     * Fetched again on each call from the activity's support fragment manager.
     */
    private FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }
}
