/*
 * Fills every view field of a FileViewHolder from one inflated share_file_show row, and reset sets
 * each of them back to null. inject looks up each id as a required view and casts it to the
 * field's declared widget type, so the layout must contain all 21 ids. FileViewHolder's
 * constructor runs this through ButterKnife.inject, and the row binder reads these fields on every
 * bind.
 */
package com.cn21.ecloud.ui.listworker;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class BeShareDateListWorker$FileViewHolder$$ViewInjector<T extends BeShareDateListWorker.FileViewHolder>
    implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    // The third argument only names the field in the error raised when the id is missing, so
    // findRequiredView never hands back null.
    target.userInfo_llyt = ((LinearLayout)finder.castView(finder.findRequiredView(source, R.id.userinfo_llyt, "field 'userInfo_llyt'"), R.id.userinfo_llyt, "field 'userInfo_llyt'"));
    target.userAvatar = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'"), R.id.user_avatar, "field 'userAvatar'"));
    target.userAvatarVipIcon = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.user_avatar_vip_icon, "field 'userAvatarVipIcon'"), R.id.user_avatar_vip_icon, "field 'userAvatarVipIcon'"));
    target.userName = ((TextView)finder.castView(finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'"));
    // baseline and expandLine are declared as plain View, so they are stored without a cast.
    target.baseline = finder.findRequiredView(source, R.id.baseline, "field 'baseline'");
    target.fileItem_llyt = ((LinearLayout)finder.castView(finder.findRequiredView(source, R.id.file_item_llyt, "field 'fileItem_llyt'"), R.id.file_item_llyt, "field 'fileItem_llyt'"));
    target.icon = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'"));
    target.name = ((TextView)finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'"));
    target.time = ((TextView)finder.castView(finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'"));
    target.size = ((TextView)finder.castView(finder.findRequiredView(source, R.id.size, "field 'size'"), R.id.size, "field 'size'"));
    target.extend_llyt = ((LinearLayout)finder.castView(finder.findRequiredView(source, R.id.extend_llyt, "field 'extend_llyt'"), R.id.extend_llyt, "field 'extend_llyt'"));
    target.extendLeftLlyt = ((LinearLayout)finder.castView(finder.findRequiredView(source, R.id.extend_left_llyt, "field 'extendLeftLlyt'"), R.id.extend_left_llyt, "field 'extendLeftLlyt'"));
    // Field names and ids differ here: the left extend-menu icon and text are held as copyIcon and
    // copyText, and the right ones below are held as downloadIcon and downloadText.
    target.copyIcon = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.extend_left_icon, "field 'copyIcon'"), R.id.extend_left_icon, "field 'copyIcon'"));
    target.copyText = ((TextView)finder.castView(finder.findRequiredView(source, R.id.extend_left_txt, "field 'copyText'"), R.id.extend_left_txt, "field 'copyText'"));
    target.extendRightLlyt = ((LinearLayout)finder.castView(finder.findRequiredView(source, R.id.extend_right_llyt, "field 'extendRightLlyt'"), R.id.extend_right_llyt, "field 'extendRightLlyt'"));
    target.downloadIcon = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.extend_right_icon, "field 'downloadIcon'"), R.id.extend_right_icon, "field 'downloadIcon'"));
    target.downloadText = ((TextView)finder.castView(finder.findRequiredView(source, R.id.extend_right_txt, "field 'downloadText'"), R.id.extend_right_txt, "field 'downloadText'"));
    target.rlSelectFile = ((RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.rl_select_file, "field 'rlSelectFile'"), R.id.rl_select_file, "field 'rlSelectFile'"));
    // extend_bt is bound to file_item_show_op and selectAction to iv_select_file. Renaming either
    // id in the layout means changing it both here and in the holder's annotation.
    target.extend_bt = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.file_item_show_op, "field 'extend_bt'"), R.id.file_item_show_op, "field 'extend_bt'"));
    target.expandLine = finder.findRequiredView(source, R.id.expand_line, "field 'expandLine'");
    target.selectAction = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.iv_select_file, "field 'selectAction'"), R.id.iv_select_file, "field 'selectAction'"));
  }

  @Override
  public void reset(T target)
  {
    // Nulling every field lets the row's views be released. A holder must not be bound again after
    // reset, because bindView would then dereference null fields.
    target.userInfo_llyt = null;
    target.userAvatar = null;
    target.userAvatarVipIcon = null;
    target.userName = null;
    target.baseline = null;
    target.fileItem_llyt = null;
    target.icon = null;
    target.name = null;
    target.time = null;
    target.size = null;
    target.extend_llyt = null;
    target.extendLeftLlyt = null;
    target.copyIcon = null;
    target.copyText = null;
    target.extendRightLlyt = null;
    target.downloadIcon = null;
    target.downloadText = null;
    target.rlSelectFile = null;
    target.extend_bt = null;
    target.expandLine = null;
    target.selectAction = null;
  }
}
