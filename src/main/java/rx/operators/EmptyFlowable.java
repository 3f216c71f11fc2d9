/*
 * Declares a final generic subclass of c9.e_2 that adds no members.
 */
package rx.operators;

public final class EmptyFlowable<T> extends c9.e_2<T> {
}
