/*
 * A bundle service with no selectable options; it counts as convergent only while it holds a
 * PackageOffer.
 */
package com.evrevex.mobileagent.io.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class ServiceBundle extends Service implements Serializable {

    private PackageOffer packageOffer;

    public ServiceBundle() {
        super(ServiceTypeInfo.BUNDLE);
    }

    @Override
    public List<Option> getSelectedOptions() {
        return Collections.emptyList();
    }

    @Override
    public void setTariff(TariffPlan newTariff) {
        super.setTariff(newTariff);
        if (newTariff == null) {
            packageOffer = null;
        }
    }

    public PackageOffer getPackageOffer() {
        return packageOffer;
    }

    public void setPackageOffer(PackageOffer packageOffer) {
        this.packageOffer = packageOffer;
    }

    public boolean isConvergent() {
        return packageOffer != null;
    }

}
