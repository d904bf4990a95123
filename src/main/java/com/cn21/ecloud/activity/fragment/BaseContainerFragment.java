package com.cn21.ecloud.activity.fragment;

import com.cn21.ecloud.base.BaseActivity;

/**
 * Base of the fragments that host a tab's own title bar, child fragments and footer. The hosting
 * activity is kept by the subclass once it is attached.
 */
public class BaseContainerFragment extends TrackedFragment {
    protected BaseActivity activity;
}
