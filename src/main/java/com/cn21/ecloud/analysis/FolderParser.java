/*
 * Fills one public Folder from the trimmed text of each finished element, matching tag names
 * without regard to case. Tags not listed are ignored. When a tag appears more than once the last
 * value wins, so nested elements with the same names overwrite outer ones.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.Folder;

import org.xml.sax.SAXException;

public class FolderParser extends BaseXmlHandler{

    public Folder _folder = new Folder();

    @Override
    public void parseElement(String uri, String localName,
            String qName) throws SAXException {
        super.parseElement(uri, localName, qName);
        if("id".equalsIgnoreCase(localName)){
            // id, parentFolderId and groupSpaceId are parsed as Long and starLabel as Integer;
            // text that is not a number throws NumberFormatException.
            _folder._id = Long.valueOf(buf.toString().trim());
        }
        else if("parentFolderId".equalsIgnoreCase(localName)){
            _folder._parentId = Long.valueOf(buf.toString().trim());
        }
        else if("groupSpaceId".equalsIgnoreCase(localName)){
            _folder._groupSpaceId = Long.valueOf(buf.toString().trim());
        }
        else if("path".equalsIgnoreCase(localName)){
            _folder._path = buf.toString().trim();
        }
        else if("name".equalsIgnoreCase(localName)){
            _folder._name = buf.toString().trim();
        }
        else if("starLabel".equalsIgnoreCase(localName)){
            _folder._starLabel = Integer.valueOf(buf.toString().trim());
        }
        else if("createDate".equalsIgnoreCase(localName)){
            _folder._createDate = buf.toString().trim();
        }
        else if("lastOpTime".equalsIgnoreCase(localName)){
            _folder._lastOpTime = buf.toString().trim();
        }
        else if("rev".equalsIgnoreCase(localName)){
            _folder._rev = buf.toString().trim();
        }
    }
}
