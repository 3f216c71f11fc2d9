/*
 * Contract for objects that write their state into a Bundle and read it back later.
 */
package app.task;

import android.os.Bundle;

public interface LifecycleComponent {
    void saveState(Bundle state);

    void restoreState(Bundle state);
}
