package comparators

/**
 * Natural order of distances in metres, nearest first: the order that the route list wraps in a
 * NullSafeComparator, so houses of unknown distance go last.
 */
object HouseCardComparatorFactory : Comparator<Float> {
    override fun compare(first: Float, second: Float): Int = first.compareTo(second)
}
