@file:JvmName("E_2")

package ga

@JvmField
val a = D7.e_2(9, "NO_VALUE")

// Non atomic write to the slot
fun Array<Any?>.a(index: Long, value: Any?) {
    // Masking wraps only when size is a power of two, e.g. size 8 and index 10 give slot 2.
    this[index.toInt() and (size - 1)] = value
}
