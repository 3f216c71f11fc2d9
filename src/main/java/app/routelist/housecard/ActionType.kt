package app.routelist.housecard

/**
 * What a house card's button does (ActionClickListener dispatches on the ordinal): take a free
 * house into work, or go to the work of an assigned one.
 */
enum class ActionType {
    START_WORK,
    GO_TO_WORK
}
