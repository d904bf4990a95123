package com.cn21.standin;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Test helper: reads the corporate side of a stand-in's state. */
public final class CorpState {

    private CorpState() {
    }

    /**
     * "space name:/path" of every file and folder of the corporations and of their shared
     * folders, and "name:/" of each shared folder itself.
     */
    public static List<String> paths(StandInServer server) {
        Store s = server.store;
        List<String> out = new ArrayList<String>();
        synchronized (s) {
            for (Store.Node n : s.nodes.values()) {
                if (n.space.kind == Store.Space.COSHARE || n.parentId != -1 && n.space.kind == Store.Space.CORP) {
                    out.add(n.space.name + ":" + s.path(n) + (n.folder && n.parentId != -1 ? "/" : ""));
                }
            }
        }
        return out;
    }

    /** The bytes of the corporate file at "space name:/path", or null. */
    public static byte[] bytes(StandInServer server, String path) throws IOException {
        Store s = server.store;
        synchronized (s) {
            for (Store.Node n : s.nodes.values()) {
                if (!n.folder && path.equals(n.space.name + ":" + s.path(n))) {
                    return Files.readAllBytes(s.dataFile(n.id).toPath());
                }
            }
        }
        return null;
    }

    /** Whether the corporation of that name takes applications to join. */
    public static long applyStatus(StandInServer server, String corpName) {
        synchronized (server.store) {
            for (Store.Space sp : server.store.spaces.values()) {
                if (sp.kind == Store.Space.CORP && sp.name.equals(corpName)) {
                    return sp.applyStatus;
                }
            }
        }
        return -1;
    }
}
