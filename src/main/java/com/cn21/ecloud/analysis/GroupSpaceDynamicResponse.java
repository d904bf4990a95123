/*
 * Builds a GroupSpaceDynamicListV2 from a group space activity XML stream by reacting to element
 * opens and closes. startElement creates a DynamicV2 for each dynamic, a user holder for its user
 * and a FileDynamicV2 for each fileDynamic, and adds each one to its list at once. parseElement
 * then fills whichever object is open from the closed child's trimmed text. The fields
 * currentDynamic, currentFile and inUser carry that context between the two callbacks, so one
 * handler instance can parse only one response at a time.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.DynamicV2;
import com.cn21.ecloud.analysis.bean.FileDynamicV2;
import com.cn21.ecloud.analysis.bean.GroupSpaceDynamicListV2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 解析群空间动态：每个dynamic元素是一条动态，其中user是发起者，fileDynamic是涉及的文件
 */
public class GroupSpaceDynamicResponse extends BaseXmlHandler {

    /**
     * Result read by callers once parsing ends; dynamics appear in document order.
     */
    public GroupSpaceDynamicListV2 dynamicList = new GroupSpaceDynamicListV2();

    /**
     * The dynamic being filled, or null outside any dynamic element; user and fileDynamic elements
     * are handled only while it is set.
     */
    private DynamicV2 currentDynamic;
    private FileDynamicV2 currentFile;
    /**
     * True between a user open and its close, and only if that user opened inside a dynamic.
     */
    private boolean inUser = false;

    /**
     * Objects are added to their lists as soon as they open, so a dynamic whose children later
     * fail to parse stays in the list partly filled. A user or fileDynamic outside a dynamic is
     * ignored.
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        if ("dynamic".equalsIgnoreCase(localName)) {
            currentDynamic = new DynamicV2();
            dynamicList.dynamicList.add(currentDynamic);
        } else if ("user".equalsIgnoreCase(localName) && currentDynamic != null) {
            currentDynamic.user = new DynamicV2.User();
            inUser = true;
        } else if ("fileDynamic".equalsIgnoreCase(localName) && currentDynamic != null) {
            currentFile = new FileDynamicV2();
            currentDynamic.filedynamicList.add(currentFile);
        }
    }

    @Override
    public void parseElement(String uri, String localName, String qName) throws SAXException {
        super.parseElement(uri, localName, qName);

        // Text of the element that just closed; numeric fields go through Long.valueOf or
        // Integer.valueOf, which throw NumberFormatException on empty or non-numeric text and stop
        // the parse.
        String text = buf.toString().trim();
        // Container closes are tested before field names, so a closing user, fileDynamic or
        // dynamic only resets context and is never read as a field.
        if ("user".equalsIgnoreCase(localName)) {
            inUser = false;
        } else if ("fileDynamic".equalsIgnoreCase(localName)) {
            currentFile = null;
        } else if ("dynamic".equalsIgnoreCase(localName)) {
            currentDynamic = null;
        } else if (inUser) {
            DynamicV2.User user = currentDynamic.user;
            if ("nickname".equalsIgnoreCase(localName)) {
                user.nickname = text;
            } else if ("headPortraitUrl".equalsIgnoreCase(localName)) {
                user.headPortraitUrl = text;
            } else if ("userAccount".equalsIgnoreCase(localName)) {
                user.userAccount = text;
            } else if ("userId".equalsIgnoreCase(localName)) {
                user.userId = Long.valueOf(text);
            } else if ("userLevel".equalsIgnoreCase(localName)) {
                user.userLevel = Long.valueOf(text);
            } else if ("userName".equalsIgnoreCase(localName)) {
                user.userName = text;
            }
        } else if (currentFile != null) {
            if ("fileId".equalsIgnoreCase(localName)) {
                currentFile.fileId = Long.valueOf(text);
            } else if ("fileName".equalsIgnoreCase(localName)) {
                currentFile.fileName = text;
            } else if ("smallUrl".equalsIgnoreCase(localName)) {
                currentFile.smallUrl = text;
            } else if ("largeUrl".equalsIgnoreCase(localName)) {
                currentFile.largeUrl = text;
            } else if ("downLoadUrl".equalsIgnoreCase(localName)) {
                currentFile.downLoadUrl = text;
            } else if ("mediaType".equalsIgnoreCase(localName)) {
                currentFile.mediaType = Integer.valueOf(text);
            } else if ("lastOpTime".equalsIgnoreCase(localName)) {
                currentFile.lastOpTime = text;
            } else if ("parentFolderId".equalsIgnoreCase(localName)) {
                currentFile.parentFolderId = Long.valueOf(text);
            } else if ("parentName".equalsIgnoreCase(localName)) {
                currentFile.parentName = text;
            } else if ("groupFilePath".equalsIgnoreCase(localName)) {
                currentFile.groupFilePath = text;
            } else if ("isDelete".equalsIgnoreCase(localName)) {
                currentFile.isDelete = Long.valueOf(text);
            }
        } else if (currentDynamic != null) {
            if ("dynamicId".equalsIgnoreCase(localName)) {
                currentDynamic.dynamicId = Long.valueOf(text);
            } else if ("dynamicType".equalsIgnoreCase(localName)) {
                currentDynamic.dynamicType = Integer.valueOf(text);
            } else if ("lastOpTime".equalsIgnoreCase(localName)) {
                currentDynamic.lastOpTime = text;
            }
        } else if ("groupSpaceId".equalsIgnoreCase(localName)) {
            dynamicList.groupSpaceId = Long.valueOf(text);
        } else if ("amount".equalsIgnoreCase(localName)) {
            dynamicList.amount = Long.valueOf(text);
        }
    }
}
