/*
 * Starts DaemonService with a Serializable TestPlatform in its intent, then checks the LAN server
 * on loopback. The checks cover a shared picture over HTTP, a byte range, a refusal without the
 * secret or outside the shared folder, and a UDP discovery answer. The tests read the HTTP port,
 * UDP port and secret from ServerConfig; each test waits until the HTTP port accepts connections
 * and destroys the service afterwards.
 */
package com.cn21.sharefileserver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.cn21.sharefileserver.f.ServerConfig;
import com.cn21.sharefileserver.lanplatform.LanServerPlatformImportApi;
import com.cn21.sharefileserver.services.DaemonService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * The LAN file server, started the way CommonUtils.startLanServer starts it, serves a shared file
 * over HTTP and answers a discovery probe over UDP, both on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanFileServerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Stands in for the app's LanServerPlatformImpl: sharing on, pictures in a temp folder. */
    static class TestPlatform extends LanServerPlatformImportApi {
        /**
         * Absolute path of the temp folder served under the _CT_Logic_picture_ prefix.
         */
        final String picturePath;

        TestPlatform(String picturePath) {
            this.picturePath = picturePath;
        }

        @Override public String getCloudId() { return "user@example.com"; }
        @Override public boolean isEnableHomeShare() { return true; }
        @Override public boolean isEnableHomeVideoShare() { return true; }
        @Override public boolean isEnableHomeAlbumShare() { return true; }
        /**
         * Only member id "1001" counts as family, which the discovery probe relies on.
         */
        @Override public boolean isFamilyMember(String familyMemberId) { return "1001".equals(familyMemberId); }
        /**
         * Only the picture prefix maps to a folder; any other prefix gets null.
         */
        @Override public String getCloudDownLoadPath(String suffix) {
            return "_CT_Logic_picture_".equals(suffix) ? picturePath : null;
        }
        @Override public boolean IsDaemonServiceRunning(String serviceName) { return false; }
    }

    private ServiceController<DaemonService> controller;
    private File pictures;

    @Before
    public void startServer() throws Exception {
        pictures = tmp.newFolder("pictures");
        // Sixteen distinct characters, so a slice of the body shows exactly which offsets were
        // served.
        FileOutputStream out = new FileOutputStream(new File(pictures, "holiday.jpg"));
        out.write("0123456789abcdef".getBytes("UTF-8"));
        out.close();

        Intent intent = new Intent();
        Bundle bundles = new Bundle();
        // The platform travels as a Serializable extra under "platform", so TestPlatform and its
        // fields must stay serializable.
        bundles.putSerializable("platform", new TestPlatform(pictures.getAbsolutePath()));
        intent.putExtras(bundles);
        // create followed by startCommand runs the service's start path with this intent.
        controller = Robolectric.buildService(DaemonService.class, intent).create().startCommand(0, 1);
        // Requests begin only after the HTTP port accepts a TCP connection.
        waitForHttp(ServerConfig.port);
    }

    @After
    public void stopServer() {
        controller.destroy();
    }

    static void waitForHttp(int port) throws Exception {
        // Up to 100 tries 50 ms apart, about five seconds, before failing.
        for (int i = 0; i < 100; i++) {
            try {
                new Socket("127.0.0.1", port).close();
                return;
            } catch (Exception e) {
                Thread.sleep(50);
            }
        }
        throw new AssertionError("HTTP server did not start on " + port);
    }

    /**
     * Reads the stream to its end, closes it and decodes the bytes as UTF-8.
     */
    static String read(InputStream is) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = is.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        is.close();
        return bos.toString("UTF-8");
    }

    @Test
    public void servesSharedFileAndAnswersDiscoveryProbe() throws Exception {
        // The secret goes in the query string; the same request without it gets 401, as a later
        // test shows.
        URL url = new URL("http://127.0.0.1:" + ServerConfig.port + "/_CT_Logic_picture_/holiday.jpg?secret="
                + ServerConfig.secret);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        assertEquals(200, conn.getResponseCode());
        // The content type follows the .jpg extension.
        assertEquals("image/jpeg", conn.getContentType());
        assertEquals("0123456789abcdef", read(conn.getInputStream()));

        // The probe names family member 1001, which TestPlatform accepts.
        JSONObject answer = probe("{\"type\":\"21cn_lan_probe\",\"familyMemberId\":\"1001\"}");
        assertEquals(ServerConfig.secret, answer.getString("secret"));
        // The advertised port is offset by the char code of the secret's second character.
        assertEquals(ServerConfig.port, answer.getInt("httpPort") + ServerConfig.secret.charAt(1));
        // bind is 1 for the accepted member.
        assertEquals(1, answer.getInt("bind"));
    }

    @Test
    public void rangeRequestGetsOnlyThatSlice() throws Exception {
        URL url = new URL("http://127.0.0.1:" + ServerConfig.port + "/_CT_Logic_picture_/holiday.jpg?secret="
                + ServerConfig.secret);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // The range 4-7 is inclusive, so the four bytes "4567" come back with 206 and a
        // Content-Range that gives the total of 16.
        conn.setRequestProperty("Range", "bytes=4-7");
        assertEquals(206, conn.getResponseCode());
        assertEquals("bytes 4-7/16", conn.getHeaderField("Content-Range"));
        assertEquals("4567", read(conn.getInputStream()));
    }

    @Test
    public void requestWithoutTheSecretIsRefused() throws Exception {
        // The same path with no secret parameter.
        URL url = new URL("http://127.0.0.1:" + ServerConfig.port + "/_CT_Logic_picture_/holiday.jpg");
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        assertEquals(401, conn.getResponseCode());
    }

    @Test
    public void pathOutOfTheSharedFolderIsRefused() throws Exception {
        // A file in the temp root, one level above the shared pictures folder.
        new FileOutputStream(new File(tmp.getRoot(), "private.txt")).close();
        // %2e%2e is an encoded "..", so once decoded the path leaves the shared folder and must
        // get 403 instead of the file.
        URL url = new URL("http://127.0.0.1:" + ServerConfig.port + "/_CT_Logic_picture_/%2e%2e/private.txt?secret="
                + ServerConfig.secret);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        assertEquals(403, conn.getResponseCode());
    }

    /**
     * Sends the probe from a loopback socket on one of the four ports after the server's UDP port
     * (where the server answers) until an answer comes.
     */
    static JSONObject probe(String msg) throws Exception {
        // Up to 20 rounds; each binds the first free local port from udpPort+1 to udpPort+4, sends
        // once and waits 500 ms for the answer.
        for (int attempt = 0; attempt < 20; attempt++) {
            int udpPort = ServerConfig.udpPort;
            for (int p = udpPort + 1; p < udpPort + 5; p++) {
                DatagramSocket socket;
                try {
                    socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), p));
                } catch (Exception e) {
                    // A port already in use is skipped in favour of the next one.
                    continue;
                }
                try {
                    socket.setSoTimeout(500);
                    byte[] data = msg.getBytes("UTF-8");
                    socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), udpPort));
                    byte[] buf = new byte[2048];
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    socket.receive(packet);
                    // Only the received length is decoded; the rest of the 2048-byte buffer is
                    // ignored.
                    return new JSONObject(new String(packet.getData(), 0, packet.getLength(), "UTF-8"));
                } catch (SocketTimeoutException e) {
                    // the UDP server may not be listening yet
                } finally {
                    socket.close();
                }
                // Reached only after a timeout: the round ends, and the next attempt starts again
                // from the lowest port.
                break;
            }
        }
        // Twenty rounds of 500 ms timeouts, about ten seconds, pass before the probe fails.
        throw new AssertionError("no answer to the discovery probe");
    }
}
