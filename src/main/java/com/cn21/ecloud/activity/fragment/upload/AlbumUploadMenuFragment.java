/*
 * Album upload menu fragment. It inflates the menu, wires every clickable view to one
 * AlbumUploadClickListener, and keeps the two upload items in uploadItems, the list it passes to
 * showUploadMenu, hideUploadMenu and collapseMenuExcept. An AlbumUploadLayoutListener first shows
 * the items after layout, and onHiddenChanged shows them again whenever the fragment is un-hidden.
 * On opening, the daily upload allowance from UserPrivilegeManager and DayFlowManager decides what
 * the limit text and member button show, and both fade in; on closing they fade out. Picking an
 * item opens either the album picker or the local image picker, filled from uploadParam.
 */
package com.cn21.ecloud.activity.fragment.upload;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.AddPicToAlbumActivity;
import com.cn21.ecloud.activity.LocalImageFolder2Activity;
import com.cn21.ecloud.activity.fragment.CenterContainerFragment;
import com.cn21.ecloud.service.DayFlowManager;
import com.cn21.ecloud.service.UserPrivilegeManager;
import com.cn21.ecloud.utils.CommonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册上传菜单
 */
public class AlbumUploadMenuFragment extends UploadMenuFragment {

    /**
     * Root view that carries the menu background and closes the menu when tapped. It is
     * package-visible so that the layout listener can detach itself from this view's tree
     * observer.
     */
    ViewGroup menuContainer;

    private TextView limitText;

    private TextView registerMemberButton;

    /**
     * Upload item views in display order. initViews clears the list before adding, so a recreated
     * view leaves no stale entries.
     */
    protected List<View> uploadItems = new ArrayList<>();

    /**
     * One listener instance serves every clickable view and branches on the view id.
     */
    View.OnClickListener mOnClickListener = new AlbumUploadClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent view; initViews then needs uploadParam to be already set.
        View root = inflater.inflate(R.layout.album_upload_menu_layout, null);
        initViews(root);

        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-runs showUploadMenu on each un-hide, because the layout listener removes itself after
        // its first call.
        if (!isHidden()) {
            showUploadMenu(uploadItems);
        }
    }

    private void initViews(View root) {

        menuContainer = (ViewGroup) root.findViewById(R.id.upload_container);
        arrowView = (ImageView) root.findViewById(R.id.upload_close_btn);
        limitText = (TextView) root.findViewById(R.id.upload_limit_text);
        registerMemberButton = (TextView) root.findViewById(R.id.register_ecloud_member_btn);

        root.findViewById(R.id.cloud_upload_tv).setOnClickListener(mOnClickListener);
        root.findViewById(R.id.local_upload_tv).setOnClickListener(mOnClickListener);

        arrowView.setOnClickListener(mOnClickListener);
        menuContainer.setOnClickListener(mOnClickListener);
        limitText.setOnClickListener(mOnClickListener);
        registerMemberButton.setOnClickListener(mOnClickListener);

        // Reading fromTag throws if uploadParam is still null. Unless the menu was opened from
        // CenterContainerFragment, the close arrow is re-anchored to the parent's bottom-right
        // corner with the two dimension margins, and the container gets the second-grade
        // background.
        if (!CenterContainerFragment.class.getCanonicalName().equals(uploadParam.fromTag)) { 
        	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(0, 0, (int) getActivity().getResources().getDimension(R.dimen.upload_button_margin_right)
                    , (int) getActivity().getResources().getDimension(R.dimen.upload_button_margin_bottom));
            arrowView.setLayoutParams(params);
            menuContainer.setBackgroundResource(R.drawable.second_grade_upload_bg);
        } else {
            menuContainer.setBackgroundResource(R.drawable.first_grade_upload_bg);
        }

        uploadItems.clear();
        uploadItems.add(root.findViewById(R.id.cloud_upload_tv));
        uploadItems.add(root.findViewById(R.id.local_upload_tv));

        // Showing the items waits for the container's first global layout instead of running here,
        // before the view is attached and measured.
        menuContainer.getViewTreeObserver().addOnGlobalLayoutListener(new AlbumUploadLayoutListener(this));

    }

    /**
     * Max-level users see neither the text nor the member button. For everyone else the button
     * shows. If today's quota is exceeded, the text comes from buildLimitText in orange. Otherwise
     * a remaining amount of zero or more shows in gray as 今日还能上传 plus its size, and a negative
     * amount hides the text.
     */
    private void refreshLimitText() {
        boolean maxLevel = UserPrivilegeManager.getInstance().isMaxLevel();
        if (maxLevel) {
            limitText.setVisibility(View.GONE);
            registerMemberButton.setVisibility(View.GONE);
        } else {
            registerMemberButton.setVisibility(View.VISIBLE);
            boolean dayFlowExceeded = DayFlowManager.getInstance().isDayFlowExceeded();
            if (dayFlowExceeded) {

                limitText.setText(buildLimitText());
                limitText.setTextColor(Color.parseColor("#ff794a"));
                limitText.setVisibility(View.VISIBLE);

            } else {
                long remainingDayFlow = DayFlowManager.getInstance().getRemainingDayFlow();
                if (remainingDayFlow >= 0) {
                    // The remaining amount is read again here and formatted with a pattern that
                    // has no fraction digits.
                    String remainingText = "今日还能上传" + CommonUtils.formatFileSize(DayFlowManager.getInstance().getRemainingDayFlow(), new DecimalFormat("###"));

                    this.limitText.setText(remainingText);
                    this.limitText.setTextColor(Color.parseColor("#666666"));
                    this.limitText.setVisibility(View.VISIBLE);
                } else {
                    limitText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Text for the exceeded case. With a positive daily transfer limit it reads 今日上传已超过 plus that
     * formatted size. A limit of zero or below falls back to the upload_limit_text resource.
     */
    private String buildLimitText() {
        long transDayFlow = UserPrivilegeManager.getInstance().getTransDayFlow();

        if (transDayFlow > 0) {
            return "今日上传已超过" + CommonUtils.formatFileSize(transDayFlow, new DecimalFormat("###"));
        } else return getString(R.string.upload_limit_text);
    }

    @Override
    protected void onUploadMenuOpening() {
        // The refresh must come first, because the fade-in below only targets views that it left
        // visible.
        refreshLimitText();
        // A single 500 ms linear fade-in object is shared by both views.
        AlphaAnimation showAnimation = new AlphaAnimation(0f, 1f);
        showAnimation.setDuration(500);
        showAnimation.setInterpolator(new LinearInterpolator());

        if (limitText.getVisibility() == View.VISIBLE) {
            limitText.startAnimation(showAnimation);
        }

        if (registerMemberButton.getVisibility() == View.VISIBLE) {
            registerMemberButton.startAnimation(showAnimation);
        }
    }

    @Override
    protected void onUploadMenuClosing() {
        // A 300 ms fade-out, applied only to views that are currently visible; visibility itself
        // is not changed.
        AlphaAnimation hideAnimation = new AlphaAnimation(1f, 0f);
        hideAnimation.setDuration(300);

        if (limitText.getVisibility() == View.VISIBLE) {
            limitText.startAnimation(hideAnimation);
        }
        if (registerMemberButton.getVisibility() == View.VISIBLE) {
            registerMemberButton.startAnimation(hideAnimation);
        }
    }

    @Override
    protected void onItemCollapsed(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.cloud_upload_tv: //选择相册
                intent.setClass(getActivity(), AddPicToAlbumActivity.class);
                // The cast selects the Parcelable overload of putExtra.
                intent.putExtra("album", (Parcelable) uploadParam.album);
                // Started through the host activity with request code 102, so the result goes to
                // the activity's onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(intent, 102);
                break;
            case R.id.local_upload_tv: //选择照片
                intent.setClass(getActivity(), LocalImageFolder2Activity.class);
                intent.putExtra("albumId", uploadParam.albumId);
                intent.putExtra("CurrentFolderPath", uploadParam.folderPath);
                intent.putExtra("SpaceToken", uploadParam.extraParams);
                intent.putExtra("FromTag", uploadParam.fromTag);
                // FileType 1 is the same value the cloud menu sends for its photo item. This
                // launch expects no result.
                intent.putExtra("FileType", 1);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onUploadFinished() {
        hideUploadMenu(uploadItems);
    }
}
