package com.cn21.push.entity;

/**
 * One message acknowledgement kept in the local ACK cache.
 */
public class MsgInfo {
	public long msgId;
	public int mCode;
	public long arriveTime;
	public long overdueTime;

	@Override
	public String toString() {
		return "MsgInfo[msgId=" + msgId + ", mCode=" + mCode + ", arriveTime=" + arriveTime
				+ ", overdueTime=" + overdueTime + "]";
	}
}
