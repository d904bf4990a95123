/*
 * Drives the family SDK over HTTP against an in-process StandInServer whose data lives in a temp
 * folder. startServer adds one account, starts the server and publishes its address under
 * ServerAddress.PROPERTY; stopServer clears the property before stopping the server. The main test
 * logs in, creates a family and a folder, lists them, uploads a random file of just over 64 KiB
 * and downloads it back byte for byte. The second test checks that a wrong token is refused.
 */
package com.cn21.sdk.family.netapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.cn21.sdk.family.netapi.bean.Family;
import com.cn21.sdk.family.netapi.bean.Folder;
import com.cn21.sdk.family.netapi.bean.ListFiles;
import com.cn21.sdk.family.netapi.bean.UploadFile;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.util.ServerAddress;
import com.cn21.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * The family SDK, pointed at the stand-in storage service by the ecloud.server setting, as
 * family/LoginTask and FamilyUploadService use it: log in with the account's access token, make a
 * family and a folder, list it, upload a file and download it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FamilyStandInTest {

    /**
     * A random password for each run, so a login succeeds only with the value registered below.
     */
    private static final String PASSWORD = "pw-" + Long.toHexString(new Random().nextLong());

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The server's data goes into the per-test temp folder, which JUnit removes afterwards.
        server = new StandInServer(0, tmp.newFolder("data"));
        server.getStore().addAccount("tester", PASSWORD);
        server.start();
        // Set after start, so the address the SDK reads is already live.
        System.setProperty(ServerAddress.PROPERTY, server.getAddress());
    }

    @After
    public void stopServer() {
        // Cleared before the server stops, so no later test reaches this address.
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    /**
     * The access token is the first argument; the remaining strings describe the client device and
     * its network.
     */
    private static Session login(String token) throws Exception {
        return FamilyServiceFactory.get().createFrontService().loginFamilyByApp(token, "FAMILY_ANDROID", "model",
                "Android", "15", "WIFI", "");
    }

    @Test
    public void loginCreateListUploadDownload() throws Exception {
        // The registered password is passed as the access token.
        Session session = login(PASSWORD);
        FamilyService service = FamilyServiceFactory.get().createFamilyService(session);
        Family family = service.createFamily();
        // The new family must be the account's only one.
        assertEquals(1, service.getFamilyList().familyList.size());

        Folder folder = service.createFolder(family.id, null, "docs");
        // A null folder id lists the family's root, which must hold just the new folder.
        ListFiles root = service.listFiles(family.id, null, 1, 100, null, null, null, null, null);
        assertEquals(1, root.fileList.folderList.size());
        assertEquals(folder.id, root.fileList.folderList.get(0).id);

        // 64 KiB plus 3 bytes of seeded random data, so the size is not a round number.
        byte[] bytes = new byte[64 * 1024 + 3];
        new Random(3).nextBytes(bytes);
        File local = tmp.newFile("clip.mp4");
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write(bytes);
        }
        // Uploading takes two steps: createUploadFile gets an upload id for the name and size,
        // then the upload service sends the bytes under that id.
        UploadFile upload = service.createUploadFile(family.id, folder.id, local.getName(), local.length(), null);
        com.cn21.sdk.family.netapi.bean.File uploaded = FamilyServiceFactory.get().createUploadService(session)
                .uploadFileToFamily(family.id, upload.uploadFileId, local, local.getName(), null);
        // The returned bean must report the full stored size.
        assertEquals(bytes.length, uploaded.size);

        ListFiles inFolder = service.listFiles(family.id, folder.id, 1, 100, null, null, null, null, null);
        assertEquals(1, inFolder.fileList.fileList.size());
        assertEquals(uploaded.id, inFolder.fileList.fileList.get(0).id);

        // The download URL is fetched first and then streamed into memory for a byte-for-byte
        // comparison.
        String url = service.getFileDownloadUrl(family.id, uploaded.id);
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        FamilyServiceFactory.get().createDownloadService(session).downloadFamilyFile(url, 0, 0, got, null);
        assertArrayEquals(bytes, got.toByteArray());
    }

    @Test
    public void wrongAccessTokenFailsWithInvalidPassword() throws Exception {
        try {
            login(PASSWORD + "x");
            fail("login with a wrong access token succeeded");
        } catch (FamilyResponseException e) {
            // The test checks the error code string, not a reason constant.
            assertEquals("InvalidPassword", e.getErrorCodeStr());
        }
    }
}
