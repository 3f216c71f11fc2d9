/*
 * Continuation that turns a loaded TerritoryDict into a list of dictionary entries, choosing one
 * of two sources by a flag fixed at construction. With the flag set it converts every advert type
 * in the dict's map; otherwise it returns the dict's ready-made ad list. A null map or list yields
 * an empty list, so callers never get null from a dict that is present.
 */
package app.routelist6;

import com.evrevex.mobileagent.io.model.routelist.AdvertType;
import com.evrevex.mobileagent.io.model.routelist.AdvertTypeKt;
import com.evrevex.mobileagent.io.model.routelist.DictionaryItem;
import com.evrevex.mobileagent.net.entity.routelist.TerritoryDict;

import bolts.Task;
import bolts.Continuation;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AdvertListLoader implements Continuation {
    public final boolean advertTypesMode;

    public AdvertListLoader(boolean advertTypesMode) {
        this.advertTypesMode = advertTypesMode;
    }

    @Override
    public final Object then(Task task) {
        if (this.advertTypesMode) {
            Map advertTypes = ((TerritoryDict) task.getResult()).getAdvertTypes();
            Map map = advertTypes == null ? kotlin.collections.MapsKt.emptyMap() : advertTypes;
            Iterable<AdvertType> iterable = map.values();
            // Pre-sizes the list to the map's size; Kotlin's collectionSizeOrDefault falls back to
            // 10 only for iterables that are not collections.
            ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (AdvertType type : iterable) {
                list.add(AdvertTypeKt.toDictionaryItem(type));
            }
            return list;
        }
        List<DictionaryItem> adList = ((TerritoryDict) task.getResult()).getAdList();
        return adList == null ? EmptyList.INSTANCE : adList;
    }
}
