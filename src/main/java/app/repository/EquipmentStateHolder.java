/*
 * Holds the current equipment state together with the listeners interested in it; neither field is
 * guarded beyond what its own type gives.
 */
package app.repository;

import com.evrevex.mobileagent.io.model.equipment.EquipmentState;

import java.util.Collections;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EquipmentStateHolder {

    /**
     * A copy-on-write set, so listeners can be added or removed while it is iterated, and a
     * listener added twice is kept once.
     */
    public final CopyOnWriteArraySet<EquipmentStateListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Starts as a state built from an empty list until something replaces it.
     */
    public EquipmentState state = new EquipmentState(Collections.EMPTY_LIST);

    public interface EquipmentStateListener {
        void onEquipmentStateChanged(EquipmentState state);
    }
}
