/*
 * Binds the name TextView of a GatewayAdapter row holder with ButterKnife. inject finds the
 * required view by id and casts it into the field, and reset sets the field back to null.
 */
package com.cn21.ecloud.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class GatewayAdapter$ViewHolder$$ViewInjector<T extends GatewayAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.yueme_name_tv, "field 'YuemeNameTv'");
        target.YuemeNameTv = finder.castView(view, R.id.yueme_name_tv, "field 'YuemeNameTv'");
    }

    @Override
    public void reset(T target) {
        target.YuemeNameTv = null;
    }
}
