/*
 * Wraps a Java Class as a ClassProvider. Two instances are equal exactly when they wrap the same
 * Class, and hashCode and toString delegate to that Class.
 */
package runtime.support

internal class ClassReferenceImpl(
    private val jClass: Class<*>
) : ClassProvider {

    override fun getJavaClass(): Class<*> {
        return jClass
    }

    override fun equals(other: Any?): Boolean {
        val reference = other as? ClassReferenceImpl
        return reference != null && jClass == reference.jClass
    }

    override fun hashCode(): Int {
        return jClass.hashCode()
    }

    override fun toString(): String {
        return "$jClass (Kotlin reflection is not available)"
    }
}
