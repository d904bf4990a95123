/*
 * Binds the nine view fields of HomeCloudFileFragment from an inflated layout and clears them
 * again. inject looks up each id with ButterKnife's findRequiredView, casts the view to the
 * field's declared type and assigns it to the target. reset sets the same nine fields back to
 * null. The fragment calls ButterKnife.inject(this, view) in onCreateView, so these fields can be
 * used only after that call.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.ui.widget.XListView;

public class HomeCloudFileFragment$$ViewInjector<T extends HomeCloudFileFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the source layout, and the quoted
        // field name goes into that error message. Every view below is therefore mandatory in the
        // layout.
        view = finder.findRequiredView(source, R.id.service_error_layout, "field 'mServiceErrorLayout'");
        // castView converts the found view to the field's declared type, here a LinearLayout.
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
        view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    }

    @Override
    public void reset(T target) {
        target.mServiceErrorLayout = null;
        target.mFeedingBackBtn = null;
        target.mServiceRefreshBtn = null;
        target.mNetworkErrorLayout = null;
        target.mNetworkRefreshBtn = null;
        target.mNetTipText = null;
        target.mEmptyLayout = null;
        target.mEmptyBtn = null;
        target.mListView = null;
    }
}
