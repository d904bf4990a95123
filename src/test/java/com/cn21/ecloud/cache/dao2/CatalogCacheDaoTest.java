/*
 * Exercises the catalog cache through two DAOs built on the same Robolectric application context.
 * SqliteFolderDao stores a parent's whole listing in one saveFileList call and serves the folders
 * back, while FileDao reads and deletes the files that same call stored. Each test builds beans
 * with the static helpers, saves listings keyed by a parent id, and then asserts on what the DAOs
 * return. Both tests rely on the two DAOs seeing the same stored rows, because the files are saved
 * through the folder DAO and read back through the file DAO.
 */
package com.cn21.ecloud.cache.dao2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The folder-listing cache (the catalog database) through SqliteFolderDao and FileDao: a listing
 * saved under its parent is read back, filtered by parent and media type, reordered, and a
 * folder's delete takes its whole subtree.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogCacheDaoTest {

    /**
     * Both DAOs are recreated by openDaos before every test, each from the Robolectric application
     * context.
     */
    private SqliteFolderDao folders;
    private FileDao files;

    @Before
    public void openDaos() {
        Context context = RuntimeEnvironment.getApplication();
        folders = new SqliteFolderDao(context);
        files = new FileDao(context);
    }

    /**
     * The revision is derived from the id, so folder(1, "A") carries "r1", which the first test
     * reads back to prove the revision survives storage; the parent id is left unset here and is
     * filled in from the parent passed to saveFileList.
     */
    private static Folder folder(long id, String name) {
        Folder f = new Folder();
        f._id = id;
        f._name = name;
        f._createDate = "2024-03-01 10:00:00";
        f._rev = "r" + id;
        return f;
    }

    /**
     * Size and MD5 are derived from the id, so file(21, ...) yields size 210 and MD5 "MD5-21",
     * exactly the values the first test expects to read back.
     */
    private static File file(long id, String name, int type) {
        File f = new File();
        f._id = id;
        f._name = name;
        f._type = type;
        f._size = id * 10;
        f._md5 = "MD5-" + id;
        f._createDate = "2024-03-01 10:00:00";
        return f;
    }

    /**
     * Copies both arrays into the listing in their given order; an empty array leaves that side of
     * the listing empty.
     */
    private static FileList listing(Folder[] fs, File[] fl) {
        FileList list = new FileList();
        for (Folder f : fs) list._folderList.add(f);
        for (File f : fl) list._fileList.add(f);
        return list;
    }

    /**
     * Reduces folders to their ids so that membership checks do not depend on the order the DAO
     * returns.
     */
    private static List<Long> folderIds(List<Folder> list) {
        List<Long> ids = new ArrayList<Long>();
        for (Folder f : list) ids.add(f._id);
        return ids;
    }

    @Test
    public void savedListingIsReadBackByParentAndType() {
        // The photo has type 1 and the document type 4, so a type filter of 1 under parent 100
        // must return only the photo.
        File photo = file(21, "photo.jpg", 1);
        // MediaAttr is an inner class, so it has to be created through the photo instance it
        // belongs to.
        File.MediaAttr attr = photo.new MediaAttr();
        attr.name = "width";
        attr.value = "800";
        photo._mediaAttr.add(attr);
        assertTrue(folders.saveFileList(100, listing(
                new Folder[] { folder(1, "A"), folder(2, "B") },
                new File[] { photo, file(22, "notes.doc", 4) })));
        // A second parent holding folder 3 checks that listFolders(100) returns only the folders
        // saved under 100.
        assertTrue(folders.saveFileList(200, listing(new Folder[] { folder(3, "C") }, new File[0])));

        List<Folder> under100 = folders.listFolders(100);
        assertEquals(2, under100.size());
        assertTrue(folderIds(under100).contains(1L) && folderIds(under100).contains(2L));
        Folder a = folders.getFolder(1);
        assertEquals("A", a._name);
        assertEquals(100L, a._parentId);
        assertEquals("r1", a._rev);
        // An id that was never saved yields null rather than an empty bean.
        assertNull(folders.getFolder(99));

        List<File> inFolder = files.listFilesByFolder(100);
        assertEquals(2, inFolder.size());
        List<File> photos = files.listFilesByType(100, 1);
        assertEquals(1, photos.size());
        File readPhoto = photos.get(0);
        assertEquals("photo.jpg", readPhoto._name);
        assertEquals(210L, readPhoto._size);
        assertEquals("MD5-21", readPhoto._md5);
        // The folder id is never set by the file helper, so this value must come from the parent
        // id passed to saveFileList.
        assertEquals(100L, readPhoto._folder_id);
        assertEquals("width", readPhoto._mediaAttr.get(0).name);
        assertEquals("800", readPhoto._mediaAttr.get(0).value);

        // show_order decides the order of a folder's listing
        folders.updateShowOrder(1, 2);
        // Folder 2 now has the lower show_order (1 against 2) and leads the listing; setting
        // folder 1 to 0 then puts folder 1 back in front.
        folders.updateShowOrder(2, 1);
        assertEquals(2L, folders.listFolders(100).get(0)._id);
        folders.updateShowOrder(1, 0);
        assertEquals(1L, folders.listFolders(100).get(0)._id);
    }

    @Test
    public void deletingAFolderTakesItsSubtreeOnly() {
        folders.saveFileList(100, listing(new Folder[] { folder(1, "A"), folder(2, "B") }, new File[0]));
        // Builds a three-level tree: 100 holds folders 1 and 2, folder 1 holds folder 11 and
        // a.txt, folder 11 holds deep.txt, and folder 2 holds two files of its own.
        folders.saveFileList(1, listing(new Folder[] { folder(11, "A1") }, new File[] { file(12, "a.txt", 4) }));
        folders.saveFileList(11, listing(new Folder[0], new File[] { file(111, "deep.txt", 4) }));
        folders.saveFileList(2, listing(new Folder[0], new File[] { file(21, "b.txt", 4), file(22, "c.txt", 4) }));

        // Deleting folder 1 must also remove folder 11 and the files at both levels, while sibling
        // folder 2 and its files must stay.
        assertTrue(folders.delete(1));

        assertNull(folders.getFolder(1));
        assertNull(folders.getFolder(11));
        assertTrue(files.listFilesByFolder(1).isEmpty());
        assertTrue(files.listFilesByFolder(11).isEmpty());
        assertNotNull(folders.getFolder(2));
        assertEquals(2, files.listFilesByFolder(2).size());

        // FileDao.delete removes a single file by its id, so only file 22 remains in folder 2.
        assertTrue(files.delete(21));
        List<File> left = files.listFilesByFolder(2);
        assertEquals(1, left.size());
        assertEquals(22L, left.get(0)._id);
    }
}
