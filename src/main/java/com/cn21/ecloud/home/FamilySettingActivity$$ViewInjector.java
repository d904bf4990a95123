/*
 * Binds six views of a FamilySettingActivity (the member grid, the logout button, the member row
 * and section, and the family-name row and label) to its package-visible fields. inject finds each
 * required view by id, naming the field in the failure message, and casts it to the field's type.
 * reset nulls all six so the activity stops referencing them. It pairs with
 * ButterKnife.inject(this) in onCreate.
 */
package com.cn21.ecloud.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.ui.widget.MyGridView;

public class FamilySettingActivity$$ViewInjector<T extends FamilySettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The grid is cast to MyGridView, so the layout's R.id.gridview must be that widget or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridview, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.logout_btn, "field 'mLogoutBtn'");
    target.mLogoutBtn = finder.castView(view, R.id.logout_btn, "field 'mLogoutBtn'");
    view = finder.findRequiredView(source, R.id.member_item_rlyt, "field 'mMemberItem_rlyt'");
    target.mMemberItem_rlyt = finder.castView(view, R.id.member_item_rlyt, "field 'mMemberItem_rlyt'");
    view = finder.findRequiredView(source, R.id.member_llyt, "field 'mMember_llyt'");
    target.mMember_llyt = finder.castView(view, R.id.member_llyt, "field 'mMember_llyt'");
    view = finder.findRequiredView(source, R.id.family_name_rlyt, "field 'mFamilyName_rlyt'");
    target.mFamilyName_rlyt = finder.castView(view, R.id.family_name_rlyt, "field 'mFamilyName_rlyt'");
    view = finder.findRequiredView(source, R.id.family_name_tv, "field 'mFamilyNameTv'");
    target.mFamilyNameTv = finder.castView(view, R.id.family_name_tv, "field 'mFamilyNameTv'");
  }

  @Override public void reset(T target) {
    target.mGridView = null;
    target.mLogoutBtn = null;
    target.mMemberItem_rlyt = null;
    target.mMember_llyt = null;
    target.mFamilyName_rlyt = null;
    target.mFamilyNameTv = null;
  }
}
