/*
 * Read-only iterator over an array. next returns the elements in index order. Past the end, it
 * undoes the increment and throws NoSuchElementException, and remove always throws.
 */
package runtime.support

import kotlin.jvm.internal.markers.KMappedMarker as KMappedIterator

internal class ArrayIterator<T>(
    private val array: Array<T>
) : MutableIterator<T>, KMappedIterator {

    private var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }

    override fun remove(): Nothing {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
