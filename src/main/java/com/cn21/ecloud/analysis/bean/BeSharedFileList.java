/*
 * Wraps the list of files shared with the user; the list starts empty.
 */
package com.cn21.ecloud.analysis.bean;

import java.util.ArrayList;

public class BeSharedFileList {
	public ArrayList<BeSharedFile> _beSharedFiles = new ArrayList<BeSharedFile>();
	
	public BeSharedFileList(){}
}
