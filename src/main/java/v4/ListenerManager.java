package v4;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners that the equipment cards' presenters hold on to (written from
 * EquipmentFactPresenter, which takes its listener out when it is destroyed).
 */
public final class ListenerManager {
    public final List<Object> listeners = new ArrayList<>();
}
