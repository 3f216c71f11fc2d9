/*
 * Applies a string query to a finished Bolts task according to kind. Kind 1 filters active sellers
 * by name, and kind 2 checks a user right on the worker. Kind 0, or any other value, returns the
 * house services for the flat given by the query.
 */
package app.order;

import com.evrevex.mobileagent.io.model.ActiveSeller;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseServices;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.Locale;

public final class ServicesAndSellersMapper implements bolts.Continuation {

    @Override
    public final Object then(bolts.Task task) {
        switch (this.kind) {
            case 0:
                return ((HouseServices) task.getResult()).getServicesByFlat(this.query);
            case 1:
                ArrayList res = new ArrayList();
                Iterable sellers = (Iterable) task.getResult();
                for (Object element : sellers) {
                    ActiveSeller seller = (ActiveSeller) element;
                    boolean matches;
                    // An empty query keeps every seller. Otherwise the lowercased full name must
                    // contain the query as given, case-sensitively, so query "ab" matches "Abc"
                    // but "Ab" does not.
                    if (JsonStringUtils.isEmpty(query)) {
                        matches = true;
                    } else {
                        String fullName = seller.getFullName();
                        String lowerCase = fullName.toLowerCase(Locale.ROOT);
                        matches = kotlin.text.StringsKt.contains(lowerCase, query, false);
                    }
                    if (matches) {
                        res.add(element);
                    }
                }
                return res;
            case 2:
                WorkerInfo workerInfo = (WorkerInfo) task.getResult();
                // A null worker gives false instead of throwing.
                return workerInfo != null && workerInfo.hasUserRight(query);
            default:
                return ((HouseServices) task.getResult()).getServicesByFlat(this.query);
        }
    }

    public final int kind;
    public final String query;

    public ServicesAndSellersMapper(String query, int kind) {
        this.kind = kind;
        this.query = query;
    }

}
