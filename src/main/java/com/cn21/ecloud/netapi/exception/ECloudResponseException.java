/*
 * Carries a cloud service API failure as a checked exception that holds three things besides the
 * message: an integer error code, a status code and an optional Android Bundle. Constructors that
 * take a String reason pass it through parseReason, which turns an exact reason name into one of
 * the int constants and falls back to UnknownError. Constructors without a status use
 * STATUS_CODE_DEFAULT, and those without a reason use UnknownError. getReasonStr maps a code back
 * to its name, so the constant list and the two lookup methods have to be kept in step. The Bundle
 * is created on the first getBundle call and is left out of serialization.
 */
package com.cn21.ecloud.netapi.exception;

import android.os.Bundle;

/**
 * Extends Exception, so it is checked: every method that throws it must declare it or catch it.
 * The six constructors form a chain that ends in the (int, String, int) one, which is the only
 * place the two code fields are assigned.
 */
public class ECloudResponseException extends Exception {
	
	/**
	 * Status used by each constructor that takes no statusCode argument, so an instance built from
	 * only a reason and a message reports 200 from getStatusCode. Callers that need the kind of
	 * failure should read getReason rather than the status.
	 */
	public static final int STATUS_CODE_DEFAULT = 200;
	
	/**
	 * Codes 1 to 91 form the block that parseReason and getReasonStr translate, and each
	 * constant's name is exactly the reason string matched in parseReason, e.g. the server reason
	 * "FileTooLarge" becomes 4. All values in this class are distinct. Both lookup methods return
	 * on the first equal branch, so a repeated value would always resolve to the earlier name.
	 */
	public static final int AccessDenyOfHighFrequency = 1;
	public static final int FileAlreadyExists = 2;
	public static final int FileNotFound = 3;
	public static final int FileTooLarge = 4;
	public static final int InsufficientStorageSpace = 5;
	public static final int InternalError = 6;
	public static final int InvalidArgument = 7;
	public static final int InvalidPassword = 8;
	public static final int InvalidSessionKey = 9;
	public static final int InvalidSignature = 10;
	public static final int MoveFileValidError = 11;
	public static final int NoSuchUser = 12;
	public static final int ParentNotFolder = 13;
	public static final int PermissionDenied = 14;
	public static final int ServiceNotOpen = 15;
	public static final int UploadFileVerifyFailed = 16;
	/**
	 * Fallback code: parseReason returns it for any unmatched or null reason, the message-only
	 * constructors use it, and getReasonStr returns its name for any code it has no branch for.
	 * Its own name has no branch in parseReason, yet "UnknownError" still parses to 17 through the
	 * fallback.
	 */
	public static final int UnknownError = 17;	
	public static final int UploadFileNotFound = 18;	
	public static final int UploadFileSaveFailed = 19;	
	public static final int InvalidVerifyCode = 20;	
	public static final int SafeAccessLoginTimeout = 21;	
	public static final int NoMicroblogBind = 22;	
	public static final int MicroblogAuthFailed = 23;	
	public static final int AppSignatureVerifyFailed = 24;	
	public static final int AppSaleProdVerifyFailed = 25;	
	public static final int SaleProdNotFound = 26;	
	public static final int InvalidParentFolder = 27;	
	public static final int CardExchanged = 28;
	public static final int CardNotFound = 29;
	public static final int NotMeetCardMarketingRules = 30;
	public static final int ExceedCardUseLimit = 31;
	public static final int GroupSpaceNumberOverLimit = 32;
	public static final int GroupSpaceMemberOverLimit = 33;
	public static final int QRCodeNotBind = 34;
	public static final int QRCodeNotFound = 35;
	public static final int NoSuchRecommendUser = 36;
	public static final int RecommendUserExist = 37;
	public static final int ErrorDownloadFileNotFound = 38;
	public static final int ErrorDownloadFileDeleted = 39;
	public static final int ErrorDownloadFileInvalidParam = 40;
	public static final int ErrorDownloadFileInternalError = 41;
	public static final int ErrorDownloadFileInvalidSessionKey = 42;
	public static final int ErrorDownloadFileShareTimeOut = 43;
	public static final int GroupSpacePermitDenyErrorCode = 44;
	public static final int GroupSpaceRejoin = 45;
	public static final int ShareFileUserOverLoadError = 46;
	public static final int GroupFrozenError = 47;
	public static final int BatchOperSuccessed = 48;
	public static final int BatchOperFileFailed = 49;
	public static final int ShareInfoNotFound = 50;
	public static final int GroupFileToPrivateSpaceError = 51;
	public static final int ParentOrSubFileBOHasShareFileError = 52;
	public static final int SubFileBOHasShareFileError = 53;
	public static final int VerificationCodeError = 54;
	public static final int VerificationCodeInvalid = 55;
	public static final int GroupAlreadyFrozen = 56;
	public static final int ShareOverLimitedNumber = 57;
	
	public static final int NotFoundPersonQuestion = 58;
	public static final int InfoSecurityErrorCode = 59;	
	public static final int InfosecuMD5CheckError = 60;	
	public static final int CopyFileOverLimitedSpaceError = 61;
	public static final int CopyFileOverLimitedNumError = 62;	
	public static final int ShareAuditNo = 63; // 创建分享审核结果为不通过	
	public static final int TextAuditErrorCode = 64;	
	public static final int YmUserAlreadyBind = 65;	
	public static final int NotfindYmUserInfo = 66;	
	public static final int TokenNotExist = 67;	
	public static final int AccountNotBind = 68;	
	public static final int UserWithoutDeletePermissions = 69;	
	public static final int UserWithoutExitPermissions = 70;	
	public static final int UserWithoutCancelPermissions = 71;	
	public static final int FamilyRecordNotExist = 72;	
	public static final int FamilyRecordAlreadyExist = 73;	
	public static final int FamilyMemberAlreadyExceedLimits = 74;	
	public static final int NotCloudUser = 75;	
	public static final int UserInvalidOpenToken = 76;	
	public static final int UploadFileAccessFail = 77;	
	public static final int UploadFileAccessViolation = 78;	
	public static final int UploadFileCompeletedError = 79;	
	public static final int UploadFileIdVerifyFailed = 80;	
	public static final int UploadFileStatusVerifyFailed = 81;	
	public static final int UploadOffsetVerifyFailed = 82;	
	public static final int UploadToSwiftError = 83;	
	public static final int NoLoginException = 84;	
	public static final int FileCopyToSubFolderError = 85;	
	public static final int UserDayFlowOverLimited = 86;	
	public static final int CreateSaleOrderErrorCode = 87;	
	public static final int PayMoneyNumErrorCode = 88;	
	public static final int UserOrderNotExists = 89;	
	public static final int UploadSingleFileOverLimited = 90;
	/**
	 * Last code with a string mapping. A new translated code needs a constant plus a branch in
	 * both parseReason and getReasonStr; otherwise a server reason naming it arrives as 17 and the
	 * code prints as "UnknownError".
	 */
	public static final int ShareDumpFileNumOverLimited = 91;
	
	/**
	 * Codes 201 to 262 have no branch in parseReason or getReasonStr, so only the int-reason
	 * constructors can set them, and getReasonStr(205), for example, returns "UnknownError". They
	 * are not declared in numeric order (202 comes before 201), so find a value by its number, not
	 * by its position.
	 */
	public static final int TaskAlreadyExist = 202;	
	public static final int DeviceNotExist = 201;	
	public static final int DeviceNotBind = 203;	
	public static final int OfflineTaskCreateFailed = 204;	
	public static final int ExternalStorageNotFound = 205;	
	public static final int SystemInvocationError = 206;	
	public static final int UploadTaskNotFound = 207;	
	public static final int UploadTaskAlreadyExist = 208;	
	public static final int Md5CodeError = 209;	
	public static final int UploadFileContentTypeIsNull = 210;	
	public static final int ClientIsNotBindDevice = 211;	
	public static final int NetworkRequestError = 212;	
	public static final int FileBrowsingFunctionDisabled = 213;	
	public static final int CannotOperateInSameDirectory = 214;	
	public static final int AppNotExist = 215;	
	public static final int BusiAccountUsed = 216;	
	public static final int BusiAccountInvalid = 217;	
	public static final int FamilyInfoExist = 218;	
	public static final int MemberInfoNotExist = 219;	
	public static final int MemberInfoExist = 220;	
	public static final int UserInfoNotExist = 221;	
	public static final int MemberCountExceedLimits = 222;	
	public static final int DeleteDeniedPermission = 223;	
	public static final int ExitDeniedPermissions = 224;	
	public static final int CancelDeniedPermissions = 225;	
	public static final int InvalidAppSignature = 226;	
	public static final int OpenAccountQueryFailed = 227;	
	public static final int OpenUserNameNone = 228;	
	public static final int OperationFailed = 229;	
	public static final int AccessTokenHasExpired = 230;	
	public static final int FileLengthVerifyFailed = 231;	
	public static final int FileMD5VerifyFailed = 232;	
	public static final int ForceDeletePermittionError = 233;	
	public static final int GetInputStreamError = 234;	
	public static final int GetOOSSiteError = 235;	
	public static final int HttpMultiPartErrorCode = 236;
	public static final int InputStreamReadError = 237;
	public static final int InvalidAccessToken = 238;
	public static final int InvalidHttpReq = 239;
	public static final int InvalidParamError = 240;	

    /**
     * The run continues up to 262 with the same rule: a reason string from the server never maps
     * to any of these values, so code that reports them must already hold the int.
     */
    public static final int SaveFileError = 241;
    public static final int StorageProviderTypeError = 242;
    public static final int FamilyCanNotAccess = 243;
    public static final int FamilyCanNotCreateFamily = 244;
    public static final int FamilyBroadbandNotFound = 245;
    public static final int FamilyEnjoyPackCanNotOrder = 246; // 系统已为家庭组订购内容，再订购家庭下所有成员可用
    public static final int FamilyFlowOrderNotFound = 247;
    public static final int FamilyUserStatusInvaliad = 248;
    public static final int FamilyBroadbandPwdInvalid = 249;
    public static final int FamilyNotTelcomMobile = 250;
    public static final int FamilyBroadbandNoBindInfoNotFound = 251;
    public static final int FamilyOrderFlowFailed = 252;
    public static final int FamilyNoneOrderFlow = 253;
    public static final int FamilyAlreadyOrderFlow = 254;

    // 普通用户点击了只有家庭号才能使用的功能 如有些地方仅家庭号可操作，普通用户提示权限不足
    public static final int FamilyAccessPermissionDenied = 255;
    public static final int FamilyMobileInvaliad = 256; // 转赠时添加的者无效的手机号

    public static final int FamilyBroadbandNoInvaliad = 257;
    public static final int FamilyBroadbandNoOrderTypeInvalid = 258;
    public static final int FamilyVedioTranscodeFailed = 259;
    public static final int FamilyInfoNotExist = 260;
    public static final int FamilyTextAuditErrorCode = 261;
    public static final int CommonInfoSecurityCheck = 262; // 请求服务器出错，内容不安全

	//企业版错误码
	public static final int CorpAuthTimeExpire = 507;	//认证时间过期
	/**
	 * Corporate codes 507 to 523 follow the same rule as the 201 block: only the int constructors
	 * produce them, and getReasonStr reports each as "UnknownError".
	 */
	public static final int CorpUserNotBelongCorp = 508;	//用户不属于指定企业	
	public static final int CorpEditCoshareFileNoRight = 509;	//没有编辑协作空间文件权限
	public static final int CorpUserNoRightsPublishCompanyFile = 510;	//用户没有权限发布公司文件
	public static final int CorpSecuAuditNotPass = 511;	//企业安全检查未通过
	public static final int CorpAuthNoSaveR = 512;	//认证无存权限
	public static final int CorpAuthNoDelR = 513;	//认证无删除权限
	public static final int CorpAuthNoSetRR = 514;	//认证无设置读写权限
	public static final int CorpAuthNoCopyR = 515;	//认证无复制权限
	public static final int CorpAuthNoUploadR = 516;	//认证无上传权限
	public static final int CorpAuthNoCreateFolderR = 517;	//认证没有新建文件夹权限
	public static final int CorpAuthNoDownloadR = 518;	//认证没有下载权限
	public static final int CorpAuthNoShareR = 519;	//认证没有分享权限
	public static final int CorpAuthNoMoveR = 520;	//认证没有移动权限
	public static final int CorpAuthNoRenameR = 521;	//认证没有重命名权限
	public static final int CorpAuthNoOnlineR = 522;	//认证没有在线编辑权限
	public static final int CorpAuthNoViewR = 523;	//认证没有查看权限
	
	/**
	 * Share codes 501 to 506 are spread over two groups, with 504 and 505 declared just below and
	 * 506 here.
	 */
	public static final int ShareFileNotEnoughSpaceError=501;
	public static final int ShareSpecialDirError=502;
	public static final int ShareFileOverLimitError=503;
	public static final int ShareFileOverLimitError5=506;
	
	/**
	 * With these two, 501 through 523 form a contiguous run in which each value is used once, so
	 * the next free value in this range is 524.
	 */
	public static final int PartialFailure=504;
	public static final int ShareFileFindError=505;
	

	
	/**
	 * 服务端错误
	 */
	private int mErrorCode;
	/**
	 * 请求的返回码
	 */
	private int mStatusCode;
	
	/**
	 * 数据包
	 */
	private transient Bundle mBundle;
	
    /**
     * Maps a server reason name to its code via parseReason and keeps STATUS_CODE_DEFAULT. For
     * example, ("FileNotFound", "gone") ends with reason 3 and status 200, while an unrecognised
     * or null reason ends with 17. Calling a static method inside this(...) is allowed because it
     * does not touch the instance being built.
     */
    public ECloudResponseException(String reason, String message) {
        this(parseReason(reason), message);
    }
    
    /**
     * Same mapping as the two-string form, but records the given status: ("InvalidSessionKey",
     * msg, 401) yields reason 9 and status 401. The status is stored as passed, with no range
     * check.
     */
    public ECloudResponseException(String reason, String message, int statusCode) {
        this(parseReason(reason), message, statusCode);
    }
    
    /**
     * For callers that already hold an int code, including the 201 and 500 ranges that parseReason
     * cannot produce. The status defaults to 200.
     */
    public ECloudResponseException(int reason, String message) {
        this(reason, message, STATUS_CODE_DEFAULT);
    }
    
    /**
     * Every other constructor ends here. The reason is stored as given, with no check that it
     * matches a declared constant, so any int can be carried and getReasonStr will report an
     * undeclared one as "UnknownError".
     */
    public ECloudResponseException(int reason, String message, int statusCode) {
        // Only the message goes to the superclass, so getMessage returns the text alone and
        // neither code appears in it or in the default toString.
        super(message);
        
        this.mErrorCode = reason;
        this.mStatusCode = statusCode;
    }
    
    /**
     * A single String is taken as the message, not as a reason, so ("FileNotFound") carries code
     * 17 rather than 3. Pass two strings to have the first one parsed as a reason.
     */
    public ECloudResponseException(String message) {
    	this(UnknownError, message);
    }
    
    /**
     * Message plus status, with reason UnknownError. The parameter order differs from (int,
     * String), so the two overloads never clash.
     */
    public ECloudResponseException(String message, int statusCode) {
    	this(UnknownError, message, statusCode);
    }

    /**
     * Returns the code fixed at construction: one of the constants when the exception was built
     * from a string, or whatever int was passed otherwise.
     */
    public int getReason() {
    	return mErrorCode;
    }

    /**
     * Returns the stored status, which is 200 unless a statusCode constructor supplied another.
     */
    public int getStatusCode() {
        return mStatusCode;
    }
    
    /**
     * Creates the Bundle on first access and returns that same instance on later calls, so callers
     * can attach extras through getBundle() without calling setBundle. Because the field is
     * transient, a deserialised exception starts with no Bundle, and this method then hands out a
     * new empty one without the earlier contents.
     */
    public Bundle getBundle() {
        if (this.mBundle == null) {
            this.mBundle = new Bundle();
        }
        return mBundle;
    }
    
    /**
     * Replaces the held Bundle outright. Passing null is accepted; the next getBundle call then
     * creates a new empty one.
     */
    public void setBundle(Bundle bundle) {
        this.mBundle = bundle;
    }
    
    /**
     * A linear chain of exact, case-sensitive comparisons. equals is called on each literal, so a
     * null reason matches nothing and falls through to UnknownError instead of throwing. Only
     * codes 1 to 91 are recognised, e.g. "ShareAuditNo" gives 63 but "DeviceNotExist" gives 17.
     * Being protected, static and final, it can be called from subclasses but not hidden by them.
     */
    protected final static int parseReason(String reason) {
        // Each reason string appears once in this chain, so branch order does not change any
        // result. It only sets how many of the 90 comparisons run before a match or the fallback.
        if ("AccessDenyOfHighFrequency".equals(reason)) return AccessDenyOfHighFrequency;
        if ("FileAlreadyExists".equals(reason)) return FileAlreadyExists;
        if ("FileNotFound".equals(reason)) return FileNotFound;
        if ("FileTooLarge".equals(reason)) return FileTooLarge;
        if ("InsufficientStorageSpace".equals(reason)) return InsufficientStorageSpace;
        if ("InternalError".equals(reason)) return InternalError;
        if ("InvalidArgument".equals(reason)) return InvalidArgument;
        if ("InvalidPassword".equals(reason)) return InvalidPassword;
        if ("InvalidSessionKey".equals(reason)) return InvalidSessionKey;
        if ("InvalidSignature".equals(reason)) return InvalidSignature;
        if ("MoveFileValidError".equals(reason)) return MoveFileValidError;
        if ("NoSuchUser".equals(reason)) return NoSuchUser;
        if ("ParentNotFolder".equals(reason)) return ParentNotFolder;
        if ("PermissionDenied".equals(reason)) return PermissionDenied;
        if ("ServiceNotOpen".equals(reason)) return ServiceNotOpen;
        if ("UploadFileVerifyFailed".equals(reason)) return UploadFileVerifyFailed;      
        if ("UploadFileNotFound".equals(reason)) return UploadFileNotFound;    
        
        if ("UploadFileSaveFailed".equals(reason)) return UploadFileSaveFailed;
        if ("InvalidVerifyCode".equals(reason)) return InvalidVerifyCode;
        if ("SafeAccessLoginTimeout".equals(reason)) return SafeAccessLoginTimeout;
        if ("NoMicroblogBind".equals(reason)) return NoMicroblogBind;
        if ("MicroblogAuthFailed".equals(reason)) return MicroblogAuthFailed;
        if ("AppSignatureVerifyFailed".equals(reason)) return AppSignatureVerifyFailed;
        if ("AppSaleProdVerifyFailed".equals(reason)) return AppSaleProdVerifyFailed;
        if ("SaleProdNotFound".equals(reason)) return SaleProdNotFound;
        if ("InvalidParentFolder".equals(reason)) return InvalidParentFolder;     
        if ("CardExchanged".equals(reason)) return CardExchanged;  
        if ("CardNotFound".equals(reason)) return CardNotFound;
        if ("NotMeetCardMarketingRules".equals(reason)) return NotMeetCardMarketingRules;
        if ("ExceedCardUseLimit".equals(reason)) return ExceedCardUseLimit;
        if ("GroupSpaceNumberOverLimit".equals(reason)) return GroupSpaceNumberOverLimit;
        if ("GroupSpaceMemberOverLimit".equals(reason)) return GroupSpaceMemberOverLimit;
        if ("QRCodeNotBind".equals(reason)) return QRCodeNotBind;
        if ("QRCodeNotFound".equals(reason)) return QRCodeNotFound;
        if ("NoSuchRecommendUser".equals(reason)) return NoSuchRecommendUser;
        if ("RecommendUserExist".equals(reason)) return RecommendUserExist;     
        if ("ErrorDownloadFileNotFound".equals(reason)) return ErrorDownloadFileNotFound;     
        if ("ErrorDownloadFileDeleted".equals(reason)) return ErrorDownloadFileDeleted;    
        if ("ErrorDownloadFileInvalidParam".equals(reason)) return ErrorDownloadFileInvalidParam;
        if ("ErrorDownloadFileInternalError".equals(reason)) return ErrorDownloadFileInternalError;
        if ("ErrorDownloadFileInvalidSessionKey".equals(reason)) return ErrorDownloadFileInvalidSessionKey;
        if ("ErrorDownloadFileShareTimeOut".equals(reason)) return ErrorDownloadFileShareTimeOut;
        if ("GroupSpacePermitDenyErrorCode".equals(reason)) return GroupSpacePermitDenyErrorCode;        
        if ("GroupSpaceRejoin".equals(reason)) return GroupSpaceRejoin;       
        if ("ShareFileUserOverLoadError".equals(reason)) return ShareFileUserOverLoadError;   
        if ("GroupFrozenError".equals(reason)) return GroupFrozenError;  
        if ("BatchOperSuccessed".equals(reason)) return BatchOperSuccessed;
        if ("BatchOperFileFailed".equals(reason)) return BatchOperFileFailed;
        if ("ShareInfoNotFound".equals(reason)) return ShareInfoNotFound;
        if ("GroupFileToPrivateSpaceError".equals(reason)) return GroupFileToPrivateSpaceError;
        if ("ParentOrSubFileBOHasShareFileError".equals(reason)) return ParentOrSubFileBOHasShareFileError;
        if ("SubFileBOHasShareFileError".equals(reason)) return SubFileBOHasShareFileError;
        if ("VerificationCodeError".equals(reason)) return VerificationCodeError;
        if ("VerificationCodeInvalid".equals(reason)) return VerificationCodeInvalid;
        if ("GroupAlreadyFrozen".equals(reason)) return GroupAlreadyFrozen;
        if ("ShareOverLimitedNumber".equals(reason)) return ShareOverLimitedNumber;
        if ("NotFoundPersonQuestion".equals(reason)) return NotFoundPersonQuestion;
        if ("InfoSecurityErrorCode".equals(reason)) return InfoSecurityErrorCode;
        if ("InfosecuMD5CheckError".equals(reason)) return InfosecuMD5CheckError;
        if ("CopyFileOverLimitedSpaceError".equals(reason)) return CopyFileOverLimitedSpaceError;
        if ("CopyFileOverLimitedNumError".equals(reason)) return CopyFileOverLimitedNumError;
        if ("ShareAuditNo".equals(reason)) return ShareAuditNo;
        /*
         * 63	"ShareAuditNo"	创建分享审核结果为不通过 
		   64	"TextAuditErrorCode"	文字审核结果是不通过
         */
        if ("TextAuditErrorCode".equals(reason)) return TextAuditErrorCode;
        if ("YmUserAlreadyBind".equals(reason)) return YmUserAlreadyBind;
        if ("NotfindYmUserInfo".equals(reason)) return NotfindYmUserInfo;
        if ("TokenNotExist".equals(reason)) return TokenNotExist;
        if ("AccountNotBind".equals(reason)) return AccountNotBind;
        if ("UserWithoutDeletePermissions".equals(reason)) return UserWithoutDeletePermissions;
        if ("UserWithoutExitPermissions".equals(reason)) return UserWithoutExitPermissions;
        if ("UserWithoutCancelPermissions".equals(reason)) return UserWithoutCancelPermissions;
        /*
         *   72 "FamilyRecordNotExist" //该终端已经不属于该家庭记录
        73 "FamilyRecordAlreadyExist" //该终端已加入该家庭
        74 "FamilyMemberAlreadyExceedLimits" //家庭成员数量超过上限
        75 "NotCloudUser" // 非云边用户
        76 "UserInvalidOpenToken" // 第三方用户token已被注册
         */
        if ("FamilyRecordNotExist".equals(reason)) return FamilyRecordNotExist;
        if ("FamilyRecordAlreadyExist".equals(reason)) return FamilyRecordAlreadyExist;
        if ("FamilyMemberAlreadyExceedLimits".equals(reason)) return FamilyMemberAlreadyExceedLimits;
        if ("NotCloudUser".equals(reason)) return NotCloudUser;
        if ("UserInvalidOpenToken".equals(reason)) return UserInvalidOpenToken;
        if ("UploadFileAccessFail".equals(reason)) return UploadFileAccessFail;
        if ("UploadFileAccessViolation".equals(reason)) return UploadFileAccessViolation;
        if ("UploadFileCompeletedError".equals(reason)) return UploadFileCompeletedError;
        if ("UploadFileIdVerifyFailed".equals(reason)) return UploadFileIdVerifyFailed;
        if ("UploadFileStatusVerifyFailed".equals(reason)) return UploadFileStatusVerifyFailed;
        if ("UploadOffsetVerifyFailed".equals(reason)) return UploadOffsetVerifyFailed;
        if ("UploadToSwiftError".equals(reason)) return UploadToSwiftError;
        if ("NoLoginException".equals(reason)) return NoLoginException;
        if ("FileCopyToSubFolderError".equals(reason)) return FileCopyToSubFolderError;	
        if ("UserDayFlowOverLimited".equals(reason)) return UserDayFlowOverLimited;	
        if ("CreateSaleOrderErrorCode".equals(reason)) return CreateSaleOrderErrorCode;	
        if ("PayMoneyNumErrorCode".equals(reason)) return PayMoneyNumErrorCode;	
        if ("UserOrderNotExists".equals(reason)) return UserOrderNotExists;	
        if ("UploadSingleFileOverLimited".equals(reason)) return UploadSingleFileOverLimited;
        if ("ShareDumpFileNumOverLimited".equals(reason)) return ShareDumpFileNumOverLimited;
        // Reached for null, unknown or differently cased strings: "filenotfound" returns 17, not
        // 3.
        return UnknownError;
    }
    
    /**
     * Inverse of parseReason for codes 1 to 91: for each of them, getReasonStr(parseReason(name))
     * returns name, e.g. 46 gives "ShareFileUserOverLoadError". Any other int, such as 212 or 515,
     * falls through to "UnknownError", so the string cannot tell a real 17 from an unmapped code;
     * compare the int for that.
     */
    public final static String getReasonStr(int reason) {
        if (reason == AccessDenyOfHighFrequency) return "AccessDenyOfHighFrequency";
        if (reason == FileAlreadyExists) return "FileAlreadyExists";
        if (reason == FileNotFound) return "FileNotFound";
        if (reason == FileTooLarge) return "FileTooLarge";
        if (reason == InsufficientStorageSpace) return "InsufficientStorageSpace";
        if (reason == InternalError) return "InternalError";
        if (reason == InvalidArgument) return "InvalidArgument";
        if (reason == InvalidPassword) return "InvalidPassword";
        if (reason == InvalidSessionKey) return "InvalidSessionKey";
        if (reason == InvalidSignature) return "InvalidSignature";
        if (reason == MoveFileValidError) return "MoveFileValidError";
        if (reason == NoSuchUser) return "NoSuchUser";
        if (reason == ParentNotFolder) return "ParentNotFolder";
        if (reason == PermissionDenied) return "PermissionDenied";
        if (reason == ServiceNotOpen) return "ServiceNotOpen";
        if (reason == UploadFileVerifyFailed) return "UploadFileVerifyFailed";      
        if (reason == UploadFileNotFound) return "UploadFileNotFound";    
        // Unlike parseReason, this method has an explicit branch for UnknownError, though the
        // final return would give the same string for 17.
        if (reason == UnknownError) return "UnknownError";
        
        if (reason == UploadFileSaveFailed) return "UploadFileSaveFailed";		
        if (reason == InvalidVerifyCode) return "InvalidVerifyCode";		
        if (reason == SafeAccessLoginTimeout) return "SafeAccessLoginTimeout";		
        if (reason == NoMicroblogBind) return "NoMicroblogBind";		
        if (reason == MicroblogAuthFailed) return "MicroblogAuthFailed";		
        if (reason == AppSignatureVerifyFailed) return "AppSignatureVerifyFailed";		
        if (reason == AppSaleProdVerifyFailed) return "AppSaleProdVerifyFailed";		
        if (reason == SaleProdNotFound) return "SaleProdNotFound";		
        if (reason == InvalidParentFolder) return "InvalidParentFolder";
        if (reason == CardExchanged) return "CardExchanged";
        if (reason == CardNotFound) return "CardNotFound";
        if (reason == NotMeetCardMarketingRules) return "NotMeetCardMarketingRules";
        
        if (reason == ExceedCardUseLimit) return "ExceedCardUseLimit";
        if (reason == GroupSpaceNumberOverLimit) return "GroupSpaceNumberOverLimit";
        if (reason == GroupSpaceMemberOverLimit) return "GroupSpaceMemberOverLimit";
        if (reason ==QRCodeNotBind ) return "QRCodeNotBind";
        if (reason ==QRCodeNotFound ) return "QRCodeNotFound";
        if (reason ==NoSuchRecommendUser ) return "NoSuchRecommendUser";
        if (reason ==RecommendUserExist ) return "RecommendUserExist";
        if (reason ==ErrorDownloadFileNotFound ) return "ErrorDownloadFileNotFound";
        if (reason ==ErrorDownloadFileDeleted ) return "ErrorDownloadFileDeleted";
        
        if (reason ==ErrorDownloadFileInvalidParam ) return "ErrorDownloadFileInvalidParam";
        if (reason ==ErrorDownloadFileInternalError ) return "ErrorDownloadFileInternalError";
        if (reason ==ErrorDownloadFileInvalidSessionKey ) return "ErrorDownloadFileInvalidSessionKey";
        if (reason ==ErrorDownloadFileShareTimeOut ) return "ErrorDownloadFileShareTimeOut";
        if (reason ==GroupSpacePermitDenyErrorCode ) return "GroupSpacePermitDenyErrorCode";
        if (reason ==GroupSpaceRejoin ) return "GroupSpaceRejoin";
        if (reason ==ShareFileUserOverLoadError ) return "ShareFileUserOverLoadError";
        if (reason ==GroupFrozenError ) return "GroupFrozenError";
        if (reason ==BatchOperSuccessed ) return "BatchOperSuccessed";
        
        if (reason ==BatchOperFileFailed ) return "BatchOperFileFailed";
        if (reason ==ShareInfoNotFound ) return "ShareInfoNotFound";
        if (reason ==GroupFileToPrivateSpaceError ) return "GroupFileToPrivateSpaceError";
        if (reason ==ParentOrSubFileBOHasShareFileError ) return "ParentOrSubFileBOHasShareFileError";
        if (reason ==SubFileBOHasShareFileError ) return "SubFileBOHasShareFileError";
        if (reason ==VerificationCodeError ) return "VerificationCodeError";
        if (reason ==VerificationCodeInvalid ) return "VerificationCodeInvalid";
        if (reason ==GroupAlreadyFrozen ) return "GroupAlreadyFrozen";        
        if (reason ==ShareOverLimitedNumber ) return "ShareOverLimitedNumber";
        if (reason ==NotFoundPersonQuestion ) return "NotFoundPersonQuestion";
        if (reason ==InfoSecurityErrorCode ) return "InfoSecurityErrorCode";
        if (reason ==InfosecuMD5CheckError ) return "InfosecuMD5CheckError";
        if (reason ==CopyFileOverLimitedSpaceError ) return "CopyFileOverLimitedSpaceError";
        if (reason ==CopyFileOverLimitedNumError ) return "CopyFileOverLimitedNumError";
        if (reason ==ShareAuditNo ) return "ShareAuditNo";
        if (reason ==TextAuditErrorCode ) return "TextAuditErrorCode";
        if (reason ==YmUserAlreadyBind ) return "YmUserAlreadyBind";
        if (reason ==NotfindYmUserInfo ) return "NotfindYmUserInfo";
        if (reason ==TokenNotExist ) return "TokenNotExist";
        if (reason ==AccountNotBind ) return "AccountNotBind";
        if (reason ==UserWithoutDeletePermissions ) return "UserWithoutDeletePermissions";
        if (reason ==UserWithoutExitPermissions ) return "UserWithoutExitPermissions";
        if (reason ==UserWithoutCancelPermissions ) return "UserWithoutCancelPermissions";
        if (reason ==FamilyRecordNotExist ) return "FamilyRecordNotExist";
        if (reason ==FamilyRecordAlreadyExist ) return "FamilyRecordAlreadyExist";
        if (reason ==FamilyMemberAlreadyExceedLimits ) return "FamilyMemberAlreadyExceedLimits";
        if (reason ==NotCloudUser ) return "NotCloudUser";
        if (reason ==UserInvalidOpenToken ) return "UserInvalidOpenToken";
        if (reason ==UploadFileAccessFail ) return "UploadFileAccessFail";
        if (reason ==UploadFileAccessViolation ) return "UploadFileAccessViolation";
        if (reason ==UploadFileCompeletedError ) return "UploadFileCompeletedError";
        if (reason ==UploadFileIdVerifyFailed ) return "UploadFileIdVerifyFailed";
        if (reason ==UploadFileStatusVerifyFailed ) return "UploadFileStatusVerifyFailed";
        if (reason ==UploadOffsetVerifyFailed ) return "UploadOffsetVerifyFailed";
        if (reason ==UploadToSwiftError ) return "UploadToSwiftError";
        if (reason ==NoLoginException ) return "NoLoginException";
        if (reason ==FileCopyToSubFolderError ) return "FileCopyToSubFolderError";
        if (reason ==UserDayFlowOverLimited ) return "UserDayFlowOverLimited";
        if (reason ==CreateSaleOrderErrorCode ) return "CreateSaleOrderErrorCode";
        if (reason ==PayMoneyNumErrorCode ) return "PayMoneyNumErrorCode";
        if (reason ==UserOrderNotExists ) return "UserOrderNotExists";
        if (reason ==UploadSingleFileOverLimited ) return "UploadSingleFileOverLimited";
        if (reason ==ShareDumpFileNumOverLimited ) return "ShareDumpFileNumOverLimited";
        // Default for every code without a branch above, including all of 201 to 262 and 501 to
        // 523, as well as negative or otherwise undeclared values.
        return "UnknownError";
    }


}
