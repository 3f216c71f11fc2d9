/*
 * Tells Room how to write a Template into the templates table: createQuery gives the INSERT OR
 * REPLACE statement, and bind fills its seven placeholders from the Template's fields in the same
 * order.
 */
package app.dao;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.evrevex.mobileagent.io.model.sdk.template.Template;

import java.util.List;

public final class TemplateInsertAdapter extends EntityInsertAdapter<Template> {
    public final TemplateDaoImpl templateDao;

    public TemplateInsertAdapter(final TemplateDaoImpl templateDaoImpl) {
        super();
        this.templateDao = templateDaoImpl;
    }

    @Override
    protected final void bind(final SQLiteStatement statement, final Template template) {
        // The id is bound as given; createQuery's nullif turns an id of 0 into NULL.
        statement.bindLong(1, template.getId());
        if (template.getData() == null) {
            statement.bindNull(2);
        }
        else {
            statement.bindText(2, template.getData());
        }
        if (template.getName() == null) {
            statement.bindNull(3);
        }
        else {
            statement.bindText(3, template.getName());
        }
        if (template.getAddress() == null) {
            statement.bindNull(4);
        }
        else {
            statement.bindText(4, template.getAddress());
        }
        // cost and fee bind as longs, or NULL when absent, matching how readRows reads them back.
        if (template.getCost() == null) {
            statement.bindNull(5);
        }
        else {
            statement.bindLong(5, template.getCost());
        }
        if (template.getFee() == null) {
            statement.bindNull(6);
        }
        else {
            statement.bindLong(6, template.getFee());
        }
        final List<String> products = template.getProducts();
        String joinToString;
        if (products != null) {
            // Products are joined with "," and no prefix, suffix or limit, so [a, b] becomes
            // "a,b", which readRows splits back into [a, b]. The -1 limit means the "..."
            // truncation marker is never used.
            joinToString = kotlin.collections.CollectionsKt.joinToString((Iterable)products, ",", "", "", -1, "...", null);
        }
        else {
            joinToString = null;
        }
        if (joinToString == null) {
            statement.bindNull(7);
        }
        else {
            statement.bindText(7, joinToString);
        }
    }

    @Override
    protected final String createQuery() {
        // OR REPLACE makes a row that conflicts with a stored row's unique key replace it, and
        // nullif inserts NULL in place of an id of 0.
        return "INSERT OR REPLACE INTO `templates` (`id`,`data`,`name`,`address`,`cost`,`fee`,`products`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }
}
