/*
 * Serializable snapshot of transfer, paused and error counts for one space type, compared by
 * value.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

public class TransferStatusBean implements Serializable{
	private int transferNum;
	private int pauseNum;
	private int errNum;
	private int spaceType;

	public int getTransferNum() {
		return transferNum;
	}

	public void setTransferNum(int transferNum) {
		this.transferNum = transferNum;
	}

	public int getPauseNum() {
		return pauseNum;
	}

	public void setPauseNum(int pauseNum) {
		this.pauseNum = pauseNum;
	}

	public int getErrNum() {
		return errNum;
	}

	public void setErrNum(int errNum) {
		this.errNum = errNum;
	}

	public void setSpaceType(int spaceType) {
		this.spaceType = spaceType;
	}

	public int getSpaceType() {
		return spaceType;
	}

	/**
	 * Equal only when spaceType and all three counts match, for example type 1 with 2
	 * transferring, 0 paused and 1 error equals another such bean but not one with 0 errors; null
	 * or any non-TransferStatusBean gives false.
	 */
	@Override
	public boolean equals(Object o) {
		if(o == null || !(o instanceof TransferStatusBean)) {
			return false ;
		}
		TransferStatusBean tf = (TransferStatusBean)o ;
		return this.spaceType == tf.spaceType && this.transferNum == tf.transferNum
				&& this.pauseNum == tf.pauseNum && this.errNum == tf.errNum ;
	}
}
