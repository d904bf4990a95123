/*
 * Drives TransferManager on top of a TransferDao and a CompletionDao that share one test database.
 * storedRecords reads that database back through the DAO, so the checks see what was written
 * rather than what the manager holds. Every manager is built through newManager, so the @After
 * method can shut all of them down. The first test follows one download from add, through a
 * duplicate add, to removal. The restart tests write records straight through the DAO, then let a
 * new manager's cleanInvalidRecords turn them into tasks and check which records remain.
 */
package com.cn21.ecloud.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cn21.ecloud.transfer.db.TransferDatabase;
import com.cn21.ecloud.transfer.db.TransferRecord;
import com.cn21.ecloud.transfer.db.dao.CompletionDao;
import com.cn21.ecloud.transfer.db.dao.TransferDao;
import com.cn21.transfer.TaskInfo2;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's transfer manager keeps one transfer.db record per queued transfer: added with the
 * task, gone with it, and on restart turned back into tasks, with unreadable records dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferRecordsTest {

    /**
     * The temporary folder supplies the download destination paths.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private TransferDao records;
    private CompletionDao completions;
    /**
     * The list records every manager a test creates, so shutdown reaches each one even when an
     * assertion fails partway through.
     */
    private final List<TransferManager> managers = new ArrayList<TransferManager>();

    @Before
    public void openStore() {
        // This database is named tests-records.db, which differs from the tests-transfer.db name
        // that TransferStoreTest uses.
        TransferDatabase db = new TransferDatabase("tests-records.db");
        db.init(RuntimeEnvironment.getApplication());
        records = new TransferDao(db);
        completions = new CompletionDao(db);
    }

    @After
    public void shutdown() {
        for (TransferManager m : managers) m.shutdown();
    }

    private TransferManager newManager() {
        TransferManager m = new TransferManager(records, completions);
        managers.add(m);
        return m;
    }

    /**
     * Collects every row that queryAll returns and closes the cursor once it is exhausted.
     */
    private List<TransferRecord> storedRecords() {
        List<TransferRecord> list = new ArrayList<TransferRecord>();
        TransferDao.TransferCursor cursor = records.queryAll();
        while (cursor.hasNext()) list.add(cursor.readCurrent());
        cursor.close();
        return list;
    }

    @Test
    public void downloadRecordLivesAndDiesWithItsTask() throws Exception {
        TransferManager manager = newManager();
        String dest = tmp.getRoot() + "/a.jpg";
        // The returned id must be positive. The stored record has type 0, the type used for
        // downloads here, and its name is the file part of dest.
        long id = manager.addDownload(7, 100, "MD5A", dest, "http://dl/7", 3, null, null, 0);
        assertTrue(id > 0);
        List<TransferRecord> stored = storedRecords();
        assertEquals(1, stored.size());
        assertEquals(0, stored.get(0).transferType);
        assertEquals("a.jpg", stored.get(0).taskName);

        // the same file to the same place is the same transfer, and no second record is kept
        assertEquals(id, manager.addDownload(7, 100, "MD5A", dest, "http://dl/7", 3, null, null, 0));
        assertEquals(1, storedRecords().size());

        // removeTask reports true, and the stored record goes with the task.
        assertTrue(manager.removeTask(id));
        assertTrue(storedRecords().isEmpty());
    }

    @Test
    public void restartRestoresReadableRecordsAndDropsTheRest() throws Exception {
        String dest = tmp.getRoot() + "/a.jpg";
        // These records are written straight through the DAO, as an earlier run would have left
        // them. The download has type 0 with a DownloadContext, and the upload has type 1 with an
        // UploadContext2.
        TransferRecord download = records.insertTransfer("a.jpg", 0, 0,
                new DownloadContext(7, 100, "a.jpg", dest, 3, null, null).toJsonContext(), "", dest, -1);
        TransferRecord upload = records.insertTransfer("b.txt", 1, 0,
                new UploadContext2(5, null, "/sd/b.txt", "b.txt").toJson(), "", "/sd/b.txt", 5);
        // The restart must drop these two: one stored with type 9 and one with a null context.
        TransferRecord unknownType = records.insertTransfer("c", 9, 0, "{}", "", "", -1);
        TransferRecord noContext = records.insertTransfer("d", 0, 0, null, "", "", -1);

        TransferManager manager = newManager();
        // cleanInvalidRecords is the call that turns stored records into tasks and deletes the
        // records it cannot use.
        manager.cleanInvalidRecords();

        List<TaskInfo2> tasks = manager.getAllTaskInfos();
        // Four records give two tasks: the download and the upload.
        assertEquals(2, tasks.size());
        for (TaskInfo2 t : tasks) assertEquals(0, t.state);  // restored paused
        assertNotNull(records.findById(download.recordId));
        assertNotNull(records.findById(upload.recordId));
        assertNull(records.findById(unknownType.recordId));
        assertNull(records.findById(noContext.recordId));
    }

    /** An upload the server took before the app stopped (its record saved with the final file id, state 4) keeps that id on restart. */
    @Test
    public void restartKeepsTheFinalFileIdOfAnUploadTheServerTook() throws Exception {
        // This record is stored with lastState 4 and final file id 42, then read back as the
        // restored task's item.
        UploadContext2 uploaded = new UploadContext2(5, 9L, "/sd/b.txt", "b.txt");
        uploaded.setUploadFinalFileId(42);
        records.insertTransfer("b.txt", 1, 4, uploaded.toJson(), "", "/sd/b.txt", 5);

        TransferManager manager = newManager();
        manager.cleanInvalidRecords();

        // Using get(0) relies on this record being the only one in this test's database.
        UploadContext2 restored = (UploadContext2) manager.getAllTaskInfos().get(0).item;
        assertEquals(42, restored.getUploadFinalFileId());
        // The id also survives a second write to JSON, under the key uploadFinalFileID.
        assertTrue(restored.toJson().contains("\"uploadFinalFileID\":42"));
    }
}
