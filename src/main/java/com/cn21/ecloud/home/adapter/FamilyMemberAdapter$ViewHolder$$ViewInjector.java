/*
 * Binds the five views of a FamilyMemberAdapter row holder: avatar, name text, member layout, role
 * icon and delete icon. inject finds each required view by id within the row and casts it to the
 * field type. reset sets all five fields back to null so the holder no longer keeps the row's
 * views.
 */
package com.cn21.ecloud.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class FamilyMemberAdapter$ViewHolder$$ViewInjector<T extends FamilyMemberAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout missing any of these ids makes injection fail
        // instead of leaving a field null.
        view = finder.findRequiredView(source, R.id.member_icon, "field 'memberIcon'");
        target.memberIcon = finder.castView(view, R.id.member_icon, "field 'memberIcon'");
        view = finder.findRequiredView(source, R.id.member_account, "field 'memberNameTv'");
        target.memberNameTv = finder.castView(view, R.id.member_account, "field 'memberNameTv'");
        view = finder.findRequiredView(source, R.id.member_lly, "field 'member_lly'");
        target.member_lly = finder.castView(view, R.id.member_lly, "field 'member_lly'");
        view = finder.findRequiredView(source, R.id.member_role_iv, "field 'role'");
        target.role = finder.castView(view, R.id.member_role_iv, "field 'role'");
        view = finder.findRequiredView(source, R.id.member_delete_iv, "field 'delete'");
        target.delete = finder.castView(view, R.id.member_delete_iv, "field 'delete'");
    }

    @Override
    public void reset(T target) {
        target.memberIcon = null;
        target.memberNameTv = null;
        target.member_lly = null;
        target.role = null;
        target.delete = null;
    }
}
