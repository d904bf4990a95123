/*
 * Fills the seventeen view fields of a CorpShareFileListWorker row holder from the inflated row,
 * and clears them again on reset. inject walks the ids in a fixed order: each one is looked up as
 * a required view, which fails with the quoted field name when the id is missing, then cast to the
 * field's declared type and stored on the target. The holder's constructor triggers this through
 * ButterKnife.inject, so every field is set before the adapter binds any data.
 */
package com.cn21.ecloud.corp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class CorpShareFileListWorker$ViewHolder$$ViewInjector<T extends CorpShareFileListWorker.ViewHolder> implements ButterKnife.Injector<T> {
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
        // The field named action receives the checkbox image at iv_select_file; the adapter shows
        // it only in selection mode, and only for selectable positions.
        view = finder.findRequiredView(source, R.id.iv_select_file, "field 'action'");
        target.action = finder.castView(view, R.id.iv_select_file, "field 'action'");
        view = finder.findRequiredView(source, R.id.file_item_show_op, "field 'showOp'");
        target.showOp = finder.castView(view, R.id.file_item_show_op, "field 'showOp'");
        // opLayout is the row's operation bar, which the adapter opens only on the expanded row
        // and only outside selection mode.
        view = finder.findRequiredView(source, R.id.ll_file_operate, "field 'opLayout'");
        target.opLayout = finder.castView(view, R.id.ll_file_operate, "field 'opLayout'");
        // Each ll_op_* id from here on is one button in that bar; the adapter shows or hides save,
        // download, delete and more according to the file's rights.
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
        view = finder.findRequiredView(source, R.id.ll_op_rename, "field 'opRename'");
        target.opRename = finder.castView(view, R.id.ll_op_rename, "field 'opRename'");
        view = finder.findRequiredView(source, R.id.rl_select_file, "field 'rlSelectFile'");
        target.rlSelectFile = finder.castView(view, R.id.rl_select_file, "field 'rlSelectFile'");
        // expandLine is declared as a plain View, so the found view is stored directly with no
        // cast.
        view = finder.findRequiredView(source, R.id.expand_line, "field 'expandLine'");
        target.expandLine = view;
        view = finder.findRequiredView(source, R.id.ll_op_menu, "field 'menuLine'");
        target.menuLine = finder.castView(view, R.id.ll_op_menu, "field 'menuLine'");
    }

    /**
     * reset nulls exactly the fields that inject set, which drops the holder's references to the
     * row's views.
     */
    @Override public void reset(T target) {
        target.icon = null;
        target.name = null;
        target.time = null;
        target.size = null;
        target.action = null;
        target.showOp = null;
        target.opLayout = null;
        target.opShare = null;
        target.opSave = null;
        target.opDown = null;
        target.opDownPic = null;
        target.opDelete = null;
        target.opMore = null;
        target.opRename = null;
        target.rlSelectFile = null;
        target.expandLine = null;
        target.menuLine = null;
    }
}
