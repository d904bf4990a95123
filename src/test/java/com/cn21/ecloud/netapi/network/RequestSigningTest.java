/*
 * Checks the session headers that request signers add and the URL rewriting that ServerAddress
 * applies. hmacHex and canonical rebuild each expected signature independently: an uppercase-hex
 * HMAC-SHA1 keyed by the session secret over the SessionKey, Operate, RequestURI and Date fields.
 * Each result is compared with the Signature that a signer produced. The signers choose the Date
 * header themselves, so the test reads it back before computing its own HMAC. clearServer removes
 * the server property after every test, so the rewrite checks leave no redirection behind.
 */
package com.cn21.ecloud.netapi.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.sdk.util.ServerAddress;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * What every request rests on: the session signature the three clients send, and the
 * ecloud.server setting that points request URLs at another server.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {

    @After
    public void clearServer() {
        System.clearProperty(ServerAddress.PROPERTY);
    }

    /**
     * The MAC is written as two uppercase hex digits per byte, so a 20-byte SHA-1 MAC gives 40
     * characters.
     */
    private static String hmacHex(String algorithm, String data, String key) throws Exception {
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm));
        StringBuilder sb = new StringBuilder();
        for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02X", b & 0xff));
        return sb.toString();
    }

    /**
     * The field order and the separators must match the signers exactly, because any difference
     * changes the HMAC.
     */
    private static String canonical(String key, String method, String uri, String date) {
        return "SessionKey=" + key + "&Operate=" + method + "&RequestURI=" + uri + "&Date=" + date;
    }

    @Test
    public void sessionSignaturesCoverKeyMethodPathAndDate() throws Exception {
        // SK-1 must come back in the SessionKey header, and secret-1 is the key the signature is
        // checked against.
        ApiSession session = new ApiSession("user", "SK-1", "secret-1", 0);
        String url = "http://api.example.cn/api/listFiles.action?folderId=-11";
        HttpGet get = new HttpGet(url);
        RequestSigner.addSessionHeader(get, session, url);
        assertEquals("SK-1", get.getFirstHeader("SessionKey").getValue());
        // The signer sets its own Date, and reading it back lets the expected HMAC cover the same
        // value.
        String date = get.getFirstHeader("Date").getValue();
        // a full URL is signed by its path alone, without the query
        assertEquals(hmacHex("HmacSHA1", canonical("SK-1", "GET", "/api/listFiles.action", date), "secret-1"),
                get.getFirstHeader("Signature").getValue());

        HttpPost post = new HttpPost("http://api.example.cn/api/createFolder.action");
        // The path is passed here without its leading slash, yet the expected signature covers
        // /api/createFolder.action, so this signer adds the slash too.
        RequestSigner.addSessionHeader(post, session, "api/createFolder.action");
        date = post.getFirstHeader("Date").getValue();
        assertEquals(hmacHex("HmacSHA1", canonical("SK-1", "POST", "/api/createFolder.action", date), "secret-1"),
                post.getFirstHeader("Signature").getValue());

        // the two SDKs sign the same way, adding the leading slash when it is missing
        com.cn21.sdk.corp.netapi.Session corp = new com.cn21.sdk.corp.netapi.Session("u", "SK-2", "secret-2");
        HttpGet corpGet = new HttpGet("http://corp.example.cn/corp/listFiles.action");
        com.cn21.sdk.corp.netapi.util.HelperUtil.addSessionHeader(corpGet, corp, "corp/listFiles.action");
        date = corpGet.getFirstHeader("Date").getValue();
        // The Date header is asserted to be present before it is used to build the expected HMAC.
        assertNotNull(date);
        assertEquals(hmacHex("HmacSHA1", canonical("SK-2", "GET", "/corp/listFiles.action", date), "secret-2"),
                corpGet.getFirstHeader("Signature").getValue());
        // This helper takes the date as an argument instead of setting headers, so a fixed "D" is
        // enough and its return value is compared directly.
        assertEquals(hmacHex("HmacSHA1", canonical("SK-3", "PUT", "/family/x.action", "D"), "secret-3"),
                com.cn21.sdk.family.netapi.util.HelperUtil.getSignatrue("/family/x.action", "SK-3", "secret-3", "PUT", "D"));
    }

    @Test
    public void serverSettingKeepsPathAndQuery() {
        String url = "https://api.example.cn/api/open/file/listFiles.action?folderId=1";
        // With no property set, apply returns the URL unchanged.
        assertEquals(url, ServerAddress.apply(url));

        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:8080/");
        // The trailing slash of the setting is not doubled: the path follows the port with a
        // single slash, and the query is kept.
        assertEquals("http://127.0.0.1:8080/api/open/file/listFiles.action?folderId=1", ServerAddress.apply(url));
        // A URL with no path keeps its query on the new host. A bare host becomes the setting
        // without its trailing slash.
        assertEquals("http://127.0.0.1:8080?a=1", ServerAddress.apply("http://api.example.cn?a=1"));
        assertEquals("http://127.0.0.1:8080", ServerAddress.apply("http://api.example.cn"));
        // A string with no scheme or host is left as it is.
        assertEquals("relative/path", ServerAddress.apply("relative/path"));
    }
}
