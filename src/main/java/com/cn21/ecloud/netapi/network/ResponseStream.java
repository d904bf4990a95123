/*
 * Passes reads through to the wrapped stream. When debugging is on and dumping was requested, it
 * copies each byte returned into a memory buffer, and close writes that buffer to the Android log
 * once.
 */
package com.cn21.ecloud.netapi.network;

import com.cn21.ecloud.netapi.NetApiConstants;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 响应流的包装，调试模式下（且dump为true时）把读到的内容记录下来，关闭时输出到日志
 */
public class ResponseStream extends FilterInputStream {
    /**
     * Null when not dumping or after close; each read checks it.
     */
    private ByteArrayOutputStream dump;

    public ResponseStream(InputStream in) {
        this(in, true);
    }

    public ResponseStream(InputStream in, boolean dumpContent) {
        super(in);
        if (dumpContent && NetApiConstants.DEBUG) {
            dump = new ByteArrayOutputStream();
        }
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        // A negative result means end of stream, so nothing is copied.
        if (b >= 0 && dump != null) {
            dump.write(b);
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int n = super.read(buffer, offset, count);
        // Only the n bytes actually filled are copied; 0 or -1 copies nothing.
        if (n > 0 && dump != null) {
            dump.write(buffer, offset, n);
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        // Clearing dump after logging stops a second close from logging again; toString uses the
        // platform charset.
        if (dump != null) {
            android.util.Log.d("http-response", dump.toString());
            dump = null;
        }
        super.close();
    }
}
