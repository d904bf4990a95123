/*
 * Drives a tip bar whose button asks subscribers to refresh an album's list and whose close button
 * hides the bar. The constructor fills the bar's texts, wires both buttons to listeners that hold
 * this object, and starts the bar hidden; show and hide only toggle its visibility.
 */
package com.cn21.ecloud.ui.widget;

import android.view.View;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;

/*
 * 相册自动上传刷新云盘提示条
 * */
public class AlbumUploadRefreshTip {
    private View tipView;
    private BaseActivity activity;
    /**
     * Package-private so RefreshClickListener can build the refresh event for this album.
     */
    long albumId;
    private TextView operationButton;

    public AlbumUploadRefreshTip(BaseActivity activity, View tipView, long albumId) {
        this.albumId = albumId;
        this.activity = activity;
        this.tipView = tipView;
        TextView txtContent = (TextView) tipView.findViewById(R.id.txt_tip);
        txtContent.setText(R.string.album_upload_refresh_tip);

        operationButton = (TextView) tipView.findViewById(R.id.btn_operation);
        operationButton.setText(R.string.album_upload_refresh_btn_txt);
        // Both listeners keep a reference to this tip, so clicks act on this bar and its album id.
        operationButton.setOnClickListener(new RefreshClickListener(this));
        tipView.findViewById(R.id.btn_close).setOnClickListener(new CloseClickListener(this));
        tipView.setVisibility(View.GONE);
    }

    public void show() {
        tipView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        tipView.setVisibility(View.GONE);
    }

}
