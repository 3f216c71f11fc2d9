package runtime.support

/**
 * Gives access to the Java class behind a class reference.
 */
public interface ClassProvider {
    /**
     * Returns a Java [Class] instance corresponding to this class object.
     */
    public abstract fun getJavaClass(): Class<*>
}
