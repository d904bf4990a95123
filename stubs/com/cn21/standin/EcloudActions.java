package com.cn21.standin;

import com.cn21.standin.StandInServer.Call;
import com.cn21.standin.StandInServer.Reply;
import com.cn21.standin.Store.Account;
import com.cn21.standin.Store.Node;
import com.cn21.standin.Store.Session;
import com.cn21.standin.Store.Upload;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The personal-cloud actions of the stand-in (com.cn21.ecloud.netapi.request*, upload and
 * download), answered in the XML that com.cn21.ecloud.analysis reads. Errors are
 * &lt;error&gt;&lt;code/&gt;&lt;message/&gt;&lt;/error&gt; with a 4xx status, as BaseXmlHandler
 * and DefaultResponseHandler read them.
 */
final class EcloudActions {

    private final StandInServer server;
    private final Store store;

    EcloudActions(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    Reply handle(Call c) throws IOException {
        String p = c.path;
        // Actions without a session
        if (p.endsWith("/loginByOpen189AccessToken.action")) {
            return login(c);
        }
        if (p.startsWith("/upload/")) {
            return putData(c);
        }
        if (p.startsWith("/download/")) {
            return download(c);
        }
        Session s = session(c);
        Account a = s.account;
        switch (c.action()) {
            case "getUserInfo.action":
                return userInfo(a);
            case "userLogout.action":
                store.endSession(s.key);
                return Reply.xml("<userLogout/>");
            case "listFiles.action":
                return listFiles(c, a);
            case "getFolderInfo.action":
                return folderInfo(c, a);
            case "getFileInfo.action":
                return Reply.xml(fileXml(file(c.longParam("fileId", 0), a)));
            case "createFolder.action":
                return createFolder(c, a);
            case "createUploadFile.action":
                return createUpload(c, a);
            case "getUploadFileStatus.action":
                return uploadStatus(c);
            case "commitUploadFile.action":
                return commit(c);
            case "getFileDownloadUrl.action":
                return downloadUrl(c, a);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- session

    private Session session(Call c) {
        String key = c.header("SessionKey");
        if (key == null) {
            key = c.get("sessionKey");
        }
        Session s = store.session(key);
        if (s == null) {
            throw new Reply.Failure(Reply.xmlError(400, "InvalidSessionKey", "invalid session key"));
        }
        return s;
    }

    /** loginByOpen189AccessToken: accessToken is the account's password (see StandInServer). */
    private Reply login(Call c) {
        Account a = store.accountByToken(c.get("accessToken"));
        if (a == null) {
            return Reply.xmlError(400, "InvalidPassword", "wrong name or password");
        }
        Session s = store.newSession(a, "ecloud");
        return Reply.xml(new Xml().open("userSession")
                .el("loginName", a.loginName)
                .el("sessionKey", s.key)
                .el("sessionSecret", s.secret)
                .el("keepAlive", 1800)
                .el("eAccessToken", a.password)
                .close("userSession").toString());
    }

    private Reply userInfo(Account a) {
        long used = store.usedBytes(a.personal);
        return Reply.xml(new Xml().open("userInfo")
                .el("loginName", a.loginName)
                .el("capacity", Store.CAPACITY)
                .el("available", Store.CAPACITY - used)
                .el("maxFilesize", Store.CAPACITY)
                .el("mail189UsedSize", 0)
                .el("orderAmount", store.orders.size())
                .el("provinceCode", "")
                .el("hasFamily", 0)
                .close("userInfo").toString());
    }

    // ---------------------------------------------------------------- folders and files

    /** A folder of the account: a negative or absent id is the account's root. */
    Node folder(long id, Account a) {
        if (id < 0 || id == 0) {
            return a.personal.root;
        }
        Node n = store.node(id);
        if (n == null || !n.folder) {
            throw new Reply.Failure(Reply.xmlError(400, "InvalidParentFolder", "no such folder " + id));
        }
        return n;
    }

    Node file(long id, Account a) {
        Node n = store.node(id);
        if (n == null || n.folder) {
            throw new Reply.Failure(Reply.xmlError(400, "FileNotFound", "no such file " + id));
        }
        return n;
    }

    String folderXml(Node n) {
        Xml x = new Xml().open("folder")
                .el("id", n.id)
                .el("parentFolderId", n.parentId)
                .el("name", n.name)
                .el("path", store.path(n))
                .el("starLabel", n.star)
                .el("createDate", Xml.date(n.created))
                .el("lastOpTime", Xml.date(n.modified))
                .el("rev", n.rev);
        if (n.space != null && n.space.kind == Store.Space.GROUP) {
            x.el("groupSpaceId", n.space.id);
        }
        return x.close("folder").toString();
    }

    String fileXml(Node n) {
        return new Xml().open("file")
                .el("id", n.id)
                .el("name", n.name)
                .el("size", n.size)
                .el("md5", n.md5)
                .el("createDate", Xml.date(n.created))
                .el("lastOpTime", Xml.date(n.modified))
                .el("rev", n.rev)
                .el("parentFolderId", n.parentId)
                .el("path", store.path(n))
                .el("starLabel", n.star)
                .el("mediaType", n.mediaType)
                .close("file").toString();
    }

    /** A fileList as FileListParser reads it: folders, then files, with count. */
    String fileListXml(List<Node> list, int pageNum, int pageSize) {
        Xml x = new Xml().open("listFiles").el("lastRev", System.currentTimeMillis()).open("fileList").el("count", list.size());
        int from = pageNum > 0 && pageSize > 0 ? (pageNum - 1) * pageSize : 0;
        int to = pageSize > 0 ? Math.min(list.size(), from + pageSize) : list.size();
        for (int i = from; i < to; i++) {
            Node n = list.get(i);
            if (n.folder) {
                x.raw(folderXml(n));
            }
        }
        for (int i = from; i < to; i++) {
            Node n = list.get(i);
            if (!n.folder) {
                x.raw(fileXml(n));
            }
        }
        return x.close("fileList").close("listFiles").toString();
    }

    private Reply listFiles(Call c, Account a) {
        Node f = folder(c.longParam("folderId", -11), a);
        List<Node> list = store.children(f);
        int mediaType = (int) c.longParam("mediaType", 0);
        if (mediaType > 0) {
            list.removeIf(n -> n.folder || n.mediaType != mediaType);
        }
        return Reply.xml(fileListXml(list, (int) c.longParam("pageNum", 1), (int) c.longParam("pageSize", 0)));
    }

    private Reply folderInfo(Call c, Account a) {
        Node f;
        String path = c.get("folderPath");
        if (c.get("folderId") == null && path != null && !path.isEmpty()) {
            f = a.personal.root;
            for (String part : path.split("/")) {
                if (part.isEmpty()) {
                    continue;
                }
                f = store.child(f, part);
                if (f == null || !f.folder) {
                    return Reply.xmlError(400, "FileNotFound", "no such folder " + path);
                }
            }
        } else {
            f = folder(c.longParam("folderId", -11), a);
        }
        return Reply.xml(folderXml(f));
    }

    private Reply createFolder(Call c, Account a) {
        Node parent = folder(c.longParam("parentFolderId", -11), a);
        parent = store.mkdirs(parent, c.get("relativePath"));
        String name = c.need("folderName");
        Node old = store.child(parent, name);
        if (old != null && !old.folder) {
            return Reply.xmlError(400, "FileAlreadyExists", name);
        }
        return Reply.xml(folderXml(store.mkdir(parent, name)));
    }

    // ---------------------------------------------------------------- upload and download

    private String uploadXml(Upload u) {
        return new Xml().open("uploadFile")
                .el("uploadFileId", u.id)
                .el("fileUploadUrl", server.getAddress() + "/upload/" + u.id)
                .el("fileCommitUrl", server.getAddress() + "/commitUploadFile.action")
                .el("size", store.uploadedBytes(u))
                .el("fileDataExists", 0)
                .close("uploadFile").toString();
    }

    private Reply createUpload(Call c, Account a) {
        Node parent = folder(c.longParam("parentFolderId", -11), a);
        long size = c.longParam("size", 0);
        if (size > Store.CAPACITY - store.usedBytes(parent.space)) {
            return Reply.xmlError(400, "InsufficientStorageSpace", "not enough space");
        }
        Upload u = store.newUpload(parent, c.need("fileName"), size, c.get("md5"));
        return Reply.xml(uploadXml(u));
    }

    private Upload upload(Call c) {
        Upload u = store.upload(c.longParam("uploadFileId", 0));
        if (u == null) {
            throw new Reply.Failure(Reply.xmlError(400, "UploadFileNotFound", "no such upload"));
        }
        return u;
    }

    private Reply uploadStatus(Call c) {
        return Reply.xml(uploadXml(upload(c)));
    }

    /** The PUT of file bytes to the fileUploadUrl; Edrive-UploadFileRange says where they start. */
    private Reply putData(Call c) throws IOException {
        session(c);
        long id;
        try {
            id = Long.parseLong(c.path.substring("/upload/".length()));
        } catch (NumberFormatException e) {
            return Reply.xmlError(400, "UploadFileNotFound", c.path);
        }
        Upload u = store.upload(id);
        if (u == null) {
            return Reply.xmlError(400, "UploadFileNotFound", c.path);
        }
        long from = 0;
        String range = c.header("Edrive-UploadFileRange");
        if (range != null && range.indexOf('-') > 0) {
            from = Long.parseLong(range.substring(0, range.indexOf('-')).trim());
        }
        store.writeUpload(u, from, new ByteArrayInputStream(c.body));
        return Reply.empty();
    }

    private Reply commit(Call c) throws IOException {
        Upload u = upload(c);
        if (u.size > 0 && store.uploadedBytes(u) != u.size) {
            return Reply.xmlError(400, "UploadFileVerifyFailed", "size differs");
        }
        String albumId = c.get("albumId");
        if (albumId != null && !albumId.isEmpty()) {
            u.albumId = Long.valueOf(albumId);
        }
        Node n = store.commit(u);
        if (u.md5 != null && !u.md5.isEmpty() && !"null".equals(u.md5) && !u.md5.equalsIgnoreCase(n.md5)) {
            store.delete(n);
            return Reply.xmlError(400, "UploadFileVerifyFailed", "md5 differs");
        }
        return Reply.xml(fileXml(n));
    }

    private Reply downloadUrl(Call c, Account a) {
        Node n = file(c.longParam("fileId", 0), a);
        return Reply.xml(new Xml().open("fileDownloadUrl").el("fileDownloadUrl", downloadUrl(n)).close("fileDownloadUrl").toString());
    }

    String downloadUrl(Node n) {
        return server.getAddress() + "/download/" + n.id + "/" + n.rev;
    }

    /** GET of file bytes; honours "Range: bytes=from-[to]". */
    private Reply download(Call c) {
        String[] parts = c.path.split("/");
        Node n = parts.length > 2 ? store.node(Long.parseLong(parts[2])) : null;
        if (n == null || n.folder) {
            return Reply.xmlError(404, "ErrorDownloadFileNotFound", c.path);
        }
        File data = store.dataFile(n.id);
        Reply r = new Reply();
        r.type = "application/octet-stream";
        r.file = data;
        r.from = 0;
        r.to = data.length() - 1;
        String range = c.header("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] fromTo = range.substring(6).split("-", -1);
            r.from = Long.parseLong(fromTo[0].trim());
            if (fromTo.length > 1 && !fromTo[1].trim().isEmpty()) {
                r.to = Math.min(r.to, Long.parseLong(fromTo[1].trim()));
            }
            r.status = 206;
            r.headers.put("Content-Range", "bytes " + r.from + "-" + r.to + "/" + data.length());
        }
        r.headers.put("Content-Disposition", "attachment; filename=\"" + n.name.replace("\"", "") + "\"");
        return r;
    }
}
