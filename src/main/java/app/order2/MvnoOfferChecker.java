/*
 * Tells whether an application can be offered an MVNO package: true only when the application
 * reports MVNO packages available and its bundle holds a package offer.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceBundle;

public final class MvnoOfferChecker {
    public final NewApplication application;

    public MvnoOfferChecker(NewApplication newApplication) {
        super();
        this.application = newApplication;
    }

    public final boolean hasMvnoPackageOffer() {
        NewApplication newApplication = this.application;
        ServiceBundle serviceRegion = newApplication.getBundle();
        // Because of the short-circuit, the bundle is dereferenced only after the availability
        // check passes.
        if (newApplication.isPackageMvnoAvailable() && serviceRegion.getPackageOffer() != null) {
            return true;
        }
        return false;
    }


}
