/*
 * Defers one DAO write until a connection is available. The constructor fixes a kind, a target DAO
 * and a value, and invoke uses kind to choose among a message-list insert, an order insert, a
 * template insert, a house-card list upsert and a house-comment upsert, handing the connection to
 * that call. Kind 3 returns null, and every other kind returns whatever its DAO call yields. The
 * target and value must match the types the chosen kind casts them to.
 */
package app.messages;

import com.evrevex.mobileagent.io.model.offline.Order;
import com.evrevex.mobileagent.io.model.sdk.template.Template;

import app.dao.OrderContactDao_Impl;
import app.dao.TemplateDaoImpl;
import app.routelist.dao.HouseCardDaoImpl;
import app.routelist.dao.HouseCommentDaoImpl;

import functions.DbFunction;

import java.util.ArrayList;
import java.util.List;

import sqlite.Connection;

public final class TaskDispatcher implements DbFunction {
    public final int kind;
    public final Object target;
    public final Object value;

    @Override
    public final Object invoke(final Object obj) {
        switch (this.kind) {
            case 0:
                // The whole list goes to the DAO in one call rather than one insert per row.
                return ((MessageDao) this.target).insertAll((Connection) obj, (ArrayList) this.value);
            case 1:
                return ((OrderContactDao_Impl) this.target).insertAdapter.insert((Connection) obj, (Order) this.value);
            case 2:
                return ((TemplateDaoImpl) this.target).insertOn((SQLiteConnection) obj, (Template) this.value);
            case 3:
                final Connection connection = (Connection) obj;
                ((HouseCardDaoImpl) this.target).houseCardAdapter.upsertList(connection, (ArrayList) this.value);
                return null;
            default:
                return ((HouseCommentDaoImpl) this.target).upsertAdapter.upsertAll((Connection) obj, (List) this.value);
        }
    }

    public TaskDispatcher(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }
}
