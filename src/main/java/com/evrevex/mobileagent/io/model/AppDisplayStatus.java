/*
 * Maps raw order state ids to display statuses, picking the lookup by order type: equipment and
 * promo orders use small fixed codes, service orders go through the order's state directory,
 * delivery orders go through a delivery dictionary, and other types fall back to the id tables.
 * getById searches the id arrays in the order NEW, PROCESSED, ACCEPTED, REJECTED, while
 * getByLocalId matches each constant's own localId, so the two lookups can disagree on the same
 * number. isVisibleFor then limits which statuses each order type may show.
 */
package com.evrevex.mobileagent.io.model;

import com.evrevex.mobileagent.io.model.directory.DeliveryDict;
import com.evrevex.mobileagent.io.model.directory.DeliveryState;
import com.evrevex.mobileagent.io.model.directory.DeliveryStateKt;
import com.evrevex.mobileagent.io.model.directory.StateDirectory;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

import java.util.EnumSet;

public enum AppDisplayStatus {
    NEW(1, "новая"),
    PROCESSED(2, "выполняется"),
    ACCEPTED(3, "выполнена"),
    REJECTED(4, "удалена"),
    DRAFT(-2, "черновик"),
    UNKNOWN(-1, "отсутствует");

    /**
     * Each id sits in one array only, so the order of checks in getById does not change its
     * result; an id added to two arrays would resolve to whichever array is checked first.
     */
    public static final int[] NEW_IDS = {1, 2, 31, 32, 100, 101};
    public static final int[] PROCESSED_IDS = {3, 4, 5, 6, 34, 35, 36, 37, 38, 39, 40, 41, 42, 102, 106, 112, 10202};
    public static final int[] ACCEPTED_IDS = {7, 8, 9, 104, 105, 10211};
    public static final int[] REJECTED_IDS = {10, 11, 12, 13, 14, 15, 16, 103, 10212};
    public static final int[] UNKNOWN_IDS = {-1}; // -2 - черновик

    /**
     * Excludes DRAFT and UNKNOWN; isVisibleFor uses it for order types it has no rule of its own
     * for.
     */
    private static final EnumSet<AppDisplayStatus> SUPPORTED = EnumSet.of(NEW, PROCESSED, ACCEPTED, REJECTED);

    /**
     * Distinct per constant and unrelated to the id tables: getByLocalId(2) gives PROCESSED, while
     * getById(2) gives NEW because 2 is in NEW_IDS.
     */
    private final int localId;
    private final String description;

    AppDisplayStatus(int localId, String description) {
        this.localId = localId;
        this.description = description;
    }

    /**
     * Linear scan; a null or empty array matches nothing.
     */
    private static boolean contains(int[] array, int value) {
        if (array == null || array.length == 0) {
            return false;
        }
        for (int item : array) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * The local flag picks whether stateId is read as a local id or a remote id in the dictionary.
     * A null stateId or an id with no state in the dictionary yields UNKNOWN. dict is only touched
     * when stateId is non-null.
     */
    public static AppDisplayStatus forDelivery(Integer stateId, DeliveryDict dict, boolean local) {
        DeliveryState state = null;
        if (stateId != null) {
            if (local) {
                state = dict.getDeliveryStateByLocalId(stateId);
            } else {
                state = dict.getDeliveryStateById(stateId);
            }
        }
        return state != null ? DeliveryStateKt.getDisplayStatus(state) : UNKNOWN;
    }

    /**
     * A null state means ACCEPTED and 1 means REJECTED, so equipment never yields NEW or
     * PROCESSED, which matches what isVisibleFor shows for equipment.
     */
    public static AppDisplayStatus forEquipment(Integer stateId) {
        if (stateId == null) return ACCEPTED;
        else if (stateId == 1) return REJECTED;
        return UNKNOWN;
    }

    /**
     * 0 gives NEW and 1 gives ACCEPTED; null and any other code give UNKNOWN.
     */
    public static AppDisplayStatus forPromo(Integer stateId) {
        if (stateId == null) return UNKNOWN;
        if (stateId == 0) return NEW;
        if (stateId == 1) return ACCEPTED;
        return UNKNOWN;
    }

    /**
     * orderInfo must be non-null, since getStates is called before any check.
     */
    public static AppDisplayStatus forService(Integer stateId, OrderInfoResponse orderInfo) {
        if (orderInfo.getStates() != null) {
            // local ids are used as soon as any state carries an order state id
            boolean isLocalStateId = false;
            for (StateDirectory stateDirectory : orderInfo.getStates().values()) {
                if (stateDirectory.getOrderStateId() != null) {
                    isLocalStateId = true;
                    break;
                }
            }
            if (isLocalStateId) {
                // The state found by stateId supplies an orderStateId, which is matched against
                // the constants' localIds rather than the id tables: an orderStateId of 3 gives
                // ACCEPTED. A missing state gives null and so UNKNOWN.
                StateDirectory stateByLocalId = orderInfo.getStateById(stateId);
                Integer remoteStateId = stateByLocalId != null ? stateByLocalId.getOrderStateId() : null;
                return getByLocalId(remoteStateId);
            }
        }
        // Used when the order has no states or none of them carries an order state id.
        return getById(stateId);
    }

    /**
     * Only the argument that fits the type is read. For DELIVERY, isLocalStateId is unboxed, so a
     * null Boolean throws NullPointerException there.
     */
    public static AppDisplayStatus get(Integer stateId, OrderType type, OrderInfoResponse orderInfo,
                                       DeliveryDict deliveryDict, Boolean isLocalStateId) {
        if (type == OrderType.EQUIPMENT) {
            return forEquipment(stateId);
        }
        if (type == OrderType.PROMO) {
            return forPromo(stateId);
        }
        if (type == OrderType.SERVICE) {
            return forService(stateId, orderInfo);
        }
        if (type == OrderType.DELIVERY) {
            return forDelivery(stateId, deliveryDict, isLocalStateId);
        }
        return getById(stateId);
    }

    /**
     * Example: 10202 is in PROCESSED_IDS and gives PROCESSED; an id in no array, such as 0, gives
     * UNKNOWN.
     */
    public static AppDisplayStatus getById(Integer id) {
        if (id == null) {
            return UNKNOWN;
        }
        if (contains(NEW_IDS, id)) return NEW;
        if (contains(PROCESSED_IDS, id)) return PROCESSED;
        if (contains(ACCEPTED_IDS, id)) return ACCEPTED;
        if (contains(REJECTED_IDS, id)) return REJECTED;
        if (contains(UNKNOWN_IDS, id)) return UNKNOWN;
        return UNKNOWN;
    }

    public static AppDisplayStatus getByLocalId(Integer localId) {
        if (localId == null) {
            return UNKNOWN;
        }
        for (AppDisplayStatus displayStatus : values()) {
            // localId is unboxed here, so values are compared, not Integer references.
            if (displayStatus.getLocalId() == localId) {
                return displayStatus;
            }
        }
        return UNKNOWN;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the shared static array itself; DRAFT and UNKNOWN both get UNKNOWN_IDS.
     */
    public int[] getIds() {
        if (this == NEW) return NEW_IDS;
        if (this == PROCESSED) return PROCESSED_IDS;
        if (this == ACCEPTED) return ACCEPTED_IDS;
        if (this == REJECTED) return REJECTED_IDS;
        return UNKNOWN_IDS;
    }

    public int getLocalId() {
        return localId;
    }

    /**
     * Delivery hides NEW, promo shows only NEW and ACCEPTED, equipment shows only ACCEPTED and
     * REJECTED; any other type, including SERVICE or null, shows the four supported statuses.
     */
    public boolean isVisibleFor(OrderType orderType) {
        if (orderType == OrderType.DELIVERY) {
            return this == PROCESSED || this == ACCEPTED || this == REJECTED;
        }

        if (orderType == OrderType.PROMO) {
            return this == NEW || this == ACCEPTED;
        }

        if (orderType == OrderType.EQUIPMENT) {
            return this == ACCEPTED || this == REJECTED;
        }

        return SUPPORTED.contains(this);
    }
}
