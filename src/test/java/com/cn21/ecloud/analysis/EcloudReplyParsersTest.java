/*
 * Feeds fixed XML replies to the app's parsers through XmlParser.parser and checks the beans they
 * fill. A listing reply exercises nesting: a folder with its own file list, followed by a file
 * whose mediaAttr has a child named name just like the file's own. An error reply leaves the
 * parser unsuccessful with its code and message in parser.error. Those are turned into an
 * ECloudResponseException, whose reason, message and default status are checked, together with how
 * a code the client does not know is mapped.
 */
package com.cn21.ecloud.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cloud service's XML replies as the app's parsers read them: a listing with a nested folder
 * and media attributes, and the error reply that becomes an ECloudResponseException.
 */
@RunWith(RobolectricTestRunner.class)
public class EcloudReplyParsersTest {

    /**
     * The outer fileList holds one folder, which has its own fileList, and one file; count says 2
     * for that folder and file together.
     */
    private static final String LISTING = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<listFiles><lastRev>20240301120000</lastRev>"
            + "<fileList><count>2</count>"
            + "<folder><id>11</id><name>Docs</name><createDate>2024-03-01 10:00:00</createDate>"
            + "<rev>7</rev><starLabel>1</starLabel>"
            + "<fileList><file><id>111</id><name>inner.txt</name><size>10</size><md5>0A</md5></file></fileList>"
            + "</folder>"
            + "<file><id>21</id><name>photo.jpg</name><size>2048</size><md5>ABCDEF</md5><mediaType>1</mediaType>"
            + "<mediaAttr><name>width</name><value>800</value></mediaAttr>"
            + "</file>"
            + "</fileList></listFiles>";

    @Test
    public void listingWithNestedFolderAndMediaAttr() throws Exception {
        FileListParser parser = new FileListParser();
        // XmlParser.parser is static and fills the parser passed to it.
        XmlParser.parser(parser, LISTING);

        assertTrue(parser.succeeded());
        FileList root = parser._fileList;
        assertEquals("20240301120000", root._lastRev);
        // _count is the count element's value, 2, not the size of either list.
        assertEquals(2, root._count);
        assertEquals(1, root._folderList.size());
        // the file after the nested list's end belongs to the outer list again
        assertEquals(1, root._fileList.size());

        Folder folder = root._folderList.get(0);
        assertEquals(11L, folder._id);
        assertEquals("Docs", folder._name);
        // The revision is kept as the string "7", while the id is read as a long.
        assertEquals("7", folder._rev);
        assertEquals(1, folder._starLabel);
        // The inner file is in the folder's own list only, not in the outer list.
        assertEquals(1, folder._fileList._fileList.size());
        assertEquals("inner.txt", folder._fileList._fileList.get(0)._name);
        assertEquals(111L, folder._fileList._fileList.get(0)._id);

        File photo = root._fileList.get(0);
        assertEquals(21L, photo._id);
        // the mediaAttr's name goes to the attribute, not to the file
        assertEquals("photo.jpg", photo._name);
        assertEquals(2048L, photo._size);
        assertEquals("ABCDEF", photo._md5);
        // The mediaType element fills _type.
        assertEquals(1, photo._type);
        assertEquals(1, photo._mediaAttr.size());
        assertEquals("width", photo._mediaAttr.get(0).name);
        assertEquals("800", photo._mediaAttr.get(0).value);
    }

    @Test
    public void errorReplyBecomesExceptionWithReasonCode() throws Exception {
        FolderParser parser = new FolderParser();
        // The root element is error, not the folder element a successful reply would carry.
        XmlParser.parser(parser, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<error><code>FileNotFound</code><message>The folder does not exist</message></error>");

        // An error reply leaves succeeded() false and its code and message in parser.error.
        assertFalse(parser.succeeded());
        // The exception is built from the code and message strings alone, with no status given.
        ECloudResponseException e = new ECloudResponseException(parser.error._code, parser.error._message);
        assertEquals(ECloudResponseException.FileNotFound, e.getReason());
        assertEquals("The folder does not exist", e.getMessage());
        // With no status given, the exception reports STATUS_CODE_DEFAULT.
        assertEquals(ECloudResponseException.STATUS_CODE_DEFAULT, e.getStatusCode());
        // a reason the client does not know falls back to UnknownError
        assertEquals(ECloudResponseException.UnknownError,
                new ECloudResponseException("SomethingNew", "x").getReason());
    }
}
