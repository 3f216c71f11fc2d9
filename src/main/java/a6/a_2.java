/*
 * Caches the first value a delegate provider returns. get() tells an empty cache by the sentinel c
 * in the volatile field b, fills it under the instance lock, then drops the delegate.
 */
package a6;

/** A thread-safe provider that calls its delegate once and caches the result. */
public final class a_2<T> implements javax.inject.Provider<T> {

  public static final Object c = new Object();

  public volatile b_2<T> a;
  public volatile Object b;

  public static <T> javax.inject.Provider<T> a(b_2<T> delegate) {
    if ((Object) delegate instanceof a_2) {
      return delegate;
    }
    a_2<T> scoped = new a_2<>();
    scoped.b = c;
    scoped.a = delegate;
    return scoped;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final T get() {
    Object value = this.b;
    if (value == c) {
      synchronized (this) {
        value = this.b;
        if (value == c) {
          // Instance is uninitialized: defer to the delegate.
          value = this.a.get();
          Object current = this.b;
          // A recursive get() inside the delegate call may already have filled b. A different
          // value found there throws, while the same value is accepted.
          if (current != c && current != value) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning different results: "
                    + current
                    + " & "
                    + value
                    + ". This is likely due to a circular dependency.");
          }
          this.b = value;
          this.a = null;
        }
      }
    }
    return (T) value;
  }
}
