/*
 * Builds the group-space upload menu: five upload choices (photo, camera, video, file, cloud), a
 * daily-limit notice and a member button. initViews binds every clickable view to one shared
 * GroupMenuClickListener, fills uploadViews in display order and leaves the first opening to a
 * one-shot layout listener, because sizes aren't known until layout. When the menu opens, the
 * notice is rebuilt from the privilege and day-flow managers and faded in; when it closes, the
 * visible parts fade out. Choosing an item launches the matching picker, copying fields from
 * uploadParam, so uploadParam must be set before any item is chosen.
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
import com.cn21.ecloud.activity.ChooseCloudFileActivity;
import com.cn21.ecloud.activity.FilePathActivity;
import com.cn21.ecloud.activity.LocalImageFolder2Activity;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.filemanage.a.AlbumFileParams;
import com.cn21.ecloud.service.DayFlowManager;
import com.cn21.ecloud.service.UserPrivilegeManager;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.PermissionUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GroupUploadMenuFragment extends UploadMenuFragment {
    /**
     * Root of the menu; the layout listener also uses it to unregister itself.
     */
    ViewGroup container;
    private TextView limitText;
    private TextView memberButton;
    /**
     * The five items in display order, passed to showUploadMenu, hideUploadMenu and
     * collapseMenuExcept.
     */
    protected List<View> uploadViews = new ArrayList<>();
    /**
     * Built at field initialisation with this fragment; the nine clickable views all share this
     * one instance.
     */
    View.OnClickListener mOnClickListener = new GroupMenuClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params aren't applied to the
        // returned view.
        View view = inflater.inflate(R.layout.group_upload_menu_layout, null);
        initViews(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The layout listener fires only for the first layout, so each later un-hide shows the
        // items here instead.
        if (!isHidden()) {
            showUploadMenu(uploadViews);
        }
    }

    @Override
    public void setUploadParam(AlbumFileParams uploadParam) {
        // Only stores the reference; onItemCollapsed reads its fields later.
        this.uploadParam = uploadParam;
    }

    private void initViews(View view) {
        container = (ViewGroup) view.findViewById(R.id.upload_container);
        arrowView = (ImageView) view.findViewById(R.id.upload_close_btn);
        limitText = (TextView) view.findViewById(R.id.upload_limit_text);
        memberButton = (TextView) view.findViewById(R.id.register_ecloud_member_btn);
        view.findViewById(R.id.photo_upload_tv).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.camera_upload_tv).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.video_upload_tv).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.file_upload_tv).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.cloud_upload_tv).setOnClickListener(mOnClickListener);
        arrowView.setOnClickListener(mOnClickListener);
        container.setOnClickListener(mOnClickListener);
        limitText.setOnClickListener(mOnClickListener);
        memberButton.setOnClickListener(mOnClickListener);
        //更改箭头位置
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(0 ,0, (int)getActivity().getResources().getDimension(R.dimen.upload_button_margin_right), (int)getActivity().getResources().getDimension(R.dimen.upload_button_margin_bottom));
        arrowView.setLayoutParams(params);
        //更改背景图
        container.setBackgroundResource(R.drawable.second_grade_upload_bg);

        // Cleared before refilling, so recreating the view doesn't leave stale or duplicate
        // entries.
        uploadViews.clear();
        uploadViews.add(view.findViewById(R.id.photo_upload_tv));
        uploadViews.add(view.findViewById(R.id.camera_upload_tv));
        uploadViews.add(view.findViewById(R.id.video_upload_tv));
        uploadViews.add(view.findViewById(R.id.file_upload_tv));
        uploadViews.add(view.findViewById(R.id.cloud_upload_tv));

        // Showing the items is deferred until the container has been measured and laid out.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new GroupMenuLayoutListener(this));
    }

    /**
     * Chooses one of four states. A max-level user sees neither notice nor button. Otherwise the
     * button is shown, and the notice is either the orange exceeded text, hidden when remaining
     * flow is negative, or the grey remaining amount.
     */
    private void refreshLimitView() {
        if(UserPrivilegeManager.getInstance().isMaxLevel()) {  //最大用户等级提示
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
            // A negative remaining amount hides the notice rather than printing a negative size.
            if(DayFlowManager.getInstance().getRemainingDayFlow() < 0) {
                limitText.setVisibility(View.GONE);
            } else {
                // The "###" pattern formats numbers with no fraction digits.
                String text = "今日还能上传" + CommonUtils.formatFileSize(DayFlowManager.getInstance().getRemainingDayFlow(), new DecimalFormat("###"));
                limitText.setText(text);
                limitText.setTextColor(Color.parseColor("#666666"));
                limitText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A positive day limit gives the exceeded text with that limit. A limit of zero or less falls
     * back to the string resource.
     */
    private String getLimitText() {
        long transLimit = UserPrivilegeManager.getInstance().getTransDayFlow();
        String text = transLimit > 0 ? "今日上传已超过" + CommonUtils.formatFileSize(transLimit, new DecimalFormat("###")) : getString(R.string.upload_limit_text);
        return text;
    }

    @Override
    protected void onUploadMenuOpening() {
        refreshLimitView();
        // Fade-in from 0 to 1 over 500 ms. refreshLimitView must run first, because only views it
        // left visible are animated. One animation object is shared by both views.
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
        // Fade-out from 1 to 0 over 300 ms, with the default interpolator.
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
        // One Intent is prepared and each case sets its target; an id with no case starts nothing.
        Intent intent = new Intent();
        switch (itemView.getId()) {
            case R.id.cloud_upload_tv:
                intent.setClass(getActivity(), ChooseCloudFileActivity.class);
                // The cloud picker receives only the group space id and the destination folder id.
                intent.putExtra("GroupSpaceId", uploadParam.groupSpaceId);
                intent.putExtra("DestParentFolderId", uploadParam.folderId);
                startActivity(intent);
                break;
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
                // FileType 1 here and 2 in the video branch is the only difference between the two
                // LocalImageFolder2Activity launches.
                intent.putExtra("FileType", 1);
                startActivity(intent);
                break;
            case R.id.camera_upload_tv:
                if (!PermissionUtils.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
                    // If the camera permission is missing it is requested with code 66; the camera
                    // opens here only when the permission is already held.
                    this.requestPermissions(BaseActivity.cameraPermissions, 66);
                } else {
                    openCamera();
                }
                break;
            case R.id.video_upload_tv:
                // Video upload is blocked only in a space of no special type (as in the cloud
                // menu's personal check) when the user is below max level. In that case the member
                // dialog is shown instead.
                if (uploadParam != null && uploadParam.extraParams != null && uploadParam.extraParams.isNoneSpace() &&
                        !UserPrivilegeManager.getInstance().isMaxLevel()) {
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
                    intent.putExtra("SpaceToken", uploadParam.extraParams);
                    intent.putExtra("IsGroupSpace", uploadParam.isGroupSpace);
                    intent.putExtra("GroupSpaceId", uploadParam.groupSpaceId);
                    intent.putExtra("FromTag", uploadParam.fromTag);
                    intent.putExtra("FileType", 2);
                    startActivity(intent);
                }
                break;
            case R.id.file_upload_tv:
                intent.setClass(getActivity(), FilePathActivity.class);
                // The file picker gets the folder id under "parentID", plus the space token and
                // the source tag.
                intent.putExtra("parentID", uploadParam.folderId);
                intent.putExtra("SpaceToken", uploadParam.extraParams);
                intent.putExtra("FromTag", uploadParam.fromTag);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onUploadFinished() {
        // The menu closes through the same item list that was used to show it.
        hideUploadMenu(uploadViews);
    }

}
