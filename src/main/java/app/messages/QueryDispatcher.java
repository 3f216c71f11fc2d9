/*
 * Packs several unrelated single-argument functions behind one Function1 and picks one of them by
 * the integer queryKind set at construction. invoke casts its argument to the type the chosen
 * branch expects, so an argument of the wrong type throws ClassCastException.
 */
package app.messages;

import app.converters.DateConverter;

import androidx.sqlite.SQLiteConnection;

import app.dao.OrderRawDaoImpl;
import com.evrevex.mobileagent.net.entity.device.Price;
import com.evrevex.mobileagent.net.entity.device.PriceVersion;

import java.util.ArrayList;
import java.util.Date;

import org.melvirex.sdk.model.push.MessageData;

public final class QueryDispatcher implements kotlin.jvm.functions.Function1 {
    public final int queryKind;

    public QueryDispatcher(int queryKind) {
        this.queryKind = queryKind;
    }

    // Always selects the config branch of invoke.
    public QueryDispatcher(androidx.room.RoomDatabase configSource) {
        this.queryKind = 4;
    }

    @Override
    public final Object invoke(Object value) {
        // Kinds 0 and 1 read whole tables through a SQLiteConnection, and kinds 2 and 3 read a
        // field from a price object. Any other value, including 4, falls to the default branch.
        switch (this.queryKind) {
            case 0: {
                return MessageDao.getAll((SQLiteConnection) value);
            }
            case 1:
                return OrderRawDaoImpl.readAll((SQLiteConnection) value);
            case 2: {
                Price it = (Price) value;
                // A null argument fails this check with an exception before any field is read.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                return it.getSchema();
            }
            case 3: {
                PriceVersion it2 = (PriceVersion) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it2, "it");
                Integer isPriceVisible = it2.isPriceVisible();
                // A null flag maps to false and only a value of exactly 1 maps to true, so 0 and 2
                // both give false.
                return Boolean.valueOf(isPriceVisible == null ? false : isPriceVisible.intValue() == 1);
            }
            default: {
                androidx.room.DatabaseConfiguration it3 = (androidx.room.DatabaseConfiguration) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it3, "config");
                // The default branch never returns a value; after the null check it always throws.
                throw new kotlin.NotImplementedError();
            }
        }
    }
}
