/*
 * Binds the three TextViews of a share-list row holder to their layout ids, and clears them again
 * later. inject looks up each required view in source and casts it into the holder field. reset
 * nulls all three fields so the holder no longer references the row's views.
 */
package com.cn21.ecloud.corp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class CorpShareListWorker$ViewHolder$$ViewInjector<T extends CorpShareListWorker.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is missing from source,
    // rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.folder_name_tv, "field 'name'");
    target.name = finder.castView(view, R.id.folder_name_tv, "field 'name'");
    view = finder.findRequiredView(source, R.id.creator_tv, "field 'creator'");
    target.creator = finder.castView(view, R.id.creator_tv, "field 'creator'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'time'");
    target.time = finder.castView(view, R.id.time_tv, "field 'time'");
  }

  @Override public void reset(T target) {
    target.name = null;
    target.creator = null;
    target.time = null;
  }
}
