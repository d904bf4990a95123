/*
 * Fills a directory row's ViewHolder from its inflated view. Each of the five ids is looked up as
 * required, cast to the field's type and stored, and reset clears all five again. The ViewHolder
 * constructor reaches inject through ButterKnife.inject(this, view).
 */
package com.cn21.ecloud.common.pathpicker.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class DirectoryListWorker$ViewHolder$$ViewInjector<T extends com.cn21.ecloud.common.pathpicker.impl.DirectoryListWorker.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the layout lacks the id, so the
    // row layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.action, "field 'action'");
    target.action = finder.castView(view, R.id.action, "field 'action'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.size, "field 'size'");
    target.size = finder.castView(view, R.id.size, "field 'size'");
  }

  @Override public void reset(T target) {
    target.icon = null;
    target.action = null;
    target.name = null;
    target.time = null;
    target.size = null;
  }
}
