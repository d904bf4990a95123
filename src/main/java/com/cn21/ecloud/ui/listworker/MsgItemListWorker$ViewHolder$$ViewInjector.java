/*
 * Binds the six views of a message-center row to the MsgItemListWorker.ViewHolder fields by
 * resource id, and sets all of them back to null in reset.
 */
package com.cn21.ecloud.ui.listworker;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class MsgItemListWorker$ViewHolder$$ViewInjector<T extends MsgItemListWorker.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the quoted field description when its id is missing from
    // the inflated layout. castView casts the found view to the field's declared type, so a layout
    // that uses a different view class for one of these ids fails here and not during binding.
    view = finder.findRequiredView(source, R.id.iv_msg_center_item_pic, "field 'ivMsgCenterItemPic'");
    target.ivMsgCenterItemPic = finder.castView(view, R.id.iv_msg_center_item_pic, "field 'ivMsgCenterItemPic'");
    view = finder.findRequiredView(source, R.id.iv_msg_center_item_pic_status, "field 'ivMsgCenterItemPicStatus'");
    target.ivMsgCenterItemPicStatus = finder.castView(view, R.id.iv_msg_center_item_pic_status, "field 'ivMsgCenterItemPicStatus'");
    view = finder.findRequiredView(source, R.id.rl_msg_center_item_pic, "field 'rlMsgCenterItemPic'");
    target.rlMsgCenterItemPic = finder.castView(view, R.id.rl_msg_center_item_pic, "field 'rlMsgCenterItemPic'");
    view = finder.findRequiredView(source, R.id.tv_msg_center_item_title, "field 'tvMsgCenterItemTitle'");
    target.tvMsgCenterItemTitle = finder.castView(view, R.id.tv_msg_center_item_title, "field 'tvMsgCenterItemTitle'");
    view = finder.findRequiredView(source, R.id.tv_msg_center_item_content, "field 'tvMsgCenterItemContent'");
    target.tvMsgCenterItemContent = finder.castView(view, R.id.tv_msg_center_item_content, "field 'tvMsgCenterItemContent'");
    view = finder.findRequiredView(source, R.id.msg_center_item_layout, "field 'msgCenterItemLayout'");
    target.msgCenterItemLayout = finder.castView(view, R.id.msg_center_item_layout, "field 'msgCenterItemLayout'");
  }

  @Override public void reset(T target) {
    // reset clears every field that inject assigned, so afterwards the holder keeps no references
    // to the row's child views.
    target.ivMsgCenterItemPic = null;
    target.ivMsgCenterItemPicStatus = null;
    target.rlMsgCenterItemPic = null;
    target.tvMsgCenterItemTitle = null;
    target.tvMsgCenterItemContent = null;
    target.msgCenterItemLayout = null;
  }
}
