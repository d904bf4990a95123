package com.cn21.standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the storage service, for local runs and tests. It is not the real service: it
 * keeps accounts, sessions, folders, files and the rest in memory (file bytes on disk) and answers
 * the actions that the app's request classes send, in the XML or JSON form that the app's parsers
 * for those actions read. It listens on loopback only.
 *
 * Start: java com.cn21.standin.StandInServer PORT [DATA_FOLDER]
 * with -Dstandin.user=NAME -Dstandin.password=SECRET for the one test account made at start,
 * and -Dstandin.corp=CORP for a corporation of another account that has it as a member;
 * -Dstandin.update=VERSION,FILE names a newer client and the file served as its download.
 * The app is pointed at it with -Decloud.server=http://127.0.0.1:PORT (see
 * com.cn21.ecloud.netapi.base.ServerAddress).
 *
 * Sign-in: the app logs in to the service with an access token that the outside account SDK
 * hands out for a name and password. That SDK is not served, so here the access token of an
 * account is its password: loginByOpen189AccessToken (and the SDK logins) succeed with the
 * password and fail with InvalidPassword otherwise.
 */
public class StandInServer {

    private final HttpServer server;
    final Store store;
    private final EcloudActions ecloud;
    private final CorpActions corp;
    private final FamilyActions family;
    private final ReportActions reports;
    private final SafetyActions safety;

    public StandInServer(int port, File dataDir) throws IOException {
        store = new Store(dataDir);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        ecloud = new EcloudActions(this);
        corp = new CorpActions(this);
        family = new FamilyActions(this);
        reports = new ReportActions(this);
        safety = new SafetyActions(store);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** scheme://host:port of this server, as the app's setting names it. */
    public String getAddress() {
        return "http://127.0.0.1:" + getPort();
    }

    public Store getStore() {
        return store;
    }

    /** What the app's usage reporting sent: sessions and records (see ReportActions). */
    public ReportActions getReports() {
        return reports;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: StandInServer PORT [DATA_FOLDER]  (-Dstandin.user=.. -Dstandin.password=..)");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        File dataDir = args.length > 1 ? new File(args[1]) : Files.createTempDirectory("standin").toFile();
        StandInServer s = new StandInServer(port, dataDir);
        String user = System.getProperty("standin.user");
        String password = System.getProperty("standin.password");
        if (user != null && password != null) {
            s.store.addAccount(user, password);
            if (System.getProperty("standin.corp") != null) {
                s.store.addCorpOfAnother(System.getProperty("standin.corp"), user);
            }
        } else {
            System.err.println("no account: set -Dstandin.user and -Dstandin.password");
        }
        s.start();
        System.out.println("stand-in storage service on " + s.getAddress() + ", data in " + dataDir);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(new Call(ex, getAddress()));
        } catch (Reply.Failure f) {
            reply = f.reply;
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.xmlError(500, "InternalError", String.valueOf(e));
        }
        if (reply == null) {
            reply = Reply.xmlError(404, "InvalidArgument", "unknown action " + ex.getRequestURI().getPath());
        }
        reply.send(ex);
    }

    /** One action at a time works on the state; bodies are read and sent outside the lock. */
    private Reply dispatch(Call call) throws IOException {
        synchronized (store) {
            String p = call.path;
            if (p.contains("/appReportRest/")) {
                return reports.handle(call);
            }
            if (p.endsWith("/checkWifi.action") || p.endsWith("/appStartup.do")) {
                // No portal between app and service (the check wants 204); the start report is taken.
                return Reply.empty().status(p.endsWith(".do") ? 200 : 204);
            }
            if (p.startsWith("/api/") || p.startsWith("/auth/") || p.startsWith("/admin/")) {
                return corp.handle(call);
            }
            if (p.startsWith("/family/")) {
                return family.handle(call);
            }
            Reply r = safety.handle(call, ecloud);
            return r != null ? r : ecloud.handle(call);
        }
    }

    /** One request: path, method, query and form parameters, headers and body. */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<String, String>();
        final Headers headers;
        final byte[] body;
        final String base;

        Call(HttpExchange ex, String base) throws IOException {
            this.base = base;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            headers = ex.getRequestHeaders();
            parse(ex.getRequestURI().getRawQuery());
            body = readAll(ex.getRequestBody());
            String type = headers.getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                params.put(name, value);
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        String get(String name) {
            return params.get(name);
        }

        String need(String name) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                throw new Reply.Failure(Reply.xmlError(400, "InvalidArgument", "missing " + name));
            }
            return v;
        }

        long longParam(String name, long dflt) {
            String v = params.get(name);
            if (v == null || v.isEmpty() || "null".equals(v)) {
                return dflt;
            }
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new Reply.Failure(Reply.xmlError(400, "InvalidArgument", "bad " + name));
            }
        }

        /**
         * The data of the first part when the body is multipart (the delimiter is read from the
         * body's first line, since the request may name another Content-Type), else the body.
         */
        byte[] firstPart() {
            int eol = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (body.length < 2 || body[0] != '-' || body[1] != '-' || eol < 0) {
                return body;
            }
            byte[] delimiter = ("\r\n" + new String(body, 0, eol, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), eol);
            int end = start < 0 ? -1 : indexOf(body, delimiter, start + 4);
            return end < 0 ? body : java.util.Arrays.copyOfRange(body, start + 4, end);
        }

        private static int indexOf(byte[] data, byte[] what, int from) {
            outer:
            for (int i = from; i <= data.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) {
                    if (data[i + j] != what[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        /** The last part of the path, e.g. "createFolder.action". */
        String action() {
            return path.substring(path.lastIndexOf('/') + 1);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** An answer: status, type, and either bytes or a file range. */
    static final class Reply {
        int status = 200;
        String type;
        byte[] body;
        File file;
        long from;
        long to;
        final Map<String, String> headers = new LinkedHashMap<String, String>();

        static Reply xml(String xml) {
            Reply r = new Reply();
            r.type = "text/xml; charset=UTF-8";
            r.body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Reply json(String json) {
            Reply r = new Reply();
            r.type = "application/json; charset=UTF-8";
            r.body = json.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Reply xmlError(int status, String code, String message) {
            Reply r = xml("<error><code>" + Xml.esc(code) + "</code><message>" + Xml.esc(message) + "</message></error>");
            r.status = status;
            return r;
        }

        static Reply empty() {
            Reply r = new Reply();
            r.type = "text/plain";
            r.body = new byte[0];
            return r;
        }

        Reply status(int s) {
            status = s;
            return this;
        }

        void send(HttpExchange ex) throws IOException {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            if (type != null) {
                ex.getResponseHeaders().set("Content-Type", type);
            }
            ex.getResponseHeaders().set("Date", Xml.httpDate(System.currentTimeMillis()));
            if (file != null) {
                long len = to - from + 1;
                ex.sendResponseHeaders(status, len <= 0 ? -1 : len);
                if (len > 0) {
                    try (java.io.RandomAccessFile raf = new java.io.RandomAccessFile(file, "r");
                         OutputStream out = ex.getResponseBody()) {
                        raf.seek(from);
                        byte[] buf = new byte[8192];
                        long left = len;
                        while (left > 0) {
                            int n = raf.read(buf, 0, (int) Math.min(buf.length, left));
                            if (n < 0) {
                                break;
                            }
                            out.write(buf, 0, n);
                            left -= n;
                        }
                    }
                }
            } else {
                byte[] b = body == null ? new byte[0] : body;
                ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
                if (b.length > 0) {
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(b);
                    }
                }
            }
            ex.close();
        }

        /** Thrown by a handler to answer at once (an error). */
        static final class Failure extends RuntimeException {
            final Reply reply;

            Failure(Reply reply) {
                super(null, null, false, false);
                this.reply = reply;
            }
        }
    }
}
