/*
 * Parses an API response body into an ErrorMessage and reports success when no error code is
 * present.
 */
package com.cn21.ecloud.analysis.response;

import com.cn21.ecloud.analysis.bean.ErrorMessage;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;

public class ApiErrorResult extends StreamParser {
	public ErrorMessage errorMessage = new ErrorMessage();
	/**
	 * API请求执行的结果
	 * @return 成功返回true，失败返回false
	 */
	public final boolean succeeded() {
		// Gson can yield null here, for example for an empty body; that case counts as success.
		if (errorMessage == null) {    //没有返回错误数据
            return true;
        }
		if(errorMessage._code==null || "".equals(errorMessage._code)){//没有错误码
			return true;
		}
		return false;
	}
	
	@Override
	public void parser(String jsonString) throws JsonSyntaxException {
		super.parser(jsonString);
        // Each parse replaces the default instance. A body without res_code leaves _code null, so
        // succeeded returns true.
        errorMessage = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().fromJson(jsonString, ErrorMessage.class);
	}
}
