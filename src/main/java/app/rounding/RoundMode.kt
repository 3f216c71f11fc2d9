package app.rounding

/**
 * Which corners of an item view RoundOutlineProvider rounds: none, the top ones (first item of a
 * group), the bottom ones (last item), or a middle item whose sides run on.
 */
enum class RoundMode {
    NONE,
    TOP,
    SIDES,
    BOTTOM
}
