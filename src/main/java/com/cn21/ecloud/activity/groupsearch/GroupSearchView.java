/*
 * Screen operations that the presenter and its posted runnables call; showThumbnail gets the
 * position that was passed to loadThumbnail.
 */
package com.cn21.ecloud.activity.groupsearch;

import android.graphics.Bitmap;

import com.cn21.ecloud.analysis.bean.GroupSpaceV2;

import java.util.List;

public interface GroupSearchView {

    void clearSearchFocus();

    void setLoading(boolean loading);

    void showToast(String msg);

    void showGroupSpaces(List<GroupSpaceV2> groupSpaces);

    void showThumbnail(int dataPosition, Bitmap bitmap);

    void setHasMore(boolean hasMore);

}
