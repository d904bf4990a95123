/*
 * Wraps either a file or a folder, with isFile choosing which one equality, id and permission
 * checks use. Permissions come from opRights, a string of '0'/'1' flags checked by 1-based
 * position.
 */
package com.cn21.ecloud.bean;

import java.io.Serializable;

public class FolderOrFile implements Serializable{
	public com.cn21.ecloud.analysis.bean.File nfile;
	public com.cn21.ecloud.analysis.bean.Folder nfolder;
	public boolean isFile;
	public FolderOrFile(com.cn21.ecloud.analysis.bean.Folder nfolder,com.cn21.ecloud.analysis.bean.File nfile,boolean isFile){
		this.nfile=nfile;
		this.nfolder=nfolder;
		this.isFile=isFile;
	}
	
	@Override
	public boolean equals(Object obj){
		// Only the side picked by this object's isFile is compared, and the other object's flag is
		// not checked; a null field on that side makes the result false even against itself.
		if(obj==null||!(obj instanceof FolderOrFile)){
			return false;
		}else if(isFile){
			return (this.nfile!=null)?this.nfile.equals(((FolderOrFile)obj).nfile):false;
		}else{
			return (this.nfolder!=null)?this.nfolder.equals(((FolderOrFile)obj).nfolder):false;
		}
	}
	
	public long getFileId(){
		return isFile?nfile._id:nfolder._id;
	}
	//权限
    public boolean getPreViewR(){
    	return caculateR(12);
    }
	public boolean getCreateR(){
		return caculateR(2);
	}
	public boolean getDownloadR(){
		// Download permission is always false for folders.
		return isFile?caculateR(3):false;
	}
	public boolean getSaveR(){
		return caculateR(5);
	}
	public boolean getRenameR(){

		return caculateR(8);
	}
	public boolean getDelR(){

		return caculateR(9);
	}
	
	public String getRights(){
		return (isFile?nfile.opRights:nfolder.opRights);
	}
	
	/**
	 * rn is 1-based: for opRights "0010", rn 3 reads charAt(2), '1', so true; a null or shorter
	 * string gives false.
	 */
	private boolean caculateR(int rn){
		boolean result=false;
		if(isFile){
			if(nfile.opRights==null||nfile.opRights.length()<rn)
				return result;
			result=('1'==nfile.opRights.charAt(rn-1));
		}else{
			if(nfolder.opRights==null||nfolder.opRights.length()<rn)
				return result;
			result=('1'==nfolder.opRights.charAt(rn-1));
		}
		return result;
	}
}
