/*
 * Applies a Converter to each element of a list using raw types, so element types go unchecked at
 * compile time.
 */
package app.mapping;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListConverter {
    public static ArrayList convertAll(List fromList, Converter converter) {
        // A null list gives null, not an empty list.
        if (fromList != null) {
            ArrayList toList = new ArrayList();

            Iterator iterator = fromList.iterator();
            while (iterator.hasNext()) {
                Object from = iterator.next();

                Object to = converter.convert(from);
                // Null results are skipped, so the output can be shorter than the input.
                if (to != null) {
                    toList.add(to);
                }
            }

            return toList;
        } else {
            return null;
        }
    }
}
