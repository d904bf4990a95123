/*
 * Fills a ClientVersionCheck from a version check XML reply by matching element names
 * case-insensitively in parseElement and storing the trimmed text of the inherited buf. The result
 * object exists from construction, so missing elements simply leave its fields unset.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.ClientVersionCheck;

import org.xml.sax.SAXException;

public class ClientVersionCheckHandler extends BaseXmlHandler {

    public ClientVersionCheck clientVersionCheck = new ClientVersionCheck();

    @Override
    public void parseElement(String uri, String localName, String name) throws SAXException {
        super.parseElement(uri, localName, name);

        if ("upgrade".equalsIgnoreCase(localName)) { // 是否需要更新
            clientVersionCheck._upgrade = buf.toString().trim();
        } else if ("clientVersion".equalsIgnoreCase(localName)) { // 版本号
            clientVersionCheck._cientVersion = buf.toString().trim();
        } else if ("downloadUrl".equalsIgnoreCase(localName)) { // 下载地址
            clientVersionCheck._downloadUrl = buf.toString().trim();
        } else if ("upgradeTip".equalsIgnoreCase(localName)) { // 升级提示
            clientVersionCheck._upgradeTip = buf.toString().trim();
        } else if ("installFileSize".equalsIgnoreCase(localName)) { // 升级文件大小
            // Long.valueOf throws NumberFormatException on an empty or non-numeric size, which
            // ends the parse.
            clientVersionCheck._installFileSize = Long.valueOf(buf.toString().trim());
        } else if ("md5".equalsIgnoreCase(localName)) { // 新版本的MD5校验码
            clientVersionCheck._md5 = buf.toString().trim();
        }
    }
}
