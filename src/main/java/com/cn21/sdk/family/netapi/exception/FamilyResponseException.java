/*
 * Reports a failed service call as a checked exception that carries a numeric reason, an HTTP
 * status and a lazily created Bundle for extra data. A reason is given either directly as an int
 * constant or as the server's error name, which parseReason looks up in the REASONS table;
 * getErrorCodeStr runs that table in reverse. A name the table does not know becomes UnknownError,
 * and the status falls back to 200 when the caller gives none.
 */
package com.cn21.sdk.family.netapi.exception;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * 家庭云服务返回的错误：错误码（由服务端错误名转换而来）、HTTP 状态码及附加信息.
 */
public class FamilyResponseException extends Exception {

	/** 构造时未给出状态码时使用 */
	public static final int STATUS_CODE_DEFAULT = 200;

	/**
	 * Codes run from 1 to 94 without gaps. Each needs a REASONS entry under its exact constant
	 * name; otherwise parseReason turns that name into UnknownError and getErrorCodeStr cannot
	 * name the code.
	 */
	public static final int InvalidArgument = 1;
	public static final int InternalError = 2;
	public static final int NotfindYmUserInfo = 3;
	public static final int TokenNotExist = 4;
	public static final int DeviceNotExist = 5;
	public static final int TaskAlreadyExist = 6;
	public static final int DeviceNotBind = 7;
	public static final int AccountNotBind = 8;
	public static final int OfflineTaskCreateFailed = 9;
	public static final int FileNotFound = 10;
	public static final int ExternalStorageNotFound = 11;
	public static final int SystemInvocationError = 12;
	public static final int UploadTaskNotFound = 13;
	public static final int UploadTaskAlreadyExist = 14;
	public static final int FileAlreadyExists = 15;
	public static final int Md5CodeError = 16;
	public static final int UploadFileContentTypeIsNull = 17;
	public static final int ClientIsNotBindDevice = 18;
	public static final int NetworkRequestError = 19;
	public static final int FileBrowsingFunctionDisabled = 20;
	public static final int CannotOperateInSameDirectory = 21;
	public static final int AppNotExist = 22;
	public static final int BusiAccountUsed = 23;
	public static final int BusiAccountInvalid = 24;
	public static final int FamilyInfoExist = 25;
	public static final int MemberInfoNotExist = 26;
	public static final int MemberInfoExist = 27;
	public static final int UserInfoNotExist = 28;
	public static final int MemberCountExceedLimits = 29;
	public static final int DeleteDeniedPermission = 30;
	public static final int ExitDeniedPermissions = 31;
	public static final int CancelDeniedPermissions = 32;
	public static final int InvalidAppSignature = 33;
	public static final int OpenAccountQueryFailed = 34;
	public static final int OpenUserNameNone = 35;
	/**
	 * Besides a server-sent "UnknownError", code 36 is what the message-only constructors and
	 * every unmapped name produce.
	 */
	public static final int UnknownError = 36;
	public static final int OperationFailed = 37;
	public static final int AccessDenyOfHighFrequency = 38;
	public static final int AccessTokenHasExpired = 39;
	public static final int FileCopyToSubFolderError = 40;
	public static final int FileLengthVerifyFailed = 41;
	public static final int FileMD5VerifyFailed = 42;
	public static final int FileTooLarge = 43;
	public static final int ForceDeletePermittionError = 44;
	public static final int GetInputStreamError = 45;
	public static final int GetOOSSiteError = 46;
	public static final int HttpMultiPartErrorCode = 47;
	public static final int InputStreamReadError = 48;
	public static final int InsufficientStorageSpace = 49;
	public static final int InvalidAccessToken = 50;
	public static final int InvalidHttpReq = 51;
	public static final int InvalidParamError = 52;
	public static final int InvalidParentFolder = 53;
	public static final int InvalidPassword = 54;
	public static final int InvalidSessionKey = 55;
	public static final int InvalidSignature = 56;
	public static final int MoveFileValidError = 57;
	public static final int NoSuchUser = 58;
	public static final int ParentNotFolder = 59;
	public static final int PermissionDenied = 60;
	public static final int SaveFileError = 61;
	public static final int ServiceNotOpen = 62;
	public static final int StorageProviderTypeError = 63;
	public static final int UploadFileAccessFail = 64;
	public static final int UploadFileAccessViolation = 65;
	public static final int UploadFileCompeletedError = 66;
	public static final int UploadFileIdVerifyFailed = 67;
	public static final int UploadFileNotFound = 68;
	public static final int UploadFileSaveFailed = 69;
	public static final int UploadFileStatusVerifyFailed = 70;
	public static final int UploadFileVerifyFailed = 71;
	public static final int UploadOffsetVerifyFailed = 72;
	public static final int UploadToSwiftError = 73;
	public static final int FamilyCanNotAccess = 74;
	public static final int FamilyCanNotCreateFamily = 75;
	public static final int FamilyBroadbandNotFound = 76;
	public static final int FamilyEnjoyPackCanNotOrder = 77;
	public static final int FamilyFlowOrderNotFound = 78;
	public static final int FamilyUserStatusInvaliad = 79;
	public static final int FamilyBroadbandPwdInvalid = 80;
	public static final int FamilyNotTelcomMobile = 81;
	public static final int FamilyBroadbandNoBindInfoNotFound = 82;
	public static final int FamilyOrderFlowFailed = 83;
	public static final int FamilyNoneOrderFlow = 84;
	public static final int FamilyAlreadyOrderFlow = 85;
	public static final int FamilyAccessPermissionDenied = 86;
	public static final int FamilyMobileInvaliad = 87;
	public static final int FamilyBroadbandNoInvaliad = 88;
	public static final int FamilyBroadbandNoOrderTypeInvalid = 89;
	public static final int NoLoginException = 90;
	public static final int FamilyVedioTranscodeFailed = 91;
	public static final int FamilyInfoNotExist = 92;
	public static final int FamilyTextAuditErrorCode = 93;
	/**
	 * This is the highest code, so a new one would take 95 and also need a REASONS entry.
	 */
	public static final int CommonInfoSecurityCheck = 94;

	/**
	 * Maps server error names to codes, matched case-sensitively; the map is filled once during
	 * class initialisation and only read afterwards.
	 */
	private static final Map<String, Integer> REASONS = new HashMap<String, Integer>();
	static {
		// Keys are spelled exactly like the constants, and the values are the constants
		// themselves, so renumbering a constant needs no edit here.
		REASONS.put("InvalidArgument", InvalidArgument);
		REASONS.put("InternalError", InternalError);
		REASONS.put("NotfindYmUserInfo", NotfindYmUserInfo);
		REASONS.put("TokenNotExist", TokenNotExist);
		REASONS.put("DeviceNotExist", DeviceNotExist);
		REASONS.put("TaskAlreadyExist", TaskAlreadyExist);
		REASONS.put("DeviceNotBind", DeviceNotBind);
		REASONS.put("AccountNotBind", AccountNotBind);
		REASONS.put("OfflineTaskCreateFailed", OfflineTaskCreateFailed);
		REASONS.put("FileNotFound", FileNotFound);
		REASONS.put("ExternalStorageNotFound", ExternalStorageNotFound);
		REASONS.put("SystemInvocationError", SystemInvocationError);
		REASONS.put("UploadTaskNotFound", UploadTaskNotFound);
		REASONS.put("UploadTaskAlreadyExist", UploadTaskAlreadyExist);
		REASONS.put("FileAlreadyExists", FileAlreadyExists);
		REASONS.put("Md5CodeError", Md5CodeError);
		REASONS.put("UploadFileContentTypeIsNull", UploadFileContentTypeIsNull);
		REASONS.put("ClientIsNotBindDevice", ClientIsNotBindDevice);
		REASONS.put("NetworkRequestError", NetworkRequestError);
		REASONS.put("FileBrowsingFunctionDisabled", FileBrowsingFunctionDisabled);
		REASONS.put("CannotOperateInSameDirectory", CannotOperateInSameDirectory);
		REASONS.put("AppNotExist", AppNotExist);
		REASONS.put("BusiAccountUsed", BusiAccountUsed);
		REASONS.put("BusiAccountInvalid", BusiAccountInvalid);
		REASONS.put("FamilyInfoExist", FamilyInfoExist);
		REASONS.put("MemberInfoNotExist", MemberInfoNotExist);
		REASONS.put("MemberInfoExist", MemberInfoExist);
		REASONS.put("UserInfoNotExist", UserInfoNotExist);
		REASONS.put("MemberCountExceedLimits", MemberCountExceedLimits);
		REASONS.put("DeleteDeniedPermission", DeleteDeniedPermission);
		REASONS.put("ExitDeniedPermissions", ExitDeniedPermissions);
		REASONS.put("CancelDeniedPermissions", CancelDeniedPermissions);
		REASONS.put("InvalidAppSignature", InvalidAppSignature);
		REASONS.put("OpenAccountQueryFailed", OpenAccountQueryFailed);
		REASONS.put("OpenUserNameNone", OpenUserNameNone);
		REASONS.put("UnknownError", UnknownError);
		REASONS.put("OperationFailed", OperationFailed);
		REASONS.put("AccessDenyOfHighFrequency", AccessDenyOfHighFrequency);
		REASONS.put("AccessTokenHasExpired", AccessTokenHasExpired);
		REASONS.put("FileCopyToSubFolderError", FileCopyToSubFolderError);
		REASONS.put("FileLengthVerifyFailed", FileLengthVerifyFailed);
		REASONS.put("FileMD5VerifyFailed", FileMD5VerifyFailed);
		REASONS.put("FileTooLarge", FileTooLarge);
		REASONS.put("ForceDeletePermittionError", ForceDeletePermittionError);
		REASONS.put("GetInputStreamError", GetInputStreamError);
		REASONS.put("GetOOSSiteError", GetOOSSiteError);
		REASONS.put("HttpMultiPartErrorCode", HttpMultiPartErrorCode);
		REASONS.put("InputStreamReadError", InputStreamReadError);
		REASONS.put("InsufficientStorageSpace", InsufficientStorageSpace);
		REASONS.put("InvalidAccessToken", InvalidAccessToken);
		REASONS.put("InvalidHttpReq", InvalidHttpReq);
		REASONS.put("InvalidParamError", InvalidParamError);
		REASONS.put("InvalidParentFolder", InvalidParentFolder);
		REASONS.put("InvalidPassword", InvalidPassword);
		REASONS.put("InvalidSessionKey", InvalidSessionKey);
		REASONS.put("InvalidSignature", InvalidSignature);
		REASONS.put("MoveFileValidError", MoveFileValidError);
		REASONS.put("NoSuchUser", NoSuchUser);
		REASONS.put("ParentNotFolder", ParentNotFolder);
		REASONS.put("PermissionDenied", PermissionDenied);
		REASONS.put("SaveFileError", SaveFileError);
		REASONS.put("ServiceNotOpen", ServiceNotOpen);
		REASONS.put("StorageProviderTypeError", StorageProviderTypeError);
		REASONS.put("UploadFileAccessFail", UploadFileAccessFail);
		REASONS.put("UploadFileAccessViolation", UploadFileAccessViolation);
		REASONS.put("UploadFileCompeletedError", UploadFileCompeletedError);
		REASONS.put("UploadFileIdVerifyFailed", UploadFileIdVerifyFailed);
		REASONS.put("UploadFileNotFound", UploadFileNotFound);
		REASONS.put("UploadFileSaveFailed", UploadFileSaveFailed);
		REASONS.put("UploadFileStatusVerifyFailed", UploadFileStatusVerifyFailed);
		REASONS.put("UploadFileVerifyFailed", UploadFileVerifyFailed);
		REASONS.put("UploadOffsetVerifyFailed", UploadOffsetVerifyFailed);
		REASONS.put("UploadToSwiftError", UploadToSwiftError);
		REASONS.put("FamilyCanNotAccess", FamilyCanNotAccess);
		REASONS.put("FamilyCanNotCreateFamily", FamilyCanNotCreateFamily);
		REASONS.put("FamilyBroadbandNotFound", FamilyBroadbandNotFound);
		REASONS.put("FamilyEnjoyPackCanNotOrder", FamilyEnjoyPackCanNotOrder);
		REASONS.put("FamilyFlowOrderNotFound", FamilyFlowOrderNotFound);
		REASONS.put("FamilyUserStatusInvaliad", FamilyUserStatusInvaliad);
		REASONS.put("FamilyBroadbandPwdInvalid", FamilyBroadbandPwdInvalid);
		REASONS.put("FamilyNotTelcomMobile", FamilyNotTelcomMobile);
		REASONS.put("FamilyBroadbandNoBindInfoNotFound", FamilyBroadbandNoBindInfoNotFound);
		REASONS.put("FamilyOrderFlowFailed", FamilyOrderFlowFailed);
		REASONS.put("FamilyNoneOrderFlow", FamilyNoneOrderFlow);
		REASONS.put("FamilyAlreadyOrderFlow", FamilyAlreadyOrderFlow);
		REASONS.put("FamilyAccessPermissionDenied", FamilyAccessPermissionDenied);
		REASONS.put("FamilyMobileInvaliad", FamilyMobileInvaliad);
		REASONS.put("FamilyBroadbandNoInvaliad", FamilyBroadbandNoInvaliad);
		REASONS.put("FamilyBroadbandNoOrderTypeInvalid", FamilyBroadbandNoOrderTypeInvalid);
		REASONS.put("NoLoginException", NoLoginException);
		REASONS.put("FamilyVedioTranscodeFailed", FamilyVedioTranscodeFailed);
		REASONS.put("FamilyInfoNotExist", FamilyInfoNotExist);
		REASONS.put("FamilyTextAuditErrorCode", FamilyTextAuditErrorCode);
		// 94 entries, one per constant, with no name or code repeated, which getErrorCodeStr
		// relies on.
		REASONS.put("CommonInfoSecurityCheck", CommonInfoSecurityCheck);
	}

	/**
	 * Any int is stored as given, not only the constants above.
	 */
	private int mErrorCode;
	/**
	 * This is STATUS_CODE_DEFAULT (200) unless a constructor that takes statusCode was used.
	 */
	private int mStatusCode;
	/**
	 * Being transient, the Bundle is dropped when the exception is serialized, and getBundle then
	 * starts a fresh empty one.
	 */
	private transient Bundle mBundle;

	/**
	 * Message-only failures, such as the parse errors from Analysis.parser, get reason
	 * UnknownError and status 200.
	 */
	public FamilyResponseException(String message) {
		this(UnknownError, message);
	}

	/**
	 * Keeps the caller's HTTP status while the reason stays UnknownError.
	 */
	public FamilyResponseException(String message, int statusCode) {
		this(UnknownError, message, statusCode);
	}

	/**
	 * For example, (FileNotFound, msg) reports reason 10 with status 200.
	 */
	public FamilyResponseException(int errorCode, String message) {
		this(errorCode, message, STATUS_CODE_DEFAULT);
	}

	/**
	 * Every other constructor ends here; the Bundle is not created until getBundle asks for it.
	 */
	public FamilyResponseException(int errorCode, String message, int statusCode) {
		super(message);
		mErrorCode = errorCode;
		mStatusCode = statusCode;
	}

	/**
	 * Maps the server's error name: "InvalidSessionKey" gives 55, while null, an unknown name or a
	 * different case such as "invalidSessionKey" gives UnknownError (36).
	 */
	public FamilyResponseException(String errorCodeStr, String message) {
		this(parseReason(errorCodeStr), message);
	}

	/**
	 * For example, ("FileTooLarge", msg, 400) gives reason 43 and status 400.
	 */
	public FamilyResponseException(String errorCodeStr, String message, int statusCode) {
		this(parseReason(errorCodeStr), message, statusCode);
	}

	/**
	 * When built from a name this is always one of the constants, with UnknownError as the
	 * fallback; the int constructors pass any value through.
	 */
	public int getReason() {
		return mErrorCode;
	}

	/**
	 * The HTTP status given at construction, or 200 when none was given.
	 */
	public int getStatusCode() {
		return mStatusCode;
	}

	/**
	 * 错误码对应的服务端错误名，未列出的为 "UnknownError".
	 */
	public String getErrorCodeStr() {
		// A linear scan over the 94 entries. Codes are distinct, so at most one key matches and
		// HashMap iteration order cannot change the answer.
		for (Map.Entry<String, Integer> entry : REASONS.entrySet()) {
			if (entry.getValue().intValue() == mErrorCode) {
				return entry.getKey();
			}
		}
		// Codes missing from the table, for example 0 or 95, report the same name as code 36.
		return "UnknownError";
	}

	public Bundle getBundle() {
		// Created on the first call and reused afterwards, so data put into it stays with this
		// exception.
		if (mBundle == null) {
			mBundle = new Bundle();
		}
		return mBundle;
	}

	protected static int parseReason(String errorCodeStr) {
		// Null skips the lookup, and null and unknown names both fall back to UnknownError instead
		// of throwing.
		Integer reason = errorCodeStr != null ? REASONS.get(errorCodeStr) : null;
		// Unboxing happens only after the null check, so a missing key cannot cause a
		// NullPointerException.
		return reason != null ? reason.intValue() : UnknownError;
	}
}
