/*
 * Binds the family name TextView of a FamilyAdapter row holder through ButterKnife. inject looks
 * up the required view by id and casts it into the field. reset sets the field back to null so the
 * holder drops its view reference.
 */
package com.cn21.ecloud.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class FamilyAdapter$ViewHolder$$ViewInjector<T extends FamilyAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.family_name_tv, "field 'name'");
        target.name = finder.castView(view, R.id.family_name_tv, "field 'name'");
    }

    @Override
    public void reset(T target) {
        target.name = null;
    }
}
