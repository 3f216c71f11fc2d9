package com.evrevex.mobileagent.ui.feature.routelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.AppComponentHolder;
import app.ui.houseinfo.FlatListModel;
import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseServices;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFilter;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoPresenter;
import com.google.gson.Gson;

import houseinfo.FlatItemViewState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules a house's flat list rests on: only a house whose flat work is in process lists flats,
 * the search matches part of a number, flats known only from services come last under their own
 * title, numbers go in natural order, and a filter's range applies only where it fits.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseInfoRulesTest {

    private static final Gson GSON = new Gson();

    private static HouseInfo house(int statusFlat) {
        return GSON.fromJson("{\"address\":{\"houseId\":\"1001\"},\"statusFlat\":" + statusFlat + ",\"flats\":["
                + "{\"flatId\":\"a\",\"flat\":\"10\"},{\"flatId\":\"b\",\"flat\":\"2\"},{\"flatId\":\"c\",\"flat\":\"1\"}]}", HouseInfo.class);
    }

    private static final HouseServices SERVICES = GSON.fromJson(
            "{\"data\":{\"11a\":[{\"serviceId\":5}]}}", HouseServices.class);

    private static List<String> numbers(List<HouseInfo.Flat> flats) {
        List<String> numbers = new ArrayList<>();
        for (HouseInfo.Flat flat : flats) numbers.add(flat.getNumber());
        Collections.sort(numbers);
        return numbers;
    }

    private static List<Object> rows(FlatListModel model) {
        List<Object> rows = new ArrayList<>();
        for (Object item : model.getItems()) {
            Object value = ((GenericValueItem<?>) item).value;
            rows.add(value instanceof FlatItemViewState ? ((FlatItemViewState) value).flat.getNumber() : value);
        }
        return rows;
    }

    @Test
    public void onlyAHouseInWorkListsItsFlatsAndTheSearchMatchesPartOfANumber() {
        assertTrue(HouseInfoPresenter.filterFlats(house(0), "", SERVICES).isEmpty());
        assertEquals(List.of("1", "10", "11a", "2"), numbers(HouseInfoPresenter.filterFlats(house(1), "", SERVICES)));
        assertEquals(List.of("1", "10", "11a"), numbers(HouseInfoPresenter.filterFlats(house(1), "1", SERVICES)));
    }

    @Test
    public void flatsGoInNumberOrderAndAFilterRangeAppliesWhereItFits() {
        HouseInfoPresenter presenter = AppComponentHolder.component.houseInfoPresenterFactoryProvider.get().create("1001");
        List<Object> all = rows(presenter.buildViewModel(0, house(1), SERVICES, HouseInfoFilter.DEFAULT,
                Collections.emptyList(), Collections.emptyMap()));
        // The flat known only from the house's services is listed last, under its own title.
        assertEquals(List.of("1", "2", "10", "Квартиры без номера", "11a"), all);

        HouseInfoFilter firstTwo = new HouseInfoFilter(0, 1, Collections.emptySet(), Collections.emptySet());
        assertEquals(List.of("1", "2"), rows(presenter.buildViewModel(0, house(1), SERVICES, firstTwo,
                Collections.emptyList(), Collections.emptyMap())));
        // A range past the end of the list is ignored.
        HouseInfoFilter tooFar = new HouseInfoFilter(2, 9, Collections.emptySet(), Collections.emptySet());
        assertEquals(all, rows(presenter.buildViewModel(0, house(1), SERVICES, tooFar,
                Collections.emptyList(), Collections.emptyMap())));
    }
}
