/*
 * Contract for a photo list that keeps timed and untimed photos apart, tracks a selection count
 * for each, and exposes its adapter and selector; AbstractPhotoList implements it.
 */
package com.cn21.ecloud.album.loader;

import com.cn21.ecloud.analysis.bean.PhotoFile;
import com.cn21.ecloud.common.adapter.GroupSelectable;
import com.cn21.ecloud.common.adapter.ItemAdapter;

import java.util.List;

public interface PhotoListController {
    int getSelectedUntimedCount();

    int getSelectedTimedCount();

    void setListener(OperationListener listener);

    void setCallback(ResultCallback callback);

    void setQuery(PhotoQuery query);

    void selectAll(boolean selected);

    void setSelectable(boolean showSelectAll);

    /**
     * In AbstractPhotoList, phType 0 means timed and 1 means untimed; any other value gives false.
     */
    boolean hasMore(int phType);

    int getTotalCount();

    void clearData();

    ItemAdapter getListWorker();

    GroupSelectable getSelector();

    void setSelectedState(boolean selected);

    /**
     * Number of checked photos, unlike getTotalCount, which counts all loaded ones.
     */
    int getDataSize();

    List<PhotoFile> getCheckedPhotos();

    List<PhotoFile> getAllPhotos();

    void getDataList(boolean showProgress, boolean noTimeMode);

    void addPicToAlbum(long albumId);

    /**
     * Hooks of the photo list: AlbumPicClickListener reports photo and date group clicks, and
     * AlbumOpCallback reports the add-to-album result (null error on success).
     */
    interface ResultCallback {
        void onDateGroupClick(Object dateGroup);

        void onAddToAlbumResult(Exception error);

        void onPhotoClick(Object photo, int position);
    }
}
