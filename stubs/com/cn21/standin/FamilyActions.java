/*
 * Maps each family-space request path to changes on the shared in-memory Store and answers with
 * XML built by Xml. The sign-in path turns an access token into a new session, and every other
 * path first needs a session key: the SessionKey header, or the sessionKey parameter for picture
 * previews. The family, folder, file, device and upload helpers look up what a call names, and
 * throw Reply.Failure with an XML error when it is missing, belongs to another space, or the
 * account is not a member. fileListXml pages file lists by pageNum and pageSize. A path it does
 * not know returns null.
 */
package com.cn21.standin;

import com.cn21.standin.StandInServer.Call;
import com.cn21.standin.StandInServer.Reply;
import com.cn21.standin.Store.Account;
import com.cn21.standin.Store.Member;
import com.cn21.standin.Store.Node;
import com.cn21.standin.Store.Space;
import com.cn21.standin.Store.Upload;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The family-space actions of the stand-in (com.cn21.sdk.family.netapi.request.impl), answered in
 * the XML that com.cn21.sdk.family.netapi.analysis reads: a root element named as the bean, a
 * child element per field, list items named after their bean. Errors are
 * &lt;error&gt;&lt;code/&gt;&lt;message/&gt;&lt;/error&gt; with a 4xx status.
 */
final class FamilyActions {

    /** Megabytes that a day's first family sign-in adds (FamilySpaceRewardsDialog shows them as MB). */
    static final long SIGN_BONUS = 100;

    private final StandInServer server;
    private final Store store;

    FamilyActions(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    Reply handle(Call c) throws IOException {
        if (c.path.equals("/family/manage/loginFamilyByApp.action")) {
            Account a = store.accountByToken(c.get("e189AccessToken"));
            if (a == null) {
                return Reply.xmlError(400, "InvalidPassword", "wrong name or password");
            }
            Store.Session s = store.newSession(a, "family");
            return Reply.xml(new Xml().open("userSession").el("loginName", a.loginName).el("sessionKey", s.key)
                    .el("sessionSecret", s.secret).el("keepAlive", 1800).close("userSession").toString());
        }
        // A picture's preview is an image URL, its session in the query (PreviewService.createImageUrl).
        boolean preview = c.path.equals("/family/file/getFilePreview.action");
        Store.Session s = store.session(preview ? c.get("sessionKey") : c.header("SessionKey"));
        if (s == null) {
            return Reply.xmlError(400, "InvalidSessionKey", "invalid session key");
        }
        Account a = s.account;
        switch (c.path.substring("/family/".length())) {
            // user
            case "user/getUserInfo.action": {
                long used = store.usedBytes(a.personal);
                return Reply.xml(new Xml().open("userInfo").el("loginName", a.loginName).el("capacity", Store.CAPACITY)
                        .el("available", Store.CAPACITY - used).el("maxFilesize", Store.CAPACITY).el("orderAmount", 0)
                        .close("userInfo").toString());
            }
            // families and members
            case "manage/createFamily.action": {
                Space f = store.newSpace(Space.FAMILY, a.nickname, a);
                return Reply.xml(familyXml(f, a));
            }
            case "manage/getFamilyList.action": {
                Xml x = new Xml().open("familyList");
                for (Space f : store.spaces.values()) {
                    if (f.kind == Space.FAMILY && f.members.containsKey(a.id)) {
                        x.raw(familyXml(f, a));
                    }
                }
                return Reply.xml(x.close("familyList").toString());
            }
            case "manage/getFamilyInfo.action":
                return Reply.xml(familyXml(family(c, a), a));
            case "manage/setFamilyRemarkName.action":
                family(c, a).name = c.need("remarkName");
                return ok();
            case "manage/cancelFamily.action": {
                Space f = family(c, a);
                if (f.owner != a) {
                    return Reply.xmlError(403, "PermissionDenied", "not the family owner");
                }
                store.delete(f.root);
                store.spaces.remove(f.id);
                return ok();
            }
            case "manage/exeFamilyUserSign.action": {
                // The daily sign-in: the member's first of the day gets status 0 and SIGN_BONUS MB, later ones status 1.
                Member m = family(c, a).members.get(a.id);
                m.signs = Xml.today().equals(m.signDay) ? m.signs + 1 : 1;
                m.signDay = Xml.today();
                return Reply.xml(new Xml().open("familySignInfo").el("signStatus", m.signs == 1 ? 0 : 1)
                        .el("bonusSpace", m.signs == 1 ? SIGN_BONUS : 0).el("signTime", Xml.date(System.currentTimeMillis()))
                        .close("familySignInfo").toString());
            }
            case "manage/exitFamily.action":
                family(c, a).members.remove(a.id);
                return ok();
            case "manage/joinFamily.action": {
                Space f = store.spaces.get(c.longParam("familyId", 0));
                if (f == null || f.kind != Space.FAMILY) {
                    return Reply.xmlError(400, "FamilyNotFound", "no such family");
                }
                Member m = new Member();
                m.account = a;
                m.role = 2;
                f.members.put(a.id, m);
                return ok();
            }
            case "manage/getAddFamilyQRCode.action": {
                Space f = family(c, a);
                return Reply.xml("<qrCode>" + Xml.esc(server.getAddress() + "/family/manage/joinFamily.action?familyId=" + f.id) + "</qrCode>");
            }
            case "member/getFamilyMemberList.action": {
                Space f = family(c, a);
                Xml x = new Xml().open("familyMemberList");
                for (Member m : f.members.values()) {
                    x.raw(memberXml(m));
                }
                return Reply.xml(x.close("familyMemberList").toString());
            }
            case "member/getFamilyMemberInfo.action":
                // The signed-in user's own record in the family.
                return Reply.xml(memberXml(family(c, a).members.get(a.id)));
            case "member/addFamilyMember.action": {
                Space f = family(c, a);
                Account who = store.accountsByName.get(c.need("account"));
                if (who == null) {
                    return Reply.xmlError(400, "NoSuchUser", c.get("account"));
                }
                Member m = new Member();
                m.account = who;
                m.role = 2;
                f.members.put(who.id, m);
                return ok();
            }
            case "member/deleteFamilyMember.action": {
                Space f = family(c, a);
                if (f.owner != a) {
                    return Reply.xmlError(403, "PermissionDenied", "not the family owner");
                }
                f.members.remove(c.longParam("memberId", 0));
                return ok();
            }
            case "member/setRemarkName.action":
                // The signed-in member's own name in the family.
                family(c, a).members.get(a.id).remark = c.need("remarkName");
                return ok();
            // gateway devices
            case "device/bindDevice.action": {
                Space f = family(c, a);
                Store.Device d = new Store.Device();
                d.id = c.need("deviceId");
                d.bindCode = c.get("deviceBindCode");
                d.name = c.get("deviceName") != null ? c.get("deviceName") : d.id;
                f.devices.put(d.id, d);
                return ok();
            }
            case "device/getDeviceList.action": {
                Space f = family(c, a);
                Xml x = new Xml().open("deviceList");
                for (Store.Device d : f.devices.values()) {
                    x.open("deviceInfo").el("deviceId", d.id).el("deviceName", d.name).el("deviceBindCode", d.bindCode == null ? "" : d.bindCode)
                            .el("deviceAddress", "").el("bind", 1).el("self", 0).close("deviceInfo");
                }
                return Reply.xml(x.close("deviceList").toString());
            }
            case "device/cancelBindDevice.action":
                device(c, family(c, a));
                family(c, a).devices.remove(c.get("deviceId"));
                return ok();
            case "device/renameDevice.action":
                device(c, family(c, a)).name = c.need("deviceName");
                return ok();
            case "device/createDeviceTask.action": {
                Space f = family(c, a);
                Store.Device d = device(c, f);
                Store.DeviceTask t = new Store.DeviceTask();
                t.id = store.nextId();
                t.file = file(c.longParam("fileId", 0), f);
                d.tasks.add(t);
                return Reply.xml(taskXml(t));
            }
            case "device/getDeviceTaskList.action": {
                Store.Device d = device(c, family(c, a));
                Xml x = new Xml().open("deviceTaskList");
                for (Store.DeviceTask t : d.tasks) {
                    if (c.get("status") == null || c.longParam("status", 0) == t.status) {
                        x.raw(taskXml(t));
                    }
                }
                return Reply.xml(x.close("deviceTaskList").toString());
            }
            case "device/updateDeviceTask.action": {
                Space f = family(c, a);
                long id = c.longParam("taskId", 0);
                for (Store.Device d : f.devices.values()) {
                    for (Store.DeviceTask t : d.tasks) {
                        if (t.id == id) {
                            t.status = c.longParam("status", t.status);
                            return ok();
                        }
                    }
                }
                return Reply.xmlError(400, "TaskNotFound", "no such task");
            }
            // files
            case "file/listFiles.action":
            case "file/listFamilyFavoriteFile.action": {
                Space f = family(c, a);
                List<Node> list;
                if (c.path.endsWith("Favorite.action") || c.path.endsWith("FavoriteFile.action")) {
                    list = new ArrayList<Node>();
                    collect(f.root, list);
                    list.removeIf(n -> n.star == 0);
                } else {
                    list = store.children(folder(c.longParam("folderId", 0), f));
                }
                return Reply.xml("<listFiles><lastRev>" + System.currentTimeMillis() + "</lastRev>" + fileListXml(c, list) + "</listFiles>");
            }
            case "file/listMediaFiles.action":
            case "file/searchFiles.action": {
                Space f = family(c, a);
                List<Node> list = new ArrayList<Node>();
                collect(folder(c.longParam("folderId", 0), f), list);
                String name = c.get("filename");
                list.removeIf(n -> name != null && !n.name.contains(name));
                return Reply.xml(fileListXml(c, list));
            }
            case "file/getFolderInfo.action": {
                Space f = family(c, a);
                return Reply.xml(folderXml(folder(c.longParam("folderId", 0), f)));
            }
            case "file/getFileInfo.action": {
                Space f = family(c, a);
                return Reply.xml(fileXml(file(c.longParam("fileId", 0), f)));
            }
            case "file/createFolder.action": {
                Space f = family(c, a);
                Node parent = store.mkdirs(folder(c.longParam("parentId", 0), f), c.get("relativePath"));
                return Reply.xml(folderXml(store.mkdir(parent, c.need("folderName"))));
            }
            case "file/renameFile.action": {
                Node n = file(c.longParam("fileId", 0), family(c, a));
                n.name = c.need("destFileName");
                n.modified = n.rev = System.currentTimeMillis();
                return Reply.xml(fileXml(n));
            }
            case "file/renameFolder.action": {
                Node n = folder(c.longParam("folderId", 0), family(c, a));
                n.name = c.need("destFolderName");
                n.modified = n.rev = System.currentTimeMillis();
                return Reply.xml(folderXml(n));
            }
            case "file/deleteFile.action":
                store.delete(file(c.longParam("fileId", 0), family(c, a)));
                return ok();
            case "file/deleteFolder.action":
                store.delete(folder(c.longParam("folderId", 0), family(c, a)));
                return ok();
            case "file/moveFile.action":
            case "file/copyFile.action": {
                Space f = family(c, a);
                Node n = file(c.longParam("fileId", 0), f);
                Node to = folder(c.longParam("destFolderId", 0), f);
                if (c.path.endsWith("copyFile.action")) {
                    n = store.copy(n, to);
                } else {
                    store.move(n, to);
                }
                if (c.get("destFileName") != null) {
                    n.name = c.get("destFileName");
                }
                return Reply.xml(fileXml(n));
            }
            case "file/moveFolder.action": {
                Space f = family(c, a);
                Node n = folder(c.longParam("folderId", 0), f);
                Node to = folder(c.longParam("destParentFolderId", 0), f);
                if (store.within(to, n)) {
                    return Reply.xmlError(400, "FileCopyToSubFolderError", "a folder cannot go into itself");
                }
                store.move(n, to);
                if (c.get("destFolderName") != null) {
                    n.name = c.get("destFolderName");
                }
                return Reply.xml(folderXml(n));
            }
            case "file/setFamilyFavoriteFile.action":
                file(c.longParam("fileId", 0), family(c, a)).star = 1;
                return ok();
            case "file/cancelFamilyFavoriteFile.action":
                file(c.longParam("fileId", 0), family(c, a)).star = 0;
                return ok();
            case "file/shareFileToFamily.action":
            case "file/saveFileToMember.action": {
                Space f = family(c, a);
                Node to;
                if (c.get("toFamilyId") != null) {
                    Space dest = store.spaces.get(c.longParam("toFamilyId", 0));
                    if (dest == null || dest.kind != Space.FAMILY || !dest.members.containsKey(a.id)) {
                        return Reply.xmlError(400, "FamilyNotFound", "no such family");
                    }
                    to = dest.root;
                } else if (c.path.endsWith("shareFileToFamily.action")) {
                    // The app's form (ShareToFamilyTask): the account's personal files into the family that familyId names.
                    for (String id : EcloudActions.list(c.need("fileIdList"))) {
                        store.copy(file(Long.parseLong(id), a.personal), f.root);
                    }
                    return ok();
                } else if (c.get("toMemberId") == null) {
                    // No member: the signed-in account's own personal space, in 全部文件/来自家庭云 as the app tells.
                    to = store.mkdir(a.personal.root, "来自家庭云");
                } else {
                    Member m = f.members.get(c.longParam("toMemberId", 0));
                    if (m == null) {
                        return Reply.xmlError(400, "NoSuchUser", "no such member");
                    }
                    to = m.account.personal.root;
                }
                for (String fileId : EcloudActions.list(c.need("fileIdList"))) {
                    long id = Long.parseLong(fileId);
                    Node n = store.node(id);
                    // A folder of the family goes with its contents.
                    store.copy(n != null && n.folder && n.space == f ? n : file(id, f), to);
                }
                return ok();
            }
            // upload and download
            case "file/createUploadFile.action": {
                Space f = family(c, a);
                Upload u = store.newUpload(folder(c.longParam("parentId", 0), f), c.need("fileName"), c.longParam("size", 0), c.get("md5"));
                return Reply.xml(uploadXml(u));
            }
            case "file/getPutUploadUrl.action":
                family(c, a);
                return Reply.xml("<fileUploadUrl>" + Xml.esc(server.getAddress() + "/family/file/putFile") + "</fileUploadUrl>");
            case "file/putFile": {
                // A single PUT: FamilyId, ParentId and FileName headers say where the body goes.
                c.params.put("familyId", String.valueOf(c.header("FamilyId")));
                Space f = family(c, a);
                String parentId = c.header("ParentId");
                Node parent = folder(parentId == null || parentId.isEmpty() ? 0 : Long.parseLong(parentId), f);
                String name = java.net.URLDecoder.decode(c.header("FileName"), "UTF-8");
                Upload u = store.newUpload(parent, name, c.body.length, c.header("FileMD5"));
                store.writeUpload(u, 0, c.body);
                return Reply.xml(fileXml(store.commit(u)));
            }
            case "file/getUploadFileStatus.action":
                return Reply.xml(uploadXml(upload(c.longParam("uploadFileId", 0))));
            case "file/commitUploadFile.action": {
                String id = c.header("UploadFileId");
                Upload u = upload(id == null ? c.longParam("uploadFileId", 0) : Long.parseLong(id));
                if (u.size > 0 && store.uploadedBytes(u) != u.size) {
                    return Reply.xmlError(400, "UploadFileVerifyFailed", "size differs");
                }
                return Reply.xml(fileXml(store.commit(u)));
            }
            case "file/getFileDownloadUrl.action": {
                Node n = file(c.longParam("fileId", 0), family(c, a));
                return Reply.xml("<fileDownloadUrl>" + Xml.esc(downloadUrl(n)) + "</fileDownloadUrl>");
            }
            case "file/getVideoPlayUrl.action": {
                // The file's bytes, served by the stand-in, play online.
                Node n = file(c.longParam("fileId", 0), family(c, a));
                return Reply.xml(new Xml().open("playUrlResult").el("url", downloadUrl(n)).el("onLineFlags", 1)
                        .close("playUrlResult").toString());
            }
            case "file/getFilePreview.action": {
                // The picture of a family that the account belongs to.
                Node n = store.node(c.longParam("fileId", 0));
                if (n == null || n.folder || n.space.kind != Space.FAMILY || !n.space.members.containsKey(a.id)) {
                    return Reply.xmlError(400, "FileNotFound", "no such file " + c.get("fileId"));
                }
                return EcloudActions.image(store, n);
            }
            case "file/batchGetFileDownloadUrl.action": {
                Space f = family(c, a);
                Xml x = new Xml().open("fileDownloadUrlList");
                for (String id : EcloudActions.list(c.need("fileIdList"))) {
                    Node n = file(Long.parseLong(id), f);
                    x.open("fileDownloadUrl").el("fileId", n.id).el("downloadUrl", downloadUrl(n)).close("fileDownloadUrl");
                }
                return Reply.xml(x.close("fileDownloadUrlList").toString());
            }
            default:
                return null;
        }
    }

    private static Reply ok() {
        return Reply.xml("<success/>");
    }

    private Space family(Call c, Account a) {
        Space f = store.spaces.get(c.longParam("familyId", 0));
        if (f == null || f.kind != Space.FAMILY) {
            throw new Reply.Failure(Reply.xmlError(400, "FamilyNotFound", "no such family"));
        }
        if (!f.members.containsKey(a.id)) {
            throw new Reply.Failure(Reply.xmlError(403, "PermissionDenied", "not a family member"));
        }
        return f;
    }

    private Store.Device device(Call c, Space f) {
        Store.Device d = f.devices.get(c.get("deviceId"));
        if (d == null) {
            throw new Reply.Failure(Reply.xmlError(400, "DeviceNotFound", "no such device"));
        }
        return d;
    }

    private static String taskXml(Store.DeviceTask t) {
        return new Xml().open("deviceTaskInfo").el("taskId", t.id).el("fileId", t.file.id).el("fileName", t.file.name)
                .el("fileSize", t.file.size).el("type", t.type).el("status", t.status).close("deviceTaskInfo").toString();
    }

    /** A folder of the family: 0 or a negative id is its root. */
    private Node folder(long id, Space f) {
        if (id <= 0) {
            return f.root;
        }
        Node n = store.node(id);
        if (n == null || !n.folder || n.space != f) {
            throw new Reply.Failure(Reply.xmlError(400, "FolderNotFound", "no such folder " + id));
        }
        return n;
    }

    private Node file(long id, Space f) {
        Node n = store.node(id);
        if (n == null || n.folder || n.space != f) {
            throw new Reply.Failure(Reply.xmlError(400, "FileNotFound", "no such file " + id));
        }
        return n;
    }

    private Upload upload(long id) {
        Upload u = store.upload(id);
        if (u == null) {
            throw new Reply.Failure(Reply.xmlError(400, "UploadFileNotFound", "no such upload"));
        }
        return u;
    }

    private void collect(Node folder, List<Node> out) {
        for (Node n : store.children(folder)) {
            out.add(n);
            if (n.folder) {
                collect(n, out);
            }
        }
    }

    private String downloadUrl(Node n) {
        return server.getAddress() + "/download/" + n.id + "/" + n.rev;
    }

    private String familyXml(Space f, Account a) {
        return new Xml().open("family").el("id", f.id).el("remarkName", f.name)
                .el("type", 1).el("userAccount", f.owner.loginName).el("createTime", Xml.date(f.createTime)).el("expireTime", "")
                .el("userRole", f.owner == a ? 1 : 0).el("broadbandNumber", "").close("family").toString();
    }

    /** A member who gave no name of their own has no remarkName, so the app shows the account (FamilyMemberAdapter). */
    private String memberXml(Member m) {
        Xml x = new Xml().open("familyMember").el("userId", m.account.id).el("account", m.account.loginName);
        if (!m.remark.isEmpty()) {
            x.el("remarkName", m.remark);
        }
        return x.el("headPortraitUrl", "").el("userRole", m.role).el("joinTime", "").close("familyMember").toString();
    }

    private String folderXml(Node n) {
        return new Xml().open("folder").el("id", n.id).el("parentFolderId", n.parentId).el("name", n.name)
                .el("path", store.path(n)).el("createDate", Xml.date(n.created)).el("lastOpTime", Xml.date(n.modified))
                .el("rev", n.rev).el("fileCount", store.children(n).size()).close("folder").toString();
    }

    private String fileXml(Node n) {
        return new Xml().open("file").el("id", n.id).el("parentFolderId", n.parentId).el("path", store.path(n))
                .el("name", n.name).el("size", n.size).el("md5", n.md5).el("createDate", Xml.date(n.created)).el("lastOpTime", Xml.date(n.modified))
                .el("rev", n.rev).el("mediaType", n.mediaType).el("favoriteLabel", n.star).el("orientation", 0)
                .close("file").toString();
    }

    private String fileListXml(Call c, List<Node> list) {
        int pageNum = (int) c.longParam("pageNum", 1);
        int pageSize = (int) c.longParam("pageSize", 0);
        int from = pageNum > 0 && pageSize > 0 ? (pageNum - 1) * pageSize : 0;
        int to = pageSize > 0 ? Math.min(list.size(), from + pageSize) : list.size();
        Xml x = new Xml().open("fileList").el("count", list.size());
        for (int i = from; i < to; i++) {
            x.raw(list.get(i).folder ? folderXml(list.get(i)) : fileXml(list.get(i)));
        }
        return x.close("fileList").toString();
    }

    private String uploadXml(Upload u) {
        return new Xml().open("uploadFile").el("uploadFileId", u.id)
                .el("fileUploadUrl", server.getAddress() + "/upload/" + u.id)
                .el("fileCommitUrl", server.getAddress() + "/family/file/commitUploadFile.action")
                .el("size", store.uploadedBytes(u)).el("fileDataExists", 0).close("uploadFile").toString();
    }
}
