package com.cn21.ecloud.ui.widget;

import android.view.View;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;

import java.util.Map;
import java.util.Set;

/**
 * Tip bar of an album whose photos could not all be added to it: show() looks up the photos that
 * failed and shows the bar if there are any; its button retries them, its close button hides it.
 */
public class AlbumRetryPanel {
    final BaseActivity activity;
    final View tipView;
    final long albumId;
    /** Album id to the ids of the files that failed to be added to it. */
    Map<Long, Set<Long>> retryMap;
    private final TextView operationButton;

    /**
     * tipView must contain txt_tip, btn_operation and btn_close. It starts hidden until show()
     * finds photos to retry.
     */
    public AlbumRetryPanel(BaseActivity activity, View tipView, long albumId) {
        this.activity = activity;
        this.tipView = tipView;
        this.albumId = albumId;
        TextView txtContent = (TextView) tipView.findViewById(R.id.txt_tip);
        txtContent.setText(R.string.album_retry_tip);
        operationButton = (TextView) tipView.findViewById(R.id.btn_operation);
        operationButton.setText(R.string.album_retry_btn_txt);
        operationButton.setOnClickListener(new AlbumRetryClickListener(this));
        tipView.findViewById(R.id.btn_close).setOnClickListener(new AlbumHideClickListener(this));
        tipView.setVisibility(View.GONE);
    }

    public void show() {
        activity.addRequest(new AlbumRetryLoadTask(this).executeOnExecutor(activity.getNetworkExecutor(), albumId));
    }

    void retry() {
        activity.addRequest(new AlbumRetryUploadTask(this).executeOnExecutor(activity.getNetworkExecutor()));
    }

    /** The button is off while a retry runs, so a second tap starts no second run. */
    void onRetryStart() {
        operationButton.setEnabled(false);
    }

    void reset() {
        operationButton.setEnabled(true);
    }
}
