/*
 * Writes message classifier attributes through the attributes DAO of the LocalCache singleton,
 * which is looked up from the held context on every call, so no database handle is kept between
 * writes.
 */
package pushsdk.core;

import base.ComponentBase;

import android.content.Context;

import androidx.room.util.DBUtil;

import app.messages.AttributesDao;

import org.melvirex.sdk.storage.LocalCache;
import org.melvirex.sdk.storage.entities.MessageAttributes;

public final class ContextHolderA extends ComponentBase {
    public final Context context;

    public ContextHolderA(Context context) {
        super(1);
        this.context = context;
    }

    /** Stores a message's classifier attributes in the local cache; blocks until written. */
    public final void insertAttributes(MessageAttributes attributes) {
        AttributesDao attributesDao = LocalCache.getInstance(context).attributesDao();
        // The false and true flags ask Room for a writable connection inside a transaction; the
        // block returns null because the insert yields nothing the caller needs.
        DBUtil.performBlocking(attributesDao.database, false, true, connection -> {
            AttributesDao.insert(connection, attributes);
            return null;
        });
    }
}
