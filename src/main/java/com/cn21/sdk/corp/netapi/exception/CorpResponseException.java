/*
 * Reports a failed corp API call as an exception with an integer error code and a status code that
 * defaults to 200. Callers can build it from a numeric code or from the server's error-name
 * string, which parseReason maps to the matching constant. getErrorCodeStr converts the stored
 * code back to its name through parseErrorCodeStr. For every named constant the two mappings are
 * inverses, so "FileTooLarge" becomes 19 and back again; anything unrecognised on either side
 * collapses to UnknownError. getBundle lazily supplies a Bundle for extra data, which is not kept
 * across Java serialization.
 */
package com.cn21.sdk.corp.netapi.exception;

import android.os.Bundle;

public class CorpResponseException extends Exception {

	/**
	 * Status used by every constructor that takes no statusCode argument.
	 */
	public static final int STATUS_CODE_DEFAULT = 200;

	/**
	 * Error codes 1 to 41 run without gaps, and the collaboration rights codes below take 512 to
	 * 523. Each one has a matching name string in both parseErrorCodeStr and parseReason.
	 */
	public static final int UnknownError = 1;
	public static final int InvalidArgument = 2;
	public static final int InternalError = 3;
	public static final int InvalidSessionKey = 4;
	public static final int FileAlreadyExists = 5;
	public static final int ParentNotFolder = 6;
	public static final int ShareFileNotEnoughSpaceError = 7;

	public static final int ParentOrSubFileBOHasShareFileError = 8;

	public static final int SubFileBOHasShareFileError = 9;
	public static final int ShareSpecialDirError = 10;

	public static final int ShareFileOverLimitError = 11;
	public static final int ShareFileUserOverLoadError = 12;

	public static final int PartialFailure = 13;

	public static final int ShareFileFindError = 14;
	public static final int NoSuchUser = 15;
	public static final int TimeOut = 16;
	public static final int CreateFileError = 17;
	public static final int FileMD5VerifyFailed = 18;
	public static final int FileTooLarge = 19;

	/**
	 * 解密出错
	 */
	public static final int InfoSecurityErrorCode = 20;
	/**
	 * 读取输入流出错
	 */
	public static final int InputStreamReadError = 21;
	public static final int InsufficientStorageSpace = 22;
	public static final int InvalidParentFolder = 23;
	public static final int InvalidUploadFileStatus = 24;
	public static final int PermissionDenied = 25;

	// 文件未开启上传
	public static final int UploadFileAccessViolation = 26;
	public static final int UploadFileIdVerifyFailed = 27;
	public static final int UploadFileNotFound = 28;
	// 文件存盘失败
	public static final int UploadFileSaveFailed = 29;
	public static final int UploadFileStatusVerifyFailed = 30;
	public static final int UploadFileVerifyFailed = 31;
	//文件上传swift失败
	public static final int UploadToSwiftError = 32;
	public static final int GetUploadUrlFailed = 33;
	public static final int CommonInvalidParam = 34;//无效参数
	//以下错误码是云盘上传文件到协作区
	public static final int CorpFileNotInCompanyFile = 35;
	public static final int CorpCoshareNotFound = 36;
	public static final int CorpUserNotBelongCorp = 37;
	/**
	 * This is a distinct code, 38, separate from ShareFileOverLimitError at 11, and each name
	 * string maps only to its own value.
	 */
	public static final int ShareFileOverLimitError5 = 38;
	public static final int CorpAuthTimeExpire = 39;//工作圈已欠费，无法完成转存
	public static final int CorpEditCoshareFileNoRight = 40;//没有编辑该协作目录下的文件的权限
	public static final int CorpUserNoRightsPublishCompanyFile = 41;
	//以下错误码是协作错误码
	public static final int CorpAuthNoSaveR = 512;//无权转存文件至协作空间
	public static final int CorpAuthNoDelR = 513;//无权删除该文件
	public static final int CorpAuthNoSetRR = 514;//无权进行协作设置
	public static final int CorpAuthNoCopyR = 515;//无权复制该文件
	public static final int CorpAuthNoUploadR = 516;
	public static final int CorpAuthNoCreateFolderR = 517;
	public static final int CorpAuthNoDownloadR = 518;
	public static final int CorpAuthNoShareR = 519;
	public static final int CorpAuthNoMoveR = 520;
	public static final int CorpAuthNoRenameR = 521;
	public static final int CorpAuthNoOnlineR = 522;
	/**
	 * Last collaboration code. Adding another needs a constant here plus a branch in both
	 * parseErrorCodeStr and parseReason, or it will read as UnknownError.
	 */
	public static final int CorpAuthNoViewR = 523;

	/**
	 * Normally one of the constants above. Codes outside them are kept as given, but they report
	 * the name "UnknownError".
	 */
	private int mErrorCode;
	/**
	 * Defaults to 200 unless a status-taking constructor was used; the class itself never checks
	 * or interprets the value.
	 */
	private int mStatusCode;

	/**
	 * Marked transient, so it is left out when the exception is Java-serialized and comes back
	 * null; getBundle then replaces it with an empty Bundle.
	 */
	private transient Bundle mBundle;

	/**
	 * Chains through the (int, String) constructor, so the result has code UnknownError and status
	 * 200.
	 */
	public CorpResponseException(String message) {
		this(UnknownError, message);
	}

	/**
	 * Keeps the given status but sets the code to UnknownError.
	 */
	public CorpResponseException(String message, int statusCode) {
		this(UnknownError, message, statusCode);
	}

	/**
	 * Uses STATUS_CODE_DEFAULT, so new CorpResponseException(FileTooLarge, msg) reports reason 19
	 * and status 200.
	 */
	public CorpResponseException(int errorCode, String message) {
		this(errorCode, message, STATUS_CODE_DEFAULT);
	}

	/**
	 * Every other constructor ends here. The message goes to Exception, and the two codes are
	 * stored without any check.
	 */
	public CorpResponseException(int errorCode, String message, int statusCode) {
		super(message);
		mErrorCode = errorCode;
		mStatusCode = statusCode;
	}

	/**
	 * Turns the server's error name into a code first: "PermissionDenied" gives 25, while a
	 * misspelled or differently cased name gives 1. The string must not be null, because
	 * parseReason calls equals on it.
	 */
	public CorpResponseException(String errorCodeStr, String message) {
		this(parseReason(errorCodeStr), message);
	}

	/**
	 * Same name-to-code translation as above, with an explicit status code.
	 */
	public CorpResponseException(String errorCodeStr, String message, int statusCode) {
		this(parseReason(errorCodeStr), message, statusCode);
	}

	/**
	 * Returns the stored numeric code, which callers can compare directly with the constants
	 * above, for example getReason() == InvalidSessionKey for code 4.
	 */
	public int getReason() {
		return mErrorCode;
	}

	/**
	 * Recomputes the name from the stored code on each call. An exception built from an unknown
	 * string comes back as "UnknownError", not as that original string.
	 */
	public String getErrorCodeStr() {
		return parseErrorCodeStr();
	}

	/**
	 * Only reflects what the constructor was given; nothing here derives it from the error code.
	 */
	public int getStatusCode() {
		return mStatusCode;
	}

	/**
	 * Creates the Bundle on first use and returns the same instance afterwards, so extras put into
	 * it stay attached to this exception.
	 */
	public Bundle getBundle() {
		if (mBundle == null) {
			mBundle = new Bundle();
		}
		return mBundle;
	}

	/**
	 * Walks the constants in order and returns the name of the one equal to mErrorCode; it is
	 * final, so subclasses cannot alter the mapping. UnknownError itself has no branch and reaches
	 * the final else, as does any unlisted code such as 42 or 600.
	 */
	protected final String parseErrorCodeStr() {
		String errorCodeStr = "";
		// Each branch compares against a named constant rather than a literal, so renumbering a
		// constant keeps this mapping correct as long as its name string stays the same.
		if (mErrorCode == InvalidArgument) {
			errorCodeStr = "InvalidArgument";
		} else if (mErrorCode == InternalError) {
			errorCodeStr = "InternalError";
		} else if (mErrorCode == InvalidSessionKey) {
			errorCodeStr = "InvalidSessionKey";
		} else if (mErrorCode == FileAlreadyExists) {
			errorCodeStr = "FileAlreadyExists";
		} else if (mErrorCode == ParentNotFolder) {
			errorCodeStr = "ParentNotFolder";
		} else if (mErrorCode == ShareFileNotEnoughSpaceError) {
			errorCodeStr = "ShareFileNotEnoughSpaceError";
		} else if (mErrorCode == ParentOrSubFileBOHasShareFileError) {
			errorCodeStr = "ParentOrSubFileBOHasShareFileError";
		} else if (mErrorCode == SubFileBOHasShareFileError) {
			errorCodeStr = "SubFileBOHasShareFileError";
		} else if (mErrorCode == ShareSpecialDirError) {
			errorCodeStr = "ShareSpecialDirError";
		} else if (mErrorCode == ShareFileOverLimitError) {
			errorCodeStr = "ShareFileOverLimitError";
		} else if (mErrorCode == ShareFileUserOverLoadError) {
			errorCodeStr = "ShareFileUserOverLoadError";
		} else if (mErrorCode == PartialFailure) {
			errorCodeStr = "PartialFailure";
		} else if (mErrorCode == ShareFileFindError) {
			errorCodeStr = "ShareFileFindError";
		} else if (mErrorCode == NoSuchUser) {
			errorCodeStr = "NoSuchUser";
		} else if (mErrorCode == TimeOut) {
			errorCodeStr = "TimeOut";
		} else if (mErrorCode == CreateFileError) {
			errorCodeStr = "CreateFileError";
		} else if (mErrorCode == FileMD5VerifyFailed) {
			errorCodeStr = "FileMD5VerifyFailed";
		} else if (mErrorCode == FileTooLarge) {
			errorCodeStr = "FileTooLarge";
		} else if (mErrorCode == InfoSecurityErrorCode) {
			errorCodeStr = "InfoSecurityErrorCode";
		} else if (mErrorCode == InputStreamReadError) {
			errorCodeStr = "InputStreamReadError";
		} else if (mErrorCode == InsufficientStorageSpace) {
			errorCodeStr = "InsufficientStorageSpace";
		} else if (mErrorCode == InvalidParentFolder) {
			errorCodeStr = "InvalidParentFolder";
		} else if (mErrorCode == InvalidUploadFileStatus) {
			errorCodeStr = "InvalidUploadFileStatus";
		} else if (mErrorCode == PermissionDenied) {
			errorCodeStr = "PermissionDenied";
		} else if (mErrorCode == UploadFileAccessViolation) {
			errorCodeStr = "UploadFileAccessViolation";
		} else if (mErrorCode == UploadFileIdVerifyFailed) {
			errorCodeStr = "UploadFileIdVerifyFailed";
		} else if (mErrorCode == UploadFileNotFound) {
			errorCodeStr = "UploadFileNotFound";
		} else if (mErrorCode == UploadFileSaveFailed) {
			errorCodeStr = "UploadFileSaveFailed";
		} else if (mErrorCode == UploadFileStatusVerifyFailed) {
			errorCodeStr = "UploadFileStatusVerifyFailed";
		} else if (mErrorCode == UploadFileVerifyFailed) {
			errorCodeStr = "UploadFileVerifyFailed";
		} else if (mErrorCode == UploadToSwiftError) {
			errorCodeStr = "UploadToSwiftError";
		} else if (mErrorCode == GetUploadUrlFailed) {
			errorCodeStr = "GetUploadUrlFailed";
		} else if(mErrorCode == CommonInvalidParam){
			errorCodeStr = "CommonInvalidParam";
		}
		//以下是云盘文件上传协作空间
		else if(mErrorCode == CorpFileNotInCompanyFile){
			errorCodeStr = "CorpFileNotInCompanyFile";
		}else if(mErrorCode == CorpCoshareNotFound){
			errorCodeStr = "CorpCoshareNotFound";
		}else if(mErrorCode == CorpUserNotBelongCorp){
			errorCodeStr = "CorpUserNotBelongCorp";
		}else if(mErrorCode == ShareFileOverLimitError5){
			errorCodeStr = "ShareFileOverLimitError5";
		}else if(mErrorCode == CorpAuthTimeExpire){
			errorCodeStr = "CorpAuthTimeExpire";
		}else if(mErrorCode == CorpEditCoshareFileNoRight){
			errorCodeStr = "CorpEditCoshareFileNoRight";
		}
		else if(mErrorCode == CorpUserNoRightsPublishCompanyFile){
			errorCodeStr = "CorpUserNoRightsPublishCompanyFile";
		}
		//协作错误代码
		else if(mErrorCode == CorpAuthNoSaveR){
			errorCodeStr = "CorpAuthNoSaveR";
		}else if(mErrorCode == CorpAuthNoDelR){
			errorCodeStr = "CorpAuthNoDelR";
		}else if(mErrorCode == CorpAuthNoSetRR){
			errorCodeStr = "CorpAuthNoSetRR";
		}else if(mErrorCode == CorpAuthNoCopyR){
			errorCodeStr = "CorpAuthNoCopyR";
		}else if(mErrorCode == CorpAuthNoUploadR){
			errorCodeStr = "CorpAuthNoUploadR";
		}else if(mErrorCode == CorpAuthNoCreateFolderR){
			errorCodeStr = "CorpAuthNoCreateFolderR";
		}else if(mErrorCode == CorpAuthNoDownloadR){
			errorCodeStr = "CorpAuthNoDownloadR";
		}else if(mErrorCode == CorpAuthNoShareR){
			errorCodeStr = "CorpAuthNoShareR";
		}else if(mErrorCode == CorpAuthNoMoveR){
			errorCodeStr = "CorpAuthNoMoveR";
		}else if(mErrorCode == CorpAuthNoRenameR){
			errorCodeStr = "CorpAuthNoRenameR";
		}else if(mErrorCode == CorpAuthNoOnlineR){
			errorCodeStr = "CorpAuthNoOnlineR";
		}else if(mErrorCode == CorpAuthNoViewR){
			errorCodeStr = "CorpAuthNoViewR";
		}
		else {
			// Fallback for code 1 and for every value not listed, so the result is never null.
			errorCodeStr = "UnknownError";
		}
		return errorCodeStr;
	}

	/**
	 * Exact, case-sensitive lookup from a server error name to its constant. It is static because
	 * it runs inside the this(...) arguments of the constructors, before the object exists.
	 */
	protected final static int parseReason(String errorCodeStr) {
		// The early branches call equals on errorCodeStr, so a null argument throws
		// NullPointerException here instead of mapping to UnknownError.
		if (errorCodeStr.equals("InvalidArgument")) {
			return InvalidArgument;
		} else if (errorCodeStr.equals("InternalError")) {
			return InternalError;
		} else if (errorCodeStr.equals("InvalidSessionKey")) {
			return InvalidSessionKey;
		} else if (errorCodeStr.equals("FileAlreadyExists")) {
			return FileAlreadyExists;
		} else if (errorCodeStr.equals("ParentNotFolder")) {
			return ParentNotFolder;
		} else if (errorCodeStr.equals("ShareFileNotEnoughSpaceError")) {
			return ShareFileNotEnoughSpaceError;
		} else if (errorCodeStr.equals("ParentOrSubFileBOHasShareFileError")) {
			return ParentOrSubFileBOHasShareFileError;
		} else if (errorCodeStr.equals("SubFileBOHasShareFileError")) {
			return SubFileBOHasShareFileError;
		} else if (errorCodeStr.equals("ShareSpecialDirError")) {
			return ShareSpecialDirError;
		} else if (errorCodeStr.equals("ShareFileOverLimitError")) {
			return ShareFileOverLimitError;
		} else if (errorCodeStr.equals("ShareFileUserOverLoadError")) {
			return ShareFileUserOverLoadError;
		} else if (errorCodeStr.equals("PartialFailure")) {
			return PartialFailure;
		} else if (errorCodeStr.equals("ShareFileFindError")) {
			return ShareFileFindError;
		} else if (errorCodeStr.equals("NoSuchUser")) {
			return NoSuchUser;
		} else if (errorCodeStr.equals("TimeOut")) {
			return TimeOut;
		} else if (errorCodeStr.equals("CreateFileError")) {
			return CreateFileError;
		} else if (errorCodeStr.equals("FileMD5VerifyFailed")) {
			return FileMD5VerifyFailed;
		} else if (errorCodeStr.equals("FileTooLarge")) {
			return FileTooLarge;
		} else if (errorCodeStr.equals("InfoSecurityErrorCode")) {
			return InfoSecurityErrorCode;
		} else if (errorCodeStr.equals("InputStreamReadError")) {
			return InputStreamReadError;
		} else if (errorCodeStr.equals("InsufficientStorageSpace")) {
			return InsufficientStorageSpace;
		} else if (errorCodeStr.equals("InvalidParentFolder")) {
			return InvalidParentFolder;
		} else if (errorCodeStr.equals("InvalidUploadFileStatus")) {
			return InvalidUploadFileStatus;
		} else if (errorCodeStr.equals("PermissionDenied")) {
			return PermissionDenied;
		} else if (errorCodeStr.equals("UploadFileAccessViolation")) {
			return UploadFileAccessViolation;
		} else if (errorCodeStr.equals("UploadFileIdVerifyFailed")) {
			return UploadFileIdVerifyFailed;
		} else if (errorCodeStr.equals("UploadFileNotFound")) {
			return UploadFileNotFound;
		} else if (errorCodeStr.equals("UploadFileSaveFailed")) {
			return UploadFileSaveFailed;
		} else if (errorCodeStr.equals("UploadFileStatusVerifyFailed")) {
			return UploadFileStatusVerifyFailed;
		} else if (errorCodeStr.equals("UploadFileVerifyFailed")) {
			return UploadFileVerifyFailed;
		} else if (errorCodeStr.equals("UploadToSwiftError")) {
			return UploadToSwiftError;
		} else if (errorCodeStr.equals("GetUploadUrlFailed")) {
			return GetUploadUrlFailed;
		} else if (errorCodeStr.equals("CommonInvalidParam")) {
			return CommonInvalidParam;
		} else if (errorCodeStr.equals("CorpFileNotInCompanyFile")) {
			return CorpFileNotInCompanyFile;
		} else if (errorCodeStr.equals("CorpCoshareNotFound")) {
			return CorpCoshareNotFound;
		} else if (errorCodeStr.equals("CorpUserNotBelongCorp")) {
			return CorpUserNotBelongCorp;
		} else if (errorCodeStr.equals("ShareFileOverLimitError5")) {
			return ShareFileOverLimitError5;
		} else if (errorCodeStr.equals("CorpAuthTimeExpire")) {
			return CorpAuthTimeExpire;
		} else if (errorCodeStr.equals("CorpEditCoshareFileNoRight")) {
			return CorpEditCoshareFileNoRight;
		} else if (errorCodeStr.equals("CorpUserNoRightsPublishCompanyFile")) {
			return CorpUserNoRightsPublishCompanyFile;
		}

		//以下是协作错误码
		else if ("CorpAuthNoSaveR".equals(errorCodeStr)) {
			// From here the literal is the receiver of equals. In practice this changes nothing
			// for null, because a null argument has already failed at the first comparison.
			return CorpAuthNoSaveR;
		} else if ("CorpAuthNoDelR".equals(errorCodeStr)) {
			return CorpAuthNoDelR;
		} else if ("CorpAuthNoSetRR".equals(errorCodeStr)) {
			return CorpAuthNoSetRR;
		} else if ("CorpAuthNoCopyR".equals(errorCodeStr)) {
			return CorpAuthNoCopyR;
		} else if ("CorpAuthNoUploadR".equals(errorCodeStr)) {
			return CorpAuthNoUploadR;
		} else if ("CorpAuthNoCreateFolderR".equals(errorCodeStr)) {
			return CorpAuthNoCreateFolderR;
		} else if ("CorpAuthNoDownloadR".equals(errorCodeStr)) {
			return CorpAuthNoDownloadR;
		} else if ("CorpAuthNoShareR".equals(errorCodeStr)) {
			return CorpAuthNoShareR;
		} else if ("CorpAuthNoMoveR".equals(errorCodeStr)) {
			return CorpAuthNoMoveR;
		} else if ("CorpAuthNoRenameR".equals(errorCodeStr)) {
			return CorpAuthNoRenameR;
		} else if ("CorpAuthNoOnlineR".equals(errorCodeStr)) {
			return CorpAuthNoOnlineR;
		} else if ("CorpAuthNoViewR".equals(errorCodeStr)) {
			return CorpAuthNoViewR;
		} else {
			// Any name not matched above, including "UnknownError" itself, yields code 1. A round
			// trip through getErrorCodeStr and then parseReason therefore always ends at a valid
			// constant.
			return UnknownError;
		}
	}
}
