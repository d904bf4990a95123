/*
 * Binds CreateShareLinkAcitivity's six view fields for ButterKnife. inject finds each id in the
 * source, casts the view and stores it in the matching field, and reset sets the same fields back
 * to null. The activity runs inject through ButterKnife.inject(this). The fields must stay
 * non-private so this class can assign them.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class CreateShareLinkAcitivity$$ViewInjector<T extends CreateShareLinkAcitivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One temporary variable is reused for each lookup, before that view is cast into its
        // field.
        View view;
        // The quoted field name is the text ButterKnife uses when the id is missing or the view
        // has another type.
        view = finder.findRequiredView(source, R.id.file_type_icon, "field 'mFileTypeIcon'");
        target.mFileTypeIcon = (ImageView) finder.castView(view, R.id.file_type_icon, "field 'mFileTypeIcon'");
        view = finder.findRequiredView(source, R.id.file_name_tv, "field 'mFileNameTv'");
        target.mFileNameTv = (TextView) finder.castView(view, R.id.file_name_tv, "field 'mFileNameTv'");
        view = finder.findRequiredView(source, R.id.share_url_tv, "field 'mShareUrlTv'");
        target.mShareUrlTv = (TextView) finder.castView(view, R.id.share_url_tv, "field 'mShareUrlTv'");
        view = finder.findRequiredView(source, R.id.share_url_llyt, "field 'mShareUrlLlyt'");
        target.mShareUrlLlyt = (LinearLayout) finder.castView(view, R.id.share_url_llyt, "field 'mShareUrlLlyt'");
        view = finder.findRequiredView(source, R.id.access_code_tv, "field 'mAccessCodeTv'");
        target.mAccessCodeTv = (TextView) finder.castView(view, R.id.access_code_tv, "field 'mAccessCodeTv'");
        view = finder.findRequiredView(source, R.id.action_tv, "field 'mActionTv'");
        target.mActionTv = (TextView) finder.castView(view, R.id.action_tv, "field 'mActionTv'");
    }

    @Override
    public void reset(T target) {
        target.mFileTypeIcon = null;
        target.mFileNameTv = null;
        target.mShareUrlTv = null;
        target.mShareUrlLlyt = null;
        target.mAccessCodeTv = null;
        target.mActionTv = null;
    }
}
