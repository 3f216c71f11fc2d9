/*
 * LiveData subclass adding only public no-argument and initial-value constructors.
 */
package androidx.lifecycle;

public class r_2<T> extends LiveData<T> {
    public r_2() {
    }

    public r_2(T i) {
        super(i);
    }
}
