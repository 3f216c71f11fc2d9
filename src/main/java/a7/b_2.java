/*
 * Read-only collection base: every mutator throws, iteration runs through the abstract k_3(), and
 * toArray either copies the range h() to g() of the array from f() or fills a new array through
 * e(). The nested a_2 builder grows its array by the rule in b_3.a, and clones it before writing
 * while c marks it as shared with a built result.
 */
package a7;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

/** Read-only collection; every mutating method throws. */
public abstract class b_2<E> extends AbstractCollection<E> implements Serializable {
    public static final Object[] a = new Object[0];

    public b_2() {
    }

    /** Iterator over the elements. */
    public abstract s_2<E> k_3();

    @Override
    public Iterator<E> iterator() {
        return this.k_3();
    }

    @Override
    public abstract boolean contains(Object element);

    @Override
    public final Object[] toArray() {
        return this.toArray(a);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T[] toArray(T[] other) {
        Objects.requireNonNull(other);
        int size = this.size();
        T[] result;
        // When the given array is too small, a subclass with a backing array gets a direct copy of
        // its range h() to g(), typed like other. Otherwise a new array of the same component type
        // and exact size is made.
        if (other.length < size) {
            Object[] internal = this.f();
            if (internal != null) {
                return (T[]) Arrays.copyOfRange(internal, this.h(), this.g(), other.getClass());
            }

            result = (T[])Array.newInstance(other.getClass().getComponentType(), size);
        } else {
            result = other;
            // A larger caller array gets null right after the last element, as the Collection
            // contract asks, so callers can find the end.
            if (other.length > size) {
                other[size] = null;
            }
        }

        this.e(result);
        return result;
    }

    /** Backing array, or null if there is none. */
    public Object[] f() {
        return null;
    }

    /** Index of the first element in the backing array. */
    public int h() {
        throw new UnsupportedOperationException();
    }

    /** Index after the last element in the backing array. */
    public int g() {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean remove(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(Collection<? extends E> newElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean removeAll(Collection<?> oldElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean retainAll(Collection<?> elementsToKeep) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    /** Whether this is a view on part of a larger collection. */
    public abstract boolean i();

    /** Copies the elements into the array and returns their count. */
    public int e(Object[] dst) {
        int i = 0;

        Object element;
        // The store into dst happens after next() in each pass, so dst must hold at least size()
        // slots or this throws ArrayIndexOutOfBoundsException.
        for(Iterator iterator = this.k_3(); iterator.hasNext(); dst[i++] = element) {
            element = iterator.next();
        }

        return i;
    }

    /** The elements as an immutable list. */
    @SuppressWarnings("unchecked")
    public c_2<E> d() {
        if (this.isEmpty()) {
            return (c_2<E>) m_2.e;
        }
        Object[] elements = this.toArray(a);
        return c_2.m(elements.length, elements);
    }

    /** Builder that collects elements in a growing array. */
    public abstract static class a_2<E> extends b_3<E> {
        public Object[] a;
        public int b;
        public boolean c;

        public a_2(int initialCapacity) {
            D0.a_2.j(initialCapacity, "initialCapacity");
            this.a = new Object[initialCapacity];
            this.b = 0;
        }

        public final void b(Object element) {
            // getClass() throws NullPointerException on a null element, so nulls are rejected
            // before anything is stored.
            element.getClass();
            int newSize = this.b + 1;
            if (this.a.length < newSize) {
                // Growing yields a fresh array that no built result shares, so the shared flag c
                // is cleared.
                this.a = Arrays.copyOf(this.a, b_3.a(this.a.length, newSize));
                this.c = false;
            } else if (this.c) {
                // c is set once a result was built on this array, and cloning first keeps that
                // result unchanged by later adds.
                this.a = (Object[])this.a.clone();
                this.c = false;
            }

            this.a[this.b] = element;
            ++this.b;
        }
    }

    public abstract static class b_3<E> {
        public b_3() {
        }

        /** Capacity to grow to so that at least minCapacity elements fit. */
        public static int a(int oldCapacity, int minCapacity) {
            if (minCapacity < 0) {
                throw new AssertionError("cannot store more than MAX_VALUE elements");
            } else {
                // Grows by about half plus one: from 10 the new capacity is 10 + 5 + 1 = 16.
                int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
                if (newCapacity < minCapacity) {
                    // If that is still short, rounds up to a power of two: minCapacity 40 gives
                    // highestOneBit(39) = 32, shifted to 64.
                    newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
                }

                // Overflow past Integer.MAX_VALUE shows up as a negative value and is clamped.
                if (newCapacity < 0) {
                    newCapacity = Integer.MAX_VALUE;
                }

                return newCapacity;
            }
        }
    }
}
