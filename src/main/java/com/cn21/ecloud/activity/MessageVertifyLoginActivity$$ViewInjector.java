/*
 * Binds the SMS-code login screen's views to MessageVertifyLoginActivity fields. inject looks up
 * each id in the source with findRequiredView, casts it to the field's type with castView and
 * stores it. For clickable ids it also attaches a DebouncingOnClickListener that forwards to
 * target.onClick. reset clears the stored view fields afterwards. The field names and ids here
 * must match the @InjectView and @OnClick annotations in the activity.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.EditTextWithDrawable;

/**
 * 短信验证码登录
 * @param <T>
 */
public class MessageVertifyLoginActivity$$ViewInjector<T extends MessageVertifyLoginActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    /* Title bar */
    view = finder.findRequiredView(source, R.id.message_login_title_help_tv, "field 'mTitleHelpTv' and method 'onClick'");
    target.mTitleHelpTv = finder.castView(view, R.id.message_login_title_help_tv, "field 'mTitleHelpTv'");
    // The debouncing listener drops a click that arrives right after another, so rapid taps reach
    // onClick once. Every clickable view forwards to the same onClick, which switches on the view
    // id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_back_btn, "field 'mTitleBackBtn' and method 'onClick'");
    target.mTitleBackBtn = finder.castView(view, R.id.title_back_btn, "field 'mTitleBackBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Bound without a listener: the title layout is only stored, not made clickable here.
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = finder.castView(view, R.id.title_layout, "field 'mTitleLayout'");
    
    /* Login form */
    view = finder.findRequiredView(source, R.id.error_tip_layout, "field 'mErrorTipLayout'");
    target.mErrorTipLayout = finder.castView(view, R.id.error_tip_layout, "field 'mErrorTipLayout'");
    view = finder.findRequiredView(source, R.id.error_text_tip, "field 'mErrorTipText'");
    target.mErrorTipText = finder.castView(view, R.id.error_text_tip, "field 'mErrorTipText'");
    view = finder.findRequiredView(source, R.id.login_btn_layout, "field 'mLoginBtnLayout' and method 'onClick'");
    target.mLoginBtnLayout = finder.castView(view, R.id.login_btn_layout, "field 'mLoginBtnLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.logining_img, "field 'mLoginImg'");
    target.mLoginImg = finder.castView(view, R.id.logining_img, "field 'mLoginImg'");
    view = finder.findRequiredView(source, R.id.login_text, "field 'mLoginText'");
    target.mLoginText = finder.castView(view, R.id.login_text, "field 'mLoginText'");
    
    view = finder.findRequiredView(source, R.id.phone_edit, "field 'mPhoneNumberEdit'");
    target.mPhoneNumberEdit = finder.castView(view, R.id.phone_edit, "field 'mPhoneNumberEdit'");
    view = finder.findRequiredView(source, R.id.vertify_code_edit, "field 'mVertifyCodeEdit'");
    target.mVertifyCodeEdit = finder.castView(view, R.id.vertify_code_edit, "field 'mVertifyCodeEdit'");
    view = finder.findRequiredView(source, R.id.get_vertify_code_btn, "field 'mGetVertifyCodeBtn' and method 'onClick'");
    target.mGetVertifyCodeBtn = finder.castView(view, R.id.get_vertify_code_btn, "field 'mGetVertifyCodeBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    
    view = finder.findRequiredView(source, R.id.go_common_login_tv, "field 'mGoCommonLoginBtn' and method 'onClick'");
    target.mGoCommonLoginBtn = finder.castView(view, R.id.go_common_login_tv, "field 'mGoCommonLoginBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // help_text has a click handler but no field, so only the listener is attached and reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.help_text, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field set in inject so the activity no longer holds the views. Listeners already
   * set on the views are left in place.
   */
  @Override public void reset(T target) {
	/* title bar */
    target.mTitleHelpTv = null;
    target.mTitleBackBtn = null;
    target.mTitleLayout = null;
    
    /* login form */
    target.mErrorTipLayout = null;
    target.mErrorTipText = null;
    
    target.mLoginBtnLayout = null;
    target.mLoginImg = null;
    target.mLoginText = null;
    
    /* 手机号、验证码、获取验证码 */
    target.mPhoneNumberEdit = null;
    target.mVertifyCodeEdit = null;
    target.mGetVertifyCodeBtn = null;
    
    target.mGoCommonLoginBtn = null;
  }
}
