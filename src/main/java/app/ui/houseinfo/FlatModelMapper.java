/*
 * Turns a flat and its index in the shown list into a FlatItemViewState. The mapper looks up the
 * flat's services and its first recommendation text. It checks whether the flat belongs to the
 * house's own flat list. It also checks whether the page containing the flat is still loading.
 */
package app.ui.houseinfo;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import houseinfo.FlatItemViewState;
import com.evrevex.mobileagent.io.model.PagedList;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseServiceKt;
import com.evrevex.mobileagent.io.model.routelist.HouseServices;
import com.evrevex.mobileagent.io.model.routelist.RecommendationItem;
import com.evrevex.mobileagent.net.PageState;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFilter;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

public final class FlatModelMapper implements Function2<Integer, HouseInfo.Flat, FlatItemViewState> {
    public final int pageSize;
    public final Map pagesCache;
    public final HouseServices services;
    public final HouseInfo houseInfo;
    public final List recommendations;
    public final HouseInfoFilter routeListState;

    public FlatModelMapper(int pageSize, HouseInfo houseInfo, HouseServices services, 
                           HouseInfoFilter routeListState, List recommendations, Map pagesCache) {
        this.routeListState = routeListState;
        this.pageSize = pageSize;
        this.pagesCache = pagesCache;
        this.services = services;
        this.houseInfo = houseInfo;
        this.recommendations = recommendations;
    }

    @Override
    public final FlatItemViewState invoke(Integer index, HouseInfo.Flat flatObj) {
        int intValue = ((Integer) index).intValue();
        HouseInfo.Flat flat = (HouseInfo.Flat) flatObj;
        
        Intrinsics.checkNotNullParameter(flat, "flat");
        
        IntRange range = this.routeListState.getRange();
        // The index is relative to the filtered range. Example: index 3 in a range that starts at
        // 40 gives absolute position 43. With no range, the offset is 0.
        int i = range != null ? range.getFirst() : 0;
        Integer pageNumber = PagedList.Companion.pageNumber(intValue + i, this.pageSize);
        // If the page is not yet cached, this is null and the loading flag below ends up false.
        PageState pageState = (PageState) this.pagesCache.get(pageNumber);
        
        String number = flat.getNumber();
        // A flat with no number is looked up as the empty string instead of passing null.
        if (number == null) number = "";
        
        List servicesByFlat = this.services.getServicesByFlat(number);
        // Only the first matching recommendation is used; when there is none, the text stays null.
        RecommendationItem item = (RecommendationItem) CollectionsKt.firstOrNull(
            HouseServiceKt.getRecommendations(this.houseInfo.getRegionKladr(), servicesByFlat, this.recommendations)
        );
        String text = item != null ? item.getText() : null;
        
        List flats = this.houseInfo.getFlats();
        // When the house has no flat list, every flat counts as outside it, so the fourth argument
        // is true.
        if (flats == null) flats = EmptyList.INSTANCE;
        
        return new FlatItemViewState(flat, servicesByFlat, text, !flats.contains(flat), 
            pageState instanceof PageState.Loading);
    }
}
