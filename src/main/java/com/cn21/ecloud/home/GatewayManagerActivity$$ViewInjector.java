/*
 * Binds the tab row, the two tab labels, the bottom cursor, the view pager and the footer
 * container of a GatewayManagerActivity to its fields by resource id. reset sets all six fields
 * back to null. Each lookup fails when its id is missing from the layout, and that error names the
 * quoted field.
 */
package com.cn21.ecloud.home;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class GatewayManagerActivity$$ViewInjector<T extends GatewayManagerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up and then cast to the field's type, so a view of the wrong type fails
    // at castView.
    view = finder.findRequiredView(source, R.id.tab_llyt, "field 'mTabLlyt'");
    target.mTabLlyt = finder.castView(view, R.id.tab_llyt, "field 'mTabLlyt'");
    view = finder.findRequiredView(source, R.id.remote_download, "field 'mRemoteDownloadTv'");
    target.mRemoteDownloadTv = finder.castView(view, R.id.remote_download, "field 'mRemoteDownloadTv'");
    view = finder.findRequiredView(source, R.id.local_gateway_file, "field 'mGatewayFileTv'");
    target.mGatewayFileTv = finder.castView(view, R.id.local_gateway_file, "field 'mGatewayFileTv'");
    view = finder.findRequiredView(source, R.id.bottom_cursor, "field 'mBottomCursor'");
    target.mBottomCursor = finder.castView(view, R.id.bottom_cursor, "field 'mBottomCursor'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.viewpager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.footer_container, "field 'mFooterContainer'");
    target.mFooterContainer = finder.castView(view, R.id.footer_container, "field 'mFooterContainer'");
  }

  /**
   * After reset the activity must not use these fields until inject runs again.
   */
  @Override public void reset(T target) {
    target.mTabLlyt = null;
    target.mRemoteDownloadTv = null;
    target.mGatewayFileTv = null;
    target.mBottomCursor = null;
    target.mPager = null;
    target.mFooterContainer = null;
  }
}
