package com.cn21.ecloud.filemanage.a;

import java.io.Serializable;

public class FileSearchParams implements Serializable {
    public int fileType;
    public int iconOption;

    public Integer pageNum;
    public Integer pageSize;

    public Long orderFieldType;
    public String orderOrientation;

    /**
     * pageNum, pageSize and orderFieldType are boxed and may be null; the copy keeps null as null.
     */
    public FileSearchParams copy(){
        FileSearchParams other = new FileSearchParams();

        other.fileType = fileType;
        other.iconOption = iconOption;
        other.pageNum = pageNum;
        other.pageSize = pageSize;
        other.orderFieldType = orderFieldType;
        other.orderOrientation = orderOrientation;

        return other;
    }

}
