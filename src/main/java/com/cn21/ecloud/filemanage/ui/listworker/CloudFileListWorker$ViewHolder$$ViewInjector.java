/*
 * Binds each view field of CloudFileListWorker.ViewHolder to its child view in an inflated file
 * row, and clears those fields again. inject looks up every id in the source view, casts the
 * result and stores it in the holder. reset sets the same twenty fields back to null.
 */
package com.cn21.ecloud.filemanage.ui.listworker;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class CloudFileListWorker$ViewHolder$$ViewInjector<T extends CloudFileListWorker.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a row layout lacking any of these ids makes findRequiredView fail
   * with the quoted field description instead of leaving the field null. source is the row view
   * that ViewHolder passes to ButterKnife.inject.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.size, "field 'size'");
    target.size = finder.castView(view, R.id.size, "field 'size'");
    // The field name differs from the id here: the select-file image id fills the action field,
    // which bindView uses as the selection-mode check mark.
    view = finder.findRequiredView(source, R.id.iv_select_file, "field 'action'");
    target.action = finder.castView(view, R.id.iv_select_file, "field 'action'");
    view = finder.findRequiredView(source, R.id.star_icon, "field 'star'");
    target.star = finder.castView(view, R.id.star_icon, "field 'star'");
    view = finder.findRequiredView(source, R.id.file_item_show_op, "field 'showOp'");
    target.showOp = finder.castView(view, R.id.file_item_show_op, "field 'showOp'");
    view = finder.findRequiredView(source, R.id.ll_file_operate, "field 'opLayout'");
    target.opLayout = finder.castView(view, R.id.ll_file_operate, "field 'opLayout'");
    view = finder.findRequiredView(source, R.id.ll_op_share, "field 'opShare'");
    target.opShare = finder.castView(view, R.id.ll_op_share, "field 'opShare'");
    view = finder.findRequiredView(source, R.id.ll_op_save, "field 'opSave'");
    target.opSave = finder.castView(view, R.id.ll_op_save, "field 'opSave'");
    view = finder.findRequiredView(source, R.id.ll_op_down, "field 'opDown'");
    target.opDown = finder.castView(view, R.id.ll_op_down, "field 'opDown'");
    view = finder.findRequiredView(source, R.id.ll_op_downpic, "field 'opDownPic'");
    target.opDownPic = finder.castView(view, R.id.ll_op_downpic, "field 'opDownPic'");
    view = finder.findRequiredView(source, R.id.ll_op_delete, "field 'opDelete'");
    target.opDelete = finder.castView(view, R.id.ll_op_delete, "field 'opDelete'");
    view = finder.findRequiredView(source, R.id.ll_op_more, "field 'opMore'");
    target.opMore = finder.castView(view, R.id.ll_op_more, "field 'opMore'");
    view = finder.findRequiredView(source, R.id.ll_op_unstar, "field 'opUnstar'");
    target.opUnstar = finder.castView(view, R.id.ll_op_unstar, "field 'opUnstar'");
    view = finder.findRequiredView(source, R.id.ll_op_rename, "field 'opRename'");
    target.opRename = finder.castView(view, R.id.ll_op_rename, "field 'opRename'");
    view = finder.findRequiredView(source, R.id.rl_file_description, "field 'fileDescription'");
    target.fileDescription = finder.castView(view, R.id.rl_file_description, "field 'fileDescription'");
    view = finder.findRequiredView(source, R.id.rl_select_file, "field 'rlSelectFile'");
    target.rlSelectFile = finder.castView(view, R.id.rl_select_file, "field 'rlSelectFile'");
    // expandLine is declared as a plain View, so the found view is stored as is, without castView.
    view = finder.findRequiredView(source, R.id.expand_line, "field 'expandLine'");
    target.expandLine = view;
    view = finder.findRequiredView(source, R.id.ll_op_menu, "field 'menuLine'");
    target.menuLine = finder.castView(view, R.id.ll_op_menu, "field 'menuLine'");
  }

  /**
   * Drops every bound view reference from the holder; the order of the assignments has no effect.
   */
  @Override public void reset(T target) {
    target.icon = null;
    target.name = null;
    target.time = null;
    target.size = null;
    target.action = null;
    target.star = null;
    target.showOp = null;
    target.opLayout = null;
    target.opShare = null;
    target.opSave = null;
    target.opDown = null;
    target.opDownPic = null;
    target.opDelete = null;
    target.opMore = null;
    target.opUnstar = null;
    target.opRename = null;
    target.fileDescription = null;
    target.rlSelectFile = null;
    target.expandLine = null;
    target.menuLine = null;
  }
}
