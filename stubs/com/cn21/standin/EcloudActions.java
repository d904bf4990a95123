/*
 * Answers the cloud client's HTTP calls from the in-memory Store, with XML replies. handle() first
 * matches paths that carry their own checks: login, version check, the client file, portraits,
 * previews, uploads, the task list and downloads. Every other call needs a session, taken from the
 * SessionKey header or the sessionKey parameter. It is then dispatched by action name, first in
 * handle() and then in more(), which returns null for a name it does not know. Lookup helpers such
 * as node(), folder(), file(), group() and album() throw Reply.Failure carrying a 4xx XML error,
 * so a handler stops at the first missing or unreachable item.
 */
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
import java.util.ArrayList;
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
        if (p.endsWith("/clientVersionCheck.action")) {
            return clientVersionCheck(c);
        }
        if (p.startsWith("/client/") && newClient() != null && p.equals("/client/" + newClient().getName())) {
            Reply r = new Reply();
            r.type = "application/vnd.android.package-archive";
            r.file = newClient();
            r.from = 0;
            r.to = r.file.length() - 1;
            return r;
        }
        if (p.startsWith("/portrait/")) {
            for (Account a : store.accountsByName.values()) {
                if (p.equals("/portrait/" + a.id) && a.portrait != null) {
                    Reply r = new Reply();
                    r.type = "image/jpeg";
                    r.body = a.portrait;
                    return r;
                }
            }
            return Reply.xmlError(404, "FileNotFound", p);
        }
        if (p.equals("/image/clientImageAction")) {
            return preview(c);
        }
        if (p.startsWith("/upload/")) {
            return putData(c);
        }
        if (p.equals("/download/client/configs/newtasklist.xml")) {
            return taskList();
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
                return commit(c, a);
            case "getFileDownloadUrl.action":
                return downloadUrl(c, a);
            default:
                return more(c, s, a);
        }
    }

    /** The other actions: files, stars, shares, groups, albums, messages, orders, user. */
    private Reply more(Call c, Session s, Account a) throws IOException {
        switch (c.path.substring(1)) {
            // files
            case "renameFile.action": {
                Node n = file(c.longParam("fileId", 0), a);
                n.name = c.need("destFileName");
                n.modified = n.rev = System.currentTimeMillis();
                return Reply.xml(fileXml(n));
            }
            case "renameFolder.action": {
                Node n = folder(c.longParam("folderId", 0), a);
                n.name = c.need("destFolderName");
                n.modified = n.rev = System.currentTimeMillis();
                return Reply.xml(folderXml(n));
            }
            case "deleteFile.action":
                store.delete(node(a, c.longParam("fileId", 0)));
                return ok("deleteFile");
            case "batchDeleteFile.action":
                for (Node n : nodes(a, c.need("fileIdList"))) {
                    store.delete(n);
                }
                return ok("batchDeleteFile");
            case "batchMoveFile.action": {
                Node to = folder(c.longParam("destParentFolderId", -11), a);
                to = store.mkdirs(to, c.get("destFolderName"));
                List<Node> moved = nodes(a, c.need("fileIdList"));
                for (Node n : moved) {
                    if (store.within(to, n)) {
                        return Reply.xmlError(400, "FileCopyToSubFolderError", "a folder cannot go into itself");
                    }
                }
                for (Node n : moved) {
                    store.move(n, to);
                }
                return ok("batchMoveFile");
            }
            case "batchSaveFile.action":
            case "v2group/groupBatchSaveFile.action": {
                Node to = folder(c.longParam("destParentFolderId", -11), a);
                for (Node n : nodes(a, c.need("fileIdList"))) {
                    store.copy(n, to);
                }
                return Reply.xml(new Xml().open("saveFileResult").el("targetFolderId", to.id).close("saveFileResult").toString());
            }
            case "searchFile.action":
            case "searchFileByName.action":
                return search(c, a);
            case "searchFiles.action":
            case "searchFilesInFolder.action":
                return listFolder(c, a);
            case "listRecentFiles.action": {
                List<Node> list = new ArrayList<Node>();
                collect(a.personal.root, list, null);
                list.removeIf(n -> n.folder);
                list.sort((x, y) -> Long.compare(y.modified, x.modified));
                return Reply.xml(fileListXml(list, (int) c.longParam("pageNum", 1), (int) c.longParam("pageSize", 0)));
            }
            // stars
            case "setStarFile.action":
                node(a, c.longParam("fileId", 0)).star = 1;
                return ok("setStarFile");
            case "cancelStarFile.action":
                node(a, c.longParam("fileId", 0)).star = 0;
                return ok("cancelStarFile");
            case "batchCancelStarFile.action":
                for (Node n : nodes(a, c.need("fileIdList"))) {
                    n.star = 0;
                }
                return ok("batchCancelStarFile");
            case "getStarFileList.action": {
                List<Node> list = new ArrayList<Node>();
                collect(a.personal.root, list, null);
                list.removeIf(n -> n.star == 0);
                return Reply.xml(fileListXml(list, (int) c.longParam("pageNum", 1), (int) c.longParam("pageSize", 0)));
            }
            // shares and share links
            case "createShareLink.action": {
                Store.Share sh = store.newShare(a, node(a, c.longParam("fileId", 0)));
                sh.type = c.longParam("shareType", 1);
                if (sh.type == 3) {
                    sh.accessCode = Long.toString(sh.id % 10000 + 1000);
                    sh.accessUrl += "&accessCode=" + sh.accessCode;
                }
                return Reply.xml(new Xml().open("shareLink").el("fileId", sh.node.id).el("shareId", sh.id)
                        .el("url", server.getAddress() + sh.accessUrl).el("accessUrl", server.getAddress() + sh.accessUrl)
                        .el("accessCode", sh.accessCode).close("shareLink").toString());
            }
            case "shareFile.action": {
                Store.Share sh = store.newShare(a, node(a, c.longParam("fileId", 0)));
                for (String who : list(c.get("shareEmail") + ";" + c.get("shareMobile"))) {
                    Account to = store.accountsByName.get(who);
                    if (to != null) {
                        sh.to.add(to);
                        store.addMessage(to, Store.Message.SHARE, a.nickname + " shared " + sh.node.name, sh.node.name,
                                "{\"shId\":" + sh.id + ",\"fId\":" + sh.node.id + "}");
                    }
                }
                return ok("shareFile");
            }
            case "cancelShareFile.action":
                share(c).active = false;
                return ok("cancelShareFile");
            case "activeShare.action":
                share(c).active = true;
                return ok("activeShare");
            case "listShareFiles.action":
                return shareList(c, a);
            case "listBeSharedFiles.action":
                return beSharedList(c, a);
            case "listShareFilesDir.action": {
                Store.Share sh = share(c);
                Node dir = c.get("folderId") != null ? node(a, c.longParam("folderId", 0)) : sh.node;
                return Reply.xml(fileListXml(store.children(dir), (int) c.longParam("pageNum", 1), (int) c.longParam("pageSize", 0)));
            }
            case "getShareFileDetails.action": {
                Store.Share sh = share(c);
                Xml x = new Xml().open("shareFileDetails").el("viewCount", 0).el("downCount", 0).el("dumpCount", 0)
                        .el("reviewStatus", 1).el("status", sh.active ? 1 : 0).el("shareType", sh.type)
                        .el("shareUrl", server.getAddress() + sh.accessUrl);
                if (!sh.accessCode.isEmpty()) {
                    x.el("accessCode", sh.accessCode);
                }
                x.open("sharer").raw(userXml(sh.from)).close("sharer");
                for (Account to : sh.to) {
                    x.open("receiver").raw(userXml(to)).close("receiver");
                }
                return Reply.xml(x.close("shareFileDetails").toString());
            }
            case "getBeShareFileDetails.action": {
                Store.Share sh = share(c);
                Node n = sh.node;
                return Reply.xml(new Xml().open("beSharedFile").el("id", n.id).open("owner").el("account", sh.from.loginName).close("owner")
                        .el("name", n.name).el("size", n.size).el("isFolder", n.folder ? 1 : 0)
                        .el("fileDownloadUrl", n.folder ? "" : downloadUrl(n)).el("md5", n.md5)
                        .el("shareDate", Xml.date(sh.created)).close("beSharedFile").toString());
            }
            case "copyShareFile.action":
            case "saveShareFile.action": {
                Store.Share sh = c.get("shareId") != null ? share(c) : null;
                Node n = sh != null ? sh.node : node(a, c.longParam("beSharedFileId", 0));
                if (sh != null && !sh.accessCode.isEmpty() && !sh.accessCode.equals(c.get("accessCode"))) {
                    return Reply.xmlError(400, "ShareInfoNotFound", "wrong access code");
                }
                Node to = folder(c.longParam("parentFolderId", -11), a);
                store.copy(n, to);
                return Reply.xml(new Xml().open("saveFileResult").el("targetFolderId", to.id).close("saveFileResult").toString());
            }
            // groups
            case "v2group/createGroupSpace.action": {
                Store.Space g = store.newSpace(Store.Space.GROUP, c.need("groupName"), a);
                g.description = nz(c.get("memo"));
                g.publicLevel = c.longParam("publicLevel", g.publicLevel);
                g.enterLevel = c.longParam("enterLevel", g.enterLevel);
                g.rejectGroupNotice = c.longParam("rejectGroupNotice", g.rejectGroupNotice);
                return Reply.xml(new Xml().open("groupSpaceList").el("count", 1).raw(groupXml(g)).close("groupSpaceList").toString());
            }
            case "v2group/listGroupSpace.action":
            case "v2group/listJoinedGroupSpace.action":
            case "v2group/searchGroupSpace.action": {
                String key = c.get("searchKey");
                boolean joined = !c.path.endsWith("searchGroupSpace.action");
                List<Store.Space> list = new ArrayList<Store.Space>();
                for (Store.Space g : store.spaces.values()) {
                    // A search finds a group by its number, or a public one by its name.
                    if (g.kind == Store.Space.GROUP && (!joined || g.members.containsKey(a.id))
                            && (key == null || key.equals(String.valueOf(g.id)) || g.publicLevel == 1 && g.name.contains(key))) {
                        list.add(g);
                    }
                }
                Xml x = new Xml().open("groupSpaceList").el("count", list.size());
                for (Store.Space g : page(list, (int) c.longParam("pageNum", 1), (int) c.longParam("pageSize", 0))) {
                    x.raw(groupXml(g));
                }
                return Reply.xml(x.close("groupSpaceList").toString());
            }
            case "v2group/getGroupSpaceInfo.action": {
                Store.Space g = group(c);
                Xml x = new Xml().open("groupSpaceInfo").el("groupSpaceId", g.id).el("folderId", g.root.id)
                        .el("groupNumber", g.id).el("groupName", g.name).el("memo", g.description)
                        .el("lastOpTime", Xml.date(g.root.modified)).el("createTime", Xml.date(g.createTime))
                        .el("groupIconUrl", "").el("groupLink", groupLink(g)).el("hasNew", 0).el("maxMemberCount", 500)
                        .el("memberCount", g.members.size()).el("role", role(g, a)).el("publicLevel", g.publicLevel)
                        .el("enterLevel", g.enterLevel).el("rejectGroupNotice", g.rejectGroupNotice)
                        .open("creator").raw(userXml(g.owner)).close("creator");
                for (Store.Member m : g.members.values()) {
                    x.raw(memberXml(m));
                }
                return Reply.xml(x.close("groupSpaceInfo").toString());
            }
            case "v2group/updateGroupSpaceInfo.action": {
                Store.Space g = owned(c, a);
                if (c.get("groupName") != null) {
                    g.name = c.get("groupName");
                }
                if (c.get("memo") != null) {
                    g.description = c.get("memo");
                }
                g.publicLevel = c.longParam("publicLevel", g.publicLevel);
                g.enterLevel = c.longParam("enterLevel", g.enterLevel);
                g.rejectGroupNotice = c.longParam("rejectGroupNotice", g.rejectGroupNotice);
                return ok("updateGroupSpaceInfo");
            }
            case "cancelGroupSpace.action":
            case "v2group/cancelGroupSpace.action": {
                Store.Space g = owned(c, a);
                store.delete(g.root);
                store.spaces.remove(g.id);
                return ok("cancelGroupSpace");
            }
            case "v2group/exitGroupSpace.action":
                group(c).members.remove(a.id);
                return ok("exitGroupSpace");
            case "v2group/joinGroupSpace.action": {
                Store.Space g = group(c);
                if (g.members.containsKey(a.id)) {
                    return Reply.xmlError(400, "GroupSpaceRejoin", "already a member");
                }
                // A group that audits its members (enterLevel other than 1) keeps the request for
                // its owner: result 2 waits, result 1 has joined.
                if (g.enterLevel != 1) {
                    g.joinRequests.removeIf(r -> r.account == a);
                    Store.JoinRequest r = new Store.JoinRequest();
                    r.taskId = String.valueOf(store.nextId());
                    r.account = a;
                    r.message = nz(c.get("confirm"));
                    g.joinRequests.add(r);
                    store.addMessage(g.owner, Store.Message.GROUP, a.nickname + " asks to join " + g.name, r.message,
                            "{\"gId\":" + g.id + "}");
                    return Reply.xml(new Xml().open("joinGroupSpace").el("groupSpaceId", g.id).el("result", 2).close("joinGroupSpace").toString());
                }
                addMember(g, a);
                return Reply.xml(new Xml().open("joinGroupSpace").el("groupSpaceId", g.id).el("result", 1).close("joinGroupSpace").toString());
            }
            case "v2group/listGroupMember.action": {
                Store.Space g = group(c);
                Xml x = new Xml().open("groupMemberSpaceResp").el("count", g.members.size());
                for (Store.Member m : g.members.values()) {
                    x.raw(memberXml(m));
                }
                return Reply.xml(x.close("groupMemberSpaceResp").toString());
            }
            case "v2group/listAuditGroupMember.action": {
                Store.Space g = audited(c, a);
                Xml x = new Xml().open("auditGroupMemberListResp").el("count", g.joinRequests.size());
                for (Store.JoinRequest r : page(g.joinRequests, (int) c.longParam("pageNum", 1), (int) c.longParam("pageSize", 0))) {
                    x.open("auditMember").el("userAccount", r.account.loginName).el("userId", r.account.id)
                            .el("nickname", r.account.nickname).el("groupSpaceId", g.id).el("taskId", r.taskId)
                            .el("joinMsg", r.message).el("icon", portraitUrl(r.account)).close("auditMember");
                }
                return Reply.xml(x.close("auditGroupMemberListResp").toString());
            }
            case "v2group/auditGroupMember.action": {
                // status 1 accepts the request, 2 rejects it (ApproveClickListener, RejectClickListener).
                Store.Space g = audited(c, a);
                Store.JoinRequest r = null;
                for (Store.JoinRequest each : g.joinRequests) {
                    if (each.taskId.equals(c.get("taskId"))) {
                        r = each;
                    }
                }
                long status = c.longParam("status", 0);
                if (r == null || status != 1 && status != 2) {
                    return Reply.xmlError(400, "InvalidArgument", "no such join request");
                }
                g.joinRequests.remove(r);
                if (status == 1) {
                    addMember(g, r.account);
                }
                store.addMessage(r.account, Store.Message.GROUP, (status == 1 ? "Joined " : "Not let into ") + g.name, g.name,
                        "{\"gId\":" + g.id + "}");
                return ok("auditGroupMember");
            }
            case "v2group/updateGroupMember.action": {
                Store.Space g = owned(c, a);
                for (String name : list(c.get("addMemberList"))) {
                    Account m = store.accountsByName.get(name);
                    if (m == null) {
                        return Reply.xmlError(400, "NoSuchUser", name);
                    }
                    if (!g.members.containsKey(m.id)) {
                        addMember(g, m);
                    }
                }
                for (String name : list(c.get("delMemberList"))) {
                    Account m = store.accountsByName.get(name);
                    if (m != null && m != g.owner) {
                        g.members.remove(m.id);
                    }
                }
                return ok("updateGroupMember");
            }
            case "v2group/updateMemberRole.action":
            case "v2group/updateMemberInfo.action": {
                Store.Space g = group(c);
                Account m = store.accountsByName.get(c.need("userAccount"));
                Store.Member mem = m == null ? null : g.members.get(m.id);
                if (mem == null) {
                    return Reply.xmlError(400, "NoSuchUser", c.get("userAccount"));
                }
                if (c.get("role") != null) {
                    if (role(g, a) != 1) {
                        return Reply.xmlError(403, "PermissionDenied", "not the group owner");
                    }
                    mem.role = (int) c.longParam("role", mem.role);
                }
                if (c.get("userName") != null) {
                    mem.remark = c.get("userName");
                }
                return ok("updateMember");
            }
            case "v2group/batchCopyToGroup.action": {
                Store.Space g = group(c);
                Node to = c.longParam("destParentFolderId", -1) > 0 ? node(a, c.longParam("destParentFolderId", 0)) : g.root;
                List<Node> added = new ArrayList<Node>();
                for (Node n : nodes(a, c.need("fileIdList"))) {
                    added.add(store.copy(n, to));
                }
                filesAdded(a, added);
                return ok("batchCopyToGroup");
            }
            case "transGroupSpaceFile.action": {
                Node n = node(a, c.longParam("fileId", 0));
                Node to = c.longParam("dstParentFolderId", -1) > 0 ? node(a, c.longParam("dstParentFolderId", 0))
                        : store.spaces.get(c.longParam("dstGroupSpaceId", 0)).root;
                filesAdded(a, java.util.Collections.singletonList(store.copy(n, to)));
                return ok("transGroupSpaceFile");
            }
            case "v2group/searchGroupFile.action": {
                Store.Space g = group(c);
                List<Node> list = new ArrayList<Node>();
                collect(g.root, list, c.get("likeFileName"));
                return Reply.xml(fileListXml(list, (int) c.longParam("pageNum", 1), (int) c.longParam("pageSize", 0)));
            }
            case "v2group/listGroupTop.action": {
                Store.Space g = group(c);
                Xml x = new Xml().open("topFileList");
                int count = 0;
                for (Node n : store.children(g.root)) {
                    if (n.star == 2) {
                        count++;
                        x.open("file").el("fileId", n.id).el("fileName", n.name).el("isFolder", n.folder ? 1 : 0)
                                .el("mediaType", n.mediaType).el("fileSize", n.size).el("md5", n.md5)
                                .el("createDate", Xml.date(n.created)).close("file");
                    }
                }
                return Reply.xml(x.el("count", count).close("topFileList").toString());
            }
            case "v2group/updateGroupTopFile.action": {
                group(c);
                node(a, c.longParam("fileId", 0)).star = "1".equals(c.get("opType")) ? 2 : 0;
                return ok("updateGroupTopFile");
            }
            case "v2group/getGroupSpaceDynamic.action": {
                // Newest first. On load-more GroupDynamicFragment sends the last dynamic's id it
                // shows as dynamicType: the page then starts after it.
                Store.Space g = group(c);
                List<Store.Dynamic> list = new ArrayList<Store.Dynamic>(g.dynamics);
                java.util.Collections.reverse(list);
                long after = c.longParam("dynamicType", -1);
                int pageSize = (int) c.longParam("pageSize", 0);
                if (after != -1) {
                    list.removeIf(d -> d.id >= after);
                    list = page(list, 1, pageSize);
                } else {
                    list = page(list, (int) c.longParam("pageNum", 1), pageSize);
                }
                Xml x = new Xml().open("groupSpaceDynamic").el("groupSpaceId", g.id).el("amount", g.dynamics.size());
                for (Store.Dynamic d : list) {
                    x.open("dynamic").el("dynamicId", d.id).el("dynamicType", d.type).el("lastOpTime", Xml.date(d.time))
                            .open("user").el("userId", d.by.id).el("userAccount", d.by.loginName).el("nickname", d.by.nickname)
                            .el("userName", d.by.nickname).el("headPortraitUrl", portraitUrl(d.by)).el("userLevel", 0).close("user");
                    for (Long id : d.fileIds) {
                        Node n = store.node(id);
                        if (n != null) {
                            Node parent = store.node(n.parentId);
                            x.open("fileDynamic").el("fileId", n.id).el("fileName", n.name).el("mediaType", n.mediaType)
                                    .raw(n.mediaType == 1 ? new Xml().el("smallUrl", previewUrl(n, 240, s)).el("largeUrl", previewUrl(n, 1024, s)).toString() : "")
                                    .el("lastOpTime", Xml.date(n.modified)).el("parentFolderId", n.parentId)
                                    .el("parentName", parent == null ? "" : parent.name).el("groupFilePath", store.path(n))
                                    .el("isDelete", 0).close("fileDynamic");
                        }
                    }
                    x.close("dynamic");
                }
                return Reply.xml(x.close("groupSpaceDynamic").toString());
            }
            case "v2group/rptOpGroupFile.action":
                return ok("rptOpGroupFile");
            // albums and photos
            case "photo/createAlbum.action": {
                Store.Album al = store.newAlbum(a, c.need("name"));
                al.description = nz(c.get("memo"));
                return Reply.xml(albumXml(al, s));
            }
            case "photo/getAlbumInfo.action":
                return Reply.xml(albumXml(album(c, a), s));
            case "photo/listAlbum.action": {
                // The list's count comes before the albums: AlbumListHandler reads a count after an album as the album's.
                List<Store.Album> mine = new ArrayList<Store.Album>(store.albums.values());
                mine.removeIf(al -> al.owner != a);
                Xml x = new Xml().open("albumList").el("count", mine.size());
                for (Store.Album al : mine) {
                    x.raw(albumXml(al, s));
                }
                return Reply.xml(x.close("albumList").toString());
            }
            case "photo/modifyAlbumInfo.action": {
                Store.Album al = album(c, a);
                if (c.get("name") != null) {
                    al.name = c.get("name");
                }
                if (c.get("memo") != null) {
                    al.description = c.get("memo");
                }
                return ok("modifyAlbumInfo");
            }
            case "photo/delAlbum.action":
                store.albums.remove(album(c, a).id);
                return ok("delAlbum");
            case "photo/addFileToAlbum.action":
            case "photo/relatedToAlbum.action": {
                Store.Album al = album(c, a);
                String ids = c.get("phFileIdList") != null ? c.get("phFileIdList") : c.need("phFileId");
                for (Node n : nodes(a, ids)) {
                    if (!al.fileIds.contains(n.id)) {
                        al.fileIds.add(n.id);
                    }
                }
                return ok("addFileToAlbum");
            }
            case "photo/removeAlbumFile.action": {
                Store.Album al = album(c, a);
                for (Node n : nodes(a, c.need("phFileIdList"))) {
                    al.fileIds.remove(n.id);
                }
                return ok("removeAlbumFile");
            }
            case "photo/moveAlbumFile.action": {
                Store.Album from = store.albums.get(c.longParam("sourceAlbumId", 0));
                Store.Album to = store.albums.get(c.longParam("targetAlbumId", 0));
                if (from == null || to == null || from.owner != a || to.owner != a) {
                    return Reply.xmlError(400, "InvalidArgument", "no such album");
                }
                for (Node n : nodes(a, c.need("phFileIdList"))) {
                    from.fileIds.remove(n.id);
                    if (!to.fileIds.contains(n.id)) {
                        to.fileIds.add(n.id);
                    }
                }
                return ok("moveAlbumFile");
            }
            case "photo/setAlbumCover.action":
                album(c, a).coverId = node(a, c.longParam("phFileId", 0)).id;
                return ok("setAlbumCover");
            case "photo/setShootTime.action": {
                long time;
                try {
                    time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).parse(c.need("shootTime")).getTime();
                } catch (java.text.ParseException e) {
                    return Reply.xmlError(400, "InvalidArgument", "bad shootTime");
                }
                for (Node n : nodes(a, c.need("phFileIdList"))) {
                    n.shootTime = time;
                }
                return ok("setShootTime");
            }
            case "photo/listAlbumFile.action": {
                Store.Album al = album(c, a);
                List<Node> list = new ArrayList<Node>();
                for (Long id : al.fileIds) {
                    if (store.node(id) != null) {
                        list.add(store.node(id));
                    }
                }
                list = photosOfType(c, list, c.get("beginTime"), c.get("endTime"));
                Xml x = new Xml().open("albumFileList").el("count", list.size());
                for (Node n : page(list, (int) c.longParam("pageNum", 1), (int) c.longParam("pageSize", 0))) {
                    x.open("photoFile").el("albumId", al.id).el("phFileId", n.id).el("md5", n.md5).el("size", n.size)
                            .el("shootTime", n.shootTime > 0 ? Xml.date(n.shootTime) : "").el("createTime", Xml.date(n.created))
                            .el("smallUrl", previewUrl(n, 240, s)).el("largeUrl", previewUrl(n, 1024, s)).el("name", n.name)
                            .close("photoFile");
                }
                return Reply.xml(x.close("albumFileList").toString());
            }
            case "photo/listPhotoFile.action": {
                List<Node> list = photosOfType(c, photos(a), c.get("beginDate"), c.get("endDate"));
                Xml x = new Xml().open("photoFileList").el("count", list.size());
                for (Node n : page(list, (int) c.longParam("pageNum", 1), (int) c.longParam("pageSize", 0))) {
                    x.open("photoFile").el("phFileId", n.id).el("name", n.name).el("md5", n.md5).el("size", n.size)
                            .el("shootTime", n.shootTime > 0 ? Xml.date(n.shootTime) : "").el("createTime", Xml.date(n.created))
                            .el("smallUrl", previewUrl(n, 240, s)).el("largeUrl", previewUrl(n, 1024, s)).el("starLabel", n.star).close("photoFile");
                }
                return Reply.xml(x.close("photoFileList").toString());
            }
            case "photo/listPhotoCover.action": {
                // One cover per shooting day: the day's first photo.
                Xml x = new Xml().open("photoCoverList");
                java.util.Set<String> days = new java.util.HashSet<String>();
                int count = 0;
                for (Node n : photos(a)) {
                    String day = Xml.date(shootTime(n)).substring(0, 10);
                    if (days.add(day)) {
                        count++;
                        x.open("coverFile").el("coverId", n.id).el("phFileId", n.id).el("timeType", 1)
                                .el("shootTime", Xml.date(shootTime(n))).el("createTime", Xml.date(n.created))
                                .el("smallUrl", previewUrl(n, 240, s)).el("largeUrl", previewUrl(n, 1024, s)).close("coverFile");
                    }
                }
                return Reply.xml(x.el("count", count).close("photoCoverList").toString());
            }
            case "videoPlay.action": {
                Node n = file(c.longParam("fileId", 0), a);
                return Reply.xml(new Xml().open("playUrlResult").el("url", downloadUrl(n)).el("onLineFlags", 1)
                        .close("playUrlResult").toString());
            }
            // messages
            case "queryUserMessage.action": {
                // source names the message centre's list (MsgCenterShowActivity's msgType) and
                // readStatus 1 unread, 2 read; each is left out to ask for all.
                List<Store.Message> list = store.messages(a);
                long source = c.longParam("source", -1);
                long readStatus = c.longParam("readStatus", -1);
                list.removeIf(m -> source != -1 && m.source != source || readStatus != -1 && (m.read ? 2 : 1) != readStatus);
                java.util.Collections.reverse(list);
                Xml x = new Xml().open("userMessage").el("count", list.size()).open("messageList");
                for (Store.Message m : page(list, (int) c.longParam("pageNum", 1), (int) c.longParam("pageSize", 0))) {
                    x.open("userMsg").el("id", m.id).el("title", m.title).el("content", m.content).el("location", 0)
                            .el("url", "").el("readTime", "").el("readStatus", m.read ? 2 : 1)
                            .el("createTime", Xml.date(m.time)).el("source", m.source).el("extInfo", m.extInfo).close("userMsg");
                }
                return Reply.xml(x.close("messageList").close("userMessage").toString());
            }
            case "messageArrive.action":
                for (Store.Message m : store.messages(a)) {
                    if (String.valueOf(m.id).equals(c.get("messageId"))) {
                        m.read = true;
                    }
                }
                return ok("messageArrive");
            // orders: nothing is ever paid here
            case "order/createOrder.action": {
                Store.Order o = store.newOrder(a, nz(c.get("contractId")));
                return Reply.xml(orderXml(o, c.longParam("realPayMoney", 0)));
            }
            case "order/getPayResult.action": {
                Store.Order o = store.orders.get(c.longParam("saleProdOrderId", 0));
                if (o == null || o.account != a) {
                    return Reply.xmlError(400, "SaleProdNotFound", "no such order");
                }
                return Reply.xml(new Xml().open("payResult").el("saleProdOrderId", o.id).el("orderStatus", ORDER_UNPAID)
                        .close("payResult").toString());
            }
            case "spaceCardExchange.action":
                // No space cards are held here, so no card number is ever found.
                c.need("cardSerial");
                return Reply.xmlError(400, "CardNotFound", "no such card");
            // user
            case "getUserInfoExt.action":
                return Reply.xml(userInfoExtXml(a));
            case "updateUserInfoExt.action":
                if (c.get("nickname") != null) {
                    a.nickname = c.get("nickname");
                }
                return Reply.xml(userInfoExtXml(a));
            case "uploadUserHeadPortrait.action":
                a.portrait = c.firstPart();
                return Reply.xml(userInfoExtXml(a));
            case "getBatchUserInfo.action": {
                Xml x = new Xml().open("userList");
                for (String name : list(c.get("account"))) {
                    Account u = store.accountsByName.get(name);
                    if (u != null) {
                        x.open("user").raw(userXml(u)).close("user");
                    }
                }
                return Reply.xml(x.close("userList").toString());
            }
            case "mkt/userSign.action":
                a.signCount++;
                return Reply.xml(new Xml().open("userSignResult").el("result", a.signCount == 1 ? 1 : -1)
                        .el("resultTip", a.signCount == 1 ? "signed in" : "already signed in").el("activityFlag", 0)
                        .close("userSignResult").toString());
            case "userFeedback.action": {
                // FeedBackActivity's form as FeedBackSendTask sends it; the text is in feedback.
                c.need("feedback");
                Store.Feedback f = new Store.Feedback();
                f.from = a;
                for (String field : new String[] {"clientType", "networkAccessMode", "telecomsOperator", "name", "mobile", "email", "qq", "feedback"}) {
                    f.fields.put(field, nz(c.get(field)));
                }
                store.feedbacks.add(f);
                return ok("userFeedback");
            }
            case "getUsedDayFlow.action":
                return Reply.xml(new Xml().open("dayFlow").el("usedDayFlow", usedDayFlow(a))
                        .el("checkTime", Xml.date(System.currentTimeMillis())).close("dayFlow").toString());
            case "getUserPrivileges.action":
                // The stand-in's limits: files up to its capacity, no daily transfer limit
                // (Long.MAX_VALUE, which UserPrivilegeManager reads as none).
                return Reply.xml(new Xml().open("userPrivilege").el("userLevel", 0).el("transFileSize", Store.CAPACITY)
                        .el("transDayFlow", Long.MAX_VALUE).el("usedDayFlow", usedDayFlow(a)).close("userPrivilege").toString());
            case "photo/getPhotoOpenLog.action":
                // The photo service is open for every account (2), since its space was made.
                return Reply.xml(new Xml().open("photoOpenLog").el("openStatus", 2).el("openTime", Xml.date(a.personal.createTime))
                        .close("photoOpenLog").toString());
            case "getMicroblogBinds.action":
                // No microblog is ever bound here: the binding goes through the microblog's own
                // web page, which is not served.
                return Reply.xml("<microblogBindList/>");
            case "microblogShareFile.action":
                return Reply.xmlError(400, "NoMicroblogBind", "no microblog bound");
            case "getMicroblogShareFileMsg.action": {
                Node n = node(a, c.longParam("fileId", 0));
                return Reply.xml(new Xml().el("shareFileMsg", a.nickname + " shared " + n.name).toString());
            }
            case "bindQRCode.action":
            case "ym/bindFamilyQRCode.action":
                // The codes are shown by sign-in web pages that the stand-in does not serve, so
                // none is ever waiting to be bound.
                c.need("qrCode");
                return Reply.xmlError(400, "QRCodeNotFound", "no such QR code");
            case "mktmsg/getMktmsg.action":
                // No marketing messages are held here.
                return Reply.json("{\"selfmessageList\":[],\"version\":" + Xml.q(nz(c.get("version"))) + "}");
            case "v2Report/userActionReport.action":
                return ok("userActionReport");
            default:
                return null;
        }
    }

    /** The account's pictures, newest shot first. */
    private List<Node> photos(Account a) {
        List<Node> list = new ArrayList<Node>();
        collect(a.personal.root, list, null);
        list.removeIf(n -> n.folder || n.mediaType != 1);
        list.sort((x, y) -> Long.compare(shootTime(y), shootTime(x)));
        return list;
    }

    /**
     * The pictures of the type that phType asks for: 1 those without a shooting time (the app's
     * 未知时间 group), 0 those with one, newest first and between the two dates where given.
     */
    private List<Node> photosOfType(Call c, List<Node> list, String begin, String end) {
        boolean timed = c.longParam("phType", 0) == 0;
        List<Node> out = new ArrayList<Node>();
        for (Node n : list) {
            String shot = Xml.date(n.shootTime);
            if (timed ? n.shootTime > 0 && (begin == null || shot.compareTo(begin) >= 0) && (end == null || shot.compareTo(end) <= 0)
                    : n.shootTime == 0) {
                out.add(n);
            }
        }
        out.sort((x, y) -> timed ? Long.compare(y.shootTime, x.shootTime) : Long.compare(y.created, x.created));
        return out;
    }

    private static long shootTime(Node n) {
        return n.shootTime > 0 ? n.shootTime : n.created;
    }

    /** The account's download bytes of today (they start again each day). */
    private static long usedDayFlow(Account a) {
        String today = Xml.date(System.currentTimeMillis()).substring(0, 10);
        if (!today.equals(a.dayFlowDate)) {
            a.dayFlowDate = today;
            a.dayFlow = 0;
        }
        return a.dayFlow;
    }

    /** Whether the account may use the node: a member of its space, or shared with the account. */
    boolean canReach(Account a, Node n) {
        if (n.space != null && n.space.members.containsKey(a.id)) {
            return true;
        }
        synchronized (store) {
            for (Store.Share sh : store.shares.values()) {
                if (sh.active && sh.to.contains(a)) {
                    for (Node up = n; up != null; up = up.parentId == -1 ? null : store.node(up.parentId)) {
                        if (up == sh.node) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /** orderStatus of an order that has not been paid (4 is paid, 5 paid but failed). */
    static final int ORDER_UNPAID = 1;

    private static Reply ok(String tag) {
        return Reply.xml("<" + tag + "/>");
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    static List<String> list(String joined) {
        List<String> out = new ArrayList<String>();
        if (joined != null) {
            for (String part : joined.split("[;,]")) {
                if (!part.trim().isEmpty() && !"null".equals(part.trim())) {
                    out.add(part.trim());
                }
            }
        }
        return out;
    }

    private Node node(Account a, long id) {
        Node n = store.node(id);
        if (n == null || !canReach(a, n)) {
            throw new Reply.Failure(Reply.xmlError(400, "FileNotFound", "no such file " + id));
        }
        return n;
    }

    private List<Node> nodes(Account a, String ids) {
        List<Node> out = new ArrayList<Node>();
        for (String id : list(ids)) {
            try {
                out.add(node(a, Long.parseLong(id)));
            } catch (NumberFormatException e) {
                throw new Reply.Failure(Reply.xmlError(400, "InvalidArgument", "bad id " + id));
            }
        }
        return out;
    }

    /** Every node under folder (not the folder), whose name holds the keyword when one is given. */
    void collect(Node folder, List<Node> out, String keyword) {
        for (Node n : store.children(folder)) {
            if (keyword == null || n.name.contains(keyword)) {
                out.add(n);
            }
            if (n.folder) {
                collect(n, out, keyword);
            }
        }
    }

    /** searchFile.action: the files and folders under folderId whose name holds filename. */
    private Reply search(Call c, Account a) {
        Node root = c.longParam("folderId", -11) > 0 ? folder(c.longParam("folderId", -11), a) : a.personal.root;
        String keyword = c.get("keyword") != null ? c.get("keyword") : c.get("filename");
        List<Node> list = new ArrayList<Node>();
        if ("false".equals(c.get("recursive")) || "0".equals(c.get("recursive"))) {
            for (Node n : store.children(root)) {
                if (keyword == null || n.name.contains(keyword)) {
                    list.add(n);
                }
            }
        } else {
            collect(root, list, keyword);
        }
        int mediaType = (int) c.longParam("mediaType", 0);
        if (mediaType > 0) {
            list.removeIf(n -> n.folder || n.mediaType != mediaType);
        }
        sort(list, c.get("orderBy"), "true".equals(c.get("descending")));
        return Reply.xml(searchListXml(root, list, (int) c.longParam("pageNum", 1), (int) c.longParam("pageSize", 0), session(c), a));
    }

    /** The folder's own folders and files, sorted by the field named (filename, lastOpTime, filesize), folders first. */
    private Reply listFolder(Call c, Account a) {
        Node folder = folder(c.longParam("folderId", -11), a);
        List<Node> list = store.children(folder);
        int mediaType = (int) c.longParam("mediaType", 0);
        if (mediaType > 0) {
            list.removeIf(n -> n.folder || n.mediaType != mediaType);
        }
        sort(list, c.get("orderBy"), "true".equals(c.get("descending")));
        return Reply.xml(searchListXml(folder, list, (int) c.longParam("pageNum", 1), (int) c.longParam("pageSize", 0), session(c), a));
    }

    private static void sort(List<Node> list, String field, boolean descending) {
        java.util.Comparator<Node> order;
        if ("lastOpTime".equals(field)) {
            order = (x, y) -> Long.compare(x.modified, y.modified);
        } else if ("filesize".equals(field)) {
            order = (x, y) -> Long.compare(x.size, y.size);
        } else {
            order = (x, y) -> x.name.compareTo(y.name);
        }
        list.sort(descending ? order.reversed() : order);
        list.sort((x, y) -> Boolean.compare(y.folder, x.folder));
    }

    /**
     * A searchFileList as SearchFileListParser and GroupFileListParser read it: count (of all),
     * the account's role where the entries are a group's, then the page's folders and files right
     * under the root, each with its creator. A folder carries none of the files' own fields
     * (starLabel, size...), which the parsers would write to the last file.
     */
    String searchListXml(Node root, List<Node> list, int pageNum, int pageSize, Session s, Account a) {
        Xml x = new Xml().open("searchFileList").el("count", list.size());
        if (root.space.kind == Store.Space.GROUP) {
            x.el("role", role(root.space, a));
        }
        for (Node n : page(list, pageNum, pageSize)) {
            if (n.folder) {
                x.open("folder").el("id", n.id).el("parentId", n.parentId).el("name", n.name)
                        .el("createDate", Xml.date(n.created)).el("lastOpTime", Xml.date(n.modified)).el("rev", n.rev)
                        .el("fileCount", store.children(n).size()).raw(creatorXml(n)).close("folder");
            }
        }
        for (Node n : page(list, pageNum, pageSize)) {
            if (!n.folder) {
                String file = fileXml(n);
                if (n.mediaType == 1) {
                    file = file.replace("</file>", new Xml().el("smallUrl", previewUrl(n, 240, s)).el("mediumUrl", previewUrl(n, 240, s))
                            .el("largeUrl", previewUrl(n, 1024, s)).toString() + "</file>");
                }
                x.raw(file.replace("</file>", creatorXml(n) + "</file>"));
            }
        }
        return x.close("searchFileList").toString();
    }

    private String creatorXml(Node n) {
        return n.creator == null ? "" : new Xml().open("creator").el("userAccount", n.creator.loginName)
                .el("nickname", n.creator.nickname).el("icon", portraitUrl(n.creator)).close("creator").toString();
    }

    /** The stand-in's preview of a picture (see preview()): the picture itself, for the session's account. */
    String previewUrl(Node n, int size, Session s) {
        return server.getAddress() + "/image/clientImageAction?fileId=" + n.id + "&size=" + size + "_" + size + "&sessionKey=" + s.key;
    }

    /**
     * GET /image/clientImageAction?fileId=..&size=..&sessionKey=.. (CommonUtils.buildImagePreviewUrl):
     * the picture's bytes, whatever size is asked, for an account that may read it.
     */
    private Reply preview(Call c) {
        Session s = store.session(c.get("sessionKey"));
        if (s == null) {
            return Reply.xmlError(400, "InvalidSessionKey", "invalid session key");
        }
        return image(store, file(c.longParam("fileId", 0), s.account));
    }

    /** A picture's bytes as its image type (the personal, corporate and family previews). */
    static Reply image(Store store, Node n) {
        File data = store.dataFile(n.id);
        Reply r = new Reply();
        r.type = n.name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
        r.file = data;
        r.from = 0;
        r.to = data.length() - 1;
        return r;
    }

    private Store.Share share(Call c) {
        Store.Share sh = store.shares.get(c.longParam("shareId", 0));
        if (sh == null) {
            throw new Reply.Failure(Reply.xmlError(400, "ShareInfoNotFound", "no such share"));
        }
        return sh;
    }

    private Reply shareList(Call c, Account a) {
        Xml x = new Xml().open("shareFileList");
        int count = 0;
        for (Store.Share sh : store.shares.values()) {
            if (sh.from == a && store.node(sh.node.id) != null) {
                count++;
                Node n = sh.node;
                x.open("file").el("id", n.id).el("shareId", sh.id).el("shareType", sh.type)
                        .el("name", n.name).el("size", n.size).el("reviewStatus", 1).el("status", sh.active ? 1 : 0)
                        .el("md5", n.md5).el("createDate", Xml.date(n.created)).el("rev", n.rev).el("mediaType", n.mediaType)
                        .el("shareDate", Xml.date(sh.created)).close("file");
            }
        }
        return Reply.xml(x.el("count", count).close("shareFileList").toString());
    }

    private Reply beSharedList(Call c, Account a) {
        Xml x = new Xml().open("beSharedFileList");
        int count = 0;
        for (Store.Share sh : store.shares.values()) {
            if (sh.active && sh.to.contains(a) && store.node(sh.node.id) != null) {
                count++;
                Node n = sh.node;
                x.open("beSharedFile").el("id", n.id).el("shareId", sh.id).el("account", sh.from.loginName).el("userLevel", 0)
                        .el("name", n.name).el("size", n.size).el("shareDate", Xml.date(sh.created)).el("md5", n.md5)
                        .close("beSharedFile");
            }
        }
        return Reply.xml(x.el("count", count).close("beSharedFileList").toString());
    }

    private String userXml(Account u) {
        return new Xml().el("userAccount", u.loginName).el("nickname", u.nickname).el("icon", "").el("userName", u.nickname)
                .el("userLevel", 0).el("headPortraitUrl", "").toString();
    }

    String userInfoExtXml(Account a) {
        return new Xml().open("userInfoExt").el("loginName", a.loginName).el("headPortraitUrl", portraitUrl(a)).el("nickname", a.nickname)
                .el("gender", "").el("birthday", "").el("realname", "").el("mobile", "").el("email", "").el("idNumber", "")
                .el("safeMobile", a.safeMobile).el("safeQustion", a.safeQuestion.isEmpty() ? 0 : 1).close("userInfoExt").toString();
    }

    String portraitUrl(Account a) {
        return a.portrait == null ? "" : server.getAddress() + "/portrait/" + a.id;
    }

    private Store.Space group(Call c) {
        Store.Space g = store.spaces.get(c.longParam("groupSpaceId", c.longParam("groupNumber", 0)));
        if (g == null || g.kind != Store.Space.GROUP) {
            throw new Reply.Failure(Reply.xmlError(400, "InvalidArgument", "no such group"));
        }
        return g;
    }

    private Store.Space owned(Call c, Account a) {
        Store.Space g = group(c);
        if (g.owner != a) {
            throw new Reply.Failure(Reply.xmlError(403, "GroupSpacePermitDenyErrorCode", "not the group owner"));
        }
        return g;
    }

    /** A group whose join requests the account may audit: its owner's or an administrator's (role 2). */
    private Store.Space audited(Call c, Account a) {
        Store.Space g = group(c);
        int role = role(g, a);
        if (role != 1 && role != 2) {
            throw new Reply.Failure(Reply.xmlError(403, "GroupSpacePermitDenyErrorCode", "not the group owner"));
        }
        return g;
    }

    private void addMember(Store.Space g, Account who) {
        Store.Member m = new Store.Member();
        m.account = who;
        m.role = 3;
        g.members.put(who.id, m);
        store.addDynamic(g, Store.Dynamic.MEMBER_JOINED, who, new ArrayList<Node>());
    }

    /** Records files put into a group (by upload or copy) as the group's dynamic. */
    private void filesAdded(Account by, List<Node> added) {
        for (Node n : added) {
            n.creator = by;
        }
        if (!added.isEmpty() && added.get(0).space.kind == Store.Space.GROUP) {
            store.addDynamic(added.get(0).space, Store.Dynamic.FILES_ADDED, by, added);
        }
    }

    /** The link of a group (its QR code): CaptureActivity takes a link with "group" in it that ends in "/" and a number for a group, and that number for the group's number. */
    private String groupLink(Store.Space g) {
        return server.getAddress() + "/group/" + g.id;
    }

    private static <T> List<T> page(List<T> list, int pageNum, int pageSize) {
        int from = pageNum > 0 && pageSize > 0 ? (pageNum - 1) * pageSize : 0;
        int to = pageSize > 0 ? Math.min(list.size(), from + pageSize) : list.size();
        return new ArrayList<T>(list.subList(Math.min(from, to), to));
    }

    private static int role(Store.Space g, Account a) {
        Store.Member m = g.members.get(a.id);
        return m == null ? 0 : m.role;
    }

    private String groupXml(Store.Space g) {
        return new Xml().open("groupSpace").el("groupSpaceId", g.id).el("folderId", g.root.id).el("groupNumber", g.id)
                .el("groupName", g.name).el("memo", g.description).el("lastOpTime", Xml.date(g.root.modified))
                .el("createTime", Xml.date(g.createTime)).el("groupIconUrl", "").el("groupLink", groupLink(g)).el("hasNew", 0)
                .el("maxMemberCount", 500).el("groupStatus", 0).el("memberCount", g.members.size()).el("enterLevel", g.enterLevel)
                .open("creator").raw(userXml(g.owner)).close("creator").close("groupSpace").toString();
    }

    private String memberXml(Store.Member m) {
        return new Xml().open("groupMember").el("groupUserId", m.account.id).el("role", m.role)
                .el("userAccount", m.account.loginName).el("nickname", m.account.nickname).el("icon", "")
                .el("userName", m.remark.isEmpty() ? m.account.nickname : m.remark).el("userLevel", 0)
                .close("groupMember").toString();
    }

    private Store.Album album(Call c, Account a) {
        Store.Album al = store.albums.get(c.longParam("albumId", 0));
        if (al == null || al.owner != a) {
            throw new Reply.Failure(Reply.xmlError(400, "InvalidArgument", "no such album"));
        }
        return al;
    }

    /** An album; its cover is the one set, else its picture added last. */
    private String albumXml(Store.Album al, Session s) {
        Node cover = store.node(al.coverId);
        for (int i = al.fileIds.size() - 1; cover == null && i >= 0; i--) {
            cover = store.node(al.fileIds.get(i));
        }
        Xml x = new Xml().open("album").el("albumId", al.id).el("name", al.name).el("count", al.fileIds.size())
                .el("createTime", Xml.date(al.created)).el("memo", al.description).el("coverFileId", cover == null ? 0 : cover.id)
                .el("size", cover == null ? 0 : cover.size).el("md5", cover == null ? "" : cover.md5);
        if (cover != null) {
            x.el("smallUrl", previewUrl(cover, 240, s)).el("largeUrl", previewUrl(cover, 1024, s));
        }
        return x.close("album").toString();
    }

    private String orderXml(Store.Order o, long money) {
        return new Xml().open("userOrder").el("saleProdOrderId", o.id).el("payUrl", "").el("realPayMoney", money)
                .el("saleProdId", o.product).el("payChannel", "").el("orderStatus", ORDER_UNPAID)
                .el("createTime", Xml.date(o.created)).el("beginTime", "").el("endTime", "").close("userOrder").toString();
    }

    // ---------------------------------------------------------------- client updates

    /** -Dstandin.update=VERSION,FILE names a newer client and the file served as its download (else null). */
    private static String[] update() {
        String setting = System.getProperty("standin.update");
        return setting == null || setting.indexOf(',') < 0 ? null : setting.split(",", 2);
    }

    private static File newClient() {
        return update() == null ? null : new File(update()[1]);
    }

    /**
     * clientVersionCheck: a client other than the one that the setting names is offered it
     * (upgrade 0, which ClientVersionCheck.needUpdated asks to update), with the served file's
     * address, size and md5; without the setting the client that asks is the latest (upgrade 1).
     */
    private Reply clientVersionCheck(Call c) throws IOException {
        String asked = nz(c.get("version"));
        if (update() == null || update()[0].equals(asked)) {
            return Reply.xml(new Xml().open("clientVersionCheck").el("upgrade", 1).el("clientVersion", asked).close("clientVersionCheck").toString());
        }
        File apk = newClient();
        return Reply.xml(new Xml().open("clientVersionCheck").el("upgrade", 0).el("clientVersion", update()[0])
                .el("downloadUrl", server.getAddress() + "/client/" + apk.getName()).el("md5", Store.md5(apk))
                .el("installFileSize", apk.length()).el("upgradeTip", apk.getName()).close("clientVersionCheck").toString());
    }

    // ---------------------------------------------------------------- session

    Session session(Call c) {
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

    /**
     * A folder of the account: -10 is its private zone, -12 its pictures folder (我的图片, made
     * in its root when first used), another negative or absent id its root.
     */
    Node folder(long id, Account a) {
        if (id == -10) {
            return store.privateZone(a);
        }
        if (id == -12) {
            return store.mkdir(a.personal.root, "我的图片");
        }
        if (id < 0 || id == 0) {
            return a.personal.root;
        }
        Node n = store.node(id);
        if (n == null || !n.folder || !canReach(a, n)) {
            throw new Reply.Failure(Reply.xmlError(400, "InvalidParentFolder", "no such folder " + id));
        }
        return n;
    }

    Node file(long id, Account a) {
        Node n = store.node(id);
        if (n == null || n.folder || !canReach(a, n)) {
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
        Node made = store.mkdir(parent, name);
        if (made.creator == null) {
            made.creator = a;
        }
        return Reply.xml(folderXml(made));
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
    Reply putData(Call c) throws IOException {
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
        } else if (c.header("UploadFileRange") != null) {
            from = Long.parseLong(c.header("UploadFileRange").trim());
        }
        store.writeUpload(u, from, new ByteArrayInputStream(c.body));
        if (u.commitOnPut && store.uploadedBytes(u) >= u.size) {
            store.commit(u);
        }
        return Reply.empty();
    }

    private Reply commit(Call c, Account a) throws IOException {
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
        filesAdded(a, java.util.Collections.singletonList(n));
        return Reply.xml(fileXml(n));
    }

    private Reply downloadUrl(Call c, Account a) {
        Node n = file(c.longParam("fileId", 0), a);
        usedDayFlow(a);
        a.dayFlow += n.size;
        return Reply.xml(new Xml().el("fileDownloadUrl", downloadUrl(n)).toString());
    }

    String downloadUrl(Node n) {
        return server.getAddress() + "/download/" + n.id + "/" + n.rev;
    }

    /** The activities' list (NewTaskListRequest): the data folder's newtasklist.xml as it is, else a list of none. */
    private Reply taskList() throws IOException {
        File config = store.configFile("newtasklist.xml");
        if (!config.isFile()) {
            return Reply.xml("<tasklist/>");
        }
        Reply r = new Reply();
        r.type = "text/xml; charset=UTF-8";
        r.body = java.nio.file.Files.readAllBytes(config.toPath());
        return r;
    }

    /** GET of file bytes; honours "Range: bytes=from-[to]". */
    Reply download(Call c) {
        String[] parts = c.path.split("/");
        Node n = parts.length > 2 && parts[2].matches("[0-9]+") ? store.node(Long.parseLong(parts[2])) : null;
        // The URL names the file's revision; an old URL no longer reads a changed file.
        if (n == null || n.folder || parts.length < 4 || !parts[3].equals(String.valueOf(n.rev))) {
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
