/*
 * Binds the six views of an apply-message row to the matching ViewHolder fields. inject looks up
 * each view by id with findRequiredView, passing the field description for its error message, and
 * casts it with castView. reset clears every field, so the holder no longer points at the row's
 * views.
 */
package com.cn21.ecloud.ui.listworker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class GroupApplyMsgItemListWorker$MsgLineItemWorker$ViewHolder$$ViewInjector<T extends GroupApplyMsgItemListWorker.MsgLineItemWorker.ViewHolder> implements butterknife.ButterKnife.Injector<T>
{

  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted field name is what the finder reports if the id is absent from the inflated
    // layout.
    target.userIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'"), R.id.user_icon, "field 'userIcon'");
    target.userName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
    target.userDescription = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_description, "field 'userDescription'"), R.id.user_description, "field 'userDescription'");
    target.tvStatusOk = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_status_ok, "field 'tvStatusOk'"), R.id.tv_status_ok, "field 'tvStatusOk'");
    target.tvStatusCancel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_status_cancel, "field 'tvStatusCancel'"), R.id.tv_status_cancel, "field 'tvStatusCancel'");
    target.tvStatusFinal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_status_final, "field 'tvStatusFinal'"), R.id.tv_status_final, "field 'tvStatusFinal'");
  }

  @Override 
  public void reset(T target) {
    // Clears the fields in the same order inject set them; nothing else on the holder is touched.
    target.userIcon = null;
    target.userName = null;
    target.userDescription = null;
    target.tvStatusOk = null;
    target.tvStatusCancel = null;
    target.tvStatusFinal = null;
  }
}
