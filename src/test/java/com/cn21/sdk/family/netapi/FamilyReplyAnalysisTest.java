/*
 * Runs the family SDK's XML analysis on in-memory bodies. BeanAnalysis, given the bean class and
 * the root element name and driven by Analysis.parser, must fill ListFiles with its nested
 * fileList, folders and files, turning number text into long and int fields.
 * DefaultStatusCodeResolver must pass a 204 with no body and turn 401 and 500 replies into
 * FamilyResponseException.
 */
package com.cn21.sdk.family.netapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.BeanAnalysis;
import com.cn21.sdk.family.netapi.bean.File;
import com.cn21.sdk.family.netapi.bean.Folder;
import com.cn21.sdk.family.netapi.bean.ListFiles;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.DefaultStatusCodeResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The family SDK's XML analysis: a listing read into nested beans, and an error reply turned into
 * a FamilyResponseException by the status-code resolver.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyReplyAnalysisTest {

    private static InputStream body(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void listingFillsNestedBeans() throws Exception {
        // The file carries an unknownTag element with no matching field, which the parse must skip
        // without failing.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<listFiles><lastRev>20240301</lastRev>"
                + "<fileList><count>2</count>"
                + "<folder><id>9</id><name>Album</name><fileCount>3</fileCount><rev>4</rev></folder>"
                + "<file><id>10</id><name>a.jpg</name><size>100</size><md5>0F</md5>"
                + "<mediaType>1</mediaType><rev>5</rev><unknownTag>x</unknownTag></file>"
                + "</fileList></listFiles>";
        // The root name "listFiles" ties the bean class to the document's top element.
        BeanAnalysis<ListFiles> analysis = new BeanAnalysis<ListFiles>(ListFiles.class, "listFiles");
        Analysis.parser(analysis, body(xml));

        assertTrue(analysis.succeeded());
        ListFiles result = analysis.result;
        assertEquals(20240301L, result.lastRev);
        // count is read from its own element; here it equals one folder plus one file.
        assertEquals(2, result.fileList.count);
        // The folder and file elements under fileList are collected into two separate lists.
        assertEquals(1, result.fileList.folderList.size());
        assertEquals(1, result.fileList.fileList.size());

        Folder folder = result.fileList.folderList.get(0);
        assertEquals(9L, folder.id);
        assertEquals("Album", folder.name);
        assertEquals(3L, folder.fileCount);
        assertEquals(4L, folder.rev);
        // A folder with no nested fileList element keeps that field null rather than an empty
        // list.
        assertNull(folder.fileList);

        File file = result.fileList.fileList.get(0);
        assertEquals(10L, file.id);
        assertEquals("a.jpg", file.name);
        assertEquals(100L, file.size);
        assertEquals("0F", file.md5);
        assertEquals(1, file.mediaType);
        assertEquals(5L, file.rev);
    }

    @Test
    public void errorRepliesBecomeFamilyResponseException() throws Exception {
        DefaultStatusCodeResolver resolver = new DefaultStatusCodeResolver();
        // A 204 with a null body returns false, so an empty success reply is not an error.
        assertFalse(resolver.handleStatusCode(204, null, false));

        try {
            // The XML error's code becomes the reason and its message the exception message, while
            // 401 is kept as the status.
            resolver.handleStatusCode(401, body("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                    + "<error><code>InvalidSessionKey</code><message>session ended</message></error>"), false);
            fail("a 401 error reply passed");
        } catch (FamilyResponseException e) {
            assertEquals(FamilyResponseException.InvalidSessionKey, e.getReason());
            assertEquals("session ended", e.getMessage());
            assertEquals(401, e.getStatusCode());
        }

        try {
            // With no body there is no code to read, so the reason falls to UnknownError while the
            // 500 is kept.
            resolver.handleStatusCode(500, null, false);
            fail("a 500 reply without a body passed");
        } catch (FamilyResponseException e) {
            assertEquals(FamilyResponseException.UnknownError, e.getReason());
            assertEquals(500, e.getStatusCode());
        }
    }
}
