/*
 * Serializable message record with a day number, content, link and title.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

public class SelfMessage implements Serializable {
	public int day;
    public String content;
    public String link;
    public String title;
}
