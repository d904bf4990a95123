/*
 * Checks the helpers behind file lists and transfers against fixed inputs: extension-based type
 * codes and icons, MD5 digests compared with the JDK's MessageDigest, and the size, duration and
 * date strings. Each test calls static or singleton helpers directly, with no Android component
 * started.
 */
package com.cn21.ecloud.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cn21.corp.cloud.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.Date;
import java.util.Random;

/**
 * Helpers the file lists and transfers rest on: file-type detection and its icons, the MD5 of a
 * file checked after a download, and the size, duration and date texts shown in lists.
 */
@RunWith(RobolectricTestRunner.class)
public class FileAndDateHelpersTest {

    /**
     * Gives each test a fresh directory that JUnit deletes afterwards, so the MD5 test's files
     * never outlive the run.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fileTypeAndIconFollowTheExtension() {
        // These cases pin that an upper-case extension and a name with several dots still resolve
        // to their type.
        assertEquals(1, FileUtil.getFileType("IMG_0001.jpg"));
        assertEquals(2, FileUtil.getFileType("song.MP3"));
        assertEquals(3, FileUtil.getFileType("clip.mkv"));
        assertEquals(4, FileUtil.getFileType("report.final.docx"));
        assertEquals(5, FileUtil.getFileType("backup.tar.gz"));
        // A name with no dot, and the empty name, both fall to code 0.
        assertEquals(0, FileUtil.getFileType("README"));
        assertEquals(0, FileUtil.getFileType(""));

        FileIconHelper icons = FileIconHelper.getInstance();
        // named document kinds get their own icon before the type's
        assertEquals(R.drawable.icon_file_xls, icons.getIconByName("sheet.XLSX"));
        assertEquals(R.drawable.icon_file_pdf, icons.getIconByName("manual.pdf"));
        assertEquals(R.drawable.icon_file_doc, icons.getIconByName("letter.doc"));
        assertEquals(R.drawable.icon_file_pic, icons.getIconByName("photo.png"));
        assertEquals(R.drawable.icon_file_zip, icons.getIconByName("a.7z"));
        // Both a name with no extension and an unrecognised extension get the unknown icon.
        assertEquals(R.drawable.icon_file_unknown, icons.getIconByName("Makefile"));
        assertEquals(R.drawable.icon_file_unknown, icons.getIconByName("data.xyz"));
    }

    @Test
    public void md5OfAFileSpanningSeveralBuffers() throws Exception {
        // Three full 8192-byte buffers plus 17 bytes, so a chunked reader must also handle a short
        // final read; seed 7 makes the content the same on every run.
        byte[] content = new byte[3 * 8192 + 17];
        new Random(7).nextBytes(content);
        File file = tmp.newFile("blob.bin");
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();

        // Builds the expected digest as upper-case hex, two digits per byte; masking with 0xff
        // turns a byte of -1 into 255 so it prints as FF rather than a sign-extended value.
        StringBuilder expected = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(content)) expected.append(String.format("%02X", b & 0xff));
        // Md5Helper gives upper-case hex and Md5Util.toHexString lower-case, hence the toLowerCase
        // on the next line.
        assertEquals(expected.toString(), new Md5Helper().getFileMD5String(file));
        assertEquals(expected.toString().toLowerCase(), Md5Util.toHexString(Md5Util.md5(file)));
        // An empty file must give the well-known MD5 of zero bytes, and a missing file gives null
        // instead of throwing.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.toHexString(Md5Util.md5(tmp.newFile("empty"))));
        assertNull(Md5Util.md5(new File(tmp.getRoot(), "missing")));
    }

    @Test
    public void sizeDurationAndDateTexts() {
        // 1536 is 1.5 × 1024 and 1572864 is 1.5 × 1024 × 1024, so sizes scale by 1024 and print
        // one decimal with a unit letter.
        assertEquals("1.5K", FileUtil.formatFileSize(1536));
        assertEquals("1.5M", FileUtil.formatFileSize(1572864));

        // Durations are in milliseconds: 3723000 ms is 3723 s, or 1 h 2 min 3 s; below an hour the
        // hour field is dropped, and a negative value keeps its sign in front.
        assertEquals("1:02:03", DateUtils.formatDuration(3723000));
        assertEquals("1:05", DateUtils.formatDuration(65000));
        assertEquals("-1:05", DateUtils.formatDuration(-65000));

        // Parsing and formatting share one yyyy-MM-dd HH:mm:ss pattern, so the round trip is
        // exact.
        Date morning = DateUtils.parseDateTime("2024-03-01 08:05:09");
        assertEquals("2024-03-01 08:05:09", DateUtils.formatDateTime(morning));
        // Same day means the same calendar date: the last second of that day matches, while the
        // next day's first second and the same time a year later do not.
        assertTrue(DateUtils.isSameDay(morning, DateUtils.parseDateTime("2024-03-01 23:59:59")));
        assertFalse(DateUtils.isSameDay(morning, DateUtils.parseDateTime("2024-03-02 00:00:00")));
        assertFalse(DateUtils.isSameDay(morning, DateUtils.parseDateTime("2025-03-01 08:05:09")));
        // Text that does not match the pattern yields null rather than an exception.
        assertNull(DateUtils.parseDateTime("yesterday"));
    }
}
