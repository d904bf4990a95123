/*
 * Keeps references to the views of a shared header bar and updates parts of it: the music
 * indicator, the new-message badge, the transfer-count badge and the avatar. Either constructor
 * fills the public fields by id lookup, one from an activity's content and one from a given header
 * view, and any id not found leaves its field null. HeaderReceiver calls the package-private
 * refresh methods when a matching broadcast arrives. applyTransferStatus is static, so other
 * screens can reuse the badge logic on their own views.
 */
package com.cn21.ecloud.ui.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.TransferStatusBean;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.service.TransferRegistry;
import com.cn21.ecloud.service.music.MusicPlayer;
import com.cn21.ecloud.utils.BitmapUtils;

public class HeaderBar {
  public FrameLayout rootContainer;
  public LinearLayout defaultMenu;
  public LinearLayout h_header;

  public RelativeLayout h_left_rlyt;
  public LinearLayout tabLayout;
  public ImageView h_left;
  public ImageView musicIcon;
  public ImageView leftNewMsgIcon;
  public TextView h_title;
  public TextView leftText;

  public ImageView h_right;
  public ImageView h_right_bg;
  public ImageView rightNewMsgIcon;
  public RelativeLayout transferLayout;
  public View h_bottom_line;
  public LinearLayout transferMsgLayout;
  public TextView transferMsgText;
  public FrameLayout rightFrame;
  public LinearLayout rightTextLayout;
  public TextView rightText;
  public ImageView titleArrow;
  public ProgressBar bottomProgress;
  public FrameLayout centerContainer;

  private BroadcastReceiver receiver = new HeaderReceiver(this);
  
  /**
   * The lookups go through Activity.findViewById, so the header layout must already be in the
   * activity's content view, which means calling this after setContentView.
   */
  public HeaderBar(Activity activity) {
    bindActivityViews(activity);
  }

  /**
   * For a header inflated or embedded elsewhere; each lookup searches only within headBarView's
   * subtree.
   */
  public HeaderBar(View headBarView) {
    init(headBarView);
  }

  private void bindActivityViews(Activity activity) {
    rootContainer = (FrameLayout) activity.findViewById(R.id.header_root_container);

    defaultMenu = (LinearLayout) activity.findViewById(R.id.header_default_menu);
    h_header = (LinearLayout) activity.findViewById(R.id.cloud_head);

    h_left_rlyt = (RelativeLayout) activity.findViewById(R.id.head_left_rlyt);
    tabLayout = (LinearLayout) activity.findViewById(R.id.head_tab_llyt);
    h_left = (ImageView) activity.findViewById(R.id.head_left);
    musicIcon = (ImageView) activity.findViewById(R.id.head_left_music);

    h_right = (ImageView) activity.findViewById(R.id.head_right);
    h_right_bg = (ImageView) activity.findViewById(R.id.head_right_bg);
    
    leftNewMsgIcon = (ImageView) activity.findViewById(R.id.head_left_new_msg_iv);
    rightNewMsgIcon = (ImageView) activity.findViewById(R.id.head_right_new_msg_iv);

    h_title = (TextView) activity.findViewById(R.id.head_title);
    h_bottom_line = activity.findViewById(R.id.head_bottom_line);

    leftText = (TextView) activity.findViewById(R.id.head_left_tv);
    
    transferLayout = (RelativeLayout) activity.findViewById(R.id.head_transfer_rlyt);
    transferMsgLayout = (LinearLayout) activity.findViewById(R.id.head_transfer_msg_llyt);
    transferMsgText = (TextView) activity.findViewById(R.id.head_transfer_msg_tv);

    rightFrame = (FrameLayout) activity.findViewById(R.id.head_right_flyt);
    rightTextLayout = (LinearLayout) activity.findViewById(R.id.head_right_tv_layout);
    rightText = (TextView) activity.findViewById(R.id.head_right_tv);

    titleArrow = (ImageView) activity.findViewById(R.id.head_title_arrow);

    bottomProgress = (ProgressBar) activity.findViewById(R.id.head_bottom_progress);
    centerContainer = (FrameLayout) activity.findViewById(R.id.head_center_flyt);
  }

  /**
   * Uses the same ids as bindActivityViews and differs only in the lookup root, so both
   * constructors fill the fields the same way for the same layout.
   */
  private void init(View headBarView) {
    rootContainer = (FrameLayout) headBarView
        .findViewById(R.id.header_root_container);

    defaultMenu = (LinearLayout) headBarView
        .findViewById(R.id.header_default_menu);
    h_header = (LinearLayout) headBarView.findViewById(R.id.cloud_head);

    musicIcon = (ImageView) headBarView.findViewById(R.id.head_left_music);
    h_left_rlyt = (RelativeLayout) headBarView.findViewById(R.id.head_left_rlyt);
    tabLayout = (LinearLayout) headBarView.findViewById(R.id.head_tab_llyt);
    h_left = (ImageView) headBarView.findViewById(R.id.head_left);

    h_right = (ImageView) headBarView.findViewById(R.id.head_right);
    h_right_bg = (ImageView) headBarView.findViewById(R.id.head_right_bg);
    leftNewMsgIcon = (ImageView) headBarView.findViewById(R.id.head_left_new_msg_iv);
    rightNewMsgIcon = (ImageView) headBarView.findViewById(R.id.head_right_new_msg_iv);

    h_title = (TextView) headBarView.findViewById(R.id.head_title);
    h_bottom_line = headBarView.findViewById(R.id.head_bottom_line);

    leftText = (TextView) headBarView.findViewById(R.id.head_left_tv);
    
    transferLayout = (RelativeLayout) headBarView.findViewById(R.id.head_transfer_rlyt);
    transferMsgLayout = (LinearLayout) headBarView.findViewById(R.id.head_transfer_msg_llyt);
    transferMsgText = (TextView) headBarView.findViewById(R.id.head_transfer_msg_tv);

    rightFrame = (FrameLayout) headBarView.findViewById(R.id.head_right_flyt);
    rightTextLayout = (LinearLayout) headBarView.findViewById(R.id.head_right_tv_layout);
    rightText = (TextView) headBarView.findViewById(R.id.head_right_tv);

    titleArrow = (ImageView) headBarView.findViewById(R.id.head_title_arrow);

    bottomProgress = (ProgressBar) headBarView.findViewById(R.id.head_bottom_progress);
    centerContainer = (FrameLayout) headBarView.findViewById(R.id.head_center_flyt);
  }

  /**
   * Reads the play state from the "music" entry of TransferRegistry rather than from a broadcast,
   * so every music action ends in the same result. If no player is registered, it counts as not
   * playing.
   */
  final void refreshMusicIcon(){
    boolean isPlaying = false;
    MusicPlayer player = (MusicPlayer) TransferRegistry.get("music");
    if (player != null) {
      isPlaying = player.isPlaying();
    }
    if (isPlaying && musicIcon != null) {
      musicIcon.setVisibility(View.VISIBLE);
      Animation rotate = AnimationUtils.loadAnimation(
          ApplicationEx.application, R.anim.rotate_anim);
      // Linear interpolation keeps the spin at a constant speed, with no easing at the start or
      // end of each cycle.
      rotate.setInterpolator(new LinearInterpolator());
      // Clearing first means a repeated refresh while playing restarts the rotation from a clean
      // state.
      musicIcon.clearAnimation();
      musicIcon.startAnimation(rotate);
    } else if (musicIcon != null) {
      // The animation is cleared before the view is hidden, so no rotation stays attached to the
      // gone icon.
      musicIcon.clearAnimation();
      musicIcon.setVisibility(View.GONE);
    }
  }
  
  /**
   * Only the left badge is toggled. There is no null check here, so leftNewMsgIcon must exist in
   * the bound layout.
   */
  final void setNewMsgVisible(boolean isShown) {
    if (isShown) {
      leftNewMsgIcon.setVisibility(View.VISIBLE);
    } else {
      leftNewMsgIcon.setVisibility(View.GONE);
    }
  }
  
  /**
   * A null status leaves the badge as it was rather than hiding it.
   */
  public void showTransferStatus(TransferStatusBean statusBean) {
    if (statusBean != null) {
      applyTransferStatus(transferMsgText, transferMsgLayout, statusBean);
    }
  }
  
  /**
   * Picks one count by priority, each with its own background: errors first, then running
   * transfers, then paused ones. The first positive count wins, and counts above 999 show as
   * "999+". For example, errNum 0, transferNum 1200 and pauseNum 5 give the running background
   * with "999+". If all three counts are zero or less, the layout is hidden.
   */
  public static void applyTransferStatus(TextView textView, LinearLayout layout, TransferStatusBean statusBean) {
    if (statusBean != null) {
      try {
        if (statusBean.getErrNum() > 0) {
          textView.setBackgroundResource(R.drawable.transfer_err_task_msg_bg);
          textView.setText(statusBean.getErrNum() > 999 ? "999+" : String.valueOf(statusBean.getErrNum()));
          layout.setVisibility(View.VISIBLE);
        } else if (statusBean.getTransferNum() > 0) {
          textView.setBackgroundResource(R.drawable.transfer_running_task_bg);
          textView.setText(statusBean.getTransferNum() > 999 ? "999+" : String.valueOf(statusBean.getTransferNum()));
          layout.setVisibility(View.VISIBLE);
        } else if (statusBean.getPauseNum() > 0) {
          textView.setBackgroundResource(R.drawable.transfer_pause_task_msg_bg);
          textView.setText(statusBean.getPauseNum() > 999 ? "999+" : String.valueOf(statusBean.getPauseNum()));
          layout.setVisibility(View.VISIBLE);
        } else {
          layout.setVisibility(View.GONE);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Does nothing until the user info and its head bitmap are loaded. It then puts a rounded
   * version into h_left, made by BitmapUtils.toRoundBitmap with the #f5f5f5 colour and the 6.0F
   * value.
   */
  final void refreshAvatar() {
    if (AppGlobals.userInfoExt != null && AppGlobals.userInfoExt.headBitmap != null) {
      if (h_left != null) {
        Bitmap processedBitmapUp = BitmapUtils.toRoundBitmap(AppGlobals.userInfoExt.headBitmap, true, Color.parseColor("#f5f5f5"), 6.0F);
        h_left.setImageBitmap(processedBitmapUp);
      }
    }
  }
}
