/*
 * Binds GroupSpaceEditCommentActivity's comment field and character-count label from the given
 * source and clears both on reset. Each view is looked up by id with findRequiredView and then
 * cast to the field's type. The field name is passed along as the description for any lookup
 * error.
 */
package com.cn21.ecloud.activity.groupmember;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.EditTextWithDrawable;

/**
 * This class is BUTTERKNIFE generated and provides view injection.
 */
public class GroupSpaceEditCommentActivity$$ViewInjector<T extends GroupSpaceEditCommentActivity>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_comment,
                "field 'tvComment'");
        target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
        view = (View) finder.findRequiredView(source, R.id.modify_count_tv,
                "field 'modifyCountTV'");
        target.modifyCountTV = finder.castView(view, R.id.modify_count_tv,
                "field 'modifyCountTV'");
    }

    @Override
    public void reset(T target) {
        // reset sets both fields to null so the target no longer holds the views.
        target.tvComment = null;
        target.modifyCountTV = null;
    }
}
