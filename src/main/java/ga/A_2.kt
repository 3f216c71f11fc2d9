/*
 * Declares a generic interface that combines two others and adds a setter for T.
 */
package ga

public interface A_2<T> : e_2<T>, f_2<T> {

    fun setValue(value: T)
}
