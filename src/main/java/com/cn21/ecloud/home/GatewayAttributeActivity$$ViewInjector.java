/*
 * Binds the gateway screen's three views (name label, name row and unbind link) to
 * GatewayAttributeActivity's fields. inject finds each required view by id, naming the field in
 * the failure message, and casts it to the field's type. reset nulls all three fields so the
 * activity releases the views.
 */
package com.cn21.ecloud.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class GatewayAttributeActivity$$ViewInjector<T extends GatewayAttributeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.device_name_tv, "field 'mDeviceNameTv'");
    target.mDeviceNameTv = finder.castView(view, R.id.device_name_tv, "field 'mDeviceNameTv'");
    view = finder.findRequiredView(source, R.id.device_name_llyt, "field 'mDeviceNamellyt'");
    target.mDeviceNamellyt = finder.castView(view, R.id.device_name_llyt, "field 'mDeviceNamellyt'");
    view = finder.findRequiredView(source, R.id.cancel_bind_tv, "field 'mCancelBindTv'");
    target.mCancelBindTv = finder.castView(view, R.id.cancel_bind_tv, "field 'mCancelBindTv'");
  }

  @Override public void reset(T target) {
    target.mDeviceNameTv = null;
    target.mDeviceNamellyt = null;
    target.mCancelBindTv = null;
  }
}
