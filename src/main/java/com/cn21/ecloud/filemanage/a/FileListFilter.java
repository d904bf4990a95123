package com.cn21.ecloud.filemanage.a;

import java.io.Serializable;

public class FileListFilter implements Serializable {
    public String nameFilter;//名称过滤
    public String ownerFilter;//所有者过滤
    public long timeType;

    public int startIndex;//开始索引
    public int endIndex;//结束索引

    /**
     * Field-by-field copy; the strings are shared, which is harmless since String is immutable.
     */
    public FileListFilter copy(){
        FileListFilter other = new FileListFilter();

        other.nameFilter = nameFilter;
        other.ownerFilter = ownerFilter;
        other.timeType = timeType;
        other.startIndex = startIndex;
        other.endIndex = endIndex;

        return other;
    }

}
