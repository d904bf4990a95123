/*
 * Describes a folder entry with group, ownership and permission data. Equality and hashCode use
 * only _id, as in File, but because equals checks instanceof Folder, a folder never equals a File
 * with the same id. Permission getters read one-based positions in opRights; a null or too-short
 * string gives false.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

public class Folder implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 群组属性
	 */
	public long corpId;//当前群组id
	public long coshareId;//共享状态
	public long corpUserId;//当前群组用户id
	public boolean editable;//是否可以编辑
	
	
	
	public long _id;//文件夹ID
	public String _user_id;//家庭云ID
	public long _parentId;//父文件夹ID
	public String _name;//文件夹名称
	public String _createDate;//创建时间 格式：2010-09-09 17:13:31
	public long _groupSpaceId;//群号
	public String _path;//文件夹路径
	public String _lastOpTime;//最后操作时间 格式：2010-09-09 17:13:31
	public int _fileCount;//文件个数
	public String _rev;//版本信息
	public int _starLabel;//星标
	public String _smallUrl;//图片地址
	public String _mediumUrl;
	public String _largeUrl;
	public String xlargeUrl;
	public String opRights;//操作权限
	public ShareLink shareLink; //分享对象
	public boolean checked;

	public Folder(){
		_id=0;
		_parentId=0;
	}

	@Override
	public boolean equals(Object o){
		if(o == null)
			return false;
		if(o instanceof Folder){
			Folder folder = (Folder)o;
			return _id == folder._id;
		}else {
			return false;
		}
	}

	@Override
	public int hashCode(){
		return (int)(_id ^ (_id >>> 32));
	}
	

	/**
	 * The positions used are 1 upload, 2 create folder, 3 download, 5 save, 8 rename, 9 delete and
	 * 12 preview. For example, "11" permits only upload and folder creation.
	 */
	public boolean getUploadR(){
		return caculateR(1);
	}
	
	public boolean getCreateFolderR(){
		return caculateR(2);
	}
	public boolean getDownloadR(){
		return caculateR(3);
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
	public boolean getPreviewR(){
		return caculateR(12);
	}
	
	private boolean caculateR(int index){
		// The length check runs before charAt, so an index past the end returns false instead of
		// throwing.
		return opRights!=null && index<=opRights.length() && opRights.charAt(index-1) == '1';
	}
	
	/**
	 * This is null until set; it holds a FileList, which itself holds Folder objects, so the two
	 * types can reference each other.
	 */
	public FileList _fileList = null;
}
