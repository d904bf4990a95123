/*
 * Builds the photo upload menu, which has two choices (photo and camera), a daily-limit notice and
 * a member button. The look depends on uploadParam.fromTag, so uploadParam must be set before the
 * view is created. The first opening waits for a layout listener, and later un-hides reopen the
 * menu directly. On opening, the limit notice is recomputed and faded in; on closing it fades out.
 * onUploadFinished also fades the whole container.
 */
package com.cn21.ecloud.activity.fragment.upload;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.LocalImageFolder2Activity;
import com.cn21.ecloud.activity.fragment.CenterContainerFragment;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.DayFlowManager;
import com.cn21.ecloud.service.UserPrivilegeManager;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.PermissionUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PhotoUploadMenuFragment extends UploadMenuFragment {
    /**
     * Root of the menu; the layout listener reads it to remove itself, and onUploadFinished fades
     * it.
     */
    ViewGroup container;
    private TextView limitText;
    private TextView memberButton;
    /**
     * The photo and camera items, in display order.
     */
    protected List<View> uploadViews = new ArrayList<>();
    /**
     * Shared by every clickable view; it holds this fragment to reach its fields.
     */
    View.OnClickListener mOnClickListener = new PhotoMenuClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout params are not used.
        View view = inflater.inflate(R.layout.photo_upload_menu_layout, null);
        initViews(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reopens on each un-hide, because the layout listener runs only once.
        if (!isHidden()) {
            showUploadMenu(uploadViews);
        }
    }

    private void initViews(View view) {
        container = (ViewGroup) view.findViewById(R.id.upload_container);
        arrowView = (ImageView) view.findViewById(R.id.upload_close_btn);
        limitText = (TextView) view.findViewById(R.id.upload_limit_text);
        memberButton = (TextView) view.findViewById(R.id.register_ecloud_member_btn);
        view.findViewById(R.id.photo_upload_tv).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.camera_upload_tv).setOnClickListener(mOnClickListener);

        arrowView.setOnClickListener(mOnClickListener);
        container.setOnClickListener(mOnClickListener);
        limitText.setOnClickListener(mOnClickListener);
        memberButton.setOnClickListener(mOnClickListener);

        // fromTag is read here, so uploadParam must be set before the view is created. When
        // the keyword names CenterContainerFragment, the arrow keeps its layout position and the
        // first-grade background is used. Otherwise the arrow is moved and the second-grade
        // background is used.
        if (!CenterContainerFragment.class.getCanonicalName().equals(uploadParam.fromTag)) {
            //更改箭头位置
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(0 ,0, (int)getActivity().getResources().getDimension(R.dimen.upload_button_margin_right), (int)getActivity().getResources().getDimension(R.dimen.upload_button_margin_bottom));
            arrowView.setLayoutParams(params);
            //更改背景图
            container.setBackgroundResource(R.drawable.second_grade_upload_bg);
        } else {
            container.setBackgroundResource(R.drawable.first_grade_upload_bg);
        }
        // Cleared first, so a recreated view never keeps duplicate entries.
        uploadViews.clear();
        uploadViews.add(view.findViewById(R.id.photo_upload_tv));
        uploadViews.add(view.findViewById(R.id.camera_upload_tv));

        // The first opening waits until the container has been laid out.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoMenuLayoutListener(this));
    }

    /**
     * Max-level users get neither notice nor button. Otherwise the button shows, and the notice
     * shows either the orange exceeded text or the grey remaining amount, or is hidden when
     * remaining flow is below zero.
     */
    private void refreshLimitView() {
        if (UserPrivilegeManager.getInstance().isMaxLevel()) {  //最大用户等级提示
            limitText.setVisibility(View.GONE);
            memberButton.setVisibility(View.GONE);
            return;
        }
        memberButton.setVisibility(View.VISIBLE);
        if(DayFlowManager.getInstance().isDayFlowExceeded()) {   //已超出流量限制
            limitText.setText(getLimitText());
            limitText.setTextColor(Color.parseColor("#ff794a"));
            limitText.setVisibility(View.VISIBLE);
        } else {                       //未超出流量限制
            if(DayFlowManager.getInstance().getRemainingDayFlow() < 0) {
                limitText.setVisibility(View.GONE);
            } else {
                String text = "今日还能上传" + CommonUtils.formatFileSize(DayFlowManager.getInstance().getRemainingDayFlow(), new DecimalFormat("###"));
                limitText.setText(text);
                limitText.setTextColor(Color.parseColor("#666666"));
                limitText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A day limit above zero is printed into the exceeded text; a limit of zero or less uses the
     * string resource.
     */
    private String getLimitText() {
        long transLimit = UserPrivilegeManager.getInstance().getTransDayFlow();
        String text = transLimit > 0 ? "今日上传已超过" + CommonUtils.formatFileSize(transLimit, new DecimalFormat("###")) : getString(R.string.upload_limit_text);
        return text;
    }

    @Override
    protected void onUploadMenuOpening() {
        refreshLimitView();
        // 500 ms linear fade-in. Visibility is tested after refreshLimitView, so hidden views are
        // never animated.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        if(limitText.getVisibility() == View.VISIBLE) {
            limitText.startAnimation(animation);
        }
        if(memberButton.getVisibility() == View.VISIBLE) {
            memberButton.startAnimation(animation);
        }
    }

    @Override
    protected void onUploadMenuClosing() {
        // Fade-out over 300 ms, applied only to the views that are currently visible.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(300);
        if(limitText.getVisibility() == View.VISIBLE) {
            limitText.startAnimation(animation);
        }
        if(memberButton.getVisibility() == View.VISIBLE) {
            memberButton.startAnimation(animation);
        }
    }

    @Override
    protected void onItemCollapsed(View itemView) {
        // Only two ids are handled; any other item starts nothing.
        Intent intent = new Intent();
        switch (itemView.getId()) {
            case R.id.photo_upload_tv:
                intent.setClass(getActivity(), LocalImageFolder2Activity.class);
                intent.putExtra("CurrentFolderId", uploadParam.folderId);
                intent.putExtra("CurrentFolderName", uploadParam.folderName);
                intent.putExtra("CurrentFolderPath", uploadParam.folderPath);
                intent.putExtra("RootFolderId", uploadParam.rootFolderId);
                intent.putExtra("RootFolderName", uploadParam.rootFolderName);
                intent.putExtra("albumId", uploadParam.albumId);
                intent.putExtra("SpaceToken", uploadParam.extraParams);
                intent.putExtra("IsGroupSpace", uploadParam.isGroupSpace);
                intent.putExtra("GroupSpaceId", uploadParam.groupSpaceId);
                intent.putExtra("FromTag", uploadParam.fromTag);
                // FileType 1 opens the local picker for images, with folder, album, space and
                // source fields copied from uploadParam.
                intent.putExtra("FileType", 1);
                startActivity(intent);
                break;
            case R.id.camera_upload_tv:
                if (!PermissionUtils.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
                    // Camera use waits for the permission result under request code 66.
                    this.requestPermissions(BaseActivity.cameraPermissions, 66);
                } else {
                    openCamera();
                }
                break;
        }
    }

    @Override
    public void onUploadFinished() {
        hideUploadMenu(uploadViews);
        // After hiding the items, the container fades from 1 to 0 over 500 ms, starting 200 ms
        // later.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        animation.setStartOffset(200);  //延迟启动
        container.startAnimation(animation);
    }

}
