/*
 * Feeds hand-written reply bodies to the corporate SDK's analysers through in-memory streams.
 * FileListAnalysis, driven by Analysis.parser, must split a JSON listing's data array by isFolder
 * into folderList and fileList and turn string ids into longs. DefaultStatusCodeResolver must pass
 * a 200 reply and throw CorpResponseException for 400, 403 and 502 replies, whether the body is
 * JSON, XML or neither.
 */
package com.cn21.sdk.corp.netapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.FileListAnalysis;
import com.cn21.sdk.corp.netapi.bean.File;
import com.cn21.sdk.corp.netapi.bean.FileList;
import com.cn21.sdk.corp.netapi.bean.Folder;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.DefaultStatusCodeResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The corporate SDK's reply analysis: a JSON listing split into folders and files, and an error
 * reply turned into a CorpResponseException by the status-code resolver.
 */
@RunWith(RobolectricTestRunner.class)
public class CorpReplyAnalysisTest {

    /**
     * Wraps text as a UTF-8 stream, the form both the parser and the resolver take.
     */
    private static InputStream body(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void jsonListingSplitsFoldersAndFiles() throws Exception {
        // One entry of each kind; the folder's corpId is "5" and the file's is an empty string, so
        // both conversions get exercised.
        String json = "{\"recordCount\":2,\"rev\":\"r9\",\"parentOpRights\":\"rw\","
                + "\"path\":[{\"fileName\":\"root\"},{\"fileName\":\"Team\"},{\"fileName\":\"Plans\"}],"
                + "\"data\":["
                + "{\"isFolder\":1,\"fileId\":\"301\",\"parentId\":\"300\",\"corpId\":\"5\",\"fileName\":\"Q1\"},"
                + "{\"isFolder\":0,\"fileId\":\"302\",\"parentId\":\"300\",\"corpId\":\"\",\"fileName\":\"plan.docx\","
                + "\"fileSize\":4096,\"md5\":\"ABC\",\"icon\":{\"smallUrl\":\"http://s/1\",\"largeUrl\":\"http://l/1\"}}"
                + "]}";
        FileListAnalysis analysis = new FileListAnalysis();
        Analysis.parser(analysis, body(json));

        // succeeded() must be true once a well-formed listing has been parsed.
        assertTrue(analysis.succeeded());
        FileList list = analysis.fileList;
        assertEquals(2, list.recordCount);
        assertEquals("r9", list.rev);
        assertEquals(1, list.folderList.size());
        assertEquals(1, list.fileList.size());

        // The separator comes from java.io.File, so the expected path matches on any platform.
        String sep = java.io.File.separator;
        Folder folder = list.folderList.get(0);
        // String ids such as "301" become long fields.
        assertEquals(301L, folder.id);
        assertEquals(300L, folder.parentId);
        assertEquals(5L, folder.corpId);
        assertEquals("Q1", folder.name);
        // the first path element (the root) is left out
        assertEquals("Team" + sep + "Plans" + sep, folder.path);

        File file = list.fileList.get(0);
        assertEquals(302L, file.id);
        // An empty corpId string becomes 0 rather than failing the parse.
        assertEquals(0L, file.corpId);
        assertEquals("plan.docx", file.name);
        assertEquals(4096L, file.size);
        assertEquals("ABC", file.md5);
        // The nested icon object supplies smallUrl and largeUrl on the file bean.
        assertEquals("http://s/1", file.smallUrl);
        assertEquals("http://l/1", file.largeUrl);
    }

    @Test
    public void errorRepliesBecomeCorpResponseException() throws Exception {
        DefaultStatusCodeResolver resolver = new DefaultStatusCodeResolver();
        // A 200 returns false, meaning no error; the last flag is true for the JSON bodies and
        // false for the XML one.
        assertFalse(resolver.handleStatusCode(200, body("{}"), true));

        try {
            // res_code maps to the reason constant and res_message to the exception message, and
            // the HTTP status is kept.
            resolver.handleStatusCode(400,
                    body("{\"res_code\":\"InvalidSessionKey\",\"res_message\":\"session expired\"}"), true);
            fail("a 400 JSON error reply passed");
        } catch (CorpResponseException e) {
            assertEquals(CorpResponseException.InvalidSessionKey, e.getReason());
            assertEquals("session expired", e.getMessage());
            assertEquals(400, e.getStatusCode());
        }

        try {
            // With the flag false, the XML error's code element gives the reason.
            resolver.handleStatusCode(403, body("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                    + "<error><code>FileAlreadyExists</code><message>exists</message></error>"), false);
            fail("a 403 XML error reply passed");
        } catch (CorpResponseException e) {
            assertEquals(CorpResponseException.FileAlreadyExists, e.getReason());
            assertEquals(403, e.getStatusCode());
        }

        try {
            // A body that is neither JSON nor the XML error gives UnknownError rather than a parse
            // exception.
            resolver.handleStatusCode(502, body("<html>bad gateway</html>"), true);
            fail("a 502 reply that is not JSON passed");
        } catch (CorpResponseException e) {
            assertEquals(CorpResponseException.UnknownError, e.getReason());
        }
    }
}
