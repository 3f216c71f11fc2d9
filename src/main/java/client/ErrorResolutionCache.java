/*
 * Answers availability checks per required version, keeping each answer in a SparseIntArray keyed
 * by that version and asking the AvailabilityChecker only when neither a direct hit nor a higher
 * zero entry answers it.
 */
package client;

import android.content.Context;
import android.util.SparseIntArray;

import api.ApiDefinition;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import common.AvailabilityChecker;

public final class ErrorResolutionCache {
    public final SparseIntArray cache;
    public final AvailabilityChecker resolver;

    public ErrorResolutionCache(AvailabilityChecker resolver) {
        this.cache = new SparseIntArray();

        Checks.notNull(resolver);
        this.resolver = resolver;
    }

    @ResultIgnorabilityUnspecified
    public final int getResolution(Context context, ApiDefinition.ClientHandle error) {
        Checks.notNull(context);
        Checks.notNull(error);

        boolean needsCheck = error.requiresAvailabilityCheck();
        int resolution = 0;
        if (!needsCheck) {
            // Handles that need no check always get 0, and nothing is cached for them.
            return 0;
        }
        int errorCode = error.getRequiredVersion();
        SparseIntArray cache = this.cache;
        // -1 is the marker for "no entry" in the lookup.
        int cached = cache.get(errorCode, -1);
        if (cached != -1) {
            return cached;
        }
        int i = 0;
        while (true) {
            // Reaching the end means no higher cached version answered 0, so -1 forces a real
            // check below.
            if (i >= cache.size()) {
                resolution = -1;
                break;
            }
            int errorCodeItem = cache.keyAt(i);
            // a higher code already cached with 0 also answers this one
            if (errorCodeItem > errorCode && cache.get(errorCodeItem) == 0) {
                break;
            }
            i++;
        }
        if (resolution == -1) {
            resolution = this.resolver.checkAvailability(context, errorCode);
        }
        // Example: with {12000: 0} cached, a request for 11000 finds 12000 higher with 0, returns
        // 0 and caches 11000 as 0 without calling the checker.
        cache.put(errorCode, resolution);
        return resolution;
    }
}
