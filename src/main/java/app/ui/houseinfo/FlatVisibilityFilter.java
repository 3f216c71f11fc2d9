/*
 * Predicate that decides whether a flat row is kept, based on two flags. A processed flat is
 * rejected when hideProcessed is set.
 */
package app.ui.houseinfo;


import houseinfo.FlatItemViewState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class FlatVisibilityFilter implements Function1<FlatItemViewState, Boolean> {
    public final boolean hideProcessed;
    public final boolean hideEmptyServices;

    public FlatVisibilityFilter(boolean hideProcessed, boolean hideEmptyServices) {
        this.hideProcessed = hideProcessed;
        this.hideEmptyServices = hideEmptyServices;
    }

    @Override
    public final Boolean invoke(FlatItemViewState obj) {
        FlatItemViewState viewState = obj;
        
        Intrinsics.checkNotNullParameter(viewState, "flatModel");
        
        boolean z = true;
        // Example: with hideProcessed false and hideEmptyServices true, a flat with two services
        // gives false, and one with null or no services gives true.
        if (!this.hideProcessed || !viewState.flat.isStatusProcessed()) {
            if (this.hideEmptyServices) {
                Collection services = (Collection) viewState.services;
                z = services == null || services.isEmpty();
            } else {
                // With neither rejection applying, every flat passes.
                z = true;
            }
        } else {
            z = false;
        }
        return z;
    }
}
