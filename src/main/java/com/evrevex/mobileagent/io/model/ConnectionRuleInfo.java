/*
 * Pairs a service id with sets of allowed and denied integer ids, keeping the sets it was given.
 */
package com.evrevex.mobileagent.io.model;

import java.util.Set;

public class ConnectionRuleInfo {

    public final int serviceId;
    public final Set<Integer> allowSet;
    public final Set<Integer> denySet;

    public ConnectionRuleInfo(int serviceId, Set<Integer> allowSet, Set<Integer> denySet) {
        this.serviceId = serviceId;
        this.allowSet = allowSet;
        this.denySet = denySet;
    }

    /**
     * True only when both sets are empty; a null set passed to the constructor makes this throw.
     */
    public boolean isEmpty() {
        return allowSet.isEmpty() && denySet.isEmpty();
    }
}
