/*
 * Binds UpdateNickNameActivity's nickNameEdit and countTv fields by looking up the required views
 * by id and casting them, and reset clears both references. ButterKnife.inject(this) in the
 * activity routes to this class, so it must run after the layout is set for the required lookups
 * to succeed.
 */
package com.cn21.ecloud.common.setting.userinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.EditTextWithDrawable;

public class UpdateNickNameActivity$$ViewInjector<T extends UpdateNickNameActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.nick_name_edit, "field 'nickNameEdit'");
        target.nickNameEdit = finder.castView(view, R.id.nick_name_edit, "field 'nickNameEdit'");
        view = finder.findRequiredView(source, R.id.length_count_tv, "field 'countTv'");
        target.countTv = finder.castView(view, R.id.length_count_tv, "field 'countTv'");
    }

    @Override public void reset(T target) {
        target.nickNameEdit = null;
        target.countTv = null;
    }
}
