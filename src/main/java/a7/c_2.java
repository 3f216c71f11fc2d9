/*
 * Immutable random-access list base on the read-only collection b_2: subclasses give size() and
 * get(i), and search, equality, hashing, iteration and views are computed from those two. Static
 * n, o and m build lists from iterables, collections and arrays. d_2 is an offset window onto its
 * outer list, c_3 maps indexes in reverse, b_2 walks by index, and a_2 collects elements and then
 * wraps its array. indexOf, lastIndexOf and contains here never match null.
 */
package a7;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/** Immutable random-access list. */
public abstract class c_2<E> extends a7.b_2<E> implements List<E>, RandomAccess {
    /** Iterator shared by all empty lists. */
    public static final b_2 b = new b_2<>(m_2.e, 0);

    /** Copies the elements of an iterable. */
    @SuppressWarnings("unchecked")
    public static <E> c_2<E> n(Iterable<? extends E> elements) {
        // Collections go through o, which can reuse an existing immutable list, while other
        // iterables are walked once.
        if (elements instanceof Collection) {
            return o((Collection)elements);
        } else {
            Iterator<? extends E> iterator = elements.iterator();
            if (!iterator.hasNext()) {
                return (c_2<E>) m_2.e;
            } else {
                E first = iterator.next();
                if (!iterator.hasNext()) {
                    Object[] single = {first};
                    A0.a_2.e(1, single);
                    return m(1, single);
                } else {
                    c_2.a_2<E> builder = new c_2.a_2<>(4);
                    builder.b(first);

                    while(iterator.hasNext()) {
                        builder.b(iterator.next());
                    }

                    return builder.c();
                }
            }
        }
    }

    /** Copies the elements of a collection. */
    public static <E> c_2<E> o(Collection<? extends E> collection) {
        // A plain collection is copied with toArray, so later changes to it do not reach the
        // result.
        if (!(collection instanceof a7.b_2)) {
            Object[] elements = collection.toArray();
            A0.a_2.e(elements.length, elements);
            return m(elements.length, elements);
        } else {
            // An immutable source converts with d(), which for a c_2 returns itself. A view result
            // (i() true, as for a d_2 sublist) is copied into its own array, so it no longer
            // refers to the whole outer list.
            c_2 list = ((a7.b_2) collection).d();
            if (list.i()) {
                Object[] elements = list.toArray(a7.b_2.a);
                list = m(elements.length, elements);
            }
            return list;
        }
    }

    /** Wraps the first length elements of the array. */
    public static m_2 m(int length, Object[] elements) {
        if (length == 0) {
            return m_2.e;
        }
        return new m_2<>(length, elements);
    }

    public c_2() {
    }

    @Override
    public Iterator<E> iterator() {
        return this.listIterator(0);
    }

    @Override
    public final s_2<E> k_3() {
        return this.listIterator(0);
    }

    @Override
    public ListIterator<E> listIterator() {
        return this.listIterator(0);
    }

    @Override
    public final b_2<E> listIterator(int start) {
        w8.b_2.o(start, this.size());
        // Empty lists share the static iterator b instead of allocating one.
        if (this.isEmpty()) {
            return b;
        }
        return new b_2<>(this, start);
    }

    @Override
    public boolean contains(Object object) {
        return this.indexOf(object) >= 0;
    }

    @Override
    public int indexOf(Object object) {
        // Null is never matched, so contains(null) is false without scanning.
        if (object == null) {
            return -1;
        }
        int size = this.size();
        for (int i = 0; i < size; i++) {
            if (object.equals(this.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object object) {
        if (object == null) {
            return -1;
        }
        for (int i = this.size() - 1; i >= 0; i--) {
            if (object.equals(this.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public c_2<E> subList(int fromIndex, int toIndex) {
        w8.b_2.p(fromIndex, toIndex, this.size());
        int length = toIndex - fromIndex;
        // The full range returns this list itself, and an empty range returns m_2.e.
        if (length == this.size()) {
            return this;
        }
        if (length == 0) {
            return (c_2<E>) m_2.e;
        }
        // Other ranges become a d_2 view over this list with no copying: subList(2, 5) gives
        // offset 2 and length 3.
        return new d_2(fromIndex, length);
    }

    @Override
    @Deprecated
    public final void add(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(int index, Collection<? extends E> newElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final E set(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final c_2<E> d() {
        return this;
    }

    @Override
    public int e(Object[] dst) {
        int size = this.size();

        for(int i = 0; i < size; ++i) {
            dst[i] = this.get(i);
        }

        return size;
    }

    /** Reversed view of this list. */
    public c_2<E> q() {
        // Lists of zero or one element are their own reverse.
        return this.size() <= 1 ? this : new c_3<E>(this);
    }

    @Override
    public final boolean equals(Object object) {
        if (object != this) {
            if (object instanceof List) {
                List<?> that = (List)object;
                int size = this.size();
                if (size != that.size()) {
                    return false;
                }

                // Random-access lists are compared index by index. Others are walked with both
                // iterators, and a leftover element in the other list makes them unequal.
                if (that instanceof RandomAccess) {
                    for(int i = 0; i < size; ++i) {
                        if (!V6.g_2.m(this.get(i), that.get(i))) {
                            return false;
                        }
                    }

                    return true;
                }

                Iterator<E> thisIterator = this.iterator();
                Iterator otherIterator = that.iterator();

                while(thisIterator.hasNext()) {
                    if (!otherIterator.hasNext() || !V6.g_2.m(thisIterator.next(), otherIterator.next())) {
                        return false;
                    }
                }

                return !otherIterator.hasNext();
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int size = this.size();
        int hashCode = 1;

        for(int i = 0; i < size; ++i) {
            // Same formula as List.hashCode, 31 * hash + element hash: for elements hashing to 1
            // and 2, the result is (31 + 1) * 31 + 2 = 994. The double negation leaves the value
            // unchanged, and a null element would throw here.
            hashCode = ~~(this.get(i).hashCode() + hashCode * 31);
        }

        return hashCode;
    }

    /** View of a range of this list. */
    public final class d_2 extends c_2<E> {
        public final transient int c;
        public final transient int d;

        public d_2(int offset, int length) {
            this.c = offset;
            this.d = length;
        }

        @Override
        public int size() {
            return this.d;
        }

        @Override
        public E get(int index) {
            w8.b_2.k(index, this.d);
            // Index i of the view is index i + c of the outer list, so with offset 2, get(0) reads
            // outer element 2.
            return c_2.this.get(index + this.c);
        }

        @Override
        public c_2<E> subList(int fromIndex, int toIndex) {
            w8.b_2.p(fromIndex, toIndex, this.d);
            // Nested sublists resolve against the outer list, so views never chain: subList(1, 2)
            // of a view at offset 3 is the outer range 4 to 5.
            return c_2.this.subList(fromIndex + this.c, toIndex + this.c);
        }

        @Override
        public Object[] f() {
            return c_2.this.f();
        }

        @Override
        public int h() {
            return c_2.this.h() + this.c;
        }

        @Override
        public int g() {
            return c_2.this.h() + this.c + this.d;
        }

        @Override
        public boolean i() {
            // Marks this as a view, so o() copies it rather than keeping a reference to the outer
            // list.
            return true;
        }

        @Override
        public Iterator<E> iterator() {
            return this.listIterator(0);
        }

        @Override
        public ListIterator<E> listIterator() {
            return this.listIterator(0);
        }
    }

    /** Reversed view of another list. */
    public static final class c_3<E> extends c_2<E> {
        public final transient c_2<E> c;

        public c_3(c_2<E> forwardList) {
            this.c = forwardList;
        }

        /**
         * Reversing a reversed view gives back the forward list, not a third wrapper.
         */
        @Override
        public c_2<E> q() {
            return this.c;
        }

        @Override
        public boolean contains(Object object) {
            return this.c.contains(object);
        }

        @Override
        public int indexOf(Object object) {
            c_2<E> forwardList = this.c;
            int index = forwardList.lastIndexOf(object);
            // The first match from the front is the forward list's last match, mirrored: in a
            // forward list of size 5 with the last match at 3, the reversed index is 5 - 1 - 3 =
            // 1.
            return index >= 0 ? forwardList.size() - 1 - index : -1;
        }

        @Override
        public int lastIndexOf(Object object) {
            c_2<E> forwardList = this.c;
            int index = forwardList.indexOf(object);
            return index >= 0 ? forwardList.size() - 1 - index : -1;
        }

        @Override
        public c_2<E> subList(int fromIndex, int toIndex) {
            c_2<E> forwardList = this.c;
            w8.b_2.p(fromIndex, toIndex, forwardList.size());
            // The reversed range [from, to) is the forward range [size - to, size - from) reversed
            // again: in size 5, subList(1, 3) takes forward 2 to 4.
            return forwardList.subList(forwardList.size() - toIndex, forwardList.size() - fromIndex).q();
        }

        @Override
        public E get(int index) {
            c_2<E> forwardList = this.c;
            w8.b_2.k(index, forwardList.size());
            // Index i reads forward element size - 1 - i, so get(0) is the forward list's last
            // element.
            return forwardList.get(forwardList.size() - 1 - index);
        }

        @Override
        public int size() {
            return this.c.size();
        }

        @Override
        public boolean i() {
            return this.c.i();
        }

        @Override
        public Iterator<E> iterator() {
            return this.listIterator(0);
        }

        @Override
        public ListIterator<E> listIterator() {
            return this.listIterator(0);
        }
    }

    /** Iterator over a list. */
    public static final class b_2<E> extends a7.a_2<E> {
        public final c_2<E> c;

        public b_2(c_2<E> list, int index) {
            super(list.size(), index);
            this.c = list;
        }

        @Override
        public final E a(int index) {
            return this.c.get(index);
        }
    }

    /** Builder producing a list from the collected elements. */
    public static final class a_2<E> extends a7.b_2.a_2<E> {
        public a_2(int capacity) {
            super(capacity);
        }

        public final m_2 c() {
            // Marks the array as shared with the returned list, so the next b() clones it before
            // writing. The list wraps only the first b slots.
            this.c = true;
            return c_2.m(this.b, this.a);
        }
    }
}
