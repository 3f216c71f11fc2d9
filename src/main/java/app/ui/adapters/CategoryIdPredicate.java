/*
 * Matches device categories whose id equals the categoryId fixed at construction; a null id never
 * matches, and an item that is not a DeviceCategory throws ClassCastException.
 */
package app.ui.adapters;

import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory;
import com.evrevex.mobileagent.util.Predicate2;

public final class CategoryIdPredicate implements Predicate2 {
   public final int categoryId;

   public CategoryIdPredicate(int categoryId) {
      this.categoryId = categoryId;
   }

   @Override
   public final boolean test(Object item) {
      Integer id = ((DeviceCategory) item).getId();
      return id != null && id.intValue() == this.categoryId;
   }
}
