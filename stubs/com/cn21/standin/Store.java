package com.cn21.standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * State of the stand-in storage service: accounts, sessions, spaces with their folder trees,
 * uploads in progress, shares, groups, albums, messages and orders. Kept in memory; file bytes
 * are kept under the data folder.
 */
public final class Store {

    static final long CAPACITY = 10L * 1024 * 1024 * 1024;

    private final File dataDir;
    private final AtomicLong ids = new AtomicLong(100000);

    final Map<String, Account> accountsByName = new LinkedHashMap<String, Account>();
    final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
    final Map<Long, Node> nodes = new LinkedHashMap<Long, Node>();
    final Map<Long, Upload> uploads = new LinkedHashMap<Long, Upload>();
    final Map<Long, Share> shares = new LinkedHashMap<Long, Share>();
    final Map<Long, Space> spaces = new LinkedHashMap<Long, Space>();
    final Map<Long, Album> albums = new LinkedHashMap<Long, Album>();
    final List<Message> messages = new ArrayList<Message>();
    final Map<Long, Order> orders = new LinkedHashMap<Long, Order>();
    final List<Feedback> feedbacks = new ArrayList<Feedback>();

    Store(File dataDir) {
        this.dataDir = dataDir;
        dataDir.mkdirs();
    }

    long nextId() {
        return ids.incrementAndGet();
    }

    // ---------------------------------------------------------------- accounts and sessions

    static final class Account {
        long id;
        String loginName;
        String password;
        String nickname;
        Space personal;
        long signCount;
        byte[] portrait;
        String safeMobile = "";
        /** The safety question and its answer, set on the question page (SafetyActions); empty while none is set. */
        String safeQuestion = "";
        String safeAnswer = "";
        /** Bytes of the files whose download the account asked for on dayFlowDate (yyyy-MM-dd). */
        long dayFlow;
        String dayFlowDate = "";
        /** The private zone (the app's folder -10): made when first used, beside the root, not under it. */
        Node privateZone;
    }

    static final class Session {
        String key;
        String secret;
        Account account;
        String kind;
    }

    public synchronized Account addAccount(String loginName, String password) {
        Account a = new Account();
        a.id = nextId();
        a.loginName = loginName;
        a.password = password;
        a.nickname = loginName;
        a.personal = newSpace(Space.PERSONAL, loginName, a);
        accountsByName.put(loginName, a);
        return a;
    }

    /**
     * A corporation of another account (its manager) that adds the named account as an
     * administrator (role 2), as its web pages would; the start command's -Dstandin.corp names it.
     */
    public synchronized void addCorpOfAnother(String corpName, String loginName) {
        Space corp = newSpace(Space.CORP, corpName, addAccount(corpName + " manager", UUID.randomUUID().toString()));
        Member m = new Member();
        m.account = accountsByName.get(loginName);
        m.role = 2;
        corp.members.put(m.account.id, m);
    }

    /** The account whose access token (its password, see StandInServer) is the given one. */
    synchronized Account accountByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Account a : accountsByName.values()) {
            if (a.password.equals(token)) {
                return a;
            }
        }
        return null;
    }

    /** The last code texted to each phone (SafetyActions), until it is used. */
    final Map<String, String> textedCodes = new LinkedHashMap<String, String>();

    public synchronized String textedCode(String phone) {
        return textedCodes.get(phone);
    }

    synchronized Session newSession(Account a, String kind) {
        Session s = new Session();
        s.key = UUID.randomUUID().toString();
        s.secret = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        s.account = a;
        s.kind = kind;
        sessions.put(s.key, s);
        return s;
    }

    synchronized Session session(String key) {
        return key == null ? null : sessions.get(key);
    }

    synchronized void endSession(String key) {
        sessions.remove(key);
    }

    // ---------------------------------------------------------------- spaces and nodes

    /** A space that holds a folder tree: personal, group, corporate or family. */
    static final class Space {
        static final int PERSONAL = 0;
        static final int GROUP = 1;
        static final int CORP = 2;
        static final int FAMILY = 3;
        static final int COSHARE = 4;

        long id;
        int kind;
        String name;
        Account owner;
        Node root;
        String description = "";
        long createTime = System.currentTimeMillis();
        final Map<Long, Member> members = new LinkedHashMap<Long, Member>();
        /** For a group: what happened in it, oldest first; and the join requests that wait for the audit. */
        final List<Dynamic> dynamics = new ArrayList<Dynamic>();
        final List<JoinRequest> joinRequests = new ArrayList<JoinRequest>();
        /** For a group: public (1) or not (2), anyone may join (1) or the owner audits each (2), group notices refused (1). */
        long publicLevel = 1;
        long enterLevel = 1;
        long rejectGroupNotice;
        boolean top;
        String gatewayMac;
        /** For a corporate shared folder (COSHARE): the corporation it belongs to. */
        Space corp;
        /** For a corporation: whether joining needs approval, and whether applications are open. */
        long auditStatus;
        long applyStatus;
        /** For a corporation: the manager's name given when it was made (else the owner's nickname). */
        String managerName;
        /** For a family: its bound gateway devices, by device id. */
        final Map<String, Device> devices = new LinkedHashMap<String, Device>();
    }

    static final class Member {
        Account account;
        int role;
        boolean approved = true;
        String remark = "";
        /** For a family: the day (yyyy-MM-dd) of the member's last sign-in, and how many sign-ins came that day. */
        String signDay = "";
        int signs;
    }

    /** How many sign-ins (exeFamilyUserSign) the account sent to its families today. */
    public synchronized int familySignInsToday(String loginName) {
        int n = 0;
        for (Space f : spaces.values()) {
            Member m = f.kind == Space.FAMILY ? f.members.get(accountsByName.get(loginName).id) : null;
            n += m != null && m.signDay.equals(Xml.today()) ? m.signs : 0;
        }
        return n;
    }

    /** Something that happened in a group: files added (their ids) or a member joined. */
    static final class Dynamic {
        static final int FILES_ADDED = 1;
        /** The app shows every type but FILES_ADDED as a member who joined (GroupDynamicAdapter). */
        static final int MEMBER_JOINED = 8;

        long id;
        int type;
        Account by;
        long time = System.currentTimeMillis();
        final List<Long> fileIds = new ArrayList<Long>();
    }

    /** A request to join a group that waits for the owner's audit. */
    static final class JoinRequest {
        String taskId;
        Account account;
        String message = "";
    }

    synchronized Dynamic addDynamic(Space group, int type, Account by, List<Node> files) {
        Dynamic d = new Dynamic();
        d.id = nextId();
        d.type = type;
        d.by = by;
        for (Node n : files) {
            d.fileIds.add(n.id);
        }
        group.dynamics.add(d);
        group.root.modified = d.time;
        return d;
    }

    /** A family gateway device and the download tasks sent to it. */
    static final class Device {
        String id;
        String name;
        String bindCode;
        final List<DeviceTask> tasks = new ArrayList<DeviceTask>();
    }

    static final class DeviceTask {
        long id;
        Node file;
        long type;
        long status;
    }

    static final class Node {
        long id;
        long parentId;
        boolean folder;
        String name;
        long size;
        String md5 = "";
        long created;
        long modified;
        long rev;
        int star;
        int mediaType;
        Space space;
        long shootTime;
        /** Who made it (a group's lists name each entry's creator). */
        Account creator;
    }

    synchronized Space newSpace(int kind, String name, Account owner) {
        Space s = new Space();
        s.id = nextId();
        s.kind = kind;
        s.name = name;
        s.owner = owner;
        Node root = new Node();
        root.id = nextId();
        root.parentId = -1;
        root.folder = true;
        root.name = name;
        root.created = root.modified = System.currentTimeMillis();
        root.space = s;
        nodes.put(root.id, root);
        s.root = root;
        spaces.put(s.id, s);
        if (owner != null) {
            Member m = new Member();
            m.account = owner;
            m.role = 1;
            s.members.put(owner.id, m);
        }
        return s;
    }

    /** The account's private zone: a folder of its personal space that no other folder holds. */
    synchronized Node privateZone(Account a) {
        if (a.privateZone == null) {
            Node z = new Node();
            z.id = nextId();
            z.parentId = -1;
            z.folder = true;
            z.name = "私密空间";
            z.created = z.modified = z.rev = System.currentTimeMillis();
            z.space = a.personal;
            nodes.put(z.id, z);
            a.privateZone = z;
        }
        return a.privateZone;
    }

    synchronized Node node(long id) {
        return nodes.get(id);
    }

    synchronized List<Node> children(Node folder) {
        List<Node> out = new ArrayList<Node>();
        for (Node n : nodes.values()) {
            if (n.parentId == folder.id) {
                out.add(n);
            }
        }
        return out;
    }

    synchronized Node child(Node folder, String name) {
        for (Node n : nodes.values()) {
            if (n.parentId == folder.id && n.name.equals(name)) {
                return n;
            }
        }
        return null;
    }

    synchronized Node mkdir(Node parent, String name) {
        Node n = child(parent, name);
        if (n != null && n.folder) {
            return n;
        }
        n = new Node();
        n.id = nextId();
        n.parentId = parent.id;
        n.folder = true;
        n.name = name;
        n.created = n.modified = System.currentTimeMillis();
        n.rev = n.modified;
        n.space = parent.space;
        nodes.put(n.id, n);
        return n;
    }

    /** Makes each folder of a relative path "a/b/c" under parent, and returns the last. */
    synchronized Node mkdirs(Node parent, String relativePath) {
        if (relativePath == null) {
            return parent;
        }
        for (String part : relativePath.split("/")) {
            if (!part.isEmpty()) {
                parent = mkdir(parent, part);
            }
        }
        return parent;
    }

    synchronized String path(Node n) {
        StringBuilder sb = new StringBuilder();
        while (n != null && n.parentId != -1) {
            sb.insert(0, "/" + n.name);
            n = nodes.get(n.parentId);
        }
        return sb.length() == 0 ? "/" : sb.toString();
    }

    synchronized void delete(Node n) {
        for (Node c : children(n)) {
            delete(c);
        }
        nodes.remove(n.id);
        if (!n.folder) {
            dataFile(n.id).delete();
        }
        for (Album a : albums.values()) {
            a.fileIds.remove(n.id);
        }
    }

    synchronized Node copy(Node n, Node toFolder) throws IOException {
        Node c = new Node();
        c.id = nextId();
        c.parentId = toFolder.id;
        c.folder = n.folder;
        c.name = n.name;
        c.size = n.size;
        c.md5 = n.md5;
        c.created = c.modified = System.currentTimeMillis();
        c.rev = c.modified;
        c.mediaType = n.mediaType;
        c.space = toFolder.space;
        nodes.put(c.id, c);
        if (n.folder) {
            for (Node k : children(n)) {
                copy(k, c);
            }
        } else {
            java.nio.file.Files.copy(dataFile(n.id).toPath(), dataFile(c.id).toPath());
        }
        return c;
    }

    /** Whether folder is n itself or lies inside it: a move there has no place to go. */
    synchronized boolean within(Node folder, Node n) {
        for (Node f = folder; f != null; f = nodes.get(f.parentId)) {
            if (f == n) {
                return true;
            }
        }
        return false;
    }

    synchronized void move(Node n, Node toFolder) {
        n.parentId = toFolder.id;
        n.space = toFolder.space;
        n.modified = System.currentTimeMillis();
        for (Node c : children(n)) {
            move(c, n);
        }
    }

    synchronized long usedBytes(Space s) {
        long used = 0;
        for (Node n : nodes.values()) {
            if (n.space == s && !n.folder) {
                used += n.size;
            }
        }
        return used;
    }

    /** A file that the stand-in's operator may put in the data folder, by its name (e.g. newtasklist.xml). */
    File configFile(String name) {
        return new File(dataDir, name);
    }

    File dataFile(long nodeId) {
        return new File(dataDir, "file-" + nodeId);
    }

    // ---------------------------------------------------------------- uploads

    static final class Upload {
        long id;
        /** Made by a single-PUT upload URL: the file is made once all bytes are in. */
        boolean commitOnPut;
        Node parent;
        String name;
        long size;
        String md5;
        File part;
        Long albumId;
    }

    synchronized Upload newUpload(Node parent, String name, long size, String md5) {
        Upload u = new Upload();
        u.id = nextId();
        u.parent = parent;
        u.name = name;
        u.size = size;
        u.md5 = md5 == null ? "" : md5;
        u.part = new File(dataDir, "upload-" + u.id);
        uploads.put(u.id, u);
        return u;
    }

    synchronized Upload upload(long id) {
        return uploads.get(id);
    }

    /** Writes the body at offset from into the upload's part file. */
    void writeUpload(Upload u, long from, InputStream in) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(u.part, "rw")) {
            raf.seek(from);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                raf.write(buf, 0, n);
            }
        }
    }

    void writeUpload(Upload u, long from, byte[] data) throws IOException {
        writeUpload(u, from, new java.io.ByteArrayInputStream(data));
    }

    long uploadedBytes(Upload u) {
        return u.part.exists() ? u.part.length() : 0;
    }

    /** Turns a finished upload into a file node; replaces a file of the same name. */
    synchronized Node commit(Upload u) throws IOException {
        Node old = child(u.parent, u.name);
        if (old != null && !old.folder) {
            delete(old);
        }
        Node n = new Node();
        n.id = nextId();
        n.parentId = u.parent.id;
        n.name = u.name;
        n.space = u.parent.space;
        n.created = n.modified = System.currentTimeMillis();
        n.rev = n.modified;
        n.mediaType = mediaType(u.name);
        if (!u.part.exists()) {
            new FileOutputStream(u.part).close();
        }
        File data = dataFile(n.id);
        if (!u.part.renameTo(data)) {
            java.nio.file.Files.copy(u.part.toPath(), data.toPath());
            u.part.delete();
        }
        n.size = data.length();
        n.md5 = md5(data);
        nodes.put(n.id, n);
        uploads.remove(u.id);
        if (u.albumId != null && albums.containsKey(u.albumId)) {
            albums.get(u.albumId).fileIds.add(n.id);
        }
        return n;
    }

    static int mediaType(String name) {
        String lower = name.toLowerCase();
        if (lower.matches(".*\\.(jpg|jpeg|png|gif|bmp|webp|heic)$")) {
            return 1;
        }
        if (lower.matches(".*\\.(mp3|wav|aac|flac|m4a|amr|ogg)$")) {
            return 2;
        }
        if (lower.matches(".*\\.(mp4|avi|mkv|mov|3gp|rmvb|flv|wmv)$")) {
            return 3;
        }
        if (lower.matches(".*\\.(txt|doc|docx|xls|xlsx|ppt|pptx|pdf)$")) {
            return 4;
        }
        return 0;
    }

    static String md5(File f) throws IOException {
        try (InputStream in = new java.io.FileInputStream(f)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    // ---------------------------------------------------------------- shares, albums, messages, orders

    static final class Share {
        long id;
        Account from;
        Node node;
        long type = 1;
        String accessCode = "";
        String accessUrl;
        long created = System.currentTimeMillis();
        final List<Account> to = new ArrayList<Account>();
        boolean active = true;
    }

    synchronized Share newShare(Account from, Node node) {
        Share s = new Share();
        s.id = nextId();
        s.from = from;
        s.node = node;
        // The form the app's scanner reads (CaptureActivity): share.action or shareDir.action, shareId.
        s.accessUrl = (node.folder ? "/shareDir.action" : "/share.action") + "?shareId=" + s.id;
        shares.put(s.id, s);
        return s;
    }

    static final class Album {
        long id;
        Account owner;
        String name;
        String description = "";
        long coverId;
        long created = System.currentTimeMillis();
        final List<Long> fileIds = new ArrayList<Long>();
    }

    synchronized Album newAlbum(Account owner, String name) {
        Album a = new Album();
        a.id = nextId();
        a.owner = owner;
        a.name = name;
        albums.put(a.id, a);
        return a;
    }

    /** A message to an account; source is the message centre's list: 1 system, 2 share, 4 group. */
    static final class Message {
        static final int SYSTEM = 1;
        static final int SHARE = 2;
        static final int GROUP = 4;

        long id;
        Account to;
        int source;
        String title;
        String content;
        /** JSON that names what the message is about: gId (group), fId (file), shId (share). */
        String extInfo = "{}";
        long time = System.currentTimeMillis();
        boolean read;
    }

    synchronized Message addMessage(Account to, int source, String title, String content, String extInfo) {
        Message m = new Message();
        m.id = nextId();
        m.to = to;
        m.source = source;
        m.title = title;
        m.content = content;
        m.extInfo = extInfo;
        messages.add(m);
        return m;
    }

    synchronized List<Message> messages(Account a) {
        List<Message> out = new ArrayList<Message>();
        for (Message m : messages) {
            if (m.to == a) {
                out.add(m);
            }
        }
        return out;
    }

    /** A user's feedback as sent from the app's feedback screen: its form fields. */
    static final class Feedback {
        Account from;
        final Map<String, String> fields = new LinkedHashMap<String, String>();
        long time = System.currentTimeMillis();
    }

    /** An order is made unpaid, and no payment ever reaches this service, so it stays unpaid. */
    static final class Order {
        long id;
        Account account;
        String product;
        long created = System.currentTimeMillis();
    }

    synchronized Order newOrder(Account a, String product) {
        Order o = new Order();
        o.id = nextId();
        o.account = a;
        o.product = product;
        orders.put(o.id, o);
        return o;
    }
}
