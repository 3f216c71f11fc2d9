/*
 * Wraps two connection-bound reads behind Function1. Kind 0 looks up a stored long preference by
 * the captured key. Every other kind runs a matching order lookup with the same captured string.
 */
package app.database.query;

import app.dao.OrderFtsDaoImpl;

public final class OrderQueries implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final String argument;

    public OrderQueries(String argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    // kind selects the query; the input is the open database connection
    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0: {
                String key = this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((androidx.sqlite.SQLiteConnection) input, "_connection");
                String sql = "SELECT long_value FROM Preference where `key`=?";
                androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) input;
                androidx.sqlite.SQLiteStatement statement = connection.prepare(sql);
                try {
                    statement.bindText(1, key);
                    // Yields null both when no row has the key and when its long_value is SQL
                    // NULL, so the two cases can't be told apart. For example, a missing key and a
                    // NULL-valued row both give null.
                    return (statement.step() && !statement.isNull(0)) ? Long.valueOf(statement.getLong(0)) : null;
                } finally {
                    // Runs on every path, including when binding or stepping throws, so the
                    // prepared statement is always released.
                    statement.close();
                }
            }
            default:
                return OrderFtsDaoImpl.readMatching((androidx.sqlite.SQLiteConnection) input, this.argument);
        }
    }
}
