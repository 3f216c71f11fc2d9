/*
 * Keeps a suspending lambda with an f_2<T> receiver in a public field.
 */
package ga

public class B_2<T>(
    @JvmField public val a: suspend f_2<T>.() -> Unit
) : a_2<T>()
