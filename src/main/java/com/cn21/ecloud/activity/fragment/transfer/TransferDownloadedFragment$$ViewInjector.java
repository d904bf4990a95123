/*
 * Binds the six views that a TransferDownloadedFragment needs from an inflated layout, and clears
 * them again. inject looks up each view by id through the ButterKnife Finder, which fails when a
 * required id is absent, and casts it into the matching field of the target. reset sets the same
 * six fields back to null, so the fragment holds no view references after its view is gone.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class TransferDownloadedFragment$$ViewInjector<T extends com.cn21.ecloud.activity.fragment.transfer.TransferDownloadedFragment> implements ButterKnife.Injector<T> {
  /**
   * Each id is paired with a field description, which the Finder uses to name the field in its
   * error when the lookup or the cast fails.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.transport_download_dir_txt, "field 'transportDownloadDirTxt'");
    target.transportDownloadDirTxt = finder.castView(view, R.id.transport_download_dir_txt, "field 'transportDownloadDirTxt'");
    view = finder.findRequiredView(source, R.id.ll_transfer_download_prompt, "field 'llTransferDownloadPrompt'");
    target.llTransferDownloadPrompt = finder.castView(view, R.id.ll_transfer_download_prompt, "field 'llTransferDownloadPrompt'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.speed_up_header, "field 'mSpeedUpHeaderLayout'");
    target.mSpeedUpHeaderLayout = finder.castView(view, R.id.speed_up_header, "field 'mSpeedUpHeaderLayout'");
    view = finder.findRequiredView(source, R.id.speed_up_text, "field 'mSpeedUpText'");
    target.mSpeedUpText = finder.castView(view, R.id.speed_up_text, "field 'mSpeedUpText'");
    view = finder.findRequiredView(source, R.id.transfer_open_vip_btn, "field 'mOpenVIPBtn'");
    target.mOpenVIPBtn = finder.castView(view, R.id.transfer_open_vip_btn, "field 'mOpenVIPBtn'");
  }

  /**
   * Clears exactly the fields that inject sets. A field added to inject must also be added here,
   * or it keeps its view.
   */
  @Override public void reset(T target) {
    target.transportDownloadDirTxt = null;
    target.llTransferDownloadPrompt = null;
    target.mListView = null;
    target.mSpeedUpHeaderLayout = null;
    target.mSpeedUpText = null;
    target.mOpenVIPBtn = null;
  }
}
