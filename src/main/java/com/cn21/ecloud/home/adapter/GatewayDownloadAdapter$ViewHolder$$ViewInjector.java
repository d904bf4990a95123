/*
 * Binds the fourteen views of a download row into a GatewayDownloadAdapter.ViewHolder and clears
 * them again, in ButterKnife's injector form. inject looks up each view by resource id in the
 * source and stores it in the matching holder field, cast to that field's type. reset nulls the
 * same fields.
 */
package com.cn21.ecloud.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class GatewayDownloadAdapter$ViewHolder$$ViewInjector<T extends GatewayDownloadAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, which in ButterKnife throws an exception naming the quoted
   * field when the id is absent, so the row layout must contain all fourteen ids. The one local
   * view is reused for each lookup before castView narrows it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_content, "field 'itemContent_rlyt'");
    target.itemContent_rlyt = finder.castView(view, R.id.item_content, "field 'itemContent_rlyt'");
    view = finder.findRequiredView(source, R.id.remote_file_icon, "field 'remoteFileIcon'");
    target.remoteFileIcon = finder.castView(view, R.id.remote_file_icon, "field 'remoteFileIcon'");
    view = finder.findRequiredView(source, R.id.remote_filename_txt, "field 'remoteFileNameTv'");
    target.remoteFileNameTv = finder.castView(view, R.id.remote_filename_txt, "field 'remoteFileNameTv'");
    view = finder.findRequiredView(source, R.id.file_status_img, "field 'fileStatusImg'");
    target.fileStatusImg = finder.castView(view, R.id.file_status_img, "field 'fileStatusImg'");
    view = finder.findRequiredView(source, R.id.file_status_tv, "field 'fileStatusTv'");
    target.fileStatusTv = finder.castView(view, R.id.file_status_tv, "field 'fileStatusTv'");
    view = finder.findRequiredView(source, R.id.remote_file_size, "field 'fileSize'");
    target.fileSize = finder.castView(view, R.id.remote_file_size, "field 'fileSize'");
    view = finder.findRequiredView(source, R.id.select_file_iv, "field 'selectFileIv'");
    target.selectFileIv = finder.castView(view, R.id.select_file_iv, "field 'selectFileIv'");
    view = finder.findRequiredView(source, R.id.expand_btn_rlyt, "field 'expandBtn_rlyt'");
    target.expandBtn_rlyt = finder.castView(view, R.id.expand_btn_rlyt, "field 'expandBtn_rlyt'");
    view = finder.findRequiredView(source, R.id.expand_btn, "field 'expandBtn'");
    target.expandBtn = finder.castView(view, R.id.expand_btn, "field 'expandBtn'");
    view = finder.findRequiredView(source, R.id.expand_operate_llyt, "field 'expandOperate_llyt'");
    target.expandOperate_llyt = finder.castView(view, R.id.expand_operate_llyt, "field 'expandOperate_llyt'");
    // dividerLine is declared as a plain View in the holder, so the found view is stored without
    // castView.
    view = finder.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.dividerLine = view;
    view = finder.findRequiredView(source, R.id.remote_pause_layout, "field 'pauseLayout'");
    target.pauseLayout = finder.castView(view, R.id.remote_pause_layout, "field 'pauseLayout'");
    view = finder.findRequiredView(source, R.id.remote_start_layout, "field 'startLayout'");
    target.startLayout = finder.castView(view, R.id.remote_start_layout, "field 'startLayout'");
    view = finder.findRequiredView(source, R.id.remote_delete_layout, "field 'deleteLayout'");
    target.deleteLayout = finder.castView(view, R.id.remote_delete_layout, "field 'deleteLayout'");
  }

  /**
   * Drops every reference set by inject, so the holder no longer holds the row's views. inject
   * must run again before the holder is used.
   */
  @Override public void reset(T target) {
    target.itemContent_rlyt = null;
    target.remoteFileIcon = null;
    target.remoteFileNameTv = null;
    target.fileStatusImg = null;
    target.fileStatusTv = null;
    target.fileSize = null;
    target.selectFileIv = null;
    target.expandBtn_rlyt = null;
    target.expandBtn = null;
    target.expandOperate_llyt = null;
    target.dividerLine = null;
    target.pauseLayout = null;
    target.startLayout = null;
    target.deleteLayout = null;
  }
}
