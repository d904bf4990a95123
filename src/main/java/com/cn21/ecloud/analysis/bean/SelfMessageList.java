/*
 * Serializable bundle of self messages plus a gift box, a family guide and a version string.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelfMessageList implements Serializable {
	public List<SelfMessage> selfmessageList = new ArrayList<SelfMessage>();
	public GiftBox giftBox ;
	public FamilyGuide familyGuide;
	public String version;


}
