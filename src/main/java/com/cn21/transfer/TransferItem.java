/*
 * Holds the progress and settings of one transfer: its type, resume point, content length, bytes
 * done, endpoint, space type and creation time. Every accessor synchronizes on the item, so the
 * transfer thread writing progress and other threads reading it through TaskInfo2 see current
 * values.
 */
package com.cn21.transfer;

import com.cn21.ecloud.netapi.http.HttpContext2;

public abstract class TransferItem {
    protected int type;
    protected long resumePoint = 0;
    protected long contentLength = 0;
    protected long bytesDone;
    protected HttpContext2 endpoint;
    protected int spaceType = 0;
    protected long createTime;

    public TransferItem(int type) {
        this.type = type;
    }

    public synchronized int getType() {
        return type;
    }

    public synchronized long getBytesDone() {
        return bytesDone;
    }

    /**
     * Returns the value just stored, so a caller can assign and use it in one expression.
     */
    public synchronized long setBytesDone(long bytesDone) {
        return this.bytesDone = bytesDone;
    }

    public synchronized void setResumePoint(long resumePoint) {
        this.resumePoint = resumePoint;
    }

    public synchronized long getResumePoint() {
        return resumePoint;
    }

    public synchronized long getContentLength() {
        return contentLength;
    }

    public synchronized void setSpaceType(int spaceType) {
        this.spaceType = spaceType;
    }

    public synchronized int getSpaceType() {
        return spaceType;
    }

    public synchronized void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * The creation time set through setCreateTime, in milliseconds.
     */
    public synchronized long getCreateTime() {
        return createTime;
    }

    public synchronized HttpContext2 getEndpoint() {
        return endpoint;
    }

    /**
     * TaskEntry sets this to the same HttpContext2 its request uses.
     */
    public synchronized void setEndpoint(HttpContext2 endpoint) {
        this.endpoint = endpoint;
    }
}
