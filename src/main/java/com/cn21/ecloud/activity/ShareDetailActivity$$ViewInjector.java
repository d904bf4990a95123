/*
 * Binds ShareDetailActivity's annotated fields to views in the inflated layout and connects the
 * two clickable views to listeners. inject finds each view by id, casts it to the field's type and
 * stores it. reset clears the stored field references.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.ui.widget.MyGridView;

/**
 * ButterKnife.inject(activity) finds this class through the "$$ViewInjector" suffix added to the
 * activity's class name.
 */
public class ShareDetailActivity$$ViewInjector<T extends ShareDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source. The quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.receiver_llyt, "field 'receiverLlyt'");
    target.receiverLlyt = finder.castView(view, R.id.receiver_llyt, "field 'receiverLlyt'");
    view = finder.findRequiredView(source, R.id.receiver_info, "field 'mGradView'");
    target.mGradView = finder.castView(view, R.id.receiver_info, "field 'mGradView'");
    view = finder.findRequiredView(source, R.id.url_llyt, "field 'urlLlyt'");
    target.urlLlyt = finder.castView(view, R.id.url_llyt, "field 'urlLlyt'");
    view = finder.findRequiredView(source, R.id.share_url, "field 'shareUrl'");
    target.shareUrl = finder.castView(view, R.id.share_url, "field 'shareUrl'");
    // copy_url is both stored in a field and wired to a click listener, so its description names
    // both uses.
    view = finder.findRequiredView(source, R.id.copy_url, "field 'copyUrlBt' and method 'onClick'");
    target.copyUrlBt = finder.castView(view, R.id.copy_url, "field 'copyUrlBt'");
    // The listener gets the injector and the target activity.
    view.setOnClickListener(
      new ShareDetailClickListenerOne(this, target));

    view = finder.findRequiredView(source, R.id.share_status, "field 'mShareStatusTv'");
    target.mShareStatusTv = finder.castView(view, R.id.share_status, "field 'mShareStatusTv'");
    view = finder.findRequiredView(source, R.id.share_type, "field 'shareType'");
    target.shareType = finder.castView(view, R.id.share_type, "field 'shareType'");
    view = finder.findRequiredView(source, R.id.access_code, "field 'accessCode'");
    target.accessCode = finder.castView(view, R.id.access_code, "field 'accessCode'");
    view = finder.findRequiredView(source, R.id.view_count, "field 'viewCount'");
    target.viewCount = finder.castView(view, R.id.view_count, "field 'viewCount'");
    view = finder.findRequiredView(source, R.id.download_count, "field 'downloadCount'");
    target.downloadCount = finder.castView(view, R.id.download_count, "field 'downloadCount'");
    view = finder.findRequiredView(source, R.id.dump_count, "field 'dumpCount'");
    target.dumpCount = finder.castView(view, R.id.dump_count, "field 'dumpCount'");
    // head_right_tv_layout only gets a listener and is never stored in a field, so reset leaves it
    // alone.
    view = finder.findRequiredView(source, R.id.head_right_tv_layout, "method 'onClick'");
    view.setOnClickListener(
      new ShareDetailClickListenerTwo(this, target));

  }

  /**
   * Nulls every field that inject assigned. The click listeners set on the views stay in place.
   */
  @Override public void reset(T target) {
    target.receiverLlyt = null;
    target.mGradView = null;
    target.urlLlyt = null;
    target.shareUrl = null;
    target.copyUrlBt = null;
    target.mShareStatusTv = null;
    target.shareType = null;
    target.accessCode = null;
    target.viewCount = null;
    target.downloadCount = null;
    target.dumpCount = null;
  }
}
