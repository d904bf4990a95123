/*
 * Binds the message-center screen's views to a MsgCenter2Activity and later clears them. inject
 * looks up each of nine views by resource id in the given source, casts it to the field's widget
 * type and stores it on the target. reset sets the same nine fields back to null, so the activity
 * no longer holds those views.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class MsgCenter2Activity$$ViewInjector<T extends MsgCenter2Activity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout without one of these ids fails here
   * with an error naming the quoted field, instead of leaving a null field for later code.
   * castView likewise reports a view whose type does not match the field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_msg_center_pic_status_sys, "field 'ivMsgCenterPicStatusSys'");
    target.ivMsgCenterPicStatusSys = (ImageView) finder.castView(view, R.id.iv_msg_center_pic_status_sys, "field 'ivMsgCenterPicStatusSys'");
    view = finder.findRequiredView(source, R.id.iv_msg_center_pic_status_group, "field 'ivMsgCenterPicStatusGroup'");
    target.ivMsgCenterPicStatusGroup = (ImageView) finder.castView(view, R.id.iv_msg_center_pic_status_group, "field 'ivMsgCenterPicStatusGroup'");
    view = finder.findRequiredView(source, R.id.iv_msg_center_pic_status_share, "field 'ivMsgCenterPicStatusShare'");
    target.ivMsgCenterPicStatusShare = (ImageView) finder.castView(view, R.id.iv_msg_center_pic_status_share, "field 'ivMsgCenterPicStatusShare'");
    view = finder.findRequiredView(source, R.id.iv_msg_center_pic_goto_sys, "field 'ivMsgCenterPicGotoSys'");
    target.ivMsgCenterPicGotoSys = (ImageView) finder.castView(view, R.id.iv_msg_center_pic_goto_sys, "field 'ivMsgCenterPicGotoSys'");
    view = finder.findRequiredView(source, R.id.iv_msg_center_pic_goto_group, "field 'ivMsgCenterPicGotoGroup'");
    target.ivMsgCenterPicGotoGroup = (ImageView) finder.castView(view, R.id.iv_msg_center_pic_goto_group, "field 'ivMsgCenterPicGotoGroup'");
    view = finder.findRequiredView(source, R.id.iv_msg_center_pic_goto_share, "field 'ivMsgCenterPicGotoShare'");
    target.ivMsgCenterPicGotoShare = (ImageView) finder.castView(view, R.id.iv_msg_center_pic_goto_share, "field 'ivMsgCenterPicGotoShare'");
    // The three row containers are cast to RelativeLayout, so the layout must put these ids on
    // RelativeLayout elements or subclasses, or castView fails.
    view = finder.findRequiredView(source, R.id.msg_center_ecloud_layout, "field 'llMsgCenterCloud'");
    target.llMsgCenterCloud = (RelativeLayout) finder.castView(view, R.id.msg_center_ecloud_layout, "field 'llMsgCenterCloud'");
    view = finder.findRequiredView(source, R.id.msg_center_share_layout, "field 'llMsgCenterShare'");
    target.llMsgCenterShare = (RelativeLayout) finder.castView(view, R.id.msg_center_share_layout, "field 'llMsgCenterShare'");
    view = finder.findRequiredView(source, R.id.msg_center_group_layout, "field 'llMsgCenterGroup'");
    target.llMsgCenterGroup = (RelativeLayout) finder.castView(view, R.id.msg_center_group_layout, "field 'llMsgCenterGroup'");
  }

  /**
   * Clears exactly the fields that inject set, in the same order, and leaves the activity's other
   * fields untouched.
   */
  @Override public void reset(T target) {
    target.ivMsgCenterPicStatusSys = null;
    target.ivMsgCenterPicStatusGroup = null;
    target.ivMsgCenterPicStatusShare = null;
    target.ivMsgCenterPicGotoSys = null;
    target.ivMsgCenterPicGotoGroup = null;
    target.ivMsgCenterPicGotoShare = null;
    target.llMsgCenterCloud = null;
    target.llMsgCenterShare = null;
    target.llMsgCenterGroup = null;
  }
}
