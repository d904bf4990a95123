/*
 * Group-space variant of FileListRequest. It adds the group's id, number, name, root folder and
 * flags for top files and group-space listing. Overriding copy means any copy made through a
 * FileListRequest reference still returns a GroupFileListRequest.
 */
package com.cn21.ecloud.filemanage.a;

public class GroupFileListRequest extends FileListRequest {
    public long groupSpaceId;//空间Id
    public String groupNumber;// 群代码
    public String groupName;// 群名称
    public long rootFolderId;
    public String rootFolderName;
    public boolean showTopFiles;
    public boolean isGroupSpace;// 是否群空间的列表

    /**
     * Delegates so that polymorphic callers of copy do not lose the group fields or the subclass
     * type.
     */
    @Override
    public FileListRequest copy() {
        return copyAsGroup();
    }

    /**
     * Builds a new GroupFileListRequest, copies the list options it assigns one by one, and then
     * copies all seven group fields. Fields it does not assign keep their defaults in the copy,
     * and its extraParams is the copy's own new SpaceInfo.
     */
    public GroupFileListRequest copyAsGroup(){
        GroupFileListRequest other = new GroupFileListRequest();

        other.descending = descending;
        other.fileType = fileType;
        other.folderId = folderId;
        other.folderName = folderName;

        other.sortType = sortType;
        other.recursive = recursive;
        other.orderType = orderType;
        other.mediaType = mediaType;
        other.orderBy = orderBy;
        other.pageNum = pageNum;
        other.pageSize = pageSize;

        other.mediaFilter = mediaFilter;
        other.keywordFilter = keywordFilter;

        other.groupSpaceId = groupSpaceId;
        other.groupNumber = groupNumber;
        other.groupName = groupName;
        other.rootFolderId = rootFolderId;
        other.rootFolderName = rootFolderName;
        other.showTopFiles = showTopFiles;
        other.isGroupSpace = isGroupSpace;

        return other;
    }

}
