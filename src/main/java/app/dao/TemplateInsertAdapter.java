package app.dao;

import K6.Y2_2;

import D0.d_2;
import com.evrevex.mobileagent.io.model.sdk.template.Template;
import app.util.CommonUtils;

import java.util.List;

/**
 * Binds a Template to the insert in f(); each parameter index must match the column order of that
 * SQL, from 1 for id to 7 for products.
 */
public final class TemplateInsertAdapter extends Y2_2 {
    public final TemplateDaoImpl templateDao;

    public TemplateInsertAdapter(final TemplateDaoImpl templateDaoImpl) {
        super();
        this.templateDao = templateDaoImpl;
    }

    @Override
    public final void e(final d_2 statement, final Object o) {
        final Template template = (Template)o;
        statement.p(1, template.getId());
        if (template.getData() == null) {
            statement.v(2);
        }
        else {
            statement.Y(2, template.getData());
        }
        if (template.getName() == null) {
            statement.v(3);
        }
        else {
            statement.Y(3, template.getName());
        }
        if (template.getAddress() == null) {
            statement.v(4);
        }
        else {
            statement.Y(4, template.getAddress());
        }
        if (template.getCost() == null) {
            statement.v(5);
        }
        else {
            statement.p(5, template.getCost());
        }
        if (template.getFee() == null) {
            statement.v(6);
        }
        else {
            statement.p(6, template.getFee());
        }
        final CommonUtils converter = this.templateDao.__converter;
        // The products list goes into column 7 as one string with a comma between items; a null
        // list leaves the column null.
        final List<String> products = template.getProducts();
        String joinToString;
        if (products != null) {
            joinToString = kotlin.collections.CollectionsKt.joinToString((Iterable)products, ",", "", "", -1, "...", null);
        }
        else {
            joinToString = null;
        }
        if (joinToString == null) {
            statement.v(7);
        }
        else {
            statement.Y(7, joinToString);
        }
    }

    @Override
    public final String f() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new template can be passed with id 0.
        // INSERT OR REPLACE overwrites a row that conflicts on a unique key.
        return "INSERT OR REPLACE INTO `templates` (`id`,`data`,`name`,`address`,`cost`,`fee`,`products`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }
}
