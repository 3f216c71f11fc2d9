package app.order2;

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
}
