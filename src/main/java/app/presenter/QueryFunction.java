/*
 * Bundles several one-off functions behind DbFunction, picking one by the kind given at
 * construction; what the source object and the invoke input are depends on that kind. Kinds cover
 * starting offline mode, pruning per-day setting sets, reading an icon row, reading messages and
 * orders, wrapping a fetched sync result and testing a price channel. Any throwable, checked or
 * not, escapes unwrapped through sneakyThrow.
 */
package app.presenter;

import app.converters.DateConverter;
import app.dao.OrderContactDao_Impl;
import app.db.Connection;
import app.db.CursorColumns;
import app.db.DbFunction;
import app.db.SqlStatement;
import app.format.DayKeyFormatter;
import app.settings.Settings;
import app.settings.SettingsBundle;
import app.sync.SyncHolder;
import app.sync.SyncResult;
import kotlin.collections.CollectionsKt;
import app.util.LongKeyedMap;

import com.evrevex.mobileagent.io.model.offline.Address;
import com.evrevex.mobileagent.io.model.offline.ContactInfo;
import com.evrevex.mobileagent.io.model.offline.MvnoInfo;
import com.evrevex.mobileagent.io.model.offline.Order;
import com.evrevex.mobileagent.io.model.offline.OrderOffline;
import com.evrevex.mobileagent.io.model.offline.Product;
import com.evrevex.mobileagent.net.entity.device.PriceVersion;
import com.evrevex.mobileagent.ui.feature.routelist.RouteListPresenter;

import java.util.Collections;
import java.util.Objects;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.melvirex.sdk.model.push.MessageData;
import org.melvirex.sdk.storage.entities.Icon;

public final class QueryFunction implements DbFunction {
   public final int kind;
   public final Object source;

   public QueryFunction(int kind, Object source) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final Object invoke(Object input) {
      try {
         switch(this.kind) {
         case 0:
            ((RouteListPresenter)this.source).startOfflineMode();
            // Returns Kotlin's Unit rather than null, since this branch has no result.
            return kotlin.Unit.INSTANCE;
         case 1:
            // Keeps only today's key in every string set and stores how many sets still hold it.
            SettingsBundle bundle = (SettingsBundle)input;
            DayKeyFormatter formatter = (DayKeyFormatter)this.source;
            // Counts the sets that still contain today's key; the total ends up stored under
            // TODAY_KEY.
            long count = 0L;

            for (Map.Entry entry : bundle.getEntries().entrySet()) {
               // Entries whose values are not sets are left untouched.
               if (entry.getValue() instanceof Set) {
                  Settings.Key key = (Settings.Key)entry.getKey();
                  Set value = (Set)entry.getValue();
                  String dayKey = formatter.formatDay(System.currentTimeMillis());
                  if (value.contains(dayKey)) {
                     // Builds a one-element set holding only today's key and stores it
                     // unmodifiable, replacing whatever other days the set held.
                     Object[] elements = {dayKey};
                     HashSet set = new HashSet<>(1);
                     Object element = elements[0];
                     Objects.requireNonNull(element);
                     if (!set.add(element)) {
                        throw new IllegalArgumentException("duplicate element: " + element);
                     }
                     bundle.put(key, Collections.unmodifiableSet(set));
                     count += 1L;
                     continue;
                  }
                  // A set that lacks today's key is removed outright rather than emptied.
                  bundle.remove(key);
               }
            }

            Settings.Key todayKey = DayKeyFormatter.TODAY_KEY;
            // For example, three stored sets of which two hold today's key leave two single-key
            // sets and store 2 under TODAY_KEY; if none hold it, TODAY_KEY is removed.
            if (count == 0L) {
               bundle.remove(todayKey);
            } else {
               bundle.put(todayKey, count);
            }

            return null;
         case 2: {
            // LIKE treats any percent or underscore in the message id as a wildcard; a null id
            // binds NULL, which matches no row.
            SqlStatement statement = ((Connection)input).prepare("SELECT * FROM icon_table WHERE message_id LIKE ?");
            String messageId = (String)this.source;
            Icon icon;
            try {
               if (messageId == null) {
                  statement.bindNull(1);
               } else {
                  statement.bindText(1, messageId);
               }
               int messageIdColumnIndex = CursorColumns.columnIndex(statement, "message_id");
               int urlColumnIndex = CursorColumns.columnIndex(statement, "url");
               int valueColumnIndex = CursorColumns.columnIndex(statement, "value");
               // Only the first matching row is read; with no match the branch returns null.
               if (statement.step()) {
                  String iconMessageId = statement.isNull(messageIdColumnIndex) ? null : statement.getText(messageIdColumnIndex);
                  String url = statement.isNull(urlColumnIndex) ? null : statement.getText(urlColumnIndex);
                  String iconValue = statement.isNull(valueColumnIndex) ? null : statement.getText(valueColumnIndex);
                  icon = new Icon(iconMessageId, url, iconValue);
               } else {
                  icon = null;
               }
            } finally {
               // The finally block closes the statement even when binding or reading throws.
               statement.close();
            }
            return icon;
         }
         case 3: {
             return app.messages.MessageDao.messagesFrom((androidx.sqlite.SQLiteConnection) input, this.source);
         }
         case 4:
            return ((OrderContactDao_Impl)this.source).readOrders((Connection)input);
         case 5:
            // The fetched value becomes the first field of the result; the other two are left
            // null.
            return new SyncResult(((SyncHolder)this.source).service.fetch(null), null, null);
         default:
            PriceVersion priceVersion = (PriceVersion)input;
            // True only when the price version has a channel list and it contains the Integer
            // given as source; a null list yields false.
            return priceVersion.getChannels() != null && CollectionsKt.contains((Iterable)priceVersion.getChannels(), (Integer)this.source);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable, checked ones included, without wrapping it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the original throwable is thrown as is while the
      // compiler treats it as unchecked.
      throw (T) thrown;
   }
}
