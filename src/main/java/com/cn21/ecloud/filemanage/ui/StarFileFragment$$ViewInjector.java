/*
 * Copies the ten views that StarFileFragment marks with @InjectView from an inflated layout into
 * its fields, and clears them again. inject runs once the layout exists, and each field is filled
 * by findRequiredView followed by castView under one id. reset sets the same ten fields back to
 * null, so the two methods must list the same fields.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.ui.widget.XListView;

/**
 * Generic in the fragment type, so the same injector fills any subclass of StarFileFragment. The
 * fields are protected, so this class in the same package can assign them.
 */
public class StarFileFragment$$ViewInjector<T extends StarFileFragment> implements ButterKnife.Injector<T> {
    /**
     * For each id the view is first looked up as required, so a layout lacking it fails here with
     * the quoted field description. It is then cast to the field's declared type; for example,
     * R.id.listview becomes the XListView in mListView.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.service_error_layout, "field 'mServiceErrorLayout'");
        target.mServiceErrorLayout = finder.castView(view, R.id.service_error_layout, "field 'mServiceErrorLayout'");
        view = finder.findRequiredView(source, R.id.feeding_back, "field 'mFeedingBackBtn'");
        target.mFeedingBackBtn = finder.castView(view, R.id.feeding_back, "field 'mFeedingBackBtn'");
        view = finder.findRequiredView(source, R.id.refresh_btn, "field 'mServiceRefreshBtn'");
        target.mServiceRefreshBtn = finder.castView(view, R.id.refresh_btn, "field 'mServiceRefreshBtn'");
        view = finder.findRequiredView(source, R.id.network_error_layout, "field 'mNetworkErrorLayout'");
        target.mNetworkErrorLayout = finder.castView(view, R.id.network_error_layout, "field 'mNetworkErrorLayout'");
        view = finder.findRequiredView(source, R.id.network_refresh_btn, "field 'mNetworkRefreshBtn'");
        target.mNetworkRefreshBtn = finder.castView(view, R.id.network_refresh_btn, "field 'mNetworkRefreshBtn'");
        view = finder.findRequiredView(source, R.id.net_tip_text, "field 'mNetTipText'");
        target.mNetTipText = finder.castView(view, R.id.net_tip_text, "field 'mNetTipText'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
        target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
        view = finder.findRequiredView(source, R.id.empty_btn, "field 'mEmptyBtn'");
        target.mEmptyBtn = finder.castView(view, R.id.empty_btn, "field 'mEmptyBtn'");
        view = finder.findRequiredView(source, R.id.empty_txt, "field 'mEmptyTxt'");
        target.mEmptyTxt = finder.castView(view, R.id.empty_txt, "field 'mEmptyTxt'");
    }

    /**
     * Drops every reference set by inject, so the fragment holds no views once its view hierarchy
     * is released.
     */
    @Override public void reset(T target) {
        target.mListView = null;
        target.mServiceErrorLayout = null;
        target.mFeedingBackBtn = null;
        target.mServiceRefreshBtn = null;
        target.mNetworkErrorLayout = null;
        target.mNetworkRefreshBtn = null;
        target.mNetTipText = null;
        target.mEmptyLayout = null;
        target.mEmptyBtn = null;
        target.mEmptyTxt = null;
    }
}
