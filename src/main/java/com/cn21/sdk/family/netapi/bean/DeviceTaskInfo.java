/*
 * Describes one server-side task on a video file (task id, file id, name, size, transcode type and
 * status) and parcels it for passing between Android components. writeToParcel and the Parcel
 * constructor used by CREATOR must keep the same field order.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DeviceTaskInfo implements Parcelable,Serializable {
	
	/** 任务服务端id*/
	public long taskId;

	/** 视频文件编号 */
	public long fileId;
	/** 文件名 */
	public String fileName;
	/** 视频文件大小 */
	public long fileSize;
	/** 转码格式*/
	public long type;
	/** -1 0 未开始， 1 转码中， 2 完成，3 失败*/
	public long status;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Every value except fileName is a long, so the constructor reads two longs, a string,
		// then three longs; changing a field's type here means changing its read too.
		dest.writeLong(taskId);
		dest.writeLong(fileId);
        dest.writeString(fileName);
        dest.writeLong(fileSize);
        dest.writeLong(type);
        dest.writeLong(status);
	}
	
	public static final Parcelable.Creator<DeviceTaskInfo> CREATOR = new Parcelable.Creator<DeviceTaskInfo>() {
        public DeviceTaskInfo createFromParcel(Parcel source) {
            return new DeviceTaskInfo(source);
        }

        public DeviceTaskInfo[] newArray(int size) {
            return new DeviceTaskInfo[size];
        }
    };
    
    DeviceTaskInfo(Parcel in){
    	taskId = in.readLong();
    	fileId = in.readLong();
    	fileName = in.readString();
    	fileSize = in.readLong();
    	type = in.readLong();
    	status = in.readLong();
    }
    
    public DeviceTaskInfo() {
	}
    
}
