package a6;

/** Provider type that {@link a_2#a(b_2)} wraps in a caching provider. */
public interface b_2<T> extends javax.inject.Provider<T> {}
