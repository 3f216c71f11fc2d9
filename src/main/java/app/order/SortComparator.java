/*
 * A comparator whose kind picks the element type and order. Kinds 0 and 1 order comments by date,
 * kind 2 orders sale schemas by entity name ignoring case, kind 3 orders contract types by their
 * auto flag, and any other kind orders applications by creation time. Each branch casts both
 * arguments, so a list must hold only the type its kind expects.
 */
package app.order;

import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.lira.ContractType;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.routelist.Comment;
import com.evrevex.mobileagent.util.ObjectUtils;

import java.util.Comparator;

public final class SortComparator implements Comparator {

    public final int kind;

    public SortComparator(int id) {
        this.kind = id;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
            case 1:
                // newest comments first
                Comment comment1 = (Comment) first;
                Comment comment2 = (Comment) second;
                // Negating reverses the order, e.g. dates 100 and 200 give -1, flipped to 1, so
                // the comment with date 200 comes first.
                return Long.compare(comment1.getDate(), comment2.getDate()) * -1;

            case 2:
                SaleSchema schema1 = (SaleSchema) first;
                SaleSchema schema2 = (SaleSchema) second;
                String name1 = schema1.getEntityName();
                String name2 = schema2.getEntityName();
                // CASE_INSENSITIVE_ORDER throws NullPointerException if either entity name is
                // null.
                return String.CASE_INSENSITIVE_ORDER.compare(name1, name2);

            case 3:
                // automatic contract types first
                ContractType contract1 = (ContractType) first;
                ContractType contract2 = (ContractType) second;
                // Boolean.compare puts false before true, so the flipped sign puts true first.
                return Boolean.compare(contract1.isAuto(), contract2.isAuto()) * -1;

            default:
                Application application1 = (Application) first;
                Application application2 = (Application) second;
                int result = ObjectUtils.compare(
                        application1.getCreatedAt(),
                        application2.getCreatedAt(),
                        false
                );
                // Negating the helper's result reverses its ordering of creation times.
                return result * -1;
        }
    }
}
