package com.cn21.ecloud.filemanage.a;

import java.io.Serializable;

public class FileSearchParams implements Serializable {
    public int fileType;
    public int sortType;

    public Integer pageNum;
    public Integer pageSize;

    public Long timeStamp;
    public String keyword;

    /**
     * pageNum, pageSize and timeStamp are boxed and may be null; the copy keeps null as null.
     */
    public FileSearchParams copy(){
        FileSearchParams other = new FileSearchParams();

        other.fileType = fileType;
        other.sortType = sortType;
        other.pageNum = pageNum;
        other.pageSize = pageSize;
        other.timeStamp = timeStamp;
        other.keyword = keyword;

        return other;
    }

}
