package app.dao;

import sqlite.Connection;
import sqlite.SqlStatement;

import function.DbFunction;

import dbutil.CursorColumns;

import com.evrevex.mobileagent.io.model.routelist.local.Flat;
import com.evrevex.mobileagent.io.model.routelist.local.HouseComment;

import java.util.ArrayList;

/**
 * Query chosen by {@code type}: 0 deletes an offline order by id, 1 loads the flats of a house,
 * any other value loads the comments of a house, newest first.
 */
public final class OfflineStorageQuery implements DbFunction {
    public final int type;
    public final long id;

    /**
     * The arguments come as (id, type), the reverse of the field order.
     */
    public OfflineStorageQuery(long id, int type) {
        this.type = type;
        this.id = id;
    }

    @Override // function.DbFunction
    public final Object invoke(Object obj) {
        // Type 0 leaves the switch and returns null; the two loading branches always return a
        // list.
        switch (this.type) {
            case 0:
                OrderContactDao_Impl.deleteOrderOn((Connection) obj, this.id);
                break;
            case 1:
                long houseId = this.id;
                SqlStatement sqlStatementPrepare2 = ((Connection) obj).prepare("SELECT * FROM flats WHERE house_id = ?");
                try {
                    sqlStatementPrepare2.bindLong(1, houseId);
                    // Column indexes are looked up once before the loop and reused for every row.
                    int iColumnIndex = CursorColumns.columnIndex(sqlStatementPrepare2, "id");
                    int iColumnIndex2 = CursorColumns.columnIndex(sqlStatementPrepare2, "house_id");
                    int iColumnIndex3 = CursorColumns.columnIndex(sqlStatementPrepare2, "flat_id");
                    int iColumnIndex4 = CursorColumns.columnIndex(sqlStatementPrepare2, "flat");
                    ArrayList flats = new ArrayList();
                    while (sqlStatementPrepare2.next()) {
                        long rowId = sqlStatementPrepare2.getLong(iColumnIndex);
                        long rowHouseId = sqlStatementPrepare2.getLong(iColumnIndex2);
                        // flat_id and flat may be NULL; the isNull check keeps them null instead
                        // of reading a number or string.
                        Long flatId = sqlStatementPrepare2.isNull(iColumnIndex3) ? null : Long.valueOf(sqlStatementPrepare2.getLong(iColumnIndex3));
                        String flat = sqlStatementPrepare2.isNull(iColumnIndex4) ? null : sqlStatementPrepare2.getString(iColumnIndex4);
                        flats.add(new Flat(rowId, rowHouseId, flatId, flat));
                    }
                    // A house with no flats gives an empty list, never null; the finally still
                    // closes the statement after the return value is built.
                    return flats;
                } finally {
                    sqlStatementPrepare2.close();
                }
            default:
                long commentHouseId = this.id;
                // Rows sharing the same created_at come back in no defined order.
                SqlStatement sqlStatementPrepare3 = ((Connection) obj).prepare("SELECT * FROM house_comments WHERE house_id = ? ORDER BY created_at DESC");
                try {
                    sqlStatementPrepare3.bindLong(1, commentHouseId);
                    int iColumnIndex5 = CursorColumns.columnIndex(sqlStatementPrepare3, "id");
                    int iColumnIndex6 = CursorColumns.columnIndex(sqlStatementPrepare3, "house_id");
                    int iColumnIndex7 = CursorColumns.columnIndex(sqlStatementPrepare3, "comment");
                    int iColumnIndex8 = CursorColumns.columnIndex(sqlStatementPrepare3, "author");
                    int iColumnIndex9 = CursorColumns.columnIndex(sqlStatementPrepare3, "created_at");
                    int iColumnIndex10 = CursorColumns.columnIndex(sqlStatementPrepare3, "synced");
                    ArrayList comments = new ArrayList();
                    while (sqlStatementPrepare3.next()) {
                        long rowId = sqlStatementPrepare3.getLong(iColumnIndex5);
                        long rowHouseId = sqlStatementPrepare3.getLong(iColumnIndex6);
                        // comment and author may be NULL and stay null; id, house_id and
                        // created_at are read without a null check.
                        String comment = sqlStatementPrepare3.isNull(iColumnIndex7) ? null : sqlStatementPrepare3.getString(iColumnIndex7);
                        String author = sqlStatementPrepare3.isNull(iColumnIndex8) ? null : sqlStatementPrepare3.getString(iColumnIndex8);
                        long createdAt = sqlStatementPrepare3.getLong(iColumnIndex9);
                        // synced is stored as an integer: 0 reads as false, 1 as true.
                        boolean synced = ((int) sqlStatementPrepare3.getLong(iColumnIndex10)) != 0;
                        comments.add(new HouseComment(rowId, rowHouseId, comment, author, createdAt, synced));
                    }
                    return comments;
                } finally {
                    sqlStatementPrepare3.close();
                }
        }
        // Reached only after the delete branch.
        return null;
    }
}
