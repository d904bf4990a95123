/*
 * Defines the asynchronous operations behind group search: a paged keyword search and an icon
 * load, each answering through its listener. Icon results carry the list position and the group
 * space id, so the caller can place and keep the image.
 */
package com.cn21.ecloud.activity.groupsearch;

import android.graphics.Bitmap;

import com.cn21.ecloud.analysis.bean.GroupSpaceListV2;

/**
 * Data source for group search
 */
public interface GroupSearchApi {
    interface GroupSearchListener {
        void onSearchResult(String keyword, GroupSpaceListV2 result);
        void onSearchFailed(int errorCode, String message);
    }

    void search(String keyword, int index, int size, GroupSearchListener listener);

    interface GroupIconListener {
        void onIconLoaded(int position, long groupSpaceId, Bitmap icon);
        void onIconFailed(int errorCode, String message);
    }

    void loadIcon(int position, long groupSpaceId, String url, GroupIconListener listener);

}
