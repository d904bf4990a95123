/*
 * Wires a FileViewHolder to the views of one file row. inject looks up each view id under source
 * through the ButterKnife finder and stores it, cast to the field's declared type, in the matching
 * holder field. reset later nulls the same fields so the holder no longer points at that view
 * tree. Each lookup is required, so a layout missing any of these ids fails during inject, and the
 * string passed with each id names the field in that failure. The two methods must stay in step: a
 * field added to one needs its counterpart in the other.
 */
package com.cn21.ecloud.ui.listworker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class MyShareDateListWorker$FileViewHolder$$ViewInjector<T extends MyShareDateListWorker.FileViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup and assignment go in pairs through the one local view variable; the cast takes its
    // type from the target field, so a view whose class does not match fails here rather than
    // later.
    view = finder.findRequiredView(source, R.id.file_item_llyt, "field 'fileItem_llyt'");
    target.fileItem_llyt = finder.castView(view, R.id.file_item_llyt, "field 'fileItem_llyt'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.size, "field 'size'");
    target.size = finder.castView(view, R.id.size, "field 'size'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.share_status, "field 'shareStatus'");
    target.shareStatus = finder.castView(view, R.id.share_status, "field 'shareStatus'");
    // The file_item_show_op id lands in extend_bt and the extend_left/middle/right icon ids in
    // share_cancle_icon, activeShareIcon and share_detail_icon, so field names and ids do not line
    // up one to one.
    view = finder.findRequiredView(source, R.id.file_item_show_op, "field 'extend_bt'");
    target.extend_bt = finder.castView(view, R.id.file_item_show_op, "field 'extend_bt'");
    view = finder.findRequiredView(source, R.id.extend_llyt, "field 'extend_llyt'");
    target.extend_llyt = finder.castView(view, R.id.extend_llyt, "field 'extend_llyt'");
    view = finder.findRequiredView(source, R.id.extend_left_llyt, "field 'extendLeftLlyt'");
    target.extendLeftLlyt = finder.castView(view, R.id.extend_left_llyt, "field 'extendLeftLlyt'");
    view = finder.findRequiredView(source, R.id.extend_left_icon, "field 'share_cancle_icon'");
    target.share_cancle_icon = finder.castView(view, R.id.extend_left_icon, "field 'share_cancle_icon'");
    view = finder.findRequiredView(source, R.id.extend_left_txt, "field 'shareCancleText'");
    target.shareCancleText = finder.castView(view, R.id.extend_left_txt, "field 'shareCancleText'");
    view = finder.findRequiredView(source, R.id.extend_middle_llyt, "field 'extendMiddleLlyt'");
    target.extendMiddleLlyt = finder.castView(view, R.id.extend_middle_llyt, "field 'extendMiddleLlyt'");
    view = finder.findRequiredView(source, R.id.extend_middle_icon, "field 'activeShareIcon'");
    target.activeShareIcon = finder.castView(view, R.id.extend_middle_icon, "field 'activeShareIcon'");
    view = finder.findRequiredView(source, R.id.extend_middle_txt, "field 'activeShareText'");
    target.activeShareText = finder.castView(view, R.id.extend_middle_txt, "field 'activeShareText'");
    view = finder.findRequiredView(source, R.id.extend_right_llyt, "field 'extendRightLlyt'");
    target.extendRightLlyt = finder.castView(view, R.id.extend_right_llyt, "field 'extendRightLlyt'");
    view = finder.findRequiredView(source, R.id.extend_right_icon, "field 'share_detail_icon'");
    target.share_detail_icon = finder.castView(view, R.id.extend_right_icon, "field 'share_detail_icon'");
    view = finder.findRequiredView(source, R.id.extend_right_txt, "field 'shareDetailText'");
    target.shareDetailText = finder.castView(view, R.id.extend_right_txt, "field 'shareDetailText'");
    view = finder.findRequiredView(source, R.id.rl_select_file, "field 'rlSelectFile'");
    target.rlSelectFile = finder.castView(view, R.id.rl_select_file, "field 'rlSelectFile'");
    // expandLine is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.expand_line, "field 'expandLine'");
    target.expandLine = view;
    view = finder.findRequiredView(source, R.id.iv_select_file, "field 'selectAction'");
    target.selectAction = finder.castView(view, R.id.iv_select_file, "field 'selectAction'");
  }

  /**
   * Sets every view field injected above back to null; the holder's other fields, loadTask and
   * typeTextColors, are left untouched.
   */
  @Override public void reset(T target) {
    target.fileItem_llyt = null;
    target.icon = null;
    target.name = null;
    target.time = null;
    target.size = null;
    target.type = null;
    target.shareStatus = null;
    target.extend_bt = null;
    target.extend_llyt = null;
    target.extendLeftLlyt = null;
    target.share_cancle_icon = null;
    target.shareCancleText = null;
    target.extendMiddleLlyt = null;
    target.activeShareIcon = null;
    target.activeShareText = null;
    target.extendRightLlyt = null;
    target.share_detail_icon = null;
    target.shareDetailText = null;
    target.rlSelectFile = null;
    target.expandLine = null;
    target.selectAction = null;
  }
}
