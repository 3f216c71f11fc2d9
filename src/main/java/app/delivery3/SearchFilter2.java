package app.delivery3;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import app.collections.MapUtils;
import app.search.StringSearch;
import bolts.Task;
import bolts.Continuation;

import com.evrevex.mobileagent.io.model.delivery.PickupPoint;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * Continuation whose branch is chosen by kind: 0 filters pickup points, 1 filters device
 * categories, and any other value looks up a tariff by id.
 */
public final class SearchFilter2 implements Continuation {
    public final int kind;

    public final String query;

    public SearchFilter2(String str, int i) {
        this.kind = i;
        this.query = str;
    }

    @Override // bolts.Continuation
    public final Object then(Task task) {
        switch (this.kind) {
            case 0:
                // pickup points whose address contains the query
                Object result = task.getResult();
                String str2 = this.query;
                ArrayList arrayList = new ArrayList();
                for (Object t : (Iterable) result) {
                    // An empty query keeps every point. Otherwise a point with no address is
                    // dropped, and the rest are matched on their address lowercased with
                    // Locale.ROOT.
                    if (!JsonStringUtils.isEmpty(str2)) {
                        if (((PickupPoint) t).getFullAddress() == null) {
                            continue;
                        }
                        String lowerCase = ((PickupPoint) t).getFullAddress().toLowerCase(Locale.ROOT);
                        if (!StringSearch.contains(lowerCase, str2)) {
                            continue;
                        }
                    }
                    arrayList.add(t);
                }
                return arrayList;
            case 1:
                // matching device categories together with all of their parents
                List list = (List) task.getResult();
                String str3 = this.query;
                // An empty query returns the input list itself, unfiltered.
                if (str3.length() > 0) {
                    Iterable iterable = (Iterable) list;
                    // Sized from the list size, or 10 when the size is unknown, but never below
                    // 16.
                    int mapCapacity = MapUtils.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    if (mapCapacity < 16) {
                        mapCapacity = 16;
                    }
                    LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity);
                    // Index of categories by id, used to walk parents. With duplicate ids, the
                    // later category wins.
                    for (Object t3 : iterable) {
                        linkedHashMap.put(((DeviceCategory) t3).getId(), t3);
                    }
                    ArrayList arrayList2 = new ArrayList();
                    for (Object t4 : iterable) {
                        Object t5 = t4;
                        DeviceCategory deviceCategory = (DeviceCategory) t5;
                        if (deviceCategory.getName() != null) {
                            String name = deviceCategory.getName();
                            Locale locale = Locale.ROOT;
                            String lowerCase2 = name.toLowerCase(locale);
                            // Both sides are lowercased with Locale.ROOT, so the match ignores
                            // case the same way on any device locale.
                            String lowerCase3 = str3.toLowerCase(locale);
                            if (StringSearch.contains(lowerCase2, lowerCase3)) {
                                arrayList2.add(t5);
                            }
                        }
                    }
                    ArrayList copyOf = CollectionsKt.toList(arrayList2);
                    list = copyOf;
                    // Ids of parents already appended. Each parent is added once, even when shared
                    // by several matches.
                    LinkedHashSet linkedHashSet = new LinkedHashSet();
                    Iterator iterator2 = CollectionsKt.asIterable(list).iterator();
                    while (iterator2.hasNext()) {
                        DeviceCategory deviceCategory2 = (DeviceCategory) linkedHashMap.get(((DeviceCategory) iterator2.next()).getParent());
                        // The walk stops at a parent missing from the input or one already added,
                        // which also ends a parent cycle. For example, a match C with parent B,
                        // whose parent is A, yields [C, B, A].
                        while (deviceCategory2 != null && !linkedHashSet.contains(deviceCategory2.getId())) {
                            linkedHashSet.add(deviceCategory2.getId());
                            copyOf.add(deviceCategory2);
                            deviceCategory2 = (DeviceCategory) linkedHashMap.get(deviceCategory2.getParent());
                        }
                    }
                }
                return list;
            default:
                // tariff with the given id, or null
                Iterator it = ((List) task.getResult()).iterator();
                // Returns the first tariff whose id equals the query, compared with equalsSafe, or
                // null when none matches.
                while (true) {
                    if (it.hasNext()) {
                        Tariff tariff = (Tariff) it.next();
                        String str4 = this.query;
                        if (JsonStringUtils.equalsSafe(str4, tariff.getId())) {
                            return tariff;
                        }
                    } else {
                        return null;
                    }
                }
        }
    }
}
