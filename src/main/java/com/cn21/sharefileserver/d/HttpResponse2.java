/*
 * Holds the parts of an HTTP reply in public fields for a caller to read and send: status text,
 * MIME type, body stream and extra headers.
 */
package com.cn21.sharefileserver.d;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class HttpResponse2 {

    public Properties headers = new Properties();
    public String status;
    public String mimeType;
    public InputStream data;

    public HttpResponse2() {
        // This form starts at "200 OK" and leaves mimeType and data null, so callers must set
        // them.
        this.status = "200 OK";
    }
    
    public HttpResponse2(String status, String mimeType, InputStream data) {
        this.status = status;
        this.mimeType = mimeType;
        this.data = data;
    }

    public HttpResponse2(String status, String mimeType, String txt) {
        this.status = status;
        this.mimeType = mimeType;
        try {
            // Text bodies become UTF-8 bytes, and UTF-8 is always available on Java platforms. A
            // null txt throws here.
            this.data = new ByteArrayInputStream(txt.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void addHeader(String name, String value) {
        // Properties.put replaces an earlier value, so a repeated header name keeps only its last
        // value.
        headers.put(name, value);
    }

}
