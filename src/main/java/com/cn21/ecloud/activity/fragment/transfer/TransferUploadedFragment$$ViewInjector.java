/*
 * Binds the four view fields of TransferUploadedFragment from a view tree. inject looks up each id
 * in source and casts it into the matching field, and reset sets the same fields back to null so
 * the fragment no longer holds those views.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.ui.widget.XListView;

public class TransferUploadedFragment$$ViewInjector<T extends TransferUploadedFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids fails here
   * rather than leaving a field null. The quoted text names the field in the error message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.speed_up_header, "field 'mSpeedUpHeaderLayout'");
    target.mSpeedUpHeaderLayout = finder.castView(view, R.id.speed_up_header, "field 'mSpeedUpHeaderLayout'");
    view = finder.findRequiredView(source, R.id.speed_up_text, "field 'mSpeedUpText'");
    target.mSpeedUpText = finder.castView(view, R.id.speed_up_text, "field 'mSpeedUpText'");
    view = finder.findRequiredView(source, R.id.transfer_open_vip_btn, "field 'mOpenVIPBtn'");
    target.mOpenVIPBtn = finder.castView(view, R.id.transfer_open_vip_btn, "field 'mOpenVIPBtn'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mSpeedUpHeaderLayout = null;
    target.mSpeedUpText = null;
    target.mOpenVIPBtn = null;
  }
}
