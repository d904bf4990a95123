/*
 * Holds an int space type together with the ids that belong to it. The is… checks read the types
 * as 0 none, 1 personal, 2 corp and 3 coshare. Each constructor fills only the ids that match the
 * given type, so SpaceInfo(3, 7) ends with type 3 and all ids left at 0.
 */
package com.cn21.ecloud.netapi;

import com.cn21.base.log.Logger2;

import java.io.Serializable;

/**
 * @Description:空间信息类，支持个人、合作、共享
 * 实现可序列化，用以数据传递
 */
public final class SpaceInfo implements Serializable{
	
	//目前的数据结构只能允许一个合法的spacetype
	private int spaceType;
	
	public long personalId;
	public long corpId;
	public long coshareId;

	public SpaceInfo(){
		spaceType = 0;
	}
	
	/**
	 * 当spcaeType为个人或企业空间，使用
	 * */
	public SpaceInfo(int type, long id){
		spaceType = type;
		
		if(type == 1){
			personalId = id;
		}
		else if(type == 2){
			corpId = id;
		}
	}
	
	/**
	 * 当spcaeType为共享空间，使用
	 * */
	public SpaceInfo(int type, long corpId_, long coshareId_){
		spaceType = type;
		
		if(type == 3){
			corpId = corpId_;
			coshareId = coshareId_;
		}
		
	}
		
	public int getSpaceType() {
		return spaceType;
	}


	public void setSpaceType(int spaceType) {
		
		// Only an object that is already of type 2 or 3 may change type. A none or personal object
		// logs an error and keeps its type, and the new value is not checked.
		if(isCorpSpace() || isCoshareSpace()){
			this.spaceType = spaceType;
		}else{
			Logger2.e(getClass().getName(),"setSpaceType something wrong happend.");
		}
	}


	public boolean isNoneSpace(){
		return spaceType == 0;
	}
	
	public boolean isPersonalSpace(){
		return spaceType == 1;
	}
	
	public boolean isCorpSpace(){
		return spaceType == 2;
	}
	
	public boolean isCoshareSpace(){
		return spaceType == 3;
	}
	
	/**
	 * Copies the type and all three ids field by field, including a type that no constructor would
	 * set.
	 */
	public SpaceInfo copy(){
		SpaceInfo spaceInfo = new SpaceInfo();
		
		spaceInfo.spaceType = spaceType;
		spaceInfo.personalId = personalId;
		spaceInfo.corpId = corpId;
		spaceInfo.coshareId = coshareId;
		
		return spaceInfo;
	}
}
