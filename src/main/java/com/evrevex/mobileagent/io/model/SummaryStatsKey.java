package com.evrevex.mobileagent.io.model;

import java.util.Comparator;
import java.util.Objects;

/**
 * The key of a statistics section: an order type and, for service orders, the service type.
 * Sections sort by order type, then by service position.
 */
public final class SummaryStatsKey {

    public static final SummaryStatsKey DELIVERY = new SummaryStatsKey(OrderType.DELIVERY, null);
    public static final SummaryStatsKey SALES = new SummaryStatsKey(OrderType.SALES, null);
    public static final SummaryStatsKey PROMO = new SummaryStatsKey(OrderType.PROMO, null);
    public static final SummaryStatsKey EQUIPMENT = new SummaryStatsKey(OrderType.EQUIPMENT, null);

    public static final Comparator<SummaryStatsKey> COMPARATOR = SummaryStatsKey::compare;

    private final OrderType type;
    private final ServiceTypeInfo serviceTypeInfo;

    private SummaryStatsKey(OrderType type, ServiceTypeInfo serviceTypeInfo) {
        this.type = type;
        this.serviceTypeInfo = serviceTypeInfo;
    }

    public static SummaryStatsKey create(OrderType type, ServiceTypeInfo serviceTypeInfo) {
        return new SummaryStatsKey(type, serviceTypeInfo);
    }

    public static int compare(SummaryStatsKey lhs, SummaryStatsKey rhs) {
        int byType = OrderType.COMPARATOR.compare(lhs.type, rhs.type);
        if (byType != 0 || lhs.serviceTypeInfo == null || rhs.serviceTypeInfo == null) {
            return byType;
        }
        return ServiceTypeInfo.Companion.getCOMPARATOR().compare(lhs.serviceTypeInfo, rhs.serviceTypeInfo);
    }

    public OrderType getType() {
        return type;
    }

    public ServiceTypeInfo getServiceTypeInfo() {
        return serviceTypeInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SummaryStatsKey)) return false;
        SummaryStatsKey other = (SummaryStatsKey) o;
        return type == other.type && Objects.equals(serviceTypeInfo, other.serviceTypeInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, serviceTypeInfo);
    }
}
