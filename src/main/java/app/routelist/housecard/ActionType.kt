package app.routelist.housecard

/**
 * What the house card's action button does: go to the works of a house in work, or take a free
 * house into work.
 */
enum class ActionType {
    GO_TO_WORK,
    START_WORK
}
