package app.order2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Supplies and filters items for a query string. SearchController skips loading for queries
 * shorter than minSearchLength.
 */
public interface SearchSource<T> {
    /** Minimum query length before items are loaded. */
    int minSearchLength();
    boolean matches(T item, String search);
    bolts.Task<List<T>> loadItems(String search);

    /** The loaded items as a new list; a null result gives an empty one. */
    static List toList(bolts.Task task) {
        ArrayList arrayList = new ArrayList();
        if (task.getResult() != null) {
            arrayList.addAll((Collection) task.getResult());
        }
        return arrayList;
    }
}
