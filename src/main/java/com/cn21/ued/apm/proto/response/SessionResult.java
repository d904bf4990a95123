/*
 * Reads a whole UTF-8 JSON reply and answers field lookups with fixed fallbacks for missing
 * values.
 */
package com.cn21.ued.apm.proto.response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The server's answer to a session request, UTF-8 JSON: code (0 on success), message, sessionId,
 * pid and key.
 */
public class SessionResult {

    public static class Response {

        private final JSONObject json;

        Response(JSONObject json) {
            this.json = json;
        }

        /**
         * Reads until end of stream and leaves closing the stream to the caller; text that is not
         * a JSON object surfaces as an IOException.
         */
        public static Response parseFrom(InputStream is) throws IOException {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            try {
                return new Response(new JSONObject(bos.toString("UTF-8")));
            } catch (JSONException e) {
                throw new IOException("not a session response", e);
            }
        }

        public int getCode() {
            // -1 when the code is absent or not a number, so it never looks like the success value
            // 0.
            return json.optInt("code", -1);
        }

        public String getMessage() {
            // An empty string when the message is absent.
            return json.optString("message");
        }

        public String getSessionId() {
            // Null rather than an empty string when absent, so callers can test for a missing
            // session.
            return json.optString("sessionId", null);
        }

        public int getPid() {
            return json.optInt("pid", -1);
        }

        public String getKey() {
            return json.optString("key", null);
        }
    }
}
