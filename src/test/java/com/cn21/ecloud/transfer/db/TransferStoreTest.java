/*
 * Exercises TransferDao and CompletionDao directly on a TransferDatabase that openDatabase creates
 * and initializes before each test. Inserts are spaced by short sleeps, and queryAll is expected
 * to list the later rows first. The transfer test checks that updates and deletes touch only the
 * addressed row and report whether any row was affected. The completion test checks that a lookup
 * needs server id, name and type to match together. It also checks that refreshCompletions
 * replaces a row with a newer one that keeps the stored path and length.
 */
package com.cn21.ecloud.transfer.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.transfer.db.dao.CompletionDao;
import com.cn21.ecloud.transfer.db.dao.TransferDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * transfer.db's two tables through their DAOs: pending transfers written, read back, updated and
 * deleted; completions looked up by server id, name and type, refreshed to the top and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferStoreTest {

    private TransferDatabase db;

    @Before
    public void openDatabase() {
        db = new TransferDatabase("tests-transfer.db");
        db.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void transferRowIsReadUpdatedAndDeleted() throws Exception {
        TransferDao dao = new TransferDao(db);
        // Each record is inserted with a name, type, state and context, all read back below; the
        // first row has state 0 and the second state 1.
        TransferRecord first = dao.insertTransfer("a.jpg", 0, 0, "{\"fileID\":1}", "MD5A", "/sd/a.jpg", -1);
        Thread.sleep(5);
        TransferRecord second = dao.insertTransfer("b.txt", 1, 1, "{\"fileID\":2}", "MD5B", "/sd/b.txt", 42);
        assertNotNull(first);
        // Each insert gets its own recordId.
        assertTrue(second.recordId != first.recordId);

        TransferRecord read = dao.findById(second.recordId);
        assertEquals("b.txt", read.taskName);
        assertEquals(1, read.transferType);
        assertEquals(1, read.lastState);
        assertEquals("{\"fileID\":2}", read.contextString);

        // Both updates return true for an existing id. Id 9999 matches no row, so updateLastState
        // returns false rather than throwing.
        assertTrue(dao.updateLastState(second.recordId, 4));
        assertTrue(dao.updateContextString(second.recordId, "{\"fileID\":3}"));
        assertFalse(dao.updateLastState(9999, 4));
        read = dao.findById(second.recordId);
        assertEquals(4, read.lastState);
        assertEquals("{\"fileID\":3}", read.contextString);
        // the other row is untouched
        assertEquals(0, dao.findById(first.recordId).lastState);

        TransferDao.TransferCursor all = dao.queryAll();
        assertEquals(second.recordId, all.readCurrent().recordId);  // newest first
        // next() yields the following row, the older first record, and after it hasNext is false.
        assertEquals(first.recordId, ((TransferRecord) all.next()).recordId);
        assertFalse(all.hasNext());
        all.close();

        assertTrue(dao.deleteById(first.recordId));
        assertNull(dao.findById(first.recordId));
        // Deleting an id that is already gone returns false. Of the two ids passed to deleteByIds,
        // only the second still exists, so the count is 1.
        assertFalse(dao.deleteById(first.recordId));
        assertEquals(1, dao.deleteByIds(Arrays.asList(first.recordId, second.recordId)));
        assertNull(dao.findById(second.recordId));
    }

    @Test
    public void completionFoundByIdNameAndTypeRefreshedAndDeleted() throws Exception {
        CompletionDao dao = new CompletionDao(db);
        // The download and upload rows share id 7 and the name a.jpg and differ only by type, so
        // each lookup must match on type as well.
        CompletionRecord download = dao.insertCompletion("a.jpg", 0, "/sd/a.jpg", "{}", 100, 7);
        Thread.sleep(5);
        CompletionRecord upload = dao.insertCompletion("a.jpg", 1, "/sd/a.jpg", "{}", 100, 7);
        Thread.sleep(5);
        CompletionRecord other = dao.insertCompletion("b.jpg", 0, "/sd/b.jpg", "{}", 200, 8);

        assertEquals(download.recordId, dao.findCompletion(7, "a.jpg", 0).recordId);
        assertEquals(upload.recordId, dao.findCompletion(7, "a.jpg", 1).recordId);
        // Type 2, or id 8 with the name a.jpg, matches no row, and findCompletion returns null.
        assertNull(dao.findCompletion(7, "a.jpg", 2));
        assertNull(dao.findCompletion(8, "a.jpg", 0));

        Thread.sleep(5);
        // Only _id and _name are set on the file passed in, yet the refreshed row keeps its path
        // and length, so those come from the stored row.
        File seen = new File();
        seen._id = 7;
        seen._name = "a.jpg";
        dao.refreshCompletions(Collections.singletonList(seen), 0);

        CompletionRecord refreshed = dao.findCompletion(7, "a.jpg", 0);
        // The refresh gives the type-0 row a new recordId instead of changing it in place; the
        // type-1 row with the same id and name stays as it was.
        assertTrue(refreshed.recordId != download.recordId);
        assertEquals("/sd/a.jpg", refreshed.localFilePath);
        assertEquals(100, refreshed.contentLength);
        CompletionDao.CompletionCursor all = dao.queryAll();
        try {
            assertEquals(refreshed.recordId, all.readCurrent().recordId);  // refreshed one sorts first
            // The remaining rows follow newest first: other, then upload.
            assertEquals(other.recordId, all.readCurrent().recordId);
            assertEquals(upload.recordId, all.readCurrent().recordId);
            assertFalse(all.hasNext());
        } finally {
            all.close();
            db.releaseDatabase();
        }

        // Id 12345 matches no row, so three ids give a count of 2. These deletes still work after
        // releaseDatabase.
        assertEquals(2, dao.deleteCompletions(Arrays.asList(refreshed.recordId, other.recordId, 12345L)));
        assertNull(dao.findCompletion(8, "b.jpg", 0));
        // The upload row was not in the list and remains.
        assertNotNull(dao.findCompletion(7, "a.jpg", 1));
    }
}
