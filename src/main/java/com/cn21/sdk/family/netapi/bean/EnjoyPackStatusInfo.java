/*
 * Records a broadband number, an integer flag for discounted traffic and a creation time string,
 * and parcels them for transfer between Android components.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EnjoyPackStatusInfo  implements Parcelable,Serializable {
	
	/** 宽带号码 */
	public String broadbandNumber;
	/** 用户是否享受过优惠流量 */
	public int enjoyNo;
	/** 创建时间 */
	public String createTime;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is string, int, string, and the Parcel constructor reads them back in that
		// sequence, so a new field must be appended to both methods.
		dest.writeString(broadbandNumber);
        dest.writeInt(enjoyNo);
        dest.writeString(createTime);
	}
	
	public static final Parcelable.Creator<EnjoyPackStatusInfo> CREATOR = new Parcelable.Creator<EnjoyPackStatusInfo>() {
        public EnjoyPackStatusInfo createFromParcel(Parcel source) {
            return new EnjoyPackStatusInfo(source);
        }

        public EnjoyPackStatusInfo[] newArray(int size) {
            return new EnjoyPackStatusInfo[size];
        }
    };
    
    EnjoyPackStatusInfo(Parcel in){
    	broadbandNumber = in.readString();
    	enjoyNo = in.readInt();
    	createTime = in.readString();
    }
    
    public EnjoyPackStatusInfo() {
	}
    
}
