/*
 * Address book summary; the date and the count are both strings, and both are null until set.
 */
package com.cn21.ecloud.analysis.bean;

/**通讯录名片概要信息
 *
 */
public class ContactsSummary {
	public String lastUpdatedDate;//最后修改时间
	public String count;//通讯录名片数量
	public ContactsSummary() {
		lastUpdatedDate = null;
		count = null;
	}
}
