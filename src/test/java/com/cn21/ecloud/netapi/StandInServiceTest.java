/*
 * Runs the app's request classes end to end against a StandInServer that each test starts on its
 * own temporary data folder. startServer registers one account, starts the server and sets
 * ServerAddress.PROPERTY to its address, so the requests that follow go to it. stopServer clears
 * the property before stopping the server. Every test gets its ApiSession from the login helper
 * and passes it to later requests. One test covers login, folder creation, listing, upload and
 * download; the other two check the error reason for a wrong password and for a session used after
 * logout.
 */
package com.cn21.ecloud.netapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.UploadFile;
import com.cn21.ecloud.analysis.bean.UserInfo;
import com.cn21.ecloud.netapi.download.HttpDownloader;
import com.cn21.ecloud.netapi.download.UploadServiceAgent2;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.CreateFolderRequest2;
import com.cn21.ecloud.netapi.request.CreateUploadFileRequest2;
import com.cn21.ecloud.netapi.request.GetFileDownloadUrl;
import com.cn21.ecloud.netapi.request.LoginByAccessToken;
import com.cn21.ecloud.netapi.request.UserInfoRequest;
import com.cn21.ecloud.netapi.request.impl.ListFilesByTypeRequest;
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
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Random;

/**
 * The app's own request classes, pointed at the stand-in storage service by the ecloud.server
 * setting: log in, read the user, make and list a folder, upload a file and download it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandInServiceTest {

    private static final String USER = "tester";
    /**
     * The password is random for each run. The tests only need it to equal the value startServer
     * registers, and to differ from it once an x is appended.
     */
    private static final String PASSWORD = "pw-" + Long.toHexString(new Random().nextLong());

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The field holds the instance that startServer made, so stopServer can stop that same server.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The data folder comes from the TemporaryFolder rule, so each test has its own folder and
        // the rule removes it afterwards.
        server = new StandInServer(0, tmp.newFolder("data"));
        // The account is written straight into the store, not through a request, before any login
        // is tried.
        server.getStore().addAccount(USER, PASSWORD);
        server.start();
        // The property is set only after start, from the address the running server reports.
        // ServerAddress.apply uses it to send request URLs to this server.
        System.setProperty(ServerAddress.PROPERTY, server.getAddress());
    }

    @After
    public void stopServer() {
        // The property is cleared before the server stops because a system property outlives the
        // test. Without this, later code in the same JVM would still be sent to a stopped server.
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    /**
     * The login runs with a null session because none exists yet. The token argument is the
     * account password here, so a wrong password makes execute throw.
     */
    private static ApiSession login(String token) throws Exception {
        return new LoginByAccessToken(token, "CORPANDROID", "1.0", "sn", "model", "Android", "15",
                "WIFI", "", "test").execute(null);
    }

    @Test
    public void loginListCreateUploadDownload() throws Exception {
        ApiSession session = login(PASSWORD);
        assertEquals(USER, session.getLoginName());

        UserInfo user = new UserInfoRequest().execute(session);
        assertEquals(USER, user._loginName);

        // The folder is created under -11, and the same id is listed next, so the new folder has
        // to appear there.
        Folder folder = new CreateFolderRequest2(-11, "docs").execute(session);
        FileList root = new ListFilesByTypeRequest(-11, 1, 100, 0, 0, 0, 0).execute(session);
        // The test expects exactly one folder, so nothing else can exist under -11 in this test's
        // store.
        assertEquals(1, root._folderList.size());
        assertEquals(folder._id, root._folderList.get(0)._id);
        assertEquals("docs", root._folderList.get(0)._name);

        // The buffer is 100 × 1024 + 7 = 102,407 bytes, not a multiple of 1024. The seeded Random
        // fills it with the same bytes on every run, and the length is later checked against the
        // uploaded file's size.
        byte[] bytes = new byte[100 * 1024 + 7];
        new Random(7).nextBytes(bytes);
        File local = tmp.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write(bytes);
        }
        // BigInteger(1, …) reads the digest as a positive number. %032X then pads it to 32
        // uppercase hex digits, so a digest whose first byte is 0x0A still gives 32 characters.
        String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        // The upload is created on the server first, and its _uploadFileId is the id the agent
        // sends the bytes under.
        UploadFile upload = new CreateUploadFileRequest2(folder._id, null, local.getName(), local.length(), md5,
                local.lastModified(), local.getAbsolutePath(), null, "1", null).execute(session);
        com.cn21.ecloud.analysis.bean.File uploaded = new UploadServiceAgent2(session)
                .uploadFileDefault(upload._uploadFileId, local, md5, null);
        assertEquals(bytes.length, uploaded._size);

        // Listing the new folder must show the uploaded file and nothing else.
        FileList inFolder = new ListFilesByTypeRequest(folder._id, 1, 100, 0, 0, 0, 0).execute(session);
        assertEquals(1, inFolder._fileList.size());
        assertEquals(uploaded._id, inFolder._fileList.get(0)._id);

        String url = new GetFileDownloadUrl(uploaded._id).execute(session);
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        // The whole file is downloaded from the URL the server returned and compared byte for byte
        // with what was written.
        new HttpDownloader(session).download(url, 0, 0, got, null);
        assertArrayEquals(bytes, got.toByteArray());
    }

    @Test
    public void wrongPasswordFailsWithInvalidPassword() throws Exception {
        // fail throws an AssertionError, which the catch for ECloudResponseException does not
        // take, so a login that succeeds still fails the test.
        try {
            login(PASSWORD + "x");
            fail("login with a wrong password succeeded");
        } catch (ECloudResponseException e) {
            assertEquals(ECloudResponseException.InvalidPassword, e.getReason());
        }
    }

    @Test
    public void requestWithEndedSessionFailsWithInvalidSessionKey() throws Exception {
        ApiSession session = login(PASSWORD);
        // The logout ends the session, but the same ApiSession object is reused below and must be
        // rejected.
        new com.cn21.ecloud.netapi.request.UserLogout().execute(session);
        try {
            new UserInfoRequest().execute(session);
            fail("request with an ended session succeeded");
        } catch (ECloudResponseException e) {
            assertEquals(ECloudResponseException.InvalidSessionKey, e.getReason());
        }
    }
}
