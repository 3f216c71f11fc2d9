/*
 * Copies a collection into an array by iterating it, and copes with a reported size that differs
 * from what the iterator yields. The array grows by about half when more elements arrive and is
 * trimmed when fewer do.
 */
package runtime.support

private val EMPTY_ARRAY = arrayOfNulls<Any?>(0)

internal fun Collection<*>.toArray(): Array<Any?> {
    val size = size
    if (size == 0)
        return EMPTY_ARRAY

    val it = iterator()
    if (!it.hasNext())
        return EMPTY_ARRAY

    var result = arrayOfNulls<Any?>(size)
    var i = 0

    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext())
                return result

            // Grows by half, rounding up: with i = 10 the new size is 31 ushr 1 = 15. If i * 3
            // overflows so the result is no larger than i, the size falls back to Int.MAX_VALUE -
            // 2.
            var newSize = ((i * 3) + 1).ushr(1)
            if (newSize <= i) {
                newSize = Int.MAX_VALUE - 2
                if (i >= Int.MAX_VALUE - 2)
                    throw OutOfMemoryError()
            }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            return result.copyOf(i)
        }
    }
}

@Suppress("UNCHECKED_CAST")
internal fun Collection<*>.toArray(array: Array<Any?>): Array<Any?> {
    val size = size
    if (size == 0) {
        if (array.isNotEmpty())
            array[0] = null
        return array
    }

    val it = iterator()
    if (!it.hasNext()) {
        if (array.isNotEmpty())
            array[0] = null
        return array
    }

    var result = if (size > array.size) {
        // A caller array that is too small is replaced by a new one of the same component type.
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    } else {
        array
    }

    var i = 0

    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext())
                return result

            var newSize = ((i * 3) + 1).ushr(1)
            if (newSize <= i) {
                newSize = Int.MAX_VALUE - 2
                if (i >= Int.MAX_VALUE - 2)
                    throw OutOfMemoryError()
            }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            // A newly allocated array is trimmed to the elements written. A larger caller array
            // keeps its length and gets a null right after the last element, as
            // Collection.toArray(T[]) specifies.
            return if (result !== array) result.copyOf(i) else array.also { it[i] = null }
        }
    }
}
