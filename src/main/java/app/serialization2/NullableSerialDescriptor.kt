/*
 * Wraps a descriptor to describe the nullable form of the same type. Element queries, kind,
 * annotations and the inline flag all go straight to original, while serialName gains a trailing
 * "?" and isNullable is true. Two wrappers are equal only when their originals are equal.
 */
package app.serialization2

import ra.SerialDescriptor
import ra.SerialKind

internal class NullableSerialDescriptor(val original: SerialDescriptor) : SerialDescriptor, CachedNames {

    /**
     * For example, kotlin.String becomes kotlin.String?.
     */
    override val serialName: String = original.serialName + "?"
    override val isNullable: Boolean = true
    /**
     * Computed once, when the wrapper is built, rather than on each read.
     */
    override val serialNames: Set<String> = original.cachedSerialNames()

    override fun getElementIndex(name: String) = original.getElementIndex(name)

    override val kind: SerialKind get() = original.kind

    override val annotations: List<Annotation> get() = original.annotations

    override val elementsCount: Int get() = original.elementsCount

    override fun getElementName(index: Int) = original.getElementName(index)

    override val isInline: Boolean
        get() = original.isInline

    override fun getElementAnnotations(index: Int) = original.getElementAnnotations(index)

    override fun getElementDescriptor(index: Int) = original.getElementDescriptor(index)

    override fun isElementOptional(index: Int) = original.isElementOptional(index)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NullableSerialDescriptor) return false
        if (original != other.original) return false

        return true
    }

    override fun hashCode(): Int {
        // Multiplying by 31 makes the wrapper's hash differ from the original's whenever the
        // original's hash is non-zero.
        return original.hashCode() * 31
    }

    override fun toString(): String = "$original?"
}
