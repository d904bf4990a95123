package com.cn21.ecloud.filemanage.a;

import com.cn21.ecloud.analysis.bean.Album;
import com.cn21.ecloud.netapi.SpaceInfo;

import java.io.Serializable;

public class AlbumFileParams implements Serializable {
    public String ownerName;

    public int albumType;
    public String albumName;
    public String albumKeyword;
    public String albumPath;

    public long albumId;
    public long fileId;
    public boolean recursive;

    public long groupSpaceId;//空间Id

    public long createdTime;

    /**
     * Each instance gets its own SpaceInfo; album stays null until set.
     */
    public SpaceInfo extraParams = new SpaceInfo();

    public Album album;

}
