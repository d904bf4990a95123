/*
 * Holds a broadband account's number, state, rate, two integer flags, location and mobile number.
 * It can move between Android components as a Parcelable or through Java serialization.
 * writeToParcel fixes the parcel layout, and the package-private constructor that CREATOR calls
 * reads it back.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BroadbandInfo implements Parcelable,Serializable {
	/** 宽带号码 */
	public String broadbandNumber;
	/** 用户宽带状态 */
	public String state;
	/** 用户宽带速率 */
	public String rate;
	/** 用户是否享受过优惠流量 */
	public int enjoyNo;
	/** 用户是否已购买流量包 */
	public int flowNo;
	/** 用户所在省份 */
	public String province;
	/** 用户所在城市 */
	public String city;
	/** 移动电话 */
	public String mobile;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in exactly this order and the Parcel constructor reads them in the
		// same order and types; a mismatch would read later fields from the wrong positions.
		dest.writeString(broadbandNumber);
        dest.writeString(state);
        dest.writeString(rate);
        dest.writeInt(enjoyNo);
        dest.writeInt(flowNo);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(mobile);
	}
	
	public static final Parcelable.Creator<BroadbandInfo> CREATOR = new Parcelable.Creator<BroadbandInfo>() {
        public BroadbandInfo createFromParcel(Parcel source) {
            return new BroadbandInfo(source);
        }

        public BroadbandInfo[] newArray(int size) {
            return new BroadbandInfo[size];
        }
    };
    
    BroadbandInfo(Parcel in){
    	broadbandNumber = in.readString();
    	state = in.readString();
    	rate = in.readString();
    	enjoyNo = in.readInt();
    	flowNo = in.readInt();
    	province = in.readString();
    	city = in.readString();
    	mobile = in.readString();
    }
    
    public BroadbandInfo() {
	}
    
}
