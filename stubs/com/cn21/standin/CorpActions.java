package com.cn21.standin;

import com.cn21.standin.StandInServer.Call;
import com.cn21.standin.StandInServer.Reply;
import com.cn21.standin.Store.Account;
import com.cn21.standin.Store.Node;
import com.cn21.standin.Store.Space;
import com.cn21.standin.Store.Upload;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The corporate-space actions of the stand-in (com.cn21.sdk.corp.netapi.request.impl), answered
 * in the JSON that com.cn21.sdk.corp.netapi.analysis reads. The corporate SDK signs in with the
 * personal session (same SessionKey header). Errors are {"res_code":..,"res_message":..} with a
 * 4xx status, as JsonErrorAnalysis reads them; success carries no res_code.
 */
final class CorpActions {

    private final StandInServer server;
    private final Store store;

    CorpActions(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    static Reply error(int status, String code, String message) {
        return Reply.json("{\"res_code\":" + Xml.q(code) + ",\"res_message\":" + Xml.q(message) + "}").status(status);
    }

    private static Reply.Failure fail(int status, String code, String message) {
        return new Reply.Failure(error(status, code, message));
    }

    Reply handle(Call c) throws IOException {
        // A picture's preview is an image URL, its session in the query (PreviewService.createImageUrl).
        boolean preview = c.path.equals("/api/getCorpFilePreview.action");
        Store.Session s = store.session(preview ? c.get("sessionKey") : c.header("SessionKey"));
        if (s == null) {
            return error(400, "InvalidSessionKey", "invalid session key");
        }
        Account a = s.account;
        switch (c.path) {
            // user
            case "/api/getUserInfo.action":
                return Reply.json("{\"loginName\":" + Xml.q(a.loginName) + ",\"isUserAgree\":1}");
            case "/api/getUserInfoExt.action":
                return Reply.json(userInfoExt(a));
            case "/api/updateUserNickName.action":
                a.nickname = c.need("nickName");
                return Reply.json(userInfoExt(a));
            case "/api/uploadUserHeadPortrait.action":
                a.portrait = c.firstPart();
                return Reply.json(userInfoExt(a));
            case "/admin/getCorpAudit.action":
                return Reply.json("{\"auditStatus\":" + corp(c, a).auditStatus + "}");
            case "/admin/getCorpApplyStatus.action":
                return Reply.json("{\"applyStatus\":" + corp(c, a).applyStatus + "}");
            case "/admin/updateCorpApplyStatus.action": {
                Space corp = corp(c, a);
                if (corp.owner != a) {
                    return error(403, "PermissionDenied", "not the corporation's manager");
                }
                corp.applyStatus = c.longParam("applyStatus", corp.applyStatus);
                return Reply.json("{\"applyStatus\":" + corp.applyStatus + "}");
            }
            case "/admin/getUserApplyURL.action": {
                Space corp = corp(c, a);
                return Reply.json("{\"qrcodeURL\":" + Xml.q(server.getAddress() + "/admin/applyCorp?corpId=" + corp.id) + "}");
            }
            case "/api/submitUserAgree.action":
            case "/api/userActionReport.action":
                return Reply.json("{}");
            // corporations
            case "/api/createFreeCorp.action": {
                Space corp = store.newSpace(Space.CORP, c.need("corpName"), a);
                corp.managerName = c.get("managerName");
                return Reply.json("{\"corpId\":" + Xml.q(String.valueOf(corp.id)) + ",\"corpName\":" + Xml.q(corp.name)
                        + ",\"createTime\":" + Xml.q(Xml.date(corp.createTime)) + ",\"modifyTime\":" + Xml.q(Xml.date(corp.createTime))
                        + ",\"isCreator\":1,\"managerName\":" + Xml.q(nz(corp.managerName, a.nickname))
                        + ",\"corpFolderId\":" + Xml.q(String.valueOf(corp.root.id)) + "}");
            }
            case "/api/listCorp.action": {
                StringBuilder data = new StringBuilder();
                for (Space corp : store.spaces.values()) {
                    if (corp.kind == Space.CORP && corp.members.containsKey(a.id)) {
                        sep(data).append(corpJson(corp, a));
                    }
                }
                return Reply.json("{\"data\":[" + data + "]}");
            }
            case "/api/getCorpInfo.action":
                return Reply.json(corpJson(corp(c, a), a));
            case "/api/getCorpUserInfo.action":
                corp(c, a);
                return Reply.json("{}");
            // company files
            case "/api/listCompanyFiles4Right.action": {
                Space corp = corp(c, a);
                Node folder = c.longParam("fileId", 0) > 0 ? folder(c.longParam("fileId", 0), corp) : corp.root;
                return Reply.json(listJson(c, corp, null, folder));
            }
            case "/api/createCompanyFolder.action": {
                Space corp = corp(c, a);
                Node parent = c.longParam("parentId", 0) > 0 ? folder(c.longParam("parentId", 0), corp) : corp.root;
                return Reply.json(nodeJson(store.mkdir(parent, c.need("folderName")), corp, null, a));
            }
            case "/api/getCompanyFileInfo.action": {
                Space corp = corp(c, a);
                return Reply.json(nodeJson(node(c.longParam("fileId", 0), corp), corp, null, a));
            }
            case "/api/renameCompanyFile.action": {
                Space corp = corp(c, a);
                rename(node(c.longParam("fileId", 0), corp), c.need("destFileName"));
                return Reply.json("{}");
            }
            case "/api/removeCompanyFile.action": {
                Space corp = corp(c, a);
                for (String id : EcloudActions.list(c.need("fileIdList"))) {
                    store.delete(node(Long.parseLong(id), corp));
                }
                return Reply.json("{}");
            }
            case "/api/saveCompanyFile.action":
            case "/api/saveFileP2C.action": {
                Space corp = corp(c, a);
                Node to = c.longParam("cFileId", 0) > 0 ? folder(c.longParam("cFileId", 0), corp) : a.personal.root;
                String ids = c.get("pFileIds") != null ? c.get("pFileIds") : c.need("fileIdList");
                for (String id : EcloudActions.list(ids)) {
                    Node n = store.node(Long.parseLong(id));
                    if (n == null) {
                        return error(400, "FileNotFound", id);
                    }
                    store.copy(n, to);
                }
                return Reply.json("{}");
            }
            // upload and download
            case "/api/createCorpUploadFile.action": {
                Space space = space(c, a);
                Node parent = c.longParam("parentId", 0) > 0 ? folder(c.longParam("parentId", 0), space) : space.root;
                Upload u = store.newUpload(parent, c.need("fileName"), c.longParam("fileSize", 0), null);
                return Reply.json(uploadJson(u));
            }
            case "/api/getCorpUploadFileStatus.action":
                return Reply.json(uploadJson(upload(c)));
            case "/api/commitCorpUploadFile.action": {
                Upload u = upload(c);
                Space space = u.parent.space;
                if (u.size > 0 && store.uploadedBytes(u) != u.size) {
                    return error(400, "UploadFileVerifyFailed", "size differs");
                }
                return Reply.json(nodeJson(store.commit(u), corpOf(space), space.kind == Space.COSHARE ? space : null, a));
            }
            case "/api/getCorpPutUploadURL.action": {
                Space corp = corp(c, a);
                Node parent = c.longParam("parentId", 0) > 0 ? folder(c.longParam("parentId", 0), corp) : corp.root;
                Upload u = store.newUpload(parent, c.need("fileName"), c.longParam("size", 0), null);
                u.commitOnPut = true;
                return Reply.json("{\"fileUploadUrl\":" + Xml.q(server.getAddress() + "/upload/" + u.id) + "}");
            }
            case "/api/getFileDownloadUrl.action": {
                Space space = space(c, a);
                Node n = node(c.longParam("fileId", 0), space);
                return Reply.json("{\"fileDownloadUrl\":" + Xml.q(downloadUrl(n)) + "}");
            }
            case "/api/batchGetFileDownloadUrl.action": {
                Space space = space(c, a);
                StringBuilder list = new StringBuilder();
                for (String id : EcloudActions.list(c.need("fileIdList"))) {
                    Node n = node(Long.parseLong(id), space);
                    sep(list).append("{\"fileId\":").append(Xml.q(id)).append(",\"url\":").append(Xml.q(downloadUrl(n))).append('}');
                }
                return Reply.json("{\"downloadUrlList\":[" + list + "]}");
            }
            case "/api/getCorpFilePreview.action": {
                // corpId is not checked: the app sends the corp user id there (CloudImageFetcher).
                Node n = store.node(c.longParam("fileId", 0));
                if (n == null || n.folder || corpOf(n.space).kind != Space.CORP || !corpOf(n.space).members.containsKey(a.id)) {
                    return error(400, "FileNotFound", "no such file " + c.get("fileId"));
                }
                return EcloudActions.image(store, n);
            }
            // corporate shared folders
            case "/api/createCoshare.action": {
                Space corp = corp(c, a);
                Space share = store.newSpace(Space.COSHARE, c.need("coshareName"), a);
                share.corp = corp;
                return Reply.json(coshareJson(share, a));
            }
            case "/api/listCoshare.action": {
                Space corp = corp(c, a);
                StringBuilder data = new StringBuilder();
                int count = 0;
                for (Space sh : store.spaces.values()) {
                    if (sh.kind == Space.COSHARE && sh.corp == corp && ("1".equals(c.get("isAll")) || sh.members.containsKey(a.id))) {
                        count++;
                        sep(data).append(coshareJson(sh, a));
                    }
                }
                return Reply.json("{\"recordCount\":" + count + ",\"data\":[" + data + "]}");
            }
            case "/api/getCoshareInfo.action":
                return Reply.json(coshareJson(coshare(c, a), a));
            case "/api/renameCoshare.action":
                coshare(c, a).name = c.need("coshareName");
                return Reply.json("{}");
            case "/api/cancelCoshare.action": {
                Space sh = coshare(c, a);
                if (sh.owner != a) {
                    return error(403, "PermissionDenied", "not the creator");
                }
                store.delete(sh.root);
                store.spaces.remove(sh.id);
                return Reply.json("{}");
            }
            case "/api/quitCoshare.action":
                coshare(c, a).members.remove(a.id);
                return Reply.json("{}");
            case "/api/deliverCoshare.action": {
                Space sh = coshare(c, a);
                Store.Member to = sh.corp.members.get(c.longParam("reviceId", 0));
                if (sh.owner != a || to == null) {
                    return error(403, "PermissionDenied", "cannot hand over");
                }
                sh.owner = to.account;
                sh.members.put(to.account.id, to);
                return Reply.json("{}");
            }
            case "/api/createCoshareFolder.action": {
                Space sh = coshare(c, a);
                Node parent = c.longParam("parentId", 0) > 0 ? folder(c.longParam("parentId", 0), sh) : sh.root;
                return Reply.json(nodeJson(store.mkdir(parent, c.need("folderName")), sh.corp, sh, a));
            }
            case "/api/listCoshareFile4Right.action": {
                Space sh = coshare(c, a);
                Node folder = c.longParam("parentId", 0) > 0 ? folder(c.longParam("parentId", 0), sh) : sh.root;
                return Reply.json(listJson(c, sh.corp, sh, folder));
            }
            case "/api/getCoshareFileInfo.action": {
                Space sh = coshare(c, a);
                return Reply.json(nodeJson(node(c.longParam("fileId", 0), sh), sh.corp, sh, a));
            }
            case "/api/renameCoshareFile.action": {
                Space sh = coshare(c, a);
                rename(node(c.longParam("fileId", 0), sh), c.need("destFileName"));
                return Reply.json("{}");
            }
            case "/api/putShareFile2Recycle.action": {
                Space sh = coshare(c, a);
                for (String id : EcloudActions.list(c.need("fileIdList"))) {
                    store.delete(node(Long.parseLong(id), sh));
                }
                return Reply.json("{}");
            }
            case "/api/saveCoshareFile.action": {
                Space sh = coshare(c, a);
                for (String id : EcloudActions.list(c.need("fileIdList"))) {
                    store.copy(node(Long.parseLong(id), sh), a.personal.root);
                }
                return Reply.json("{}");
            }
            default:
                return error(404, "InvalidArgument", "unknown action " + c.path);
        }
    }

    private static StringBuilder sep(StringBuilder sb) {
        if (sb.length() > 0) {
            sb.append(',');
        }
        return sb;
    }

    private static String nz(String s, String dflt) {
        return s == null || s.isEmpty() ? dflt : s;
    }

    private String userInfoExt(Account a) {
        String portrait = a.portrait == null ? "" : server.getAddress() + "/portrait/" + a.id;
        return "{\"loginName\":" + Xml.q(a.loginName) + ",\"headPortraitUrl\":" + Xml.q(portrait) + ",\"nickname\":" + Xml.q(a.nickname)
                + ",\"gender\":\"\",\"birthday\":\"\",\"realname\":\"\",\"email\":\"\",\"idNumber\":\"\"}";
    }

    private Space corp(Call c, Account a) {
        Space corp = store.spaces.get(c.longParam("corpId", 0));
        if (corp == null || corp.kind != Space.CORP) {
            throw fail(400, "CorpNotFound", "no such corporation");
        }
        if (!corp.members.containsKey(a.id)) {
            throw fail(403, "PermissionDenied", "not a member");
        }
        return corp;
    }

    private Space coshare(Call c, Account a) {
        Space corp = corp(c, a);
        Space sh = store.spaces.get(c.longParam("coshareId", 0));
        if (sh == null || sh.kind != Space.COSHARE || sh.corp != corp) {
            throw fail(400, "CoshareNotFound", "no such shared folder");
        }
        return sh;
    }

    /** The corporation's own tree, or a shared folder's when coshareId is given. */
    private Space space(Call c, Account a) {
        return c.longParam("coshareId", 0) > 0 ? coshare(c, a) : corp(c, a);
    }

    private static Space corpOf(Space s) {
        return s.kind == Space.COSHARE ? s.corp : s;
    }

    private Node node(long id, Space space) {
        Node n = store.node(id);
        if (n == null || n.space != space) {
            throw fail(400, "FileNotFound", "no such file " + id);
        }
        return n;
    }

    private Node folder(long id, Space space) {
        Node n = node(id, space);
        if (!n.folder) {
            throw fail(400, "ParentNotFolder", "not a folder " + id);
        }
        return n;
    }

    private void rename(Node n, String name) {
        n.name = name;
        n.modified = n.rev = System.currentTimeMillis();
    }

    private Upload upload(Call c) {
        Upload u = store.upload(c.longParam("uploadFileId", 0));
        if (u == null) {
            throw fail(400, "UploadFileNotFound", "no such upload");
        }
        return u;
    }

    private String uploadJson(Upload u) {
        return "{\"uploadFileId\":" + u.id + ",\"fileUploadUrl\":" + Xml.q(server.getAddress() + "/upload/" + u.id)
                + ",\"fileCommitUrl\":" + Xml.q(server.getAddress() + "/api/commitCorpUploadFile.action")
                + ",\"size\":" + store.uploadedBytes(u) + ",\"fileDataExists\":0}";
    }

    private String downloadUrl(Node n) {
        return server.getAddress() + "/download/" + n.id + "/" + n.rev;
    }

    private String corpJson(Space corp, Account a) {
        Store.Member m = corp.members.get(a.id);
        return "{\"corpId\":" + Xml.q(String.valueOf(corp.id)) + ",\"corpUserId\":" + Xml.q(String.valueOf(a.id))
                + ",\"corpName\":" + Xml.q(corp.name) + ",\"managerName\":" + Xml.q(nz(corp.managerName, corp.owner.nickname))
                + ",\"isCreator\":" + (corp.owner == a ? 1 : 0) + ",\"userRole\":" + (m == null ? 0 : m.role)
                + ",\"wqId\":\"\",\"isPro\":false,\"isExpire\":false,\"spaceType\":0"
                + ",\"createTime\":" + Xml.q(Xml.date(corp.createTime)) + ",\"modifyTime\":" + Xml.q(Xml.date(corp.root.modified))
                + ",\"corpFolderId\":" + Xml.q(String.valueOf(corp.root.id)) + ",\"shareFolderId\":" + Xml.q(String.valueOf(corp.root.id)) + "}";
    }

    private String coshareJson(Space sh, Account a) {
        return "{\"corpId\":" + Xml.q(String.valueOf(sh.corp.id)) + ",\"coshareId\":" + Xml.q(String.valueOf(sh.id))
                + ",\"fileId\":" + Xml.q(String.valueOf(sh.root.id)) + ",\"coshareName\":" + Xml.q(sh.name)
                + ",\"createTime\":" + Xml.q(Xml.date(sh.createTime)) + ",\"modifyTime\":" + Xml.q(Xml.date(sh.root.modified))
                + ",\"shareUsedSize\":" + store.usedBytes(sh) + ",\"creatorId\":" + Xml.q(String.valueOf(sh.owner.id))
                + ",\"creatorName\":" + Xml.q(sh.owner.nickname) + ",\"operRole\":" + (sh.owner == a ? 1 : 2)
                + ",\"totalNum\":" + sh.members.size() + ",\"opRights\":" + Xml.q(rights(sh.corp, a)) + "}";
    }

    /**
     * A member's rights on the corporation's files, a '1' or '0' a position as the app reads them
     * (1 upload, 2 create folder, 3 download, 5 save, 8 rename, 9 delete, 12 preview): an ordinary
     * member (role 3) may download and preview, the others may do everything.
     */
    private static String rights(Space corp, Account a) {
        Store.Member m = corp.members.get(a.id);
        return m == null ? "" : m.role == 3 ? "001000000001" : "111111111111";
    }

    private String nodeJson(Node n, Space corp, Space coshare, Account a) {
        StringBuilder sb = new StringBuilder("{");
        sb.append("\"fileId\":").append(Xml.q(String.valueOf(n.id)))
                .append(",\"parentId\":").append(Xml.q(String.valueOf(n.parentId)))
                .append(",\"corpId\":").append(Xml.q(String.valueOf(corp.id)))
                .append(",\"coshareId\":").append(Xml.q(coshare == null ? "" : String.valueOf(coshare.id)))
                .append(",\"userId\":").append(Xml.q(String.valueOf(a.id)))
                .append(",\"fileName\":").append(Xml.q(n.name))
                .append(",\"isFolder\":").append(n.folder ? 1 : 0)
                .append(",\"fileSize\":").append(n.size)
                .append(",\"filePath\":").append(Xml.q(store.path(n)))
                .append(",\"createTime\":").append(Xml.q(Xml.date(n.created)))
                .append(",\"modifyTime\":").append(Xml.q(Xml.date(n.modified)))
                .append(",\"status\":\"0\",\"fileStatus\":\"0\",\"editable\":true,\"fileAttr\":\"\",\"opRights\":").append(Xml.q(rights(corp, a)))
                .append(",\"rev\":").append(Xml.q(String.valueOf(n.rev)));
        if (!n.folder) {
            sb.append(",\"md5\":").append(Xml.q(n.md5))
                    .append(",\"mediaType\":").append(n.mediaType)
                    .append(",\"fileType\":").append(Xml.q(n.name.contains(".") ? n.name.substring(n.name.lastIndexOf('.') + 1) : ""))
                    .append(",\"downloadUrl\":").append(Xml.q(downloadUrl(n)));
        }
        return sb.append('}').toString();
    }

    private String listJson(Call c, Space corp, Space coshare, Node folder) {
        Account a = store.session(c.header("SessionKey")).account;
        List<Node> list = new ArrayList<Node>();
        String like = c.get("fileNameLike");
        if ("1".equals(c.get("recursive")) || "true".equals(c.get("recursive"))) {
            collect(folder, list);
        } else {
            list.addAll(store.children(folder));
        }
        list.removeIf(n -> like != null && !like.isEmpty() && !n.name.contains(like));
        int mediaType = (int) c.longParam("mediaType", 0);
        if (mediaType > 0) {
            list.removeIf(n -> n.folder || n.mediaType != mediaType);
        }
        int pageNum = (int) c.longParam("pageNum", 1);
        int pageSize = (int) c.longParam("pageSize", 0);
        int from = pageNum > 0 && pageSize > 0 ? (pageNum - 1) * pageSize : 0;
        int to = pageSize > 0 ? Math.min(list.size(), from + pageSize) : list.size();
        StringBuilder data = new StringBuilder();
        for (int i = from; i < to; i++) {
            sep(data).append(nodeJson(list.get(i), corp, coshare, a));
        }
        StringBuilder path = new StringBuilder();
        List<Node> chain = new ArrayList<Node>();
        for (Node n = folder; n != null; n = n.parentId == -1 ? null : store.node(n.parentId)) {
            chain.add(0, n);
        }
        for (Node n : chain) {
            sep(path).append("{\"fileId\":").append(Xml.q(String.valueOf(n.id))).append(",\"fileName\":").append(Xml.q(n.name)).append('}');
        }
        return "{\"recordCount\":" + list.size() + ",\"rev\":" + Xml.q(String.valueOf(folder.rev))
                + ",\"parentOpRights\":" + Xml.q(rights(corp, a)) + ",\"serverPageNum\":" + pageNum + ",\"path\":[" + path + "],\"data\":[" + data + "]}";
    }

    private void collect(Node folder, List<Node> out) {
        for (Node n : store.children(folder)) {
            out.add(n);
            if (n.folder) {
                collect(n, out);
            }
        }
    }
}
