package dbutil;

import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Schema-validation helper of the open delegates: adds a table's last column and starts its
 * foreign key set.
 */
public final class SchemaSets {
    private SchemaSets() {
    }

    /** Puts column under name and returns an empty foreign key set sized for foreignKeyCount. */
    public static HashSet putAndCreateSet(HashMap columns, String name, TableInfo.Column column, int foreignKeyCount) {
        columns.put(name, column);
        return new HashSet(foreignKeyCount);
    }
}
