package numbers

/** Report numbers where a missing value counts as zero. */
object NumberUtils {
    fun orZero(value: Float?): Float = value ?: 0f

    fun toFloatOrZero(value: Number?): Float = value?.toFloat() ?: 0f
}
