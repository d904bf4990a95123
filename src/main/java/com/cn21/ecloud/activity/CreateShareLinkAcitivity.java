/*
 * Screen for making a private share link for one file or folder passed as "shareFile". After
 * ButterKnife binds the views, it shows the item's name and an icon, then puts the action button
 * in create mode. createShareLink runs a CreateShareLinkTask on the network executor. setAction
 * switches the button's text and listener between creating and copying. getErrorMessage turns a
 * failure into display text.
 */
package com.cn21.ecloud.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.FileIconHelper;
import com.cn21.ecloud.utils.NetworkUtils;

import java.io.File;

public class CreateShareLinkAcitivity extends BaseActivity {
    @InjectView(R.id.file_type_icon)
    ImageView mFileTypeIcon;
    @InjectView(R.id.file_name_tv)
    TextView mFileNameTv;
    @InjectView(R.id.share_url_tv)
    TextView mShareUrlTv;
    @InjectView(R.id.share_url_llyt)
    LinearLayout mShareUrlLlyt;
    @InjectView(R.id.access_code_tv)
    TextView mAccessCodeTv;
    @InjectView(R.id.action_tv)
    TextView mActionTv;

    private HeaderBar headerBar;
    FolderOrFile shareFile;
    private ShareAction action;
    View.OnClickListener clickListener = new ShareLinkBackListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_share_link);
        // The extra may be absent. Then the name and icon keep their layout defaults, but the
        // header and action button are still set.
        shareFile = (FolderOrFile) getIntent().getSerializableExtra("shareFile");
        initViews();
    }

    private void initViews() {
        headerBar = new HeaderBar(this);
        headerBar.h_left_rlyt.setOnClickListener(clickListener);
        headerBar.transferLayout.setVisibility(View.GONE);
        headerBar.rightFrame.setVisibility(View.GONE);
        headerBar.h_title.setText("私密分享");

        // Must run before any m* field is used; until then those fields are null.
        ButterKnife.inject(this);

        if (shareFile != null) {
            if (shareFile.isFile) {
                mFileNameTv.setText(shareFile.nfile._name);
                // For files of type 1 or 3, the cached thumbnail is tried first; any other type
                // gets the icon matched to its name.
                if (shareFile.nfile._type == 1 || shareFile.nfile._type == 3) {
                    loadThumbnail();
                } else {
                    mFileTypeIcon.setImageResource(FileIconHelper.getInstance().getIconResource(shareFile.nfile._name));
                }
            } else {
                mFileNameTv.setText(shareFile.nfolder._name);
                mFileTypeIcon.setImageResource(R.drawable.icon_folder_hd);
            }
        }
        // The screen always starts in create mode.
        setAction(ShareAction.CREATE_SHARE_LINK);
    }

    /**
     * Each call replaces the button's click listener. An action matching neither branch, including
     * null, leaves the text and listener as they were.
     */
    final void setAction(ShareAction action) {
        this.action = action;
        if (this.action == ShareAction.CREATE_SHARE_LINK) {
            mActionTv.setText("生成私密链接");
            mActionTv.setOnClickListener(new ShareLinkOpenListener(this));
        } else if (this.action == ShareAction.COPY_SHARE_LINK) {
            mActionTv.setText("复制链接");
            mActionTv.setOnClickListener(new CopyShareLinkListener(this));
        }
    }

    final void createShareLink(long id) {
        // The task takes the item id through its constructor, so executeOn gets no parameters.
        addRequest(new CreateShareLinkTask(this, this, id).executeOn(getNetworkExecutor()));
    }

    final String getErrorMessage(Throwable t) {
        // Checked in order: network failures first, then response reason codes, and a fixed
        // fallback string for null or any other throwable. For example, reason 57 gives
        // share_result_overLimitedErrorMessage and reason 1 gives the unknown-server message.
        if (t != null && NetworkUtils.isNetworkException(((Exception) t))) {
            return getString(R.string.network_exception);
        } else if (t != null && t instanceof ECloudResponseException) {
            int reason = ((ECloudResponseException) t).getReason();
            if (reason == 2) {
                return getString(R.string.share_result_alreadyErrorMessage);
            } else if (reason == 3) {
                return getString(R.string.share_result_fileNotFoundErrorMessage);
            } else if (reason == 59 || reason == 60 || reason == 63) {
                return getString(R.string.share_result_infoSecurityErrorMessage);
            } else if (reason == 57) {
                return getString(R.string.share_result_overLimitedErrorMessage);
            } else {
                return CommonUtils.getUnknownServerErrorMessage();
            }
        }
        return "链接生成失败";
    }

    public enum ShareAction {CREATE_SHARE_LINK, COPY_SHARE_LINK}

    private void loadThumbnail() {
        // The cache name is built from the file id and appended directly to the cache directory
        // path; id 42 gives "litimg_42.tmp".
        String data = "litimg_" + shareFile.nfile._id + ".tmp";
        String path = StorageManager2.getInstance().getCacheDirPath() + data;

        if (new File(path).exists()) {
            // 90 dp converted to pixels is used as both the width and the height bound for
            // decoding.
            int width = CommonUtils.dpToPx(this, 90);

            Bitmap bitmap = BitmapUtils.decodeFile(path, width, width);
            mFileTypeIcon.setImageBitmap(bitmap);
        } else {
            // Without the cached file, the name-based icon is shown, and CENTER_CROP is set only
            // in this branch.
            mFileTypeIcon.setImageResource(FileIconHelper.getInstance().getIconResource(shareFile.nfile._name));
            mFileTypeIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

    }
}
