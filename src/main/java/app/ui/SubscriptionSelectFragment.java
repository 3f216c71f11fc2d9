/*
 * Shows the subscriptions of an IPTV service inside the application being built, one toggle row
 * each, with a running total in the footer. onCreate takes the service type from the arguments and
 * starts adding that service category in the background. It then takes the service's subscriptions
 * for its technology and builds checkedStates and enabledStates in step with that list. Flipping a
 * toggle adds or removes the subscription on the service, recomputes both arrays, redraws the
 * rows, posts the application total on the EventBus and refreshes the footer. The footer button
 * closes the activity with RESULT_OK.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppComponentHolder;
import app.di.AppComponent;
import app.order2.ApplicationServicesInteractor;
import app.order2.OrderInteractor2;
import app.repository.ApplicationRepository;
import bolts.Task;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Option;
import com.evrevex.mobileagent.io.model.Related;
import com.evrevex.mobileagent.io.model.Relation;
import com.evrevex.mobileagent.io.model.ServiceIptv;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.Subscription;

import com.evrevex.mobileagent.util.PluralUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import model.values.PayInfo;

import org.greenrobot.eventbus.EventBus;

public class SubscriptionSelectFragment extends BaseFragment {
    public ApplicationRepository repository;
    public OrderInteractor2 dataSource;
    public ListView listView;
    public TextView totalView;
    public SubscriptionAdapter adapter;
    /**
     * Filtered subscription list; its positions are the indexes of checkedStates, enabledStates
     * and the adapter rows.
     */
    public ArrayList subscriptions;
    public NewApplication application;
    public ServiceTypeInfo serviceTypeInfo;
    /**
     * The service's own selected set, read for row check states and for the footer count.
     */
    public Set<Subscription> selectedSubscriptions;
    public ServiceIptv service;

    // Состояния предназначены для подключения/отключения в зависимости от других услуг
    public boolean[] checkedStates;
    public boolean[] enabledStates;

    @Override
    public boolean hasPresenter() throws IllegalStateException {
        AppComponent appComponent = AppComponentHolder.component;
        eventSubscriber = appComponent.eventSubscriberProvider.get();
        tracker = appComponent.trackerProvider.get();
        repository = appComponent.applicationRepositoryProvider.get();
        dataSource = appComponent.orderInteractorProvider.get();
        return true;
    }

    @Override
    public @StringRes
    int getTitleResId() {
        return R.string.subscriptions_select_title;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from request 234, the states, rows and total are rebuilt whatever the result
        // code or data.
        if (requestCode == 234) {
            updateCheckedStates();
            adapter.notifyDataSetChanged();
            updateTotalText();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The arguments must carry a ServiceTypeInfo under "service_type".
        this.serviceTypeInfo = (ServiceTypeInfo) arguments.getSerializable("service_type");
        this.application = repository.application;
        ApplicationServicesInteractor servicesInteractor = dataSource.applicationDetailInteractor;
        ServiceType serviceType = serviceTypeInfo.getServiceType();
        // Adds this service type to the application in the background, its costs then updated on
        // the UI thread and its listeners told. Nothing below waits for it; the lists come from
        // the service the application already holds.
        Task.call(() -> servicesInteractor.addServiceCategory(serviceType, serviceTypeInfo), Task.BACKGROUND_EXECUTOR)
                .onSuccess(task -> servicesInteractor.notifyServicesChanged(), Task.UI_THREAD_EXECUTOR, null);
        // The cast requires the application's service for this type to be a ServiceIptv.
        this.service = (ServiceIptv) application.getService(serviceTypeInfo);
        this.selectedSubscriptions = service.getSelectedSubscriptions();
        subscriptions = new ArrayList<>(service.getSubscriptions(service.getTechnology()));
        // Subscriptions in state 2 are dropped, so they get no row and no slot in the state
        // arrays.
        for (Iterator<Subscription> iterator = subscriptions.iterator(); iterator.hasNext(); ) {
            Subscription subscription = iterator.next();
            if (subscription.getState() == 2) {
                iterator.remove();
            }
        }
        // Fresh arrays are sized to the filtered list. Restored arrays are taken as they are and
        // must still match the list's length.
        if (savedInstanceState == null) {
            int count = subscriptions.size();
            checkedStates = new boolean[count];
            enabledStates = new boolean[count];
            updateCheckedStates();
        } else {
            checkedStates = savedInstanceState.getBooleanArray("checked_states");
            enabledStates = savedInstanceState.getBooleanArray("enabled_states");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_with_swipe_refresh, container, false);

        listView = view.findViewById(android.R.id.list);

        // Empty view
        ViewStub emptyViewStub = view.findViewById(android.R.id.empty);
        // The stub is inflated once here, replacing it with the empty-list view.
        View emptyView = emptyViewStub.inflate();
        TextView emptyText = emptyView.findViewById(R.id.text);
        emptyText.setText(R.string.subscriptions_empty);
        listView.setEmptyView(emptyView);

        // Pull to refresh
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_to_refresh);
        // Pull-to-refresh only stops the spinner; the list is not reloaded.
        swipeRefreshLayout.setOnRefreshListener(new SubscriptionRefreshListener(swipeRefreshLayout));

        // Header
        ViewGroup headerView = (ViewGroup) inflater.inflate(R.layout.list_item_header, listView, false);

        // Footer
        ViewGroup footerView = (ViewGroup) inflater.inflate(R.layout.list_item_subscription_footer, listView, false);
        footerView.findViewById(android.R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = getActivity();
                // Finishes with RESULT_OK and no data; the choices already live on the service
                // through addOption and removeOption.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
        totalView = footerView.findViewById(R.id.text2);

        TextView headerViewText = headerView.findViewById(R.id.header_title);
        headerViewText.setText(R.string.subscriptions_title);
        // One non-selectable header shifts every row's list position by one, which checkedListener
        // subtracts back.
        listView.addHeaderView(headerView, null, false);

        // Add footer
        listView.addFooterView(footerView);

        // Adapter
        adapter = new SubscriptionAdapter(getActivity(), subscriptions);
        listView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both arrays are saved, so a recreated screen restores toggle and enabled states without
        // recomputing them.
        outState.putBooleanArray("checked_states", checkedStates);
        outState.putBooleanArray("enabled_states", enabledStates);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshed on each start. totalView exists by now, since onCreateView runs before
        // onStart.
        updateTotalText();
    }

    /**
     * Rebuilds both arrays in two passes. First, each subscription is checked if the selected set
     * contains it and enabled as it reports itself. Then every selected option that is Related
     * overrides the enabled flag of each related subscription found in the list: TYPE_1 and TYPE_3
     * disable it, and TYPE_2 enables it. A later relation overwrites an earlier one for the same
     * row, and relations to options that are not subscriptions, or not in the filtered list,
     * change nothing.
     */
    public void updateCheckedStates() {
        // Узнаём, какие из подключаемых услуг отмечены пользователем
        for (int i = 0, count = subscriptions.size(); i < count; i++) {
            Subscription subscription = (Subscription) subscriptions.get(i);
            checkedStates[i] = selectedSubscriptions.contains(subscription);
            enabledStates[i] = subscription.isEnabled();
        }

        for (Option option : service.getSelectedOptions()) {
            if (!(option instanceof Related)) {
                continue;
            }
            Related related = (Related) option;
            for (Relation relation : related.getRelations()) {
                Option realOption = service.getOptionById(relation.id);
                if (!(realOption instanceof Subscription)) {
                    continue;
                }
                Subscription realSubscription = (Subscription) realOption;
                // indexOf matches by equals, so the related option must equal a list entry to be
                // found.
                int position = subscriptions.indexOf(realSubscription);
                if (position == -1) {
                    continue;
                }
                Relation.Type type = relation.type;
                // For example, a selected option with a TYPE_1 relation to the second subscription
                // sets enabledStates[1] to false, disabling that row's toggle even if the
                // subscription reports itself enabled.
                if (type == Relation.Type.TYPE_1) {
                    enabledStates[position] = false;
                } else if (type == Relation.Type.TYPE_2) {
                    enabledStates[position] = true;
                } else if (type == Relation.Type.TYPE_3) {
                    enabledStates[position] = false;
                }
            }
        }
    }

    public void updateTotalText() {
        int number = selectedSubscriptions.size();
        // The footer text combines the number of selected subscriptions in its plural form with
        // the monthly fee the cost strategy totals for them, rendered as HTML.
        totalView.setText(Html.fromHtml(getString(R.string.policies_count_ps, PluralUtils.formatWithNumber(number, PluralUtils.SUBSCRIPTION_FORMS[PluralUtils.pluralFormIndex(number)]), DisplayFormats.formatRublesPerMonthLong(application.getCostStrategy().getTotalForSubscriptions(serviceTypeInfo.getServiceType(), selectedSubscriptions).fee))));
    }

    public final static class ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public SwitchCompat toggle;
    }

    public final class SubscriptionAdapter extends BaseAdapter {

        public final List<Subscription> items;
        public final LayoutInflater inflater;

        public final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // getPositionForView counts the header, so subtracting the header count gives the
                // item index: the first subscription sits at list position 1 and becomes 0. A
                // negative result, from the header or an unknown view, is ignored.
                int position = getFragment().listView.getPositionForView(buttonView);
                SubscriptionSelectFragment fragment = getFragment();
                position -= fragment.listView.getHeaderViewsCount();
                if (position < 0) {
                    return;
                }
                fragment.checkedStates[position] = isChecked;
                Subscription subscription = items.get(position);
                if (isChecked) {
                    // The service holds the selection; the array entry above only mirrors it until
                    // updateCheckedStates rebuilds it.
                    fragment.service.addOption(subscription);
                } else {
                    fragment.service.removeOption(subscription);
                }
                // A full recompute is needed because the changed option's relations can enable or
                // disable other rows.
                fragment.updateCheckedStates();
                fragment.adapter.notifyDataSetChanged();
                // Broadcasts the application's new total as a PayInfo event on the default
                // EventBus.
                EventBus.getDefault().post(new PayInfo(fragment.application.getTotal()));
                fragment.updateTotalText();
            }
        };

        public SubscriptionAdapter(FragmentActivity context, ArrayList subscriptions) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null list becomes an empty one, so the adapter shows no rows.
            if (subscriptions == null) {
                subscriptions = new ArrayList();
            }
            this.items = subscriptions;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are just positions.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            View view;
            ViewHolder viewHolder;
            Subscription subscription = items.get(i);
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.list_item_subscription_select, parent, false);
                viewHolder.titleView = view.findViewById(android.R.id.text1);
                viewHolder.subtitleView = view.findViewById(android.R.id.text2);
                viewHolder.toggle = view.findViewById(R.id.toggle);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            // The listener is detached while the recycled toggle is set. Otherwise setChecked
            // would fire checkedListener and change the service during binding.
            viewHolder.toggle.setOnCheckedChangeListener(null);
            viewHolder.toggle.setChecked(checkedStates[i]);
            // Disabled rows stay visible but cannot be toggled.
            viewHolder.toggle.setEnabled(enabledStates[i]);
            viewHolder.toggle.setOnCheckedChangeListener(checkedListener);
            viewHolder.titleView.setText(subscription.getTitle());
            viewHolder.subtitleView.setText(subscription.getPayInfo(serviceTypeInfo.getServiceType(), application));
            return view;
        }

        /**
         * Lets the listener reach the outer fragment's list, arrays and service.
         */
        final SubscriptionSelectFragment getFragment() {
            return SubscriptionSelectFragment.this;
        }
    }
}
