/*
 * Binds the views of AccountSafeActivity's layout to the activity's fields and routes clicks on
 * six views to its one onClick method. inject looks each view up by resource id in source, casts
 * it to the field's type and attaches listeners. reset clears the eight view fields again. Each
 * findRequiredView call passes a description naming the field or method, so a missing view is
 * reported by that name.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class AccountSafeActivity$$ViewInjector<T extends com.cn21.ecloud.activity.AccountSafeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup finds the view by id, then castView converts it to the declared field
    // type, here ImageView for userIcon.
    target.userIcon = finder.castView((View) finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'"), R.id.user_icon, "field 'userIcon'");
    target.nickNameTv = finder.castView((View) finder.findRequiredView(source, R.id.nick_name, "field 'nickNameTv'"), R.id.nick_name, "field 'nickNameTv'");
    target.accoutTv = finder.castView((View) finder.findRequiredView(source, R.id.account, "field 'accoutTv'"), R.id.account, "field 'accoutTv'");
    target.safePhoneShowTv = finder.castView((View) finder.findRequiredView(source, R.id.safe_phone_show_tv, "field 'safePhoneShowTv'"), R.id.safe_phone_show_tv, "field 'safePhoneShowTv'");
    target.safePhoneTv = finder.castView((View) finder.findRequiredView(source, R.id.safe_phone_tv, "field 'safePhoneTv'"), R.id.safe_phone_tv, "field 'safePhoneTv'");
    target.gesturePassWord = finder.castView((View) finder.findRequiredView(source, R.id.gesture_password, "field 'gesturePassWord'"), R.id.gesture_password, "field 'gesturePassWord'");
    target.mUserVipStatusTv = finder.castView((View) finder.findRequiredView(source, R.id.user_vip_status_tv, "field 'mUserVipStatusTv'"), R.id.user_vip_status_tv, "field 'mUserVipStatusTv'");
    // The VIP info view is both a field and a click target, so it is looked up once into view and
    // then reused for the cast and the listener.
    view = (View) finder.findRequiredView(source, R.id.user_vip_info_tv, "field 'mUserVipInfoTv' and method 'onClick'");
    target.mUserVipInfoTv = finder.castView(view, R.id.user_vip_info_tv, "field 'mUserVipInfoTv'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          // Every listener created here forwards to target.onClick, which chooses its action from
          // the clicked view's id.
          target.onClick(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.user_llyt, "method 'onClick'")).setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    ((View) finder.findRequiredView(source, R.id.nick_name_llyt, "method 'onClick'")).setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    ((View) finder.findRequiredView(source, R.id.safe_phone_llyt, "method 'onClick'")).setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    ((View) finder.findRequiredView(source, R.id.gesture_password_llyt, "method 'onClick'")).setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    ((View) finder.findRequiredView(source, R.id.e_account_llyt, "method 'onClick'")).setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.userIcon = null;
    target.nickNameTv = null;
    target.accoutTv = null;
    target.safePhoneShowTv = null;
    target.safePhoneTv = null;
    target.gesturePassWord = null;
    target.mUserVipStatusTv = null;
    target.mUserVipInfoTv = null;
  }
}
