/*
 * Describes one local folder, identified only by its path, with counts and a flag for video
 * content. getSortValue ranks folders by simple name, with higher values sorting first.
 */
package com.cn21.ecloud.bean;

public class LocalFolderBean{
	public String folderPath;
	public String folderSimpleName;
	public int fileCount;
	public boolean containsVideoFile;
	public long thumbsNailsId;
	
	public LocalFolderBean(String folderPath){
		this.folderPath = folderPath;
	}
	
	@Override
	public boolean equals(Object obj){
		// A null folderPath never compares equal, even to itself.
		if(obj == null || !(obj instanceof LocalFolderBean)
				|| folderPath == null)
			return false;
		
		return folderPath.equals(((LocalFolderBean)obj).folderPath);
	}
	
	@Override
	public String toString() {
		return String.format("{folderPath: %s, containsVideoFile: %s}", folderPath, containsVideoFile);
	}
	
	/**
	 * 文件夹名称的排序权重,排序权重越大排名越靠前
	 */
	public int getSortValue(){
		
		// "Camera" hits the exact test and gets 10; "CAMERA" fails it but matches ignoring case
		// and gets 9; "dcim" gets 8; a null name matches none and stays 1.
		int sortValue = 1; //默认值为1;
		
		if ("Camera".equals(folderSimpleName)) { //相机
			sortValue = 10;
		}else if ("camera".equalsIgnoreCase(folderSimpleName)) { //相机
			sortValue = 9;
		}else if("DCIM".equalsIgnoreCase(folderSimpleName)) { //相机
			sortValue = 8;
		}else if("相机".equals(folderSimpleName) || "相册".equals(folderSimpleName)) { //相机,相册
			sortValue = 7;
		}
		 
		return sortValue;
	}
}
