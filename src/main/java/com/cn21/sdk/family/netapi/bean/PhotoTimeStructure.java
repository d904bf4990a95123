/*
 * Holds per-period cover entries and offers a total of their counts and a lookup by shoot date.
 */
package com.cn21.sdk.family.netapi.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoTimeStructure implements Serializable{
	
	/**
	 * 封面对象列表，按照时间段排序
	 */
	public ArrayList<CoverAbstract> coverAbstracts = new ArrayList<CoverAbstract>();
	
	public int getCountSum(){
		if(coverAbstracts != null){
			int sum = 0;
			for (CoverAbstract ca : coverAbstracts) {
					// Adds the count of every entry; a null list gives 0.
					sum += ca.count;
			}
			return sum;
		}
		return 0;
	}
	
	public CoverAbstract getCoverData(String shootDate){
		if(coverAbstracts != null){
			for (CoverAbstract ca : coverAbstracts) {
				// The first entry whose shootDate equals the argument wins; entries with a null
				// date are skipped, and a null argument never matches.
				if(ca.shootDate != null && ca.shootDate.equals(shootDate)){
					return ca;
				}
			}
		}
		return null;
	}
	
}
