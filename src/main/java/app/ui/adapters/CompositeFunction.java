package app.ui.adapters;

import checks.NullChecks;
import collect.SortSupport;
import functions.DbFunction;
import app.internal.AppHelper;
import results.VoidResult;
import sorting.ListSorter;
import support.DbConnection;
import support.DbStatement;

import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.net.entity.device.PriceVersion;
import com.evrevex.mobileagent.util.CategoryNode;

import java.util.ArrayList;

/**
 * Behavior is chosen by `kind`. Any value other than 0 to 3 takes the default branch.
 */
public final class CompositeFunction implements DbFunction {
   public final int kind;

   public CompositeFunction(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object input) {
       try {
           // Each kind casts the input to a different type. A mismatched input throws
           // ClassCastException, which is rethrown unchanged.
           switch (this.kind){
               case 0:
               {
                   CategoryNode node = (CategoryNode) input;
                   NullChecks.checkParameter(node, "node");
                   ArrayList children = node.children;
                   SortSupport.prepare();
                   // Sorts the node's children list in place and returns no value.
                   ListSorter.sort(children, new NodeComparator(0));
                   return VoidResult.INSTANCE;
               }
               case 1:
               {
                   DbConnection connection = (DbConnection) input;
                   NullChecks.checkParameter(connection, "_connection");
                   DbStatement statement = connection.prepare("Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)");
                   int count;
                   try {
                       // COUNT(*) yields one row. 0 is the fallback if step finds none. The long
                       // is narrowed to int.
                       count = statement.step() ? (int) statement.getLong(0) : 0;
                   } finally {
                       // Closes the statement even when step throws.
                       statement.close();
                   }
                   return count;
               }
               case 2:
               {
                   // Unlike the other kinds, this one has no parameter check, and it returns null.
                   DbStatement statement = ((DbConnection) input).prepare("DELETE FROM messages");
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
                   NullChecks.checkParameter(directory, "it");
                   return AppHelper.concat("* ", directory.getName());
               }
               default:
               {
                   PriceVersion version = (PriceVersion) input;
                   NullChecks.checkParameter(version, "it");
                   Integer priceVisible = version.isPriceVisible();
                   boolean visible;
                   // A null flag counts as hidden. Only exactly 1 is visible.
                   if (priceVisible != null) {
                       visible = priceVisible.intValue() == 1;
                   } else {
                       visible = false;
                   }
                   return visible;
               }
           }
       } catch (Throwable thrown) {
           // sneakyThrow lets checked exceptions escape without being declared or wrapped.
           throw sneakyThrow(thrown);
       }
   }

   // Rethrows any throwable, checked ones included, without wrapping it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
       throw (T) thrown;
   }
}
