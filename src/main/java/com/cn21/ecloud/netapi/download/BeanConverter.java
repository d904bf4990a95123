/*
 * Copies fields from the corp SDK's beans into this application's beans, converts sessions in both
 * directions, and turns a corp response exception into an ECloudResponseException with a mapped
 * error code. Every bean converter returns null for null input; toResponseException instead needs
 * a non-null exception. toFileList builds its lists through toFolder and toFile, one element at a
 * time. mapErrorCode is a fixed table with a fallback value for every reason it does not list.
 */
package com.cn21.ecloud.netapi.download;

import com.cn21.ecloud.analysis.bean.ClientVersionCheck;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.FreeCorpBean;
import com.cn21.ecloud.analysis.bean.UploadFile;
import com.cn21.ecloud.analysis.bean.UserInfo;
import com.cn21.ecloud.analysis.bean.UserInfoExt;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.bean.File;
import com.cn21.sdk.corp.netapi.bean.Folder;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;

/**
 * 类型转换
 */
public class BeanConverter {
	/**
	 * A null folder or file list is skipped, leaving that list as the new FileList created it;
	 * each element goes through toFolder or toFile, so a null element becomes a null entry.
	 */
	public static FileList toFileList( com.cn21.sdk.corp.netapi.bean.FileList corpFileList ) {
		FileList fileList = null;
		if(corpFileList != null) {
			fileList = new FileList();
			fileList._count = corpFileList.recordCount;
			fileList.serverPageNum = corpFileList.serverPageNum;
			if( corpFileList.folderList != null ) {
				for (Folder folder : corpFileList.folderList) {
					fileList._folderList.add(BeanConverter.toFolder(folder));
				}
			}
			if( corpFileList.fileList != null ) {
				for (File file : corpFileList.fileList) {
					fileList._fileList.add(BeanConverter.toFile(file));
				}
			}
		}
		return fileList;
	}
	
	/**
	 * Field-for-field copy with the same names on both sides.
	 */
	public static FreeCorpBean toFreeCorpBean( com.cn21.sdk.corp.netapi.bean.FreeCorpBean corpFreeCorpBean ) {
		FreeCorpBean freeCorpBean = null;
		if( corpFreeCorpBean != null ) {
			freeCorpBean = new FreeCorpBean();
			freeCorpBean.corpId = corpFreeCorpBean.corpId;
			freeCorpBean.corpName = corpFreeCorpBean.corpName;
			freeCorpBean.createTime = corpFreeCorpBean.createTime;
			freeCorpBean.modifyTime = corpFreeCorpBean.modifyTime;
			freeCorpBean.isCreator = corpFreeCorpBean.isCreator;
			freeCorpBean.managerName = corpFreeCorpBean.managerName;
			freeCorpBean.corpFolderId = corpFreeCorpBean.corpFolderId;
	    }
		return freeCorpBean;
	}
	
	/**
	 * The corp timestamps createTime and modifyTime map to _createDate and _lastOpTime, and userId
	 * maps to corpUserId.
	 */
	public static com.cn21.ecloud.analysis.bean.Folder toFolder(Folder corpFolder) {
		com.cn21.ecloud.analysis.bean.Folder folder = null;
		if(corpFolder != null) {
			folder = new com.cn21.ecloud.analysis.bean.Folder();
			folder._id = corpFolder.id;
			folder._parentId = corpFolder.parentId;
			folder._name = corpFolder.name;
			folder._path = corpFolder.path;
			folder._createDate = corpFolder.createTime;
			folder._lastOpTime = corpFolder.modifyTime;
			folder.corpId = corpFolder.corpId;
			folder.coshareId = corpFolder.coshareId;
			folder.corpUserId = corpFolder.userId;
			folder.editable = corpFolder.editable;
			folder._rev = corpFolder.rev;
			folder.opRights = corpFolder.opRights;
		}
		return folder;
	}
	
	/**
	 * parentId maps to _folder_id, mediaType to _type, userId to corpUserId.
	 */
	public static com.cn21.ecloud.analysis.bean.File toFile(File corpFile) {
		com.cn21.ecloud.analysis.bean.File file = null;
		if(corpFile != null) {
			file = new com.cn21.ecloud.analysis.bean.File();
			file._id = corpFile.id;
			file._folder_id = corpFile.parentId;
			file.corpId = corpFile.corpId;
			file.coshareId = corpFile.coshareId;
			file.corpUserId = corpFile.userId;
			file.path = corpFile.path;
			file._name = corpFile.name;
			file._size = corpFile.size;
			file._md5 = corpFile.md5;
			file._createDate = corpFile.createTime;
			file._lastOpTime = corpFile.modifyTime;
			file._rev = String.valueOf(corpFile.rev);
			file._type = corpFile.mediaType;
			file._smallUrl = corpFile.smallUrl;
			file._largeUrl = corpFile.largeUrl;
			file.downloadUrl = corpFile.downloadUrl;
			file.editable = corpFile.editable;
			file._rev = corpFile.rev;
			file.opRights = corpFile.opRights;
		}
		return file;
	}
	
	public static UploadFile toUploadFile(com.cn21.sdk.corp.netapi.bean.UploadFile corpUploadFile) {
		UploadFile uploadFile = null;
		if( corpUploadFile != null ) {
			uploadFile = new UploadFile();
			uploadFile._uploadFileId = corpUploadFile.uploadFileId;
			uploadFile._fileUploadUrl = corpUploadFile.fileUploadUrl;
			uploadFile._fileCommitUrl = corpUploadFile.fileCommitUrl;
			// The value is stored as text through String.valueOf, whatever its source type.
			uploadFile._fileDataExists = String.valueOf(corpUploadFile.fileDataExists);
		}
		return uploadFile;
	} 
	
	/**
	 * Only the login name and the agreement flag are carried over.
	 */
	public static UserInfo toUserInfo(com.cn21.sdk.corp.netapi.bean.UserInfo corpUserInfo) {
		UserInfo userInfo = null;
		if(corpUserInfo != null) {
			userInfo = new UserInfo();
			userInfo._loginName = corpUserInfo.loginName;
			userInfo.isUserAgree = corpUserInfo.isUserAgree;
		}
		return userInfo;
	}
	
	public static UserInfoExt toUserInfoExt(com.cn21.sdk.corp.netapi.bean.UserInfoExt corpUserInfoExt ) {
		UserInfoExt userInfoExt = null;
		if(corpUserInfoExt!=null){
			userInfoExt = new UserInfoExt();
			userInfoExt._loginName = corpUserInfoExt.loginName;
			userInfoExt._headPortraitUrl = corpUserInfoExt.headPortraitUrl;
			userInfoExt._nickname = corpUserInfoExt.nickname;
			userInfoExt._birthday = corpUserInfoExt.birthday;
			userInfoExt._email = corpUserInfoExt.email;
			userInfoExt._birthday = corpUserInfoExt.birthday;
			userInfoExt._gender = corpUserInfoExt.gender;
			userInfoExt._idNumber = corpUserInfoExt.idNumber;
			userInfoExt._realname = corpUserInfoExt.realname;
		}
		return userInfoExt;
	}
	
	/**
	 * Rebuilds the session from its login name, key, secret and keep-alive; toSession copies the
	 * same four values back, so a round trip keeps all of them.
	 */
	public static ApiSession toNetSession(Session corpSession) {
		ApiSession netSession = null;
		if(corpSession != null){
			String loginName = corpSession.getLoginName();
			String sessionKey = corpSession.getSessionKey();
			String sessionSecret = corpSession.getSessionSecret();
			int keepAlive = corpSession.getKeepAlive();
			netSession = new ApiSession(loginName, sessionKey, sessionSecret, keepAlive);
		}
		return netSession;
	}
	
	public static Session toSession(ApiSession netSession) {
		Session corpSession = null;
		if(netSession != null){
			String loginName = netSession.getLoginName();
			String sessionKey = netSession.getSessionKey();
			String sessionSecret = netSession.getSessionSecret();
			int keepAlive = netSession.getKeepAlive();
			corpSession = new Session(loginName, sessionKey, sessionSecret, keepAlive);
		}
		return corpSession;
	}
	
	/**
	 * clientVersion is stored in the field spelled _cientVersion.
	 */
	public static ClientVersionCheck toClientVersionCheck( com.cn21.sdk.corp.netapi.bean.ClientVersionCheck ccbClientVersionCheck ) {
		ClientVersionCheck clientVersionCheck = null;
		if( ccbClientVersionCheck != null ) {
			clientVersionCheck = new ClientVersionCheck();
			clientVersionCheck._cientVersion = ccbClientVersionCheck.clientVersion;
			clientVersionCheck._downloadUrl = ccbClientVersionCheck.downloadUrl;
			clientVersionCheck._installFileSize = ccbClientVersionCheck.installFileSize;
			clientVersionCheck._md5 = ccbClientVersionCheck.md5;
			clientVersionCheck._upgrade = ccbClientVersionCheck.upgrade;
			clientVersionCheck._upgradeTip = ccbClientVersionCheck.upgradeTip;
		}
		return clientVersionCheck;
	}
	
	/**
	 * The corp reason code is mapped through mapErrorCode, while the message, HTTP status code and
	 * bundle are copied unchanged; a null argument throws NullPointerException.
	 */
	public static ECloudResponseException toResponseException( CorpResponseException corpResponseException ) {
		int ccbErrorCode = corpResponseException.getReason();
		int ecloudErrorCode = mapErrorCode( ccbErrorCode );
		ECloudResponseException eCloudResponseException = new ECloudResponseException( ecloudErrorCode, corpResponseException.getMessage(), corpResponseException.getStatusCode() );;
		
		eCloudResponseException.setBundle(corpResponseException.getBundle());
		
		return eCloudResponseException;
	}
	
	
	/**
	 * Translates a corp reason code into an ecloud code by table lookup. For example reason 2
	 * gives 7, reason 7 gives 501, reason 12 gives 46, and reasons 512 through 523 come back
	 * unchanged. Any code not listed, such as 1, 16 or 42, falls through to the default.
	 */
	private static int mapErrorCode( int ccbErrorCode ) {
		// Default for reasons with no case below.
		int ecloudErrorcode = 17;
		switch (ccbErrorCode) 
        {
        case 2:
        	ecloudErrorcode = 7;
            break;
        case 3:
        	ecloudErrorcode = 6;  
            break;
        case 4:
        	ecloudErrorcode = 9;
            break;
        case 5:
        	ecloudErrorcode = 2;
            break;
        case 6:
        	ecloudErrorcode = 13;
            break;
        case 7:
        	ecloudErrorcode = 501;
            break;
        case 8:
        	ecloudErrorcode = 52;
            break;
        case 9:
        	ecloudErrorcode = 53;
            break;
        case 10:
        	ecloudErrorcode = 502;
            break;
        case 11:
        	ecloudErrorcode = 503;
            break;
        case 12:
        	ecloudErrorcode = 46;
            break;
        case 13:
        	ecloudErrorcode = 504;
            break;
        case 14:
        	ecloudErrorcode = 505;
            break;
        case 15:
        	ecloudErrorcode = 12;
            break;
        case 19:
        	ecloudErrorcode = 4;
            break;
        case 22:
        	ecloudErrorcode = 5;
            break;
        case 25:
        	ecloudErrorcode = 14;
            break;
        case 26:
        	ecloudErrorcode = 78;
            break;
        case 27:
        	ecloudErrorcode = 80;
            break;
        case 28:
        	ecloudErrorcode = 18;
        	break;
        case 29:
        	ecloudErrorcode = 19;
        	break;
        case 30:
        	ecloudErrorcode = 81;
        	break;
        case 31:
        	ecloudErrorcode = 16;
        	break;
        case 32:
        	ecloudErrorcode = 83;
        	break;
        case 37:
        	ecloudErrorcode = 508;
        	break;
        case 38:
        	ecloudErrorcode = 506;
        	break;
        case 39:
        	ecloudErrorcode = 507;
        	break;
        case 40:
        	ecloudErrorcode = 509;
        	break;
        case 41:
        	ecloudErrorcode = 510;
        	break;
        // From here on each code maps to itself.
        case 512:
        	ecloudErrorcode = 512;
        	break;
        case 513:
        	ecloudErrorcode = 513;
        	break;
        case 514:
        	ecloudErrorcode = 514;
        	break;
        case 515:
        	ecloudErrorcode = 515;
        	break;
        case 516:
        	ecloudErrorcode = 516;
        	break;
        case 517:
        	ecloudErrorcode = 517;
        	break;
        case 518:
        	ecloudErrorcode = 518;
        	break;
        case 519:
        	ecloudErrorcode = 519;
        	break;
        case 520:
        	ecloudErrorcode = 520;
        	break;
        case 521:
        	ecloudErrorcode = 521;
        	break;
        case 522:
        	ecloudErrorcode = 522;
        	break;
        case 523:
        	ecloudErrorcode = 523;
        	break; 
		}
		return ecloudErrorcode;
	}
	
}
