/*
 * On inject, binds the required view R.id.qrcode_iv into GroupQrcodeActivity.qrCode_iv; on reset,
 * clears that field. findRequiredView raises an error naming the field if the view is absent.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class GroupQrcodeActivity$$ViewInjector<T extends com.cn21.ecloud.activity.GroupQrcodeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qrcode_iv, "field 'qrCode_iv'");
    target.qrCode_iv = finder.castView(view, R.id.qrcode_iv, "field 'qrCode_iv'");
  }

  @Override public void reset(T target) {
    target.qrCode_iv = null;
  }
}
