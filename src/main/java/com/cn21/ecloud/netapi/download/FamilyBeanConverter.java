/*
 * Converts family-SDK beans into the app's own beans: file listings with nested folders, files,
 * upload and user records, locally scanned file lists, and SDK response errors. Each converter
 * returns null for null input and copies fields one by one. Folder conversion recurses through
 * toFileListFromFamily, so a folder that carries its own listing becomes a nested FileList. Error
 * conversion maps the SDK's internal reason code to an ECloud code through a fixed table and keeps
 * the message, status code and bundle.
 */
package com.cn21.ecloud.netapi.download;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.UploadFile;
import com.cn21.ecloud.analysis.bean.UserInfo;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.sdk.family.netapi.bean.Folder;
import com.cn21.sdk.family.netapi.bean.ListFiles;
import com.cn21.sdk.family.netapi.bean.LocalFile;
import com.cn21.sdk.family.netapi.bean.LocalFileList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;

import java.util.Date;

public class FamilyBeanConverter {
	/**
	 * Returns null when either the wrapper or its inner listing is null. Otherwise it converts the
	 * listing and stores the wrapper's lastRev on it as a string.
	 */
	public static FileList toFileList(ListFiles familyFileList){
		FileList fileList;
		if ((familyFileList == null) || (familyFileList.fileList == null)){
			fileList = null;
		} else {
			fileList = toFileListFromFamily(familyFileList.fileList);
			if (fileList != null)
				fileList._lastRev = String.valueOf(familyFileList.lastRev);
		}
		return fileList;
	}
	
	/**
	 * _count is copied from the SDK rather than counted, so it need not match the number of
	 * converted entries. Null folder or file lists are skipped.
	 */
	public static FileList toFileListFromFamily(com.cn21.sdk.family.netapi.bean.FileList familyFileList)
	{
		FileList fileList;
		if (familyFileList == null){
			fileList = null;
		} else {
			fileList = new FileList();
			fileList._count = familyFileList.count;
			if (familyFileList.folderList != null){
				for (Folder folder : familyFileList.folderList)
					fileList._folderList.add(toFolder(folder));
			}
			if (familyFileList.fileList != null){
				for (com.cn21.sdk.family.netapi.bean.File file : familyFileList.fileList)
					fileList._fileList.add(toFile(file));
			}
		}
		return fileList;
	}
	
	public static com.cn21.ecloud.analysis.bean.Folder toFolder(Folder folder){
		com.cn21.ecloud.analysis.bean.Folder result;
		if (folder == null){
			result = null;
		} else {
			// Values are copied without validation. _rev holds the String.valueOf form of the SDK
			// rev.
			result = new com.cn21.ecloud.analysis.bean.Folder();
			result._id = folder.id;
			result._parentId = folder.parentFolderId;
			result._name = folder.name;
			result._path = folder.path;
			result._createDate = folder.createDate;
			result._lastOpTime = folder.lastOpTime;
			result._rev = String.valueOf(folder.rev);
			if (folder.fileList != null){
				// The folder's own listing is converted by the same rules, so a tree of any depth
				// is copied.
				result._fileList = toFileListFromFamily(folder.fileList);
			}
		}
		return result;
	}
	
	
	public static com.cn21.ecloud.analysis.bean.File toFile(com.cn21.sdk.family.netapi.bean.File file){
		com.cn21.ecloud.analysis.bean.File result;
		if (file == null){
			result = null;
		} else {
			result = new com.cn21.ecloud.analysis.bean.File();
			result._id = file.id;
			result._folder_id = file.parentFolderId;
			result.path = file.path;
			result._name = file.name;
			result._size = file.size;
			result._md5 = file.md5;
			result._createDate = file.createDate;
			result._lastOpTime = file.lastOpTime;
			result._rev = String.valueOf(file.rev);
			result._type = file.mediaType;
			result._smallUrl = file.smallUrl;
			result._largeUrl = file.largeUrl;
			result.downloadUrl = file.fileDownloadUrl;
			// isHome is set to true for every file from this converter. Files built by
			// toFileListFromLocal leave it untouched.
			result.isHome = true;
		}
		return result;
	}
	
	
	public static UploadFile toUploadFile(com.cn21.sdk.family.netapi.bean.UploadFile uploadFile) {
		UploadFile result;
		if (uploadFile == null){
			result = null;
		} else {
			result = new UploadFile();
			// Only these four upload fields are mapped.
			result._uploadFileId = uploadFile.uploadFileId;
			result._fileUploadUrl = uploadFile.fileUploadUrl;
			result._fileCommitUrl = uploadFile.fileCommitUrl;
			result._fileDataExists = uploadFile.fileDataExists;
		}
		return result;
	}
	
	/**
	 * Only four fields are copied. All other UserInfo fields keep their defaults.
	 */
	public static UserInfo toUserInfo(com.cn21.sdk.family.netapi.bean.UserInfo userInfo) {
		UserInfo result;
		if (userInfo == null){
			result = null;
		} else {
			result = new UserInfo();
			result._loginName = userInfo.loginName;
			result._capacity = userInfo.capacity;
			result._available = userInfo.available;
			result._maxFilesize = userInfo.maxFilesize;
		}
		return result;
	}
	/**
	 * 将本地文件列表集合转化为网盘对象
	 */
	public static FileList toFileListFromLocal(LocalFileList list) {
		FileList fileList = null;
		if (list != null) {
			// A non-null list always yields a FileList. When items is null, this method leaves
			// _count unset.
			fileList = new FileList();
			// 遍历文件夹中的所有文件,初始化文件列表
			if (list.items != null) {
				// _count is the raw item count, so it includes items whose fileType is not 0, 1 or
				// -1, even though those items go into neither list.
				fileList._count = list.items.size();
				// 文件类型 (0:文件，1 或 -1：文件夹)
				long temp_id = 1000 ;
				// temp_index never changes, so ids run 1001, 1002, 1003 and so on in item order.
				// The counter also advances for skipped items, so ids can have gaps.
				long temp_index = 1;
				for (LocalFile localFile : list.items) {
					// date is parsed as epoch milliseconds. Long.parseLong throws
					// NumberFormatException for null or non-numeric text, which ends the whole
					// conversion.
					Date date = new Date(Long.parseLong(localFile.date));
					String dateString = DateUtils.formatDateTime(date);
					temp_id += temp_index;
					// Type 0 becomes a File with path, name, size and formatted time. Type 1 or -1
					// becomes a Folder, which has no size.
					if (localFile.fileType == 0) {
						com.cn21.ecloud.analysis.bean.File file = new com.cn21.ecloud.analysis.bean.File();
						file._id = temp_id;
						file.path = localFile.filefullpath;
						file._name = localFile.fileName;
						file._lastOpTime = dateString;
						file._size = localFile.size;
						fileList._fileList.add(file);
					} else if (localFile.fileType == 1 || localFile.fileType == -1) {
						com.cn21.ecloud.analysis.bean.Folder folder = new com.cn21.ecloud.analysis.bean.Folder();
						folder._id = temp_id;
						// When rootOrDriver is 1, the fixed id -16 replaces the generated id. The
						// counter has still advanced for this item.
						if(localFile.rootOrDriver == 1){
							folder._id = -16L;
						}
						folder._path = localFile.filefullpath;
						folder._name = localFile.fileName;
						folder._lastOpTime = dateString;
						fileList._folderList.add(folder);
					}					
				}
			}
		}
		return fileList;
	}
	
	public static ECloudResponseException toResponseException(FamilyResponseException ex){
		// The SDK reason goes through mapErrorCode. The message, status code and bundle are
		// carried over unchanged.
		ECloudResponseException e = new ECloudResponseException(mapErrorCode(ex.getReason()), ex.getMessage(), ex.getStatusCode());
		e.setBundle(ex.getBundle());
		return e;
	}
	
	/**
	 * Fixed table from SDK reason codes 1 to 94 to ECloud codes; for example, reason 5 becomes 201
	 * and reason 38 becomes 1. Reason 36 has no case, so it and any value outside the table, such
	 * as 0 or 95, fall to the default 17.
	 */
	private static int mapErrorCode(int internalReason) {
		int reason;
		switch(internalReason) {
		case 1:
			reason = 7;
			break;
		case 2:
			reason = 6;
			break;
		case 3:
			reason = 66;
			break;
		case 4:
			reason = 67;
			break;
		case 5:
			reason = 201;
			break;
		case 6:
			reason = 202;
			break;
		case 7:
			reason = 203;
			break;
		case 8:
			reason = 68;
			break;
		case 9:
			reason = 204;
			break;
		case 10:
			reason = 3;
			break;
		case 11:
			reason = 205;
			break;
		case 12:
			reason = 206;
			break;
		case 13:
			reason = 207;
			break;
		case 14:
			reason = 208;
			break;
		case 15:
			reason = 2;
			break;
		case 16:
			reason = 209;
			break;
		case 17:
			reason = 210;
			break;
		case 18:
			reason = 211;
			break;
		case 19:
			reason = 212;
			break;
		case 20:
			reason = 213;
			break;
		case 21:
			reason = 214;
			break;
		case 22:
			reason = 215;
			break;
		case 23:
			reason = 216;
			break;
		case 24:
			reason = 217;
			break;
		case 25:
			reason = 218;
			break;
		case 26:
			reason = 219;
			break;
		case 27:
			reason = 220;
			break;
		case 28:
			reason = 221;
			break;
		case 29:
			reason = 222;
			break;
		case 30:
			reason = 223;
			break;
		case 31:
			reason = 224;
			break;
		case 32:
			reason = 225;
			break;
		case 33:
			reason = 226;
			break;
		case 34:
			reason = 227;
			break;
		case 35:
			reason = 228;
			break;
		case 37:
			reason = 229;
			break;
		case 38:
			reason = 1;
			break;
		case 39:
			reason = 230;
			break;
		case 40:
			reason = 85;
			break;
		case 41:
			reason = 231;
			break;
		case 42:
			reason = 232;
			break;
		case 43:
			reason = 4;
			break;
		case 44:
			reason = 233;
			break;
		case 45:
			reason = 234;
			break;
		case 46:
			reason = 235;
			break;
		case 47:
			reason = 236;
			break;
		case 48:
			reason = 237;
			break;
		case 49:
			reason = 5;
			break;
		case 50:
			reason = 238;
			break;
		case 51:
			reason = 239;
			break;
		case 52:
			reason = 240;
			break;
		case 53:
			reason = 27;
			break;
		case 54:
			reason = 8;
			break;
		case 55:
			reason = 9;
			break;
		case 56:
			reason = 10;
			break;
		case 57:
			reason = 11;
			break;
		case 58:
			reason = 12;
			break;
		case 59:
			reason = 13;
			break;
		case 60:
			reason = 14;
			break;
		case 61:
			reason = 241;
			break;
		case 62:
			reason = 15;
			break;
		case 63:
			reason = 242;
			break;
		case 64:
			reason = 77;
			break;
		case 65:
			reason = 78;
			break;
		case 66:
			reason = 79;
			break;
		case 67:
			reason = 80;
			break;
		case 68:
			reason = 18;
			break;
		case 69:
			reason = 19;
			break;
		case 70:
			reason = 81;
			break;
		case 71:
			reason = 16;
			break;
		case 72:
			reason = 82;
			break;
		case 73:
			reason = 83;
			break;
		case 74:
			reason = 243;
			break;
		case 75:
			reason = 244;
			break;
		case 76:
			reason = 245;
			break;
		case 77:
			reason = 246;
			break;
		case 78:
			reason = 247;
			break;
		case 79:
			reason = 248;
			break;
		case 80:
			reason = 249;
			break;
		case 81:
			reason = 250;
			break;
		case 82:
			reason = 251;
			break;
		case 83:
			reason = 252;
			break;
		case 84:
			reason = 253;
			break;
		case 85:
			reason = 254;
			break;
		case 86:
			reason = 255;
			break;
		case 87:
			reason = 256;
			break;
		case 88:
			reason = 257;
			break;
		case 89:
			reason = 258;
			break;
		case 90:
			reason = 84;
			break;
		case 91:
			reason = 259;
			break;
		case 92:
			reason = 260;
			break;
		case 93:
			reason = 261;
			break;
		case 94:
			reason = 262;
			break;
		default:
			// Fallback for every reason without a case of its own.
			reason = 17;
			break;
		}
		return reason;
	}
	

}
