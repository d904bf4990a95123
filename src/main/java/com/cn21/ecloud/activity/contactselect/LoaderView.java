package com.cn21.ecloud.activity.contactselect;

import android.graphics.Bitmap;

import java.util.List;

public interface LoaderView {

    void showLoading();

    void setProgressVisible(boolean visible);

    void setButtonEnabled(boolean enabled);

    void showBitmap(int index, Bitmap bitmap);

    void showToast(String msg);

    /**
     * message may be null; canceled is false on both the success and the failure path.
     */
    void onResult(boolean canceled, String message);

    /**
     * Shows how many contacts are selected. Not named setProgress, which Activity declares final.
     */
    void setSelectedCount(int progress);

    void close();

    void setItemChecked(int position, boolean isChecked);

    void showMembers(List<ContactSnippet> snippets);
}
