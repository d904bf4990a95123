/*
 * Cloud-drive upload menu fragment with four items (photo, camera, video, document) kept in
 * uploadViews, the list passed to showUploadMenu, hideUploadMenu and collapseMenuExcept. initViews
 * wires the items and close controls to one CloudUploadClickListener and registers a
 * CloudUploadLayoutListener that shows the items after the first layout; onHiddenChanged shows
 * them again when the fragment is un-hidden. On opening, the daily allowance is refreshed only for
 * a space token reporting isNoneSpace, and the visible limit views fade in. onItemCollapsed turns
 * the chosen item into an activity launch carrying uploadParam's folder and space fields, a camera
 * permission request, or a member dialog.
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
import com.cn21.ecloud.activity.FilePathActivity;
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

/**
 * 云盘上传菜单
 */
public class CloudUploadMenuFragment extends UploadMenuFragment {

    /**
     * This field is separate from onCreateView's parameter of the same name. initViews sets the
     * field, and the layout listener reaches its tree observer through it.
     */
    ViewGroup container;

    private TextView limitText;

    private TextView memberButton;

    /**
     * Upload item views in display order. initViews clears the list before adding, so a recreated
     * view leaves no stale entries.
     */
    protected List<View> uploadViews = new ArrayList<>();

    /**
     * One listener instance serves every clickable view and branches on the view id.
     */
    View.OnClickListener mOnClickListener = new CloudUploadClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent view; initViews then needs uploadParam to be already set.
        View root = inflater.inflate(R.layout.cloud_upload_menu_layout, null);
        initViews(root);
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-runs showUploadMenu on each un-hide, because the layout listener removes itself after
        // its first call.
        if (!isHidden()) {
            showUploadMenu(uploadViews);
        }
    }

    private void initViews(View root) {

        container = (ViewGroup) root.findViewById(R.id.upload_container);
        arrowView = (ImageView) root.findViewById(R.id.upload_close_btn);
        limitText = (TextView) root.findViewById(R.id.upload_limit_text);
        memberButton = (TextView) root.findViewById(R.id.register_ecloud_member_btn);

        root.findViewById(R.id.photo_upload_tv).setOnClickListener(mOnClickListener);
        root.findViewById(R.id.camera_upload_tv).setOnClickListener(mOnClickListener);
        root.findViewById(R.id.video_upload_tv).setOnClickListener(mOnClickListener);
        root.findViewById(R.id.file_upload_tv).setOnClickListener(mOnClickListener);

        arrowView.setOnClickListener(mOnClickListener);
        container.setOnClickListener(mOnClickListener);
        // Unlike the album menu, limitText gets no click listener here.
        memberButton.setOnClickListener(mOnClickListener);

        // Reading fromTag throws if uploadParam is null. Unless the menu was opened from
        // CenterContainerFragment, the close arrow moves to the parent's bottom-right corner with
        // the dimension margins, and the container gets the second-grade background.
        if (!CenterContainerFragment.class.getCanonicalName().equals(uploadParam.fromTag)) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(0, 0, (int) getActivity().getResources().getDimension(R.dimen.upload_button_margin_right)
                    , (int) getActivity().getResources().getDimension(R.dimen.upload_button_margin_bottom));
            arrowView.setLayoutParams(params);
            container.setBackgroundResource(R.drawable.second_grade_upload_bg);
        } else {
            container.setBackgroundResource(R.drawable.first_grade_upload_bg);
        }

        uploadViews.clear();
        uploadViews.add(root.findViewById(R.id.photo_upload_tv));
        uploadViews.add(root.findViewById(R.id.camera_upload_tv));
        uploadViews.add(root.findViewById(R.id.video_upload_tv));
        uploadViews.add(root.findViewById(R.id.file_upload_tv));

        // Showing the items waits for the container's first global layout instead of running
        // before the view is attached and measured.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new CloudUploadLayoutListener(this));
    }

    /**
     * 刷新流量限制的文字
     */
    private void refreshLimitView() {
        // Max-level users see no limit text or member button. Otherwise the button shows. An
        // exceeded quota shows getLimitText in orange; a remaining amount of zero or more shows as
        // 今日还能上传 plus its size in gray; a negative amount hides the text.
        if (UserPrivilegeManager.getInstance().isMaxLevel()) {
            limitText.setVisibility(View.GONE);
            memberButton.setVisibility(View.GONE);
        } else {
            memberButton.setVisibility(View.VISIBLE);
            boolean dayFlowExceeded = DayFlowManager.getInstance().isDayFlowExceeded();
            if (dayFlowExceeded) {
                limitText.setText(getLimitText());
                limitText.setTextColor(Color.parseColor("#ff794a"));
                limitText.setVisibility(View.VISIBLE);
            } else {
                long remainingDayFlow = DayFlowManager.getInstance().getRemainingDayFlow();
                if (remainingDayFlow >= 0) {
                    // The remaining amount is read again and formatted with a pattern that has no
                    // fraction digits.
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
     * A positive daily transfer limit yields 今日上传已超过 plus its formatted size. Zero or below falls
     * back to the upload_limit_text resource.
     */
    private String getLimitText() {

        long transDayFlow = UserPrivilegeManager.getInstance().getTransDayFlow();
        if (transDayFlow > 0) {
            return "今日上传已超过" + CommonUtils.formatFileSize(transDayFlow, new DecimalFormat("###"));
        } else return getString(R.string.upload_limit_text);
    }


    @Override
    protected void onUploadMenuOpening() {

        // The refresh happens only for isNoneSpace tokens. With any other space, or a null
        // uploadParam or token, the limit views keep the visibility they already had from the
        // layout or an earlier refresh, and still fade in if visible.
        if (uploadParam != null && uploadParam.extraParams != null && uploadParam.extraParams.isNoneSpace()) {
            refreshLimitView();
        }
        // A single 500 ms linear fade-in object is shared by both views.
        AlphaAnimation showAnimation = new AlphaAnimation(0f, 1f);
        showAnimation.setDuration(500);
        showAnimation.setInterpolator(new LinearInterpolator());

        if (limitText.getVisibility() == View.VISIBLE) {
            limitText.startAnimation(showAnimation);
        }

        if (memberButton.getVisibility() == View.VISIBLE) {
            memberButton.startAnimation(showAnimation);
        }
    }

    @Override
    protected void onUploadMenuClosing() {

        // A 300 ms fade-out for the currently visible limit views only; visibility is not changed.
        AlphaAnimation hideAnimation = new AlphaAnimation(1f, 0f);
        hideAnimation.setDuration(300);

        if (limitText.getVisibility() == View.VISIBLE) {
            limitText.startAnimation(hideAnimation);
        }
        if (memberButton.getVisibility() == View.VISIBLE) {
            memberButton.startAnimation(hideAnimation);
        }
    }

    @Override
    protected void onItemCollapsed(View v) {
        Intent intent = new Intent();
        // Ids other than the four items fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.photo_upload_tv: //上传图片按钮事件
                intent.setClass(getActivity(), LocalImageFolder2Activity.class);
                // The photo and video launches carry the same extras and differ only in FileType,
                // 1 for photos and 2 for video, so keep both in step when adding a field.
                intent.putExtra("CurrentFolderId", uploadParam.folderId);
                intent.putExtra("CurrentFolderName", uploadParam.folderName);
                intent.putExtra("CurrentFolderPath", uploadParam.folderPath);
                intent.putExtra("RootFolderId", uploadParam.rootFolderId);
                intent.putExtra("RootFolderName", uploadParam.rootFolderName);
                intent.putExtra("albumId", uploadParam.albumId);
                intent.putExtra("IsGroupSpace", uploadParam.isGroupSpace);
                intent.putExtra("GroupSpaceId", uploadParam.groupSpaceId);
                intent.putExtra("FromTag", uploadParam.fromTag);
                intent.putExtra("FileType", 1);
                intent.putExtra("SpaceToken", uploadParam.extraParams);
                startActivity(intent);
                // Analytics are recorded after the launch, and only for personal-space tokens.
                if (uploadParam.extraParams != null && uploadParam.extraParams.isPersonalSpace()) {
                    CommonUtils.trackCustomEvent("family_upload_picture", null);
                }
                break;
            case R.id.camera_upload_tv: //拍照上传按钮事件
                // Without camera permission, the request is made with code 66 and the camera does
                // not open on this tap. The result arrives in this fragment's
                // onRequestPermissionsResult.
                if (!PermissionUtils.hasPermission(getContext(), Manifest.permission.CAMERA)) {
                    //没有相机权限时先申请权限
                    requestPermissions(BaseActivity.cameraPermissions, 66);
                } else {
                    openCamera();
                }
                break;
            case R.id.video_upload_tv: //上传视频按钮事件
                // A user who is not max level, with an isNoneSpace token, gets the member dialog
                // instead of the picker. Every other case goes straight to the video picker.
                if (uploadParam != null && uploadParam.extraParams != null && uploadParam.extraParams.isNoneSpace()
                        && !UserPrivilegeManager.getInstance().isMaxLevel()) {//非最高等级，则显示提示弹框
                    showRegisterDialog();
                    CommonUtils.trackCustomEvent("click_open_vip_upload_video", null);
                } else {
                    intent.setClass(getActivity(), LocalImageFolder2Activity.class);
                    intent.putExtra("CurrentFolderId", uploadParam.folderId);
                    intent.putExtra("CurrentFolderName", uploadParam.folderName);
                    intent.putExtra("CurrentFolderPath", uploadParam.folderPath);
                    intent.putExtra("RootFolderId", uploadParam.rootFolderId);
                    intent.putExtra("RootFolderName", uploadParam.rootFolderName);
                    intent.putExtra("albumId", uploadParam.albumId);
                    intent.putExtra("IsGroupSpace", uploadParam.isGroupSpace);
                    intent.putExtra("GroupSpaceId", uploadParam.groupSpaceId);
                    intent.putExtra("FromTag", uploadParam.fromTag);
                    intent.putExtra("FileType", 2);
                    intent.putExtra("SpaceToken", uploadParam.extraParams);
                    startActivity(intent);
                    if (uploadParam.extraParams != null && uploadParam.extraParams.isPersonalSpace()) {
                        CommonUtils.trackCustomEvent("family_upload_video", null);
                    }
                }

                break;
            case R.id.file_upload_tv: //选择文档按钮事件
                // The document picker receives the folder as parentID rather than CurrentFolderId,
                // and no album or group fields.
                intent.setClass(getActivity(), FilePathActivity.class);
                intent.putExtra("parentID", uploadParam.folderId);
                intent.putExtra("SpaceToken", uploadParam.extraParams);
                intent.putExtra("FromTag", uploadParam.fromTag);
                startActivity(intent);
                break;
        }
    }

    /**
     * 关闭上传菜单
     */
    @Override
    public void onUploadFinished() {
        // Items are hidden first. The whole container then fades out over 500 ms after a 200 ms
        // start offset, so the fade runs from 200 ms to 700 ms after the call.
        hideUploadMenu(uploadViews);
        //收起整个控件
        AlphaAnimation hideAnimation = new AlphaAnimation(1f, 0f);
        hideAnimation.setDuration(500);
        hideAnimation.setStartOffset(200);
        container.startAnimation(hideAnimation);
    }

}
