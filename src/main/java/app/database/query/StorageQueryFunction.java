/*
 * Runs one parameterless action chosen by the constructor's selector, with an argument whose type
 * depends on the branch. Branches 0–2 take a SQLiteConnection, branch 3 ignores its argument,
 * branches 4 and 5 read prices from a PriceVersion, and the default advances a SQLiteStatement the
 * caller supplies. Only branch 0 prepares a statement of its own, and it closes it.
 */
package app.database.query;

import app.converters.DateConverter;
import app.messages.MessageDao;
import app.defaults.DefaultValues;

import com.evrevex.mobileagent.net.entity.device.Price;
import com.evrevex.mobileagent.net.entity.device.PriceVersion;

import java.util.ArrayList;
import java.util.List;

import org.melvirex.sdk.model.push.MessageData;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

public final class StorageQueryFunction implements Function1 {
    public final int selector;

    public StorageQueryFunction(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                SQLiteConnection _connection = (SQLiteConnection) obj;
                SQLiteStatement prepare = _connection.prepare("SELECT COUNT(*) > 0 FROM workspec WHERE state NOT IN (2, 3, 5) LIMIT 1");
                // Stays false if step() returns no row, so an empty result reads as nothing
                // pending rather than failing.
                boolean result = false;
                try {
                    if (prepare.step()) {
                        result = ((int) prepare.getLong(0)) != 0;
                    }
                } finally {
                    // The statement is closed before the result is boxed and returned, whether or
                    // not the step succeeded.
                    prepare.close();
                }
                return Boolean.valueOf(result);
            case 1:
                return MessageDao.unreadCount((SQLiteConnection) obj);
            case 2:
                return MessageDao.allMessages((SQLiteConnection) obj);
            case 3:
                // The argument is ignored; every call returns the same shared fallback value.
                return DefaultValues.fallback;
            case 4:
                PriceVersion it = (PriceVersion) obj;
                List<Price> prices = it.getPrices();
                // A missing price list becomes Kotlin's shared empty list, so callers can iterate
                // without a null check; a non-null list is returned unchanged.
                return prices == null ? EmptyList.INSTANCE : prices;
            case 5:
                PriceVersion it2 = (PriceVersion) obj;
                List<Price> prices2 = it2.getPrices();
                return prices2 == null ? EmptyList.INSTANCE : prices2;
            default:
                // Advances the caller's statement by one row and reports whether a row is
                // available; the statement is not closed here, so the caller keeps ownership of
                // it.
                return Boolean.valueOf(((SQLiteStatement) obj).step());
        }
    }
}
