/*
 * Serializable holder of the parameters for an album file operation. It carries the root and
 * target folders, the upload type, the source tag, the album, and which group space is used.
 */
package com.cn21.ecloud.filemanage.a;

import com.cn21.ecloud.analysis.bean.Album;
import com.cn21.ecloud.netapi.SpaceInfo;

import java.io.Serializable;

public class AlbumFileParams implements Serializable {
    public String rootFolderName;

    public int uploadType;
    public String folderName;
    public String fromTag;
    public String folderPath;

    public long albumId;
    public long rootFolderId;
    public boolean isGroupSpace;

    public long groupSpaceId;//空间Id

    public long folderId;

    /**
     * Starts as a new SpaceInfo, so a fresh instance never holds null here.
     */
    public SpaceInfo extraParams = new SpaceInfo();

    public Album album;

}
