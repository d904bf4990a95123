/*
 * Serializable date-range and paging filter for file lists. copy builds a new filter with all five
 * fields, and its two date strings are shared references, which is harmless because String is
 * immutable.
 */
package com.cn21.ecloud.filemanage.a;

import java.io.Serializable;

public class FileListFilter implements Serializable {
    public String beginDate;//开始日期
    public String endDate;//结束日期
    public long timeType;

    public int pageNum;//页码
    public int pageSize;//每页数量

    public FileListFilter copy(){
        FileListFilter other = new FileListFilter();

        other.beginDate = beginDate;
        other.endDate = endDate;
        other.timeType = timeType;
        other.pageNum = pageNum;
        other.pageSize = pageSize;

        return other;
    }

}
