package com.cn21.standin;

import com.cn21.standin.StandInServer.Call;
import com.cn21.standin.StandInServer.Reply;

import java.io.IOException;

final class FamilyActions {

    private final StandInServer server;
    private final Store store;

    FamilyActions(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    Reply handle(Call c) throws IOException {
        return null;
    }
}
