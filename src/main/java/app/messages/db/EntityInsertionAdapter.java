/*
 * Provides a base for writers that bind an entity to a prepared statement and step it, with insert
 * and upsert helpers built on hooks that subclasses supply. insert and insertAll get the SQL from
 * createQuery, prepare it on the given Connection, call bind for each non-null object, then step.
 * The statement is closed whether or not a step throws. upsert and upsertAll try an insert first
 * and fall back to update or updateAll for each object whose returned row id is -1.
 */
package app.messages.db;

import app.util.CommonUtils;

import com.google.android.gms.internal.measurement.hc;

import dbutil.MapUtils;

import encoding.Encoder;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import serialization.KSerializer;

import sqldriver.Connection;
import sqldriver.SqlStatement;

/**
 * Base for statement-based writers.
 */
public abstract class EntityInsertionAdapter {
    public EntityInsertionAdapter() {
    }

    /**
     * A null argument does nothing, and an IOException from close is ignored, so callers can use
     * this in cleanup paths.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }

    public abstract void addSuppressedError(Throwable first, Throwable second);

    public abstract void bind(SqlStatement statement, Object obj);

    public abstract void bindAll(ArrayList list);

    public abstract int compareBytes(byte[] bytes, int offset, int length);

    public abstract String createQuery();

    public abstract Object decodeValue(hc value);

    public abstract KSerializer encode(Encoder encoder, Object obj);

    public abstract Object readValue(int index);

    public abstract hc elementAt(int index);

    public abstract int getCount();

    public abstract long insertAndGetId(Object obj);

    public abstract List getRowIds(List list);

    /**
     * A null object returns before any statement is prepared. If bind or step throws, the
     * statement is closed with that error attached and the error is rethrown, so the normal close
     * and the open check below are skipped.
     */
    public void insert(Connection connection, Object obj) {
        if (obj == null) {
            return;
        }
        SqlStatement statement = connection.query(createQuery());
        try {
            bind(statement, obj);
            statement.step();
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CommonUtils.closeWithSuppressed(statement, e);
            }
        }
        CommonUtils.closeWithSuppressed(statement, null);
        MapUtils.assertOpen(connection);
    }

    /**
     * One prepared statement serves every item, and reset after each step readies it for the next
     * bind. Null items are skipped without a step, and a null iterable returns before anything is
     * prepared.
     */
    public void insertAll(Connection connection, Iterable iterable) {
        if (iterable == null) {
            return;
        }
        SqlStatement statement = connection.query(createQuery());
        try {
            for (Object obj : iterable) {
                if (obj != null) {
                    bind(statement, obj);
                    statement.step();
                    statement.reset();
                    MapUtils.assertOpen(connection);
                }
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CommonUtils.closeWithSuppressed(statement, e);
            }
        }
        CommonUtils.closeWithSuppressed(statement, null);
    }

    public abstract List readRows(ArrayList list);

    public abstract void update(Object obj);

    public abstract void updateAll(ArrayList list);

    /**
     * Only a returned id of exactly -1 counts as not inserted; any other value is taken as
     * success, and update is not called.
     */
    public void upsert(Object obj) {
        if (insertAndGetId(obj) == -1) {
            update(obj);
        }
    }

    /**
     * Row ids are matched to objects by position, so getRowIds must return one id per input in the
     * same order. For ids [5, -1, 7] only the second object goes to updateAll. If no id is -1,
     * updateAll is not called at all.
     */
    public void upsertAll(List objList) {
        List rowIds = getRowIds(objList);
        ArrayList notInserted = new ArrayList();
        int i = 0;
        int size = rowIds.size();
        while (i < size) {
            int next = i + 1;
            if (((Number) rowIds.get(i)).longValue() == -1) {
                notInserted.add(objList.get(i));
            }
            i = next;
        }
        if (!notInserted.isEmpty()) {
            updateAll(notInserted);
        }
    }

    /**
     * True only when compareBytes reports 0 for the given range.
     */
    public boolean bytesEqual(byte[] b, int offset, int length) {
        return compareBytes(b, offset, length) == 0;
    }

    public EntityInsertionAdapter(int i) {
    }
}
