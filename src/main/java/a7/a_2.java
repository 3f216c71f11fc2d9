/*
 * Base list iterator over positions 0 to a. Subclasses supply a(index) to fetch an element, and b
 * is the cursor, which next() reads then increments and previous() decrements then reads. set and
 * add always throw.
 */
package a7;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/** Read-only list iterator that fetches elements by index. */
public abstract class a_2<E> extends s_2<E> implements ListIterator<E> {
    public final int a;
    public int b;

    public abstract E a(int index);

    public a_2(int size, int position) {
        w8.b_2.o(position, size);
        this.a = size;
        this.b = position;
    }

    @Override
    public final boolean hasNext() {
        return this.b < this.a;
    }

    @Override
    public final E next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            // Post-increment: with b = 2, element 2 is returned and the cursor moves to 3, so
            // nextIndex() then reports 3.
            return this.a(this.b++);
        }
    }

    @Override
    public final int nextIndex() {
        return this.b;
    }

    @Override
    public final boolean hasPrevious() {
        return this.b > 0;
    }

    @Override
    public final E previous() {
        if (!this.hasPrevious()) {
            throw new NoSuchElementException();
        } else {
            return this.a(--this.b);
        }
    }

    @Override
    public final int previousIndex() {
        return this.b - 1;
    }

    @Override
    @Deprecated
    public final void set(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void add(E e) {
        throw new UnsupportedOperationException();
    }
}
