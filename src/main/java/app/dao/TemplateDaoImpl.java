/*
 * Room-style DAO for the templates table in SdkDatabase_Impl. Writes run in a writable transaction
 * and reads run on a read-only connection without one, each through DBUtil.performBlocking, which
 * blocks the caller until done. Inserts go through TemplateInsertAdapter and return the row id.
 * Both read paths share readRows, which maps each result row to a Template and rebuilds the
 * products list from its comma-separated text.
 */
package app.dao;

import com.evrevex.mobileagent.io.model.sdk.template.Template;
import com.evrevex.mobileagent.model.db.SdkDatabase_Impl;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class TemplateDaoImpl implements TemplateDao {
    public final TemplateInsertAdapter __insertionAdapterOfTemplate;
    public final SdkDatabase_Impl __space_app;

    public TemplateDaoImpl(final SdkDatabase_Impl sdkDatabase_Impl) {
        this.__space_app = sdkDatabase_Impl;
        this.__insertionAdapterOfTemplate = new TemplateInsertAdapter(this);
    }

    @Override
    public final long insert(final Template template) {
        // Returns the id that insertAndReturnId reports for the written row; because of the
        // adapter's nullif, a template whose id is 0 is written with a NULL id.
        return DBUtil.performBlocking(this.__space_app, false, true, connection -> insertOn(connection, template));
    }

    @Override
    public final void delete(final long id) {
        // Deleting an id that has no row affects nothing and raises no error.
        DBUtil.performBlocking(this.__space_app, false, true, connection -> {
            final SQLiteStatement statement = connection.prepare("DELETE FROM templates WHERE id = ?");
            try {
                // The id is bound as a parameter rather than joined into the SQL text.
                statement.bindLong(1, id);
                statement.step();
                return null;
            } finally {
                statement.close();
            }
        });
    }

    @Override
    public final List<Template> getTemplates() {
        // Returns an empty list when the table has no rows.
        return DBUtil.performBlocking(this.__space_app, true, false, TemplateDaoImpl::readTemplates);
    }

    @Override
    public final Template getTemplate(final long id) {
        return DBUtil.performBlocking(this.__space_app, true, false, connection -> {
            // The one row with this id, or null when there is none.
            final SQLiteStatement statement = connection.prepare("SELECT * FROM templates WHERE id = ?");
            // readRows consumes the statement and closes it.
            statement.bindLong(1, id);
            final List<Template> rows = readRows(statement);
            // The first row read is returned, or null when no row matched.
            return rows.isEmpty() ? null : rows.get(0);
        });
    }

    /**
     * Runs the adapter's insert on the connection that performBlocking supplied, which is already
     * inside the write transaction.
     */
    public final long insertOn(final SQLiteConnection connection, final Template template) {
        return this.__insertionAdapterOfTemplate.insertAndReturnId(connection, template);
    }

    /**
     * Reads every template; products are stored as one comma-separated string.
     */
    public static List<Template> readTemplates(final SQLiteConnection connection) {
        return readRows(connection.prepare("SELECT * FROM templates ORDER BY id"));
    }

    /**
     * Reads the rows of a prepared templates query and closes it.
     */
    public static List<Template> readRows(final SQLiteStatement sqlStatement2) {
        ArrayList res2;
        try {
            // Columns are located by name, so the query may list them in any order, but all seven
            // must be present or getColumnIndexOrThrow throws.
            int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement2, "id");
            int dataColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement2, "data");
            int nameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement2, "name");
            int addressColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement2, "address");
            int costColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement2, "cost");
            int feeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement2, "fee");
            int productsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement2, "products");
            res2 = new ArrayList();
            while (sqlStatement2.step()) {
                long id = sqlStatement2.getLong(idColumn);
                String data = sqlStatement2.isNull(dataColumn) ? null : sqlStatement2.getText(dataColumn);
                String name = sqlStatement2.isNull(nameColumn) ? null : sqlStatement2.getText(nameColumn);
                String address = sqlStatement2.isNull(addressColumn) ? null : sqlStatement2.getText(addressColumn);
                // cost and fee stay null for NULL columns rather than defaulting to 0.
                Long cost = sqlStatement2.isNull(costColumn) ? null : Long.valueOf(sqlStatement2.getLong(costColumn));
                Long fee = sqlStatement2.isNull(feeColumn) ? null : Long.valueOf(sqlStatement2.getLong(feeColumn));
                String products = sqlStatement2.isNull(productsColumn) ? null : sqlStatement2.getText(productsColumn);
                // products are stored as a comma-separated string
                List productList = products != null ? kotlin.text.StringsKt.split(products, new String[]{","}, false, 0) : null;
                res2.add(new Template(id, data, name, address, cost, fee, productList));
            }
        } finally {
            // The finally block closes the statement even when a column lookup or a step throws.
            sqlStatement2.close();
        }
        return res2;
    }
}
