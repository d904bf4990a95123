/*
 * Fills and clears the view fields of a ChooseCloudFileListWorker.ViewHolder. inject looks up each
 * view by id in the given source and casts it to the field's type. The quoted description names
 * the field in Butter Knife's error when a required view is absent. reset nulls every field so the
 * holder no longer refers to the row's views.
 */
package com.cn21.ecloud.filemanage.ui.listworker;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

// Generated code from Butter Knife. Do not modify!
public class ChooseCloudFileListWorker$ViewHolder$$ViewInjector<T extends ChooseCloudFileListWorker.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.size, "field 'size'");
    target.size = finder.castView(view, R.id.size, "field 'size'");
    // Field names do not match ids here: action comes from iv_select_file, star from star_icon and
    // rlSelectFile from rl_select_file.
    view = finder.findRequiredView(source, R.id.iv_select_file, "field 'action'");
    target.action = finder.castView(view, R.id.iv_select_file, "field 'action'");
    view = finder.findRequiredView(source, R.id.star_icon, "field 'star'");
    target.star = finder.castView(view, R.id.star_icon, "field 'star'");
    view = finder.findRequiredView(source, R.id.rl_select_file, "field 'rlSelectFile'");
    target.rlSelectFile = finder.castView(view, R.id.rl_select_file, "field 'rlSelectFile'");
  }

  @Override public void reset(T target) {
    target.icon = null;
    target.name = null;
    target.time = null;
    target.size = null;
    target.action = null;
    target.star = null;
    target.rlSelectFile = null;
  }
}
