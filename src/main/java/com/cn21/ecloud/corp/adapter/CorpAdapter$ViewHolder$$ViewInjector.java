/*
 * Binds the three views of a CorpAdapter row into its ViewHolder: inject looks each id up in the
 * inflated row, casts it to the field's declared type and stores it, and reset sets the same three
 * fields back to null.
 */
package com.cn21.ecloud.corp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class CorpAdapter$ViewHolder$$ViewInjector<T extends CorpAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the row layout, and the quoted field
        // name is the text used in that error.
        view = finder.findRequiredView(source, R.id.corp_name_tv, "field 'corpName'");
        target.corpName = finder.castView(view, R.id.corp_name_tv, "field 'corpName'");
        view = finder.findRequiredView(source, R.id.corp_manager_tv, "field 'corpManagerName'");
        target.corpManagerName = finder.castView(view, R.id.corp_manager_tv, "field 'corpManagerName'");
        view = finder.findRequiredView(source, R.id.current_corp_iv, "field 'currentIcon'");
        target.currentIcon = finder.castView(view, R.id.current_corp_iv, "field 'currentIcon'");
    }

    @Override public void reset(T target) {
        target.corpName = null;
        target.corpManagerName = null;
        target.currentIcon = null;
    }
}
