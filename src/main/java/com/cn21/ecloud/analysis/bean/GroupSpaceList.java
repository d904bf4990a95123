package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupSpaceList implements Serializable{
	private static final long serialVersionUID = 1L;

    public ArrayList<GroupSpace> groupSpaceList = new ArrayList<GroupSpace>();
    public int count;
	
	public void addGroupSpace(GroupSpace gs ){
		groupSpaceList.add(gs);
	}
	
	//getter and setter方法
	public List<GroupSpace> getGroupSpaceList(){
		return groupSpaceList;
	}
	
	/**
	 * Stores the caller's list itself, not a copy; count is never updated here.
	 */
	public void setGroupSpaceList(ArrayList<GroupSpace> newList){
		groupSpaceList = newList;
	}
}
