/*
 * A Callable whose job is picked by kind. With kind 0, owner is used as a RestClient, payload is
 * run through it as a BaseRequest, and the parsed result is returned. With any other kind, owner
 * is treated as a FlatRepository: deleteAll is called on its houseCommentDao, payload is passed to
 * getRowIds as a list, and Unit is returned. The casts follow kind, so owner and payload must
 * match it or a ClassCastException is thrown.
 */
package com.evrevex.mobileagent.net;

import kotlin.Unit;

import com.evrevex.mobileagent.net.entity.BaseRequest;

import app.dao.FlatRepository;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RequestTask implements Callable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public RequestTask(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object call() throws Exception {

        if (kind != 0) {
            var repo = (FlatRepository) owner;
            repo.houseCommentDao.deleteAll();
            var items = (ArrayList) payload;
            repo.houseCommentDao.getRowIds(items);
            return Unit.INSTANCE;
        }

        return ((RestClient) owner).runRequest((BaseRequest) payload);
    }
}
