/*
 * Copies result, memo, coin and resultTip from a coin-grant XML response into the public
 * coinResult, one field per tag, and ignores every other tag.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.GrantCoinResult;

import org.xml.sax.SAXException;

public class GrantCoinResultParser extends BaseXmlHandler{
    public GrantCoinResult coinResult = new GrantCoinResult();

    @Override
    public void parseElement(String uri, String localName, String qName) throws SAXException {
        super.parseElement(uri, localName, qName);
        if("result".equalsIgnoreCase(localName)){
            coinResult.result = buf.toString().trim();
        }else if("memo".equalsIgnoreCase(localName)){
            coinResult.memo = buf.toString().trim();
        }else if("coin".equalsIgnoreCase(localName)){
            // coin must be an integer string; empty or other text makes Integer.valueOf throw
            // NumberFormatException.
            coinResult.coin = Integer.valueOf(buf.toString().trim());
        }else if("resultTip".equalsIgnoreCase(localName)){
            coinResult.resultTip = buf.toString().trim();
        }
    }
}
