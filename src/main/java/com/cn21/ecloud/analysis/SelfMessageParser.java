/*
 * Parses a JSON body twice: the ApiErrorResult base reads it first, then Gson maps the whole body
 * onto SelfMessageList. Malformed JSON throws JsonSyntaxException.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.SelfMessageList;
import com.cn21.ecloud.analysis.response.ApiErrorResult;

public class SelfMessageParser extends ApiErrorResult
{
    public SelfMessageList selfMessages = null;

    @Override
    public void parser(String body) throws com.google.gson.JsonSyntaxException
    {
        super.parser(body);

        selfMessages = new com.google.gson.GsonBuilder().serializeNulls().disableHtmlEscaping().create().fromJson(body, SelfMessageList.class);
    }
}
