/*
 * Holder for one raw ArrayList. The reference is fixed when the object is created, but the list's
 * contents can change.
 */
package app.ui;

import java.util.ArrayList;

public final class PendingRunnables {
    public final ArrayList items = new ArrayList<>();
}
