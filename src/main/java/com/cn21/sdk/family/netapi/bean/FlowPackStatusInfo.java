/*
 * Holds a mobile number with an integer order type and subscription status, and parcels them for
 * transfer between Android components.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FlowPackStatusInfo  implements Parcelable,Serializable {
	
	/** 移动号码 */
	public String mobile;
	/** 订单类型 */
	public int orderType;
	/** 流量包订购状态 */
	public int status;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The constructor reads a string then two ints in this order; since both trailing values
		// are ints, swapping them here without changing the reads would silently exchange
		// orderType and status.
		dest.writeString(mobile);
        dest.writeInt(orderType);
        dest.writeInt(status);
	}
	
	public static final Parcelable.Creator<FlowPackStatusInfo> CREATOR = new Parcelable.Creator<FlowPackStatusInfo>() {
        public FlowPackStatusInfo createFromParcel(Parcel source) {
            return new FlowPackStatusInfo(source);
        }

        public FlowPackStatusInfo[] newArray(int size) {
            return new FlowPackStatusInfo[size];
        }
    };
    
    FlowPackStatusInfo(Parcel in){
    	mobile = in.readString();
    	orderType = in.readInt();
    	status = in.readInt();
    }
    
    public FlowPackStatusInfo() {
	}
    
}
