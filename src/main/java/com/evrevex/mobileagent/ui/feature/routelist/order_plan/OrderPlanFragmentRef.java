/*
 * Holds a fixed reference to one OrderPlanFragment so the adapter can reach it.
 */
package com.evrevex.mobileagent.ui.feature.routelist.order_plan;

public final class OrderPlanFragmentRef {

    public final OrderPlanFragment fragment;

    public OrderPlanFragmentRef(final OrderPlanFragment fragment) {
        this.fragment = fragment;
    }
}
