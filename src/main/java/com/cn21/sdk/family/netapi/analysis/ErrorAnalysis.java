package com.cn21.sdk.family.netapi.analysis;

/**
 * 只检查响应中是否带有错误信息.
 */
public class ErrorAnalysis extends Analysis {
}
