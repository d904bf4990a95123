package com.cn21.ecloud.activity.contactselect;

import android.graphics.Bitmap;

import java.util.List;

public interface LoaderView {

    void clearSearchQuery();

    void setSearchEnabled(boolean enabled);

    void setHeaderVisible(boolean visible);

    void showBitmap(int index, Bitmap bitmap);

    void showToast(String msg);

    /**
     * message may be null; visible is false on both the success and the failure path.
     */
    void setLoadingDialogVisible(boolean visible, String message);

    /**
     * Shows how many contacts are selected.
     */
    void setSelectedCount(int count);

    void close();

    void setItemChecked(int position, boolean isChecked);

    void showMembers(List<ContactSnippet> snippets);
}
