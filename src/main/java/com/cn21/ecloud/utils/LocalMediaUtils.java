/*
 * Groups the device's images or videos from the system media store into one LocalFolderBean per
 * parent directory. Both load methods add into a list the caller supplies. Calling them in turn on
 * the same list merges image and video counts into shared folder entries. Such a folder keeps the
 * cover and video flag from whichever pass found it first. sortFolders is applied separately
 * afterwards.
 */
package com.cn21.ecloud.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cn21.ecloud.bean.LocalFolderBean;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 从系统媒体库按文件夹汇总本地图片、视频
 */
public class LocalMediaUtils {

    public static void loadImageFolders(Context context, List<LocalFolderBean> folders) {
        loadFolders(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED, false, folders);
    }

    public static void loadVideoFolders(Context context, List<LocalFolderBean> folders) {
        loadFolders(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_MODIFIED, true, folders);
    }

    /**
     * 按文件夹名称的排序权重从大到小排列，权重相同时按名称
     */
    public static void sortFolders(List<LocalFolderBean> folders) {
        Collections.sort(folders, new Comparator<LocalFolderBean>() {
            @Override
            public int compare(LocalFolderBean lhs, LocalFolderBean rhs) {
                // Larger sort value comes first: with lhs 5 and rhs 2, 2 - 5 is negative, so lhs
                // is placed before rhs.
                int diff = rhs.getSortValue() - lhs.getSortValue();
                if (diff != 0) {
                    return diff;
                }
                // Null names compare as empty text, so among folders of equal weight they sort
                // before named ones.
                String l = lhs.folderSimpleName == null ? "" : lhs.folderSimpleName;
                String r = rhs.folderSimpleName == null ? "" : rhs.folderSimpleName;
                return l.compareToIgnoreCase(r);
            }
        });
    }

    /**
     * 按最新修改时间遍历媒体，每个文件夹计数，封面取文件夹里最新的一个；已有的文件夹（如先加载了图片）合并计数
     */
    private static void loadFolders(Context context, Uri uri, String idColumn, String dataColumn, String dateColumn,
                                    boolean video, List<LocalFolderBean> folders) {
        Cursor cursor = null;
        try {
            // Only the id and path columns are read; rows come newest first, so the first row seen
            // for a folder is its newest file and becomes the cover.
            cursor = context.getContentResolver().query(uri, new String[]{idColumn, dataColumn}, null, null,
                    dateColumn + " DESC");
            if (cursor == null) {
                return;
            }
            int idIndex = cursor.getColumnIndex(idColumn);
            int dataIndex = cursor.getColumnIndex(dataColumn);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                if (path == null) {
                    continue;
                }
                // Rows with no path, or a path without a parent directory, are skipped rather than
                // counted.
                File parent = new File(path).getParentFile();
                if (parent == null) {
                    continue;
                }
                LocalFolderBean folder = new LocalFolderBean(parent.getAbsolutePath());
                // indexOf matches through LocalFolderBean's equals, so an existing entry for this
                // directory is reused and only its count grows.
                int index = folders.indexOf(folder);
                if (index >= 0) {
                    folder = folders.get(index);
                } else {
                    folder.folderSimpleName = parent.getName();
                    folder.thumbsNailsId = cursor.getLong(idIndex);
                    folder.containsVideoFile = video;
                    folders.add(folder);
                }
                folder.fileCount++;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
