package app.tuple

/**
 * Four values as one: a grouping key (equal when all four are equal) or the combined results of
 * four steps.
 */
data class EquipmentKey<A, B, C, D>(
    @JvmField val list: A,
    @JvmField val capabilityData: B,
    @JvmField val orderInfo: C,
    @JvmField val poc: D
)
