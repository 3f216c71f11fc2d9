/*
 * Holds a mutable category list that starts null; the no-argument constructor always throws
 * NullPointerException.
 */
package model.values;

import com.evrevex.mobileagent.io.model.TariffCategorySim;

import java.util.List;

public final class TariffCategoryHolder {
    public List<TariffCategorySim> categories;

    public TariffCategoryHolder() {
        throw null;
    }

    public TariffCategoryHolder(int i) {}
}
