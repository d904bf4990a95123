package com.cn21.standin;

import com.cn21.standin.StandInServer.Call;
import com.cn21.standin.StandInServer.Reply;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The usage-reporting actions of the stand-in (paths under /appReportRest/, sent by
 * com.cn21.ued.apm: SessionManager's getSession, DataThread's package, DataThreadFactory's
 * exception and ScreenshotUploadThread's screenshot). Bodies are the JSON that the SDK's request
 * classes write; answers are the JSON that SessionResult reads ({"code":0,...}, code -3 for an
 * unknown session) with the server time in the uedDate header. It keeps the sessions it handed
 * out and the records reported in them, by kind ("customEventRecords", "behaviorRecords"...).
 */
public final class ReportActions {

    private final Store store;
    private final Map<String, Map<String, Object>> sessions = new LinkedHashMap<String, Map<String, Object>>();
    private final Map<String, List<Map<String, Object>>> records = new LinkedHashMap<String, List<Map<String, Object>>>();
    private final List<String> crashes = new ArrayList<String>();
    private final List<byte[]> screenshots = new ArrayList<byte[]>();

    ReportActions(StandInServer server) {
        this.store = server.store;
    }

    Reply handle(Call c) {
        switch (c.action()) {
            case "getSession": {
                String id = "ued-" + store.nextId();
                sessions.put(id, object(c.body));
                return answer("{\"code\":0,\"message\":\"ok\",\"sessionId\":" + Xml.q(id) + ",\"pid\":" + sessions.size()
                        + ",\"key\":" + Xml.q(Long.toHexString(store.nextId())) + "}");
            }
            case "package": {
                Map<String, Object> body = object(c.body);
                if (!sessions.containsKey(body.get("session"))) {
                    return answer("{\"code\":-3,\"message\":\"unknown session\"}");
                }
                for (Map.Entry<String, Object> e : body.entrySet()) {
                    if (e.getValue() instanceof List) {
                        List<Map<String, Object>> kind = records.computeIfAbsent(e.getKey(), k -> new ArrayList<Map<String, Object>>());
                        for (Object record : (List<?>) e.getValue()) {
                            @SuppressWarnings("unchecked")
                            Map<String, Object> map = (Map<String, Object>) record;
                            kind.add(map);
                        }
                    }
                }
                return answer("{\"code\":0,\"message\":\"ok\"}");
            }
            case "exception":
                crashes.add(new String(c.body, StandardCharsets.UTF_8));
                return answer("{\"code\":0,\"message\":\"ok\"}");
            case "screenshot":
                screenshots.add(c.body);
                return Reply.empty();
            default:
                return null;
        }
    }

    private static Reply answer(String json) {
        Reply r = Reply.json(json);
        r.headers.put("uedDate", Xml.httpDate(System.currentTimeMillis()));
        return r;
    }

    /** The records of one kind reported so far, e.g. "customEventRecords", each as its fields. */
    public List<Map<String, Object>> records(String kind) {
        synchronized (store) {
            List<Map<String, Object>> list = records.get(kind);
            return list == null ? new ArrayList<Map<String, Object>>() : new ArrayList<Map<String, Object>>(list);
        }
    }

    /** The session ids handed out so far. */
    public List<String> sessions() {
        synchronized (store) {
            return new ArrayList<String>(sessions.keySet());
        }
    }

    /** The crash reports received, each as its text. */
    public List<String> crashes() {
        synchronized (store) {
            return new ArrayList<String>(crashes);
        }
    }

    /** The number of screenshots received. */
    public int screenshotCount() {
        synchronized (store) {
            return screenshots.size();
        }
    }

    // ------------------------------------------------------------ a small JSON reader

    private static Map<String, Object> object(byte[] body) {
        Object value = new JsonReader(new String(body, StandardCharsets.UTF_8)).value();
        if (!(value instanceof Map)) {
            throw new Reply.Failure(answer("{\"code\":-1,\"message\":\"not a JSON object\"}").status(400));
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> map = (Map<String, Object>) value;
        return map;
    }

    /** Objects become maps, arrays lists, numbers Long or Double. */
    private static final class JsonReader {
        private final String s;
        private int i;

        JsonReader(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            if (i >= s.length()) {
                throw bad();
            }
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<String, Object>();
                i++;
                skip();
                if (peek('}')) {
                    return map;
                }
                do {
                    skip();
                    String name = string();
                    skip();
                    expect(':');
                    map.put(name, value());
                    skip();
                } while (peek(','));
                expect('}');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<Object>();
                i++;
                skip();
                if (peek(']')) {
                    return list;
                }
                do {
                    list.add(value());
                    skip();
                } while (peek(','));
                expect(']');
                return list;
            }
            if (c == '"') {
                return string();
            }
            int start = i;
            while (i < s.length() && "{}[],: \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(start, i);
            switch (word) {
                case "true": return Boolean.TRUE;
                case "false": return Boolean.FALSE;
                case "null": return null;
                default:
                    try {
                        return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
                    } catch (NumberFormatException e) {
                        throw bad();
                    }
            }
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            while (i < s.length() && s.charAt(i) != '"') {
                char c = s.charAt(i++);
                if (c == '\\' && i < s.length()) {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': out.append('\n'); break;
                        case 'r': out.append('\r'); break;
                        case 't': out.append('\t'); break;
                        case 'b': out.append('\b'); break;
                        case 'f': out.append('\f'); break;
                        case 'u': out.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: out.append(e);
                    }
                } else {
                    out.append(c);
                }
            }
            expect('"');
            return out.toString();
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private boolean peek(char c) {
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!peek(c)) {
                throw bad();
            }
        }

        private Reply.Failure bad() {
            return new Reply.Failure(answer("{\"code\":-1,\"message\":\"bad JSON at " + i + "\"}").status(400));
        }
    }
}
