/*
 * Hands out cycling ids from 1 to 16777215 without locks, retrying whenever another thread changed
 * the counter first.
 */
package model.values;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdGenerator {

    private static final int MAX_ID = 16777215;

    public static final AtomicInteger counter = new AtomicInteger(1);

    public static int nextId() {
        for (; ; ) {
            int current = counter.get();
            int next = current + 1;
            // When current is 16777215, it is returned and the counter resets to 1.
            if (next > MAX_ID) {
                next = 1;
            }
            if (counter.compareAndSet(current, next)) {
                return current;
            }
        }
    }

}
