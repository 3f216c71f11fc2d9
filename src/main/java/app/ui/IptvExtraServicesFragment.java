/*
 * Shows the extra service groups of the IPTV service in the current application as a list, with
 * one switch and an optional spinner per group, and keeps the application's selected options in
 * step with that list. A switch toggle, a spinner pick, or a service returned from the picker
 * activity each add or remove options on serviceIptv. Each then rebuilds the per-group state
 * arrays in updateCheckStates, redraws the rows, posts a PayInfo event carrying the application
 * total, and refreshes the footer summary. onCreate needs feeCalculator and iptvRepository, which
 * hasPresenter sets. updateSummary needs footerText, which onCreateView sets.
 */
package app.ui;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.di.AppComponent;
import app.list.ExtraServiceAdapter;
import app.order2.ApplicationServicesInteractor;
import app.order2.OrderInteractor2;
import app.repository.ApplicationRepository;
import model.values.PayInfo;

import bundles.BundleHelper;
import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ExtraService;
import com.evrevex.mobileagent.io.model.ExtraServiceGroup;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Option;
import com.evrevex.mobileagent.io.model.Related;
import com.evrevex.mobileagent.io.model.Relation;
import com.evrevex.mobileagent.io.model.ServiceIptv;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.config.iptv.extraservices.ExtraServicesFragment;
import com.evrevex.mobileagent.ui.widget.SpinnerStub;
import com.evrevex.mobileagent.util.PluralUtils;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class IptvExtraServicesFragment extends BaseFragment {
    public ExtraServicesAdapter adapter;
    /**
     * Parallel per-group arrays, indexed by adapter position and sized to extraServiceGroups:
     * whether the group has a selected service, and whether its switch is enabled.
     */
    public boolean[] checkedStates;
    /**
     * Built in onCreate as a new list from the service's groups and handed to the adapter as its
     * backing list, so adapter positions and array indices refer to the same groups.
     */
    public ArrayList extraServiceGroups;
    public TextView footerText;
    public ApplicationRepository feeCalculator;
    public ApplicationServicesInteractor iptvRepository;
    public ListView listView;
    public NewApplication newApplication;
    public boolean[] enabledStates;
    /**
     * For each group, the index of its selected service within getServices(), or -1 when none is
     * selected.
     */
    public int[] selectedIndices;
    /**
     * Group whose picker activity was last opened, used by onActivityResult to apply the returned
     * service; -1 until a row is clicked, and kept across recreation.
     */
    public int selectedPosition;
    public ServiceIptv serviceIptv;
    public ServiceTypeInfo serviceTypeInfo;
    public Set<ExtraService> selectedExtraServices;

    /**
     * Cached row views, stored in the row's tag so recycled rows skip findViewById.
     */
    public static final class ItemViewHolder {
        public TextView payInfoView;
        public SpinnerStub spinnerView;
        public SwitchCompat switchView;
        public TextView titleView;
    }

    /**
     * Binds one row per ExtraServiceGroup and routes switch, spinner and click events back into
     * the fragment's state arrays and serviceIptv.
     */
    public final class ExtraServicesAdapter extends BaseAdapter {
        public final View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                ExtraServicesAdapter extraServicesAdapter = ExtraServicesAdapter.this;
                IptvExtraServicesFragment iptvExtraServicesFragment = IptvExtraServicesFragment.this;
                // The list has one header view, so list positions are shifted by the header count
                // to get the group index; a negative result means the view is not a group row.
                int headerViewsCount = iptvExtraServicesFragment.listView.getPositionForView(view) - iptvExtraServicesFragment.listView.getHeaderViewsCount();
                if (headerViewsCount >= 0) {
                    ExtraServiceGroup item = extraServicesAdapter.getItem(headerViewsCount);
                    // Stored before launching so the result can be applied to this group even
                    // after the fragment is recreated.
                    IptvExtraServicesFragment.this.selectedPosition = headerViewsCount;
                    String title = item.getTitle();
                    Intent intent = new Intent(IptvExtraServicesFragment.this.getActivity(), (Class<?>) FactoryActivity.class);
                    ServiceTypeInfo serviceTypeInfo = IptvExtraServicesFragment.this.serviceTypeInfo;
                    String id = item.getId();
                    Bundle bundle = new Bundle();
                    bundle.putCharSequence("title", title);
                    bundle.putSerializable("service_type", serviceTypeInfo);
                    // BundleHelper stores the group id under option_id along with the
                    // ExtraServicesFragment class name under class_name.
                    BundleHelper.putStringWithClass(bundle, "option_id", id, ExtraServicesFragment.class.getName(), "class_name");
                    intent.putExtras(bundle);
                    intent.putExtra("nav_type", 1);
                    // Request code 1 is matched in onActivityResult, which only acts on it with
                    // RESULT_OK.
                    IptvExtraServicesFragment.this.startActivityForResult(intent, 1);
                }
            }
        };
        public final CompoundButton.OnCheckedChangeListener itemCheckListener = new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ExtraServicesAdapter extraServicesAdapter = ExtraServicesAdapter.this;
                IptvExtraServicesFragment iptvExtraServicesFragment = IptvExtraServicesFragment.this;
                int positionForView = iptvExtraServicesFragment.listView.getPositionForView(compoundButton) - iptvExtraServicesFragment.listView.getHeaderViewsCount();
                if (positionForView >= 0) {
                    iptvExtraServicesFragment.checkedStates[positionForView] = isChecked;
                    ExtraServiceGroup item = extraServicesAdapter.getItem(positionForView);
                    // The first service is the one switched on by default when a group is enabled.
                    ExtraService extraService = (ExtraService) item.getServices().get(0);
                    if (isChecked) {
                        // Every service of the group is removed before the first is added, so a
                        // group never keeps more than one option; for services [A, B], switching
                        // on after B was chosen leaves only A.
                        iptvExtraServicesFragment.selectedIndices[positionForView] = 0;
                        Iterator<ExtraService> it = item.getServices().iterator();
                        while (it.hasNext()) {
                            iptvExtraServicesFragment.serviceIptv.removeOption(it.next());
                        }
                        iptvExtraServicesFragment.serviceIptv.addOption(extraService);
                    } else {
                        // Switching off removes every service of the group, whichever index had
                        // been chosen.
                        iptvExtraServicesFragment.selectedIndices[positionForView] = -1;
                        Iterator<ExtraService> it2 = item.getServices().iterator();
                        while (it2.hasNext()) {
                            iptvExtraServicesFragment.serviceIptv.removeOption(it2.next());
                        }
                    }
                    // State is recomputed before notifyDataSetChanged so the redrawn rows,
                    // including related groups that became enabled or disabled, reflect the new
                    // options.
                    iptvExtraServicesFragment.updateCheckStates();
                    iptvExtraServicesFragment.adapter.notifyDataSetChanged();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new PayInfo(iptvExtraServicesFragment.newApplication.getTotal()));
                    iptvExtraServicesFragment.updateSummary();
                }
            }
        };

        @Deprecated
        public final AdapterView.OnItemSelectedListener itemSpinnerListener = new AdapterView.OnItemSelectedListener() {
            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onItemSelected(AdapterView<?> adapterView, View view, int spinnerPosition, long id) {
                ExtraServicesAdapter extraServicesAdapter = ExtraServicesAdapter.this;
                IptvExtraServicesFragment iptvExtraServicesFragment = IptvExtraServicesFragment.this;
                int positionForView = iptvExtraServicesFragment.listView.getPositionForView(adapterView) - iptvExtraServicesFragment.listView.getHeaderViewsCount();
                // A selection equal to the stored index is ignored, so a re-delivered selection,
                // such as the one from setSelection in getView, neither removes nor re-adds the
                // option.
                if (positionForView < 0 || iptvExtraServicesFragment.selectedIndices[positionForView] == spinnerPosition) {
                    return;
                }
                ExtraServiceGroup item = extraServicesAdapter.getItem(positionForView);
                int previousIndex = iptvExtraServicesFragment.selectedIndices[positionForView];
                // With an index of -1 nothing was selected, so there is no previous option to
                // remove.
                if (previousIndex != -1) {
                    iptvExtraServicesFragment.serviceIptv.removeOption((Option) item.getServices().get(previousIndex));
                }
                Objects.toString(item);
                Objects.toString(item.getServices().get(spinnerPosition));
                iptvExtraServicesFragment.selectedIndices[positionForView] = spinnerPosition;
                iptvExtraServicesFragment.serviceIptv.addOption((Option) item.getServices().get(spinnerPosition));
                iptvExtraServicesFragment.updateCheckStates();
                iptvExtraServicesFragment.adapter.notifyDataSetChanged();
                org.greenrobot.eventbus.EventBus.getDefault().post(new PayInfo(iptvExtraServicesFragment.newApplication.getTotal()));
                iptvExtraServicesFragment.updateSummary();
            }

            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        };
        public final LayoutInflater inflater;
        public final List<ExtraServiceGroup> groups;

        public ExtraServicesAdapter(FragmentActivity activity, ArrayList data) {
            this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null list gives an empty adapter; otherwise the caller's list is used as is, not
            // copied.
            this.groups = data == null ? new ArrayList<>() : data;
        }

        @Override // android.widget.Adapter
        public int getCount() {
            return this.groups.size();
        }

        @Override // android.widget.Adapter
        public ExtraServiceGroup getItem(int position) {
            return this.groups.get(position);
        }

        @Override // android.widget.Adapter
        public long getItemId(int position) {
            return position;
        }

        @Override // android.widget.BaseAdapter, android.widget.ListAdapter
        public View getView(int position, View view, ViewGroup viewGroup) {
            ItemViewHolder itemViewHolder;
            ExtraServiceGroup item = getItem(position);
            int size = item.getServices().size();
            if (view == null) {
                itemViewHolder = new ItemViewHolder();
                view = this.inflater.inflate(R.layout.list_item_extra_service, viewGroup, false);
                itemViewHolder.titleView = view.findViewById(android.R.id.text1);
                itemViewHolder.payInfoView = view.findViewById(android.R.id.text2);
                itemViewHolder.switchView = view.findViewById(R.id.switch_widget);
                itemViewHolder.spinnerView = view.findViewById(R.id.spinner);
                view.setTag(itemViewHolder);
            } else {
                itemViewHolder = (ItemViewHolder) view.getTag();
            }
            // The listener is detached before setChecked so restoring a recycled row's state does
            // not fire itemCheckListener and change the options.
            itemViewHolder.switchView.setOnCheckedChangeListener(null);
            itemViewHolder.switchView.setChecked(IptvExtraServicesFragment.this.checkedStates[position]);
            itemViewHolder.switchView.setEnabled(IptvExtraServicesFragment.this.enabledStates[position]);
            itemViewHolder.switchView.setOnCheckedChangeListener(this.itemCheckListener);
            itemViewHolder.spinnerView.setPerformClickListener(this.itemClickListener);
            // Detached for the same reason, so setSelection below does not reach
            // itemSpinnerListener.
            itemViewHolder.spinnerView.setOnItemSelectedListener(null);
            // The spinner appears only for a switched-on group with more than one service; a group
            // with a single service needs no choice.
            if (size <= 1) {
                itemViewHolder.spinnerView.setAdapter(null);
                itemViewHolder.spinnerView.setVisibility(View.GONE);
            } else if (IptvExtraServicesFragment.this.checkedStates[position]) {
                itemViewHolder.spinnerView.setAdapter(new ExtraServiceAdapter(IptvExtraServicesFragment.this.getActivity(), item.getServices()));
                itemViewHolder.spinnerView.setSelection(IptvExtraServicesFragment.this.selectedIndices[position], false);
                itemViewHolder.spinnerView.setOnItemSelectedListener(this.itemSpinnerListener);
                itemViewHolder.spinnerView.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.spinnerView.setAdapter(null);
                itemViewHolder.spinnerView.setVisibility(View.GONE);
            }
            List<ExtraService> services = item.getServices();
            int[] indices = IptvExtraServicesFragment.this.selectedIndices;
            // When nothing is selected the first service supplies the title and price, so an
            // unselected group still shows what switching it on would cost.
            ExtraService extraService = services.get(indices[position] != -1 ? indices[position] : 0);
            // Multi-service groups show the group title, single-service groups the title of their
            // only service.
            itemViewHolder.titleView.setText(size > 1 ? item.getTitle() : extraService.getTitle());
            itemViewHolder.payInfoView.setText(extraService.getPayInfo(IptvExtraServicesFragment.this.serviceTypeInfo.getServiceType(), IptvExtraServicesFragment.this.newApplication));
            return view;
        }
    }

    /**
     * Rebuilds the three state arrays from selectedExtraServices, then lets relations of selected
     * options override the enabled flags. Call it after any change to serviceIptv's options and
     * before redrawing.
     */
    public final void updateCheckStates() {
        Arrays.fill(this.checkedStates, false);
        Arrays.fill(this.enabledStates, false);
        Arrays.fill(this.selectedIndices, -1);
        int size = this.extraServiceGroups.size();
        // Within a group the flags are overwritten per service until a selected one is found; for
        // services [A, B, C] with B selected the group ends checked, with B's enabled flag and
        // index 1. With none selected it ends unchecked, with C's enabled flag and -1. An empty
        // group keeps the filled defaults.
        for (int groupIndex = 0; groupIndex < size; groupIndex++) {
            List<ExtraService> services = ((ExtraServiceGroup) this.extraServiceGroups.get(groupIndex)).getServices();
            int serviceCount = services.size();
            for (int serviceIndex = 0; serviceIndex < serviceCount; serviceIndex++) {
                ExtraService extraService = services.get(serviceIndex);
                boolean contains = this.selectedExtraServices.contains(extraService);
                this.checkedStates[groupIndex] = contains;
                this.enabledStates[groupIndex] = extraService.isEnabled();
                this.selectedIndices[groupIndex] = contains ? serviceIndex : -1;
                if (contains) {
                    break;
                }
            }
        }
        // Selected options may enable or disable the groups of their related services
        ServiceIptv serviceIptv = this.serviceIptv;
        // Second pass: each selected option that carries relations can switch the enabled flag of
        // the group holding each related service, and a later relation overrides an earlier one
        // for the same group.
        Iterator<Option> optionIterator = serviceIptv.getSelectedOptions().iterator();
        while (optionIterator.hasNext()) {
            Option option = optionIterator.next();
            if (option instanceof Related) {
                Iterator<Relation> relationIterator = ((Related) option).getRelations().iterator();
                while (relationIterator.hasNext()) {
                    Relation relation = relationIterator.next();
                    // Only relations whose id resolves to an ExtraService are applied; other
                    // option kinds have no row in this list.
                    Option optionById = serviceIptv.getOptionById(relation.id);
                    if (optionById instanceof ExtraService) {
                        ExtraService relatedService = (ExtraService) optionById;
                        int groupCount = this.extraServiceGroups.size();
                        int groupPosition = 0;
                        // Linear search for the first group containing the related service,
                        // leaving -1 when no group has it.
                        while (true) {
                            if (groupPosition >= groupCount) {
                                groupPosition = -1;
                                break;
                            }
                            if (((ExtraServiceGroup) this.extraServiceGroups.get(groupPosition)).getServices().contains(relatedService)) {
                                break;
                            }
                            groupPosition++;
                        }
                        if (groupPosition != -1) {
                            Relation.Type type = relation.type;
                            // TYPE_1 and TYPE_3 disable the target group's switch and TYPE_2
                            // enables it; other types leave it unchanged.
                            if (type == Relation.Type.TYPE_1) {
                                this.enabledStates[groupPosition] = false;
                            } else if (type == Relation.Type.TYPE_2) {
                                this.enabledStates[groupPosition] = true;
                            } else if (type == Relation.Type.TYPE_3) {
                                this.enabledStates[groupPosition] = false;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent appComponent = AppComponentHolder.component;
        this.eventSubscriber = appComponent.eventSubscriberProvider.get();
        this.tracker = appComponent.trackerProvider.get();
        this.feeCalculator = appComponent.applicationRepositoryProvider.get();
        this.iptvRepository = appComponent.applicationServicesInteractorProvider.get();
        return true;
    }

    @Override
    public final int getTitleResId() {
        return R.string.flow_title_extra_services;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String.format("requestCode: %d, resultCode: %d, data: %s", Integer.valueOf(requestCode), Integer.valueOf(resultCode), data);
        // Request code 234 only redraws from the current options, without reading the result.
        if (requestCode == 234) {
            updateCheckStates();
            this.adapter.notifyDataSetChanged();
            updateSummary();
            return;
        }
        // Only a successful picker result is applied; a cancelled one leaves the selection
        // unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ExtraService extraService = (ExtraService) data.getSerializableExtra("payload");
            int position = this.selectedPosition;
            if (position != -1) {
                ExtraServiceGroup item = this.adapter.getItem(position);
                // The group's previously chosen service is removed first so the group keeps a
                // single option.
                int previousIndex = this.selectedIndices[position];
                if (previousIndex != -1) {
                    this.serviceIptv.removeOption((Option) item.getServices().get(previousIndex));
                }
                int indexOf = 0;
                // The loop keeps the last matching index; if the returned service is not in the
                // group, indexOf stays 0 and the group's first service is added, e.g. [A, B, C]
                // with C returned gives 2.
                for (int index = 0; index < item.getServices().size(); index++) {
                    if (extraService.equals(item.getServices().get(index))) {
                        indexOf = index;
                    }
                }
                item.toString();
                Objects.toString(item.getServices().get(indexOf));
                this.selectedIndices[position] = indexOf;
                this.serviceIptv.addOption((Option) item.getServices().get(indexOf));
                updateCheckStates();
                this.adapter.notifyDataSetChanged();
                org.greenrobot.eventbus.EventBus.getDefault().post(new PayInfo(this.newApplication.getTotal()));
                updateSummary();
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The service_type argument is required; the fragment reads the application's IPTV service
        // for it.
        ServiceTypeInfo serviceTypeInfo = (ServiceTypeInfo) getArguments().getSerializable("service_type");
        this.serviceTypeInfo = serviceTypeInfo;
        this.newApplication = this.feeCalculator.application;
        ApplicationServicesInteractor servicesInteractor = this.iptvRepository;
        ServiceType serviceType = serviceTypeInfo.getServiceType();
        // The category is added inside a bolts Task, and notifyServicesChanged runs on the UI
        // thread only when that task succeeds.
        bolts.Task.call(() -> servicesInteractor.addServiceCategory(serviceType, serviceTypeInfo)).onSuccess(task -> servicesInteractor.notifyServicesChanged(), bolts.Task.UI_THREAD_EXECUTOR, null);
        ServiceIptv serviceIptv = (ServiceIptv) this.newApplication.getService(this.serviceTypeInfo);
        this.serviceIptv = serviceIptv;
        this.selectedExtraServices = serviceIptv.getSelectedExtraServices();
        // The groups are copied into a new list, and the state arrays below are sized to that
        // copy.
        this.extraServiceGroups = new ArrayList(this.serviceIptv.getExtraServiceGroups());
        // On first creation the arrays are allocated and computed from the options; after
        // recreation they come from the bundle written by onSaveInstanceState.
        if (bundle == null) {
            this.checkedStates = new boolean[this.extraServiceGroups.size()];
            this.enabledStates = new boolean[this.extraServiceGroups.size()];
            this.selectedIndices = new int[this.extraServiceGroups.size()];
            this.selectedPosition = -1;
            updateCheckStates();
            return;
        }
        this.checkedStates = bundle.getBooleanArray("checked_states");
        this.enabledStates = bundle.getBooleanArray("enabled_states");
        this.selectedIndices = bundle.getIntArray("selected_indices");
        this.selectedPosition = bundle.getInt("position");
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_iptv_extra_services, viewGroup, false);
        this.listView = inflate.findViewById(android.R.id.list);
        // The empty view is inflated from its stub so the list shows the empty message when there
        // are no groups.
        View emptyView = ((ViewStub) inflate.findViewById(android.R.id.empty)).inflate();
        ((TextView) emptyView.findViewById(R.id.message_view)).setText(R.string.empty_related_services);
        this.listView.setEmptyView(emptyView);
        SwipeRefreshLayout swipeRefreshLayout = inflate.findViewById(R.id.swipe_layout);
        // Pull-to-refresh is wired to a listener that only stops the indicator.
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(swipeRefreshLayout));
        ViewGroup headerView = (ViewGroup) layoutInflater.inflate(R.layout.list_item_header, (ViewGroup) this.listView, false);
        ViewGroup footerView = (ViewGroup) layoutInflater.inflate(R.layout.list_item_footer_button, (ViewGroup) this.listView, false);
        footerView.findViewById(android.R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                IptvExtraServicesFragment iptvExtraServicesFragment = IptvExtraServicesFragment.this;
                // The footer button closes the screen with RESULT_OK.
                iptvExtraServicesFragment.getActivity().setResult(Activity.RESULT_OK);
                IptvExtraServicesFragment.this.getActivity().finish();
            }
        });
        // Held for updateSummary, which therefore must not run before this view exists.
        this.footerText = footerView.findViewById(R.id.summary_text);
        ((TextView) headerView.findViewById(2131296640)).setText(R.string.services_choose);
        // The header is not selectable, and it is the one header whose count the listeners
        // subtract from list positions.
        this.listView.addHeaderView(headerView, null, false);
        this.listView.addFooterView(footerView);
        // The adapter wraps extraServiceGroups itself, so getItem(position) matches the array
        // indices used above.
        ExtraServicesAdapter extraServicesAdapter = new ExtraServicesAdapter(getActivity(), this.extraServiceGroups);
        this.adapter = extraServicesAdapter;
        this.listView.setAdapter(extraServicesAdapter);
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        // Keys must match those read back in onCreate.
        bundle.putBooleanArray("checked_states", this.checkedStates);
        bundle.putBooleanArray("enabled_states", this.enabledStates);
        bundle.putIntArray("selected_indices", this.selectedIndices);
        bundle.putInt("position", this.selectedPosition);
        super.onSaveInstanceState(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        // Refreshes the footer each time the fragment becomes visible, after the view exists.
        updateSummary();
    }

    public final void updateSummary() {
        int size = this.selectedExtraServices.size();
        // The count and a plural form chosen by PluralUtils.pluralFormIndex, e.g. size 3 gives "3
        // доп. " plus SERVICE_FORMS at that index, fill the string with the monthly fee the cost
        // strategy totals for the selected services, and the result is rendered as HTML.
        this.footerText.setText(Html.fromHtml(getString(R.string.summary_extra_services, size + " доп. " + PluralUtils.SERVICE_FORMS[PluralUtils.pluralFormIndex(size)], DisplayFormats.formatRublesPerMonthLong(this.newApplication.getCostStrategy().getTotalForExtraServices(this.serviceTypeInfo.getServiceType(), this.selectedExtraServices).fee))));
    }
}
