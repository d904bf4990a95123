/*
 * Fills every view field of a TransViewHolder from an inflated transfer row, and later clears them
 * again. inject looks up each of the twenty-one views by its resource id in source. It casts all
 * but the separator line to the field's declared widget type. A layout that lacks an id, or uses a
 * different widget type, therefore fails on the first offending field rather than later during
 * binding. reset clears exactly the same set of fields.
 */
package com.cn21.ecloud.ui.listworker;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class TransferingListWorker$TransViewHolder$$ViewInjector<T extends TransferingListWorker.TransViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup carries a string naming the holder field, so a failure message points to the field
   * whose view is missing or has the wrong type. source is the row view the holder is injected
   * from.
   */
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.uploaditemFileImg = finder.<ImageView>castView(finder.findRequiredView(source, R.id.uploaditem_file_img, "field 'uploaditemFileImg'"), R.id.uploaditem_file_img, "field 'uploaditemFileImg'");
    target.itemStatusImg = finder.<ImageView>castView(finder.findRequiredView(source, R.id.item_status_img, "field 'itemStatusImg'"), R.id.item_status_img, "field 'itemStatusImg'");
    target.rlTransImg = finder.<RelativeLayout>castView(finder.findRequiredView(source, R.id.rl_trans_img, "field 'rlTransImg'"), R.id.rl_trans_img, "field 'rlTransImg'");
    target.uploadFilenameTxt = finder.<TextView>castView(finder.findRequiredView(source, R.id.upload_filename_txt, "field 'uploadFilenameTxt'"), R.id.upload_filename_txt, "field 'uploadFilenameTxt'");
    target.uploadProgressIv = finder.<ProgressBar>castView(finder.findRequiredView(source, R.id.upload_progressIv, "field 'uploadProgressIv'"), R.id.upload_progressIv, "field 'uploadProgressIv'");
    target.loadPercent = finder.<TextView>castView(finder.findRequiredView(source, R.id.load_percent, "field 'loadPercent'"), R.id.load_percent, "field 'loadPercent'");
    // The field name and the resource id differ here, so the layout must define
    // tv_transfer_load_and_all_size for this lookup to succeed.
    target.loadAndAllSize = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_transfer_load_and_all_size, "field 'loadAndAllSize'"), R.id.tv_transfer_load_and_all_size, "field 'loadAndAllSize'");
    target.llTransferProgress = finder.<LinearLayout>castView(finder.findRequiredView(source, R.id.ll_transfer_progress, "field 'llTransferProgress'"), R.id.ll_transfer_progress, "field 'llTransferProgress'");
    target.tvTransferWaiting = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_transfer_waiting, "field 'tvTransferWaiting'"), R.id.tv_transfer_waiting, "field 'tvTransferWaiting'");
    target.ivSelectFile = finder.<ImageView>castView(finder.findRequiredView(source, R.id.iv_select_file, "field 'ivSelectFile'"), R.id.iv_select_file, "field 'ivSelectFile'");
    target.ivTransferShowMore = finder.<ImageView>castView(finder.findRequiredView(source, R.id.iv_transfer_show_more, "field 'ivTransferShowMore'"), R.id.iv_transfer_show_more, "field 'ivTransferShowMore'");
    target.rlTransferShowMore = finder.<RelativeLayout>castView(finder.findRequiredView(source, R.id.rl_transfer_show_more, "field 'rlTransferShowMore'"), R.id.rl_transfer_show_more, "field 'rlTransferShowMore'");
    // The start and delete controls are each bound as icon, label and enclosing layout. The row
    // binder attaches its click listener to the layouts and rewrites the start icon and label for
    // each transfer state.
    target.transportStart = finder.<ImageView>castView(finder.findRequiredView(source, R.id.transport_start, "field 'transportStart'"), R.id.transport_start, "field 'transportStart'");
    target.transportStartTxt = finder.<TextView>castView(finder.findRequiredView(source, R.id.transport_start_txt, "field 'transportStartTxt'"), R.id.transport_start_txt, "field 'transportStartTxt'");
    target.transportStartLayout = finder.<LinearLayout>castView(finder.findRequiredView(source, R.id.transport_start_layout, "field 'transportStartLayout'"), R.id.transport_start_layout, "field 'transportStartLayout'");
    target.transportDelete = finder.<ImageView>castView(finder.findRequiredView(source, R.id.transport_delete, "field 'transportDelete'"), R.id.transport_delete, "field 'transportDelete'");
    target.transportDeleteTxt = finder.<TextView>castView(finder.findRequiredView(source, R.id.transport_delete_txt, "field 'transportDeleteTxt'"), R.id.transport_delete_txt, "field 'transportDeleteTxt'");
    target.transportCancelLayout = finder.<LinearLayout>castView(finder.findRequiredView(source, R.id.transport_cancel_layout, "field 'transportCancelLayout'"), R.id.transport_cancel_layout, "field 'transportCancelLayout'");
    // These two containers, together with the separator line below, are shown only while the row's
    // item is selected.
    target.llTransferMore = finder.<LinearLayout>castView(finder.findRequiredView(source, R.id.ll_transfer_more, "field 'llTransferMore'"), R.id.ll_transfer_more, "field 'llTransferMore'");
    target.llTransferFileOperate = finder.<LinearLayout>castView(finder.findRequiredView(source, R.id.ll_transfer_file_operate, "field 'llTransferFileOperate'"), R.id.ll_transfer_file_operate, "field 'llTransferFileOperate'");
    // Bound as a plain View without a cast, so a widget of any type with this id is accepted; the
    // row binder changes only its visibility.
    target.transferExpandLine = finder.findRequiredView(source, R.id.transfer_line, "field 'transferExpandLine'");
  }

  /**
   * Sets each field filled by inject back to null; a field added to inject must also be cleared
   * here, or the holder keeps that view referenced after reset.
   */
  @Override
  public void reset(T target) {
    target.uploaditemFileImg = null;
    target.itemStatusImg = null;
    target.rlTransImg = null;
    target.uploadFilenameTxt = null;
    target.uploadProgressIv = null;
    target.loadPercent = null;
    target.loadAndAllSize = null;
    target.llTransferProgress = null;
    target.tvTransferWaiting = null;
    target.ivSelectFile = null;
    target.ivTransferShowMore = null;
    target.rlTransferShowMore = null;
    target.transportStart = null;
    target.transportStartTxt = null;
    target.transportStartLayout = null;
    target.transportDelete = null;
    target.transportDeleteTxt = null;
    target.transportCancelLayout = null;
    target.llTransferMore = null;
    target.llTransferFileOperate = null;
    target.transferExpandLine = null;
  }
}
