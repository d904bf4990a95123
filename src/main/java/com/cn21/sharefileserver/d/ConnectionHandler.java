/*
 * Serves one HTTP connection per instance: run reads the request line and headers and rejects
 * anything but GET or HEAD. serve then checks the secret, the path and the sharing switches, and
 * resolves a file under the folder the platform names for the first path segment. serveFile builds
 * a full or single-range response, and sendResponse writes it before the socket is closed.
 * ServerConfig.secret and ServerConfig.platform are read afresh on each request, so a change to
 * either applies from the next request on.
 */
package com.cn21.sharefileserver.d;

import com.cn21.sharefileserver.f.ClientAddress;
import com.cn21.sharefileserver.f.ServerConfig;
import com.cn21.sharefileserver.lanplatform.LanServerPlatformImportApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

/**
 * Answers one HTTP request for a shared file. The path is "/{folderInternalNameSuffix}/{file}":
 * the suffix names a shared folder ("_CT_Logic_picture_", "_CT_Logic_video_") whose place the
 * platform gives, and the request carries the server's secret as the parameter "secret".
 * GET and HEAD, with a single byte range.
 */
public class ConnectionHandler implements Runnable {

    /**
     * Each status carries its reason phrase, because sendResponse writes it straight after
     * "HTTP/1.1 ".
     */
    public static final String HTTP_OK = "200 OK";
    public static final String HTTP_PARTIALCONTENT = "206 Partial Content";
    public static final String HTTP_RANGE_NOT_SATISFIABLE = "416 Requested Range Not Satisfiable";
    public static final String HTTP_BADREQUEST = "400 Bad Request";
    public static final String HTTP_UNAUTHORIZED = "401 Unauthorized";
    public static final String HTTP_FORBIDDEN = "403 Forbidden";
    public static final String HTTP_NOTFOUND = "404 Not Found";
    public static final String HTTP_NOTALLOWED = "405 Method Not Allowed";

    public static final String MIME_PLAINTEXT = "text/plain";
    public static final String MIME_DEFAULT_BINARY = "application/octet-stream";

    /**
     * Matched exactly against the first path segment; isShared ties each suffix to its own
     * platform switch.
     */
    private static final String PICTURE_SUFFIX = "_CT_Logic_picture_";
    private static final String VIDEO_SUFFIX = "_CT_Logic_video_";

    private final Socket socket;

    /**
     * The handler owns the socket and run closes it in its finally block, so each connection needs
     * its own instance, run once.
     */
    public ConnectionHandler(Socket socket) {
        this.socket = socket;
    }

    @Override
    public void run() {
        try {
            InputStream is = socket.getInputStream();
            // Only the request line and the headers are read; any request body is ignored.
            BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String requestLine = in.readLine();
            if (requestLine == null) {
                return;
            }
            Properties headers = new Properties();
            String line = in.readLine();
            // The header block ends at the first blank line or at end of stream. Names are
            // lowercased so "Range" is found as "range", a repeated header replaces the earlier
            // one, and lines with no colon or a leading colon are dropped.
            while (line != null && line.trim().length() > 0) {
                int p = line.indexOf(':');
                if (p > 0) {
                    headers.put(line.substring(0, p).trim().toLowerCase(Locale.US), line.substring(p + 1).trim());
                }
                line = in.readLine();
            }
            // "GET /a.jpg?secret=x HTTP/1.1" splits into three parts, and only the method and the
            // URI are used; the HTTP version is not checked.
            String[] parts = requestLine.split(" ");
            HttpResponse2 response;
            if (parts.length < 2) {
                response = new HttpResponse2(HTTP_BADREQUEST, MIME_PLAINTEXT, "BAD REQUEST");
            } else if (!"GET".equals(parts[0]) && !"HEAD".equals(parts[0])) {
                response = new HttpResponse2(HTTP_NOTALLOWED, MIME_PLAINTEXT, "METHOD NOT ALLOWED");
            } else {
                response = serve(parts[1], headers);
            }
            // A HEAD request gets the same status and headers, Content-Length included, but no
            // body.
            sendResponse(response, "HEAD".equals(parts[0]));
        } catch (Exception e) {
            ClientAddress.log("ConnectionHandler Exception:" + e.getMessage());
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    HttpResponse2 serve(String uri, Properties headers) throws IOException {
        Properties params = new Properties();
        // A pair counts only with a name before its '='. A repeated name keeps its last value, and
        // URLDecoder turns '+' into a space.
        int q = uri.indexOf('?');
        if (q >= 0) {
            for (String pair : uri.substring(q + 1).split("&")) {
                int e = pair.indexOf('=');
                if (e > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, e), "UTF-8"),
                            URLDecoder.decode(pair.substring(e + 1), "UTF-8"));
                }
            }
            uri = uri.substring(0, q);
        }
        // The path is decoded only after the query is cut off, so an encoded '?' stays in the
        // path. The ".." test below sees decoded text, so "%2e%2e" is caught too.
        uri = URLDecoder.decode(uri, "UTF-8");
        ClientAddress.log("ConnectionHandler serve:" + uri);

        // The secret is checked before the path, so without it every path gets 401, even one that
        // does not exist.
        if (ServerConfig.secret == null || !ServerConfig.secret.equals(params.getProperty("secret"))) {
            return new HttpResponse2(HTTP_UNAUTHORIZED, MIME_PLAINTEXT, "UNAUTHORIZED");
        }
        if (uri.contains("..")) {
            return new HttpResponse2(HTTP_FORBIDDEN, MIME_PLAINTEXT, "FORBIDDEN");
        }
        // "/_CT_Logic_picture_/a/b.jpg" gives path "_CT_Logic_picture_/a/b.jpg", slash 18, suffix
        // "_CT_Logic_picture_" and the relative file "a/b.jpg".
        String path = uri.startsWith("/") ? uri.substring(1) : uri;
        int slash = path.indexOf('/');
        // A path with no second segment, or with an empty first one such as "//x", has no folder
        // to look in.
        if (slash <= 0) {
            return new HttpResponse2(HTTP_NOTFOUND, MIME_PLAINTEXT, "NOT FOUND");
        }
        String suffix = path.substring(0, slash);
        if (!isShared(suffix)) {
            return new HttpResponse2(HTTP_FORBIDDEN, MIME_PLAINTEXT, "FORBIDDEN");
        }
        // platform is non-null here because isShared returned true.
        String root = ServerConfig.platform.getCloudDownLoadPath(suffix);
        if (root == null) {
            return new HttpResponse2(HTTP_NOTFOUND, MIME_PLAINTEXT, "NOT FOUND");
        }
        // The part after the suffix may hold subfolders; isFile turns away directories and missing
        // files alike.
        File file = new File(root, path.substring(slash + 1));
        if (!file.isFile()) {
            return new HttpResponse2(HTTP_NOTFOUND, MIME_PLAINTEXT, "NOT FOUND");
        }
        return serveFile(file, headers.getProperty("range"));
    }

    /**
     * The master home-share switch and the folder's own switch must both be on; a missing platform
     * means off.
     */
    private boolean isShared(String suffix) {
        LanServerPlatformImportApi platform = ServerConfig.platform;
        if (platform == null || !platform.isEnableHomeShare()) {
            return false;
        }
        if (PICTURE_SUFFIX.equals(suffix)) {
            return platform.isEnableHomeAlbumShare();
        }
        if (VIDEO_SUFFIX.equals(suffix)) {
            return platform.isEnableHomeVideoShare();
        }
        return false;
    }

    /**
     * For a 1000-byte file, "bytes=200-" serves bytes 200 to 999 with length 800, and
     * "bytes=200-1500" is clamped to the same range.
     */
    private HttpResponse2 serveFile(File file, String range) throws IOException {
        long fileLen = file.length();
        long startFrom = 0;
        long endAt = -1;
        if (range != null && range.startsWith("bytes=")) {
            String spec = range.substring("bytes=".length());
            int minus = spec.indexOf('-');
            try {
                // A spec that starts with '-' or has none leaves startFrom 0 and endAt -1.
                if (minus > 0) {
                    startFrom = Long.parseLong(spec.substring(0, minus));
                    if (minus < spec.length() - 1) {
                        endAt = Long.parseLong(spec.substring(minus + 1));
                    }
                }
            } catch (NumberFormatException e) {
                // A non-numeric bound such as "abc-10" ends the request with 400.
                return new HttpResponse2(HTTP_BADREQUEST, MIME_PLAINTEXT, "BAD RANGE");
            }
        }
        String mime = guessMime(file.getName());
        HttpResponse2 response;
        // Any Range header takes this branch, one not starting with "bytes=" included, and is then
        // served from byte 0.
        if (range != null && startFrom >= 0) {
            if (startFrom >= fileLen) {
                response = new HttpResponse2(HTTP_RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "");
                response.addHeader("Content-Range", "bytes */" + fileLen);
                return response;
            }
            if (endAt < 0 || endAt >= fileLen) {
                endAt = fileLen - 1;
            }
            long newLen = endAt - startFrom + 1;
            // The stream is created with the range length and then skipped to startFrom before the
            // response takes it.
            SizedFileInputStream fis = new SizedFileInputStream(this, file, newLen);
            fis.skip(startFrom);
            response = new HttpResponse2(HTTP_PARTIALCONTENT, mime, fis);
            response.addHeader("Content-Length", "" + newLen);
            response.addHeader("Content-Range", "bytes " + startFrom + "-" + endAt + "/" + fileLen);
        } else {
            response = new HttpResponse2(HTTP_OK, mime, new SizedFileInputStream(this, file, fileLen));
            response.addHeader("Content-Length", "" + fileLen);
        }
        // Both the full and the partial response advertise byte ranges.
        response.addHeader("Accept-Ranges", "bytes");
        return response;
    }

    /**
     * Goes by the extension alone, ignoring case; any unlisted extension is sent as
     * application/octet-stream.
     */
    private static String guessMime(String name) {
        String lower = name.toLowerCase(Locale.US);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".gif")) {
            return "image/gif";
        } else if (lower.endsWith(".mp4")) {
            return "video/mp4";
        } else if (lower.endsWith(".3gp")) {
            return "video/3gpp";
        } else if (lower.endsWith(".txt")) {
            return MIME_PLAINTEXT;
        }
        return MIME_DEFAULT_BINARY;
    }

    /**
     * Writes the status line, the headers and, unless headOnly, as many bytes of the data as its
     * available() tells.
     */
    private void sendResponse(HttpResponse2 response, boolean headOnly) throws IOException {
        OutputStream out = socket.getOutputStream();
        PrintWriter pw = new PrintWriter(out);
        pw.print("HTTP/1.1 " + response.status + " \r\n");
        if (response.mimeType != null) {
            pw.print("Content-Type: " + response.mimeType + "\r\n");
        }
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe and
        // handlers run on their own threads.
        SimpleDateFormat gmtFrmt = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        gmtFrmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        pw.print("Date: " + gmtFrmt.format(new Date()) + "\r\n");
        // serveFile always sets Content-Length for file bodies; this fallback covers other
        // responses that carry data.
        if (response.headers.getProperty("Content-Length") == null && response.data != null) {
            response.addHeader("Content-Length", "" + response.data.available());
        }
        // Properties is a Hashtable, so headers come out in hash order, not in the order they were
        // added.
        Enumeration<?> names = response.headers.keys();
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            pw.print(name + ": " + response.headers.getProperty(name) + "\r\n");
        }
        // Connection: close matches run closing the socket after this single response.
        pw.print("Connection: close\r\n\r\n");
        pw.flush();
        if (response.data != null) {
            try {
                if (!headOnly) {
                    // At most the available() count is sent; a read that returns nothing ends the
                    // body early.
                    long pending = response.data.available();
                    byte[] buff = new byte[8192];
                    while (pending > 0) {
                        int read = response.data.read(buff, 0, (int) Math.min(pending, buff.length));
                        if (read <= 0) {
                            break;
                        }
                        out.write(buff, 0, read);
                        pending -= read;
                    }
                }
            } finally {
                // The data stream is closed even for HEAD or when a write fails.
                response.data.close();
            }
        }
        out.flush();
    }
}
