/*
 * Carries the paging and filter values for a photo listing; copyOf gives an independent snapshot.
 */
package com.cn21.ecloud.album.loader;

public class PhotoQuery {
    /**
     * Stays -1 unless a caller sets an album.
     */
    public long albumId = -1;

    /** 起始时间 */
    public final String beginDate = "1970-01-01 00:00:00";

    /** 结束时间 */
    public String endDate;

    public long phType;

    /** 页码 */
    public int pageNum;

    /** 每页条数 */
    public int pageSize;

    /**
     * beginDate is a fixed final value, so only the five mutable fields are copied; a null query
     * yields a fresh default one.
     */
    public static PhotoQuery copyOf(PhotoQuery query) {
        PhotoQuery q = new PhotoQuery();
        if (query != null) {
            q.albumId = query.albumId;
            q.endDate = query.endDate;
            q.phType = query.phType;
            q.pageNum = query.pageNum;
            q.pageSize = query.pageSize;
        }
        return q;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("albumId=").append(albumId);
        b.append(", beginDate=").append(beginDate);
        b.append(", endDate=").append(endDate);
        b.append(", phType=").append(phType);
        b.append(", pageNum=").append(pageNum);
        b.append(", pageSize=").append(pageSize);
        return b.toString();
    }
}
