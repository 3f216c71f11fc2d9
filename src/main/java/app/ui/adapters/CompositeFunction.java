/*
 * Bundles five unrelated one-argument functions behind a single Function1, with the kind fixed at
 * construction choosing which one invoke runs. The five are: sorting a category node's items,
 * counting rows or deleting rows through an SQLite connection, prefixing a service directory's
 * name, and reading a price version's visibility flag. Any throwable from the chosen branch,
 * checked ones included, leaves invoke unwrapped through sneakyThrow.
 */
package app.ui.adapters;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.net.entity.device.PriceVersion;
import com.evrevex.mobileagent.util.CategoryNode;

import java.util.ArrayList;

public final class CompositeFunction implements Function1 {
   public final int kind;

   public CompositeFunction(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object input) {
       try {
           // Kinds 0 to 3 each pick their own branch; every other value, negative ones included,
           // falls to the price-visibility branch.
           switch (this.kind){
               case 0:
               {
                   CategoryNode node = (CategoryNode) input;
                   Intrinsics.checkNotNullParameter(node, "node");
                   ArrayList children = node.getItems();
                   // sortWith sorts the list returned by getItems in place, and nothing is copied
                   // here; the caller only gets Unit back.
                   CollectionsKt.sortWith(children, new DeviceOrderComparator(0));
                   return Unit.INSTANCE;
               }
               case 1:
               {
                   SQLiteConnection connection = (SQLiteConnection) input;
                   Intrinsics.checkNotNullParameter(connection, "_connection");
                   SQLiteStatement statement = connection.prepare("Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)");
                   int count;
                   try {
                       // step() is false when the query yields no row, which leaves the count at
                       // 0; the long result is narrowed to int.
                       count = statement.step() ? (int) statement.getLong(0) : 0;
                   } finally {
                       // Closing in finally releases the statement even when stepping throws, and
                       // the throwable then goes on to sneakyThrow.
                       statement.close();
                   }
                   return count;
               }
               case 2:
               {
                   SQLiteStatement statement = ((SQLiteConnection) input).prepare("DELETE FROM messages");
                   try {
                       statement.step();
                   } finally {
                       statement.close();
                   }
                   return null;
               }
               case 3:
               {
                   ServiceDirectory directory = (ServiceDirectory) input;
                   Intrinsics.checkNotNullParameter(directory, "it");
                   // For example, a name "Basic" becomes "* Basic", and a null name gives "* null"
                   // through string concatenation.
                   return "* " + directory.getName();
               }
               default:
               {
                   PriceVersion version = (PriceVersion) input;
                   Intrinsics.checkNotNullParameter(version, "it");
                   Integer priceVisible = version.isPriceVisible();
                   boolean visible;
                   // A null flag counts as hidden, and only exactly 1 means visible, so 0 and 2
                   // both give false.
                   if (priceVisible != null) {
                       visible = priceVisible.intValue() == 1;
                   } else {
                       visible = false;
                   }
                   return visible;
               }
           }
       } catch (Throwable thrown) {
           throw sneakyThrow(thrown);
       }
   }

   // Rethrows any throwable, checked ones included, without wrapping it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
       throw (T) thrown;
   }
}
