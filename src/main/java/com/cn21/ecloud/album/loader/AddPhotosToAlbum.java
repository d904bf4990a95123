/*
 * Lists the user's photos for picking and adds the selected ones to an album. queryAlbumFiles
 * reshapes the photo listing into the AlbumFileList the overridden method returns. addPicToAlbum
 * hands the selected ids to AlbumTaskRunner, whose result comes back through AlbumOpCallback.
 */
package com.cn21.ecloud.album.loader;

import com.cn21.ecloud.analysis.bean.AlbumFileList;
import com.cn21.ecloud.analysis.bean.PhotoFileList;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

public class AddPhotosToAlbum extends AlbumPicLoader {
    public AddPhotosToAlbum(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected AlbumFileList queryAlbumFiles(PhotoQuery query, PlatformService psi) throws Exception {
        // Queries photos by date range, phType and page rather than one album's files; only count
        // and photos are carried over.
        PhotoFileList photoFileList = psi.listPhotos(query.beginDate, query.endDate, query.phType, query.pageNum, query.pageSize);
        AlbumFileList result = new AlbumFileList();
        result.count = photoFileList.count;
        result.photoFiles.addAll(photoFileList.photoFiles);
        return result;
    }

    @Override
    public void addPicToAlbum(long albumId) {
        // Returns silently when nothing is loaded; with photos loaded but none selected it shows a
        // toast instead.
        if (getTotalCount() == 0) {
            return;
        }

        List<String> fileIds = getSelectedIds();
        if (fileIds == null || fileIds.isEmpty()) {
            CommonUtils.showToast(activity, "请选择至少一张图片");
            return;
        }
        AlbumTaskRunner runner = new AlbumTaskRunner(activity);
        runner.addFilesToAlbum(new AlbumOpCallback(this), albumId, fileIds);
    }
}
