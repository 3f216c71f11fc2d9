package n4;

import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.io.model.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the equipment search's pickers: one Item a directory entry, and back.
 */
public final class DirectoryItems {

    private DirectoryItems() {
    }

    public static List<Item> toItems(List<? extends DirectoryEntity> entities) {
        List<Item> items = new ArrayList<>();
        for (DirectoryEntity entity : entities) {
            items.add(new Item(entity.getEntityId(), entity.getEntityName()));
        }
        return items;
    }

    /** The entry the tapped row stands for, or null. */
    public static DirectoryEntity find(List<? extends DirectoryEntity> entities, Item item) {
        if (entities == null) return null;
        for (DirectoryEntity entity : entities) {
            if (entity.getEntityId().equals(item.getId())) return entity;
        }
        return null;
    }
}
