/*
 * Binds four views of a FamilyMemberInfoActivity to its package-visible fields, and clears them
 * again. inject looks up each id in the source through the finder. It passes the field's name as
 * the description for the error raised when the view is missing, then casts the view to the
 * field's declared type. reset nulls the same four fields, so the activity no longer holds the
 * views after unbinding.
 */
package com.cn21.ecloud.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class FamilyMemberInfoActivity$$ViewInjector<T extends FamilyMemberInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_member, "field 'mMemberIcon'");
    target.mMemberIcon = finder.castView(view, R.id.image_member, "field 'mMemberIcon'");
    view = finder.findRequiredView(source, R.id.text_group_member_nickname, "field 'mNickNameTv'");
    target.mNickNameTv = finder.castView(view, R.id.text_group_member_nickname, "field 'mNickNameTv'");
    view = finder.findRequiredView(source, R.id.tv_edit_nickname, "field 'mEditNameTv'");
    target.mEditNameTv = finder.castView(view, R.id.tv_edit_nickname, "field 'mEditNameTv'");
    view = finder.findRequiredView(source, R.id.text_group_member_account, "field 'mMemberAccountTv'");
    target.mMemberAccountTv = finder.castView(view, R.id.text_group_member_account, "field 'mMemberAccountTv'");
  }

  @Override public void reset(T target) {
    target.mMemberIcon = null;
    target.mNickNameTv = null;
    target.mEditNameTv = null;
    target.mMemberAccountTv = null;
  }
}
