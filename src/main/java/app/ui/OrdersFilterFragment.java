/*
 * Lets the user pick order filters as a column of check rows and stores the choice in preferences.
 * The rows are backed by one flat boolean array with a fixed layout: the tag list, then the
 * statuses, then the service types, then a single delivery row, matching checkBoxIds entry for
 * entry. onCreate fills that array from saved state or from the stored filter, and row clicks flip
 * entries in it. The OK button walks the array in the same order to build a new OrdersFilter,
 * saves it and pops the back stack.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.AppDisplayStatus;
import com.evrevex.mobileagent.io.model.OrderType;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.order.OrdersFilter;

import com.evrevex.mobileagent.util.ArrayUtils;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.FilterPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Фильтра на экране списка заявок.
 */
public class OrdersFilterFragment extends BaseFragment {

    /**
     * Дополнительные фильтры по тегам
     */
    public static final List<OrdersFilter.Tag> tagFilterList = Arrays.asList(
            OrdersFilter.Tag.ONLY_WITH_AGREED_DATE);

    /**
     * Статусы заявок
     */
    public static final List<AppDisplayStatus> statusFilterList = Arrays.asList(
            AppDisplayStatus.NEW,
            AppDisplayStatus.PROCESSED,
            AppDisplayStatus.ACCEPTED,
            AppDisplayStatus.REJECTED);

    /**
     * Услуги
     */
    public static final List<ServiceType> serviceTypeFilterList = Arrays.asList(
            ServiceType.INTERNET,
            ServiceType.IPTV,
            ServiceType.WINK,
            ServiceType.PSTN,
            ServiceType.GSM,
            ServiceType.MULTIROOM_B,
            ServiceType.MULTIROOM_C,
            ServiceType.SMART_HOUSE,
            ServiceType.TYPED);

    /**
     * Идентификаторы CheckBox фильтров
     * в том же порядке что listы выше
     */
    public static final int checkBoxIds[] = {
            R.id.agree_date,
            R.id.status_new,
            R.id.status_processed,
            R.id.status_accept,
            R.id.status_rejected,
            R.id.service_internet,
            R.id.service_tv,
            R.id.service_wink,
            R.id.service_tel,
            R.id.service_mobile,
            R.id.service_multiroom_b,
            R.id.service_multiroom_c,
            R.id.service_smart_house,
            R.id.service_it_service,
            R.id.order_type_delivery,
    };

    /**
     * Indexed like checkBoxIds, with fifteen entries: index 0 is the agreed-date tag, 1 to 4 the
     * statuses, 5 to 13 the services and 14 delivery. Adding a filter means adding to a list,
     * adding an id, and extending both the load loop and the OK loop at the same position.
     */
    public boolean[] checkedStates;

    /**
     * Tinted check mark set on checked rows; unchecked rows get no drawable at all.
     */
    public Drawable checkMarkDrawable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and can clear the menu.
        setHasOptionsMenu(true);
        if (savedInstanceState != null) {
            // After recreation the saved array wins over preferences, so toggles not yet confirmed
            // with OK survive rotation.
            checkedStates = savedInstanceState.getBooleanArray("checked_states");
        } else {
            OrdersFilter filter = FilterPrefs.loadOrdersFilter(getActivity());
            List<Boolean> checked = new ArrayList<>();
            for (OrdersFilter.Tag tag : tagFilterList) {
                checked.add(filter.getTags().contains(tag));
            }
            for (AppDisplayStatus status : statusFilterList) {
                checked.add(filter.getOrderStatuses().contains(status));
            }
            for (ServiceType service : serviceTypeFilterList) {
                checked.add(filter.getServiceTypes().contains(service));
            }
            // Delivery is matched by the order type's id, not by the enum constant.
            checked.add(filter.getOrderTypes().contains(OrderType.DELIVERY.getId()));
            Boolean[] boxed = checked.toArray(new Boolean[0]);
            boolean[] states;
            if (boxed == null) {
                states = null;
            } else if (boxed.length == 0) {
                states = ArrayUtils.EMPTY_BOOLEAN_ARRAY;
            } else {
                // Unboxes into a primitive array so it can be saved with putBooleanArray.
                states = new boolean[boxed.length];
                for (int i = 0; i < boxed.length; i++) {
                    states[i] = boxed[i];
                }
            }
            checkedStates = states;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes whatever items the menu holds at this point, leaving no actions on this screen.
        menu.clear();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstance) {
        super.onSaveInstanceState(savedInstance);
        savedInstance.putBooleanArray("checked_states", checkedStates);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_orders, container, false);

        // mutate() gives this drawable its own state, so the tint does not change other uses of
        // the same resource.
        Drawable checkMark = ContextCompat.getDrawable(view.getContext(), R.drawable.ic_menu_check).mutate();
        DrawableCompat.setTint(checkMark, ContextCompat.getColor(view.getContext(), R.color.colorPrimary));
        checkMarkDrawable = checkMark;

        // Relies on checkedStates having an entry for every id. Every id must also exist in the
        // inflated layout, since the found view is used without a null check.
        for (int i = 0; i < checkBoxIds.length; i++) {
            CheckedTextView checkBox = view.findViewById(checkBoxIds[i]);
            checkBox.setChecked(checkedStates[i]);
            if (checkedStates[i]) {
                checkBox.setCheckMarkDrawable(checkMarkDrawable);
            } else {
                checkBox.setCheckMarkDrawable(null);
            }
            // The shared toggleListener field is already set here, because field initializers run
            // at construction.
            checkBox.setOnClickListener(toggleListener);
        }
        view.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The running index must walk the lists in the same order used in onCreate. For
                // example, index 14, after the nine services, is the delivery row.
                boolean checked[] = OrdersFilterFragment.this.checkedStates;
                int index = 0;
                OrdersFilter filter = new OrdersFilter();
                filter.clear();
                for (OrdersFilter.Tag tag : tagFilterList) {
                    if (checked[index++]) {
                        filter.getTags().add(tag);
                    }
                }
                for (AppDisplayStatus status : statusFilterList) {
                    if (checked[index++]) {
                        filter.getOrderStatuses().add(status);
                    }
                }
                for (ServiceType service : serviceTypeFilterList) {
                    if (checked[index++]) {
                        filter.getServiceTypes().add(service);
                    }
                }
                if (checked[index++]) {
                    filter.getOrderTypes().add(OrderType.DELIVERY.getId());
                }
                // Picking any service also adds the SERVICE order type, so the saved filter
                // carries it whenever a service is chosen.
                if (CollectionUtils.isNotEmpty(filter.getServiceTypes())) {
                    // Если выбраны услуги, добавляем тип заявки SERVICE
                    filter.getOrderTypes().add(OrderType.SERVICE.getId());
                }
                // Persists the new filter under this preferences key.
                FilterPrefs.saveToPrefs(getActivity(), "pref_search_filters_orders", filter);
                FragmentManager manager = getFragmentManager();
                // Returns to the previous screen. Leaving with back instead of OK never saves,
                // since this is the only save call.
                manager.popBackStack();
            }

        });
        return view;
    }

    public final View.OnClickListener toggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckedTextView checkedTextView = (CheckedTextView) v;
            // Flips the row first, then syncs its check mark and its array entry to the new state.
            checkedTextView.toggle();
            boolean checked = checkedTextView.isChecked();
            if (checked) {
                checkedTextView.setCheckMarkDrawable(checkMarkDrawable);
            } else {
                checkedTextView.setCheckMarkDrawable(null);
            }
            int id = checkedTextView.getId();
            // Finds the array slot by view id. A view whose id is not in checkBoxIds throws, after
            // the row has already been toggled.
            for (int i = 0; i < checkBoxIds.length; i++) {
                if (checkBoxIds[i] == id) {
                    checkedStates[i] = checked;
                    return;
                }
            }
            throw new IllegalArgumentException("incorrect id");
        }
    };
}
