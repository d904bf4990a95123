/*
 * Binds the two views of a GatewayBindAdapter row holder: the bind button and the device name
 * text. inject finds each required view by id and casts it into its field. reset sets both fields
 * to null so the holder releases the row's views.
 */
package com.cn21.ecloud.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class GatewayBindAdapter$ViewHolder$$ViewInjector<T extends GatewayBindAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bind_yueme_btn, "field 'mBindBtn'");
        target.mBindBtn = finder.castView(view, R.id.bind_yueme_btn, "field 'mBindBtn'");
        view = finder.findRequiredView(source, R.id.bind_yueme_name_tv, "field 'mBindNameTv'");
        target.mBindNameTv = finder.castView(view, R.id.bind_yueme_name_tv, "field 'mBindNameTv'");
    }

    @Override
    public void reset(T target) {
        target.mBindBtn = null;
        target.mBindNameTv = null;
    }
}
