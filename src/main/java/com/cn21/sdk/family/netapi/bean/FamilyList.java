/*
 * Each <family> element becomes an entry of familyList, which starts empty.
 */
package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭列表.
 */
public class FamilyList {
	public List<Family> familyList = new ArrayList<Family>();
}
