/*
 * Lets the user switch the tariff options of one service, television or internet, in an
 * application being built, and shows their combined price. onCreate picks the service, keeps only
 * options priced for its technology, and sizes three per-row arrays that line up with the rows by
 * position. updateSelectionState recomputes those arrays from the service's selection and from
 * relation rules, and the adapter draws rows from them. Every change goes through add or remove on
 * the service, then recomputes state, redraws the list, posts a PayInfo event and refreshes the
 * totals footer.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import app.AppComponentHolder;
import app.list.OptionAdapter;
import app.order2.ApplicationServicesInteractor;
import app.order2.OrderInteractor2;
import app.repository.ApplicationRepository;
import bolts.Task;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Option;
import com.evrevex.mobileagent.io.model.Pay;
import com.evrevex.mobileagent.io.model.Related;
import com.evrevex.mobileagent.io.model.Relation;
import com.evrevex.mobileagent.io.model.ServiceInternet;
import com.evrevex.mobileagent.io.model.ServiceIptv;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.config.internet.tariffoptions.TariffOptionsFragment;
import com.evrevex.mobileagent.ui.widget.SpinnerStub;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.PluralUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.Objects;

import model.values.PayInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ServiceOptionsFragment extends BaseFragment {
    /**
     * The application under construction, taken from the repository in onCreate; the edited
     * service object and the totals come from it.
     */
    public NewApplication application;
    public ApplicationRepository costRepository;
    public OptionsAdapter adapter;
    /**
     * Per-row switch state, parallel to options by position; recomputed by updateSelectionState
     * and saved across recreation.
     */
    public boolean[] checkedStates;
    /**
     * Per-row switch enabled flag; first set from the option itself, then possibly overridden by
     * relations of selected options.
     */
    public boolean[] enabledStates;
    /**
     * For group rows, the index of the chosen child within that group's filterSelectableOptions
     * list; for plain rows 0 when selected; -1 when nothing is chosen.
     */
    public int[] selectedIndices;
    /**
     * Row whose option picker was last opened, or -1; onActivityResult uses it to know which group
     * the returned option belongs to.
     */
    public int selectedPosition;
    public ListView listView;
    public TextView totalView;
    /**
     * Starts as a copy of the service's options and is replaced in onCreate by the filtered list;
     * the adapter is built over this same list object.
     */
    public ArrayList options;
    public ServiceTypeInfo serviceTypeInfo;
    /**
     * Only one of this and internetService is assigned in onCreate, chosen by whether the service
     * type is television; every add, remove and lookup repeats that same test.
     */
    public ServiceIptv iptvService;
    public ServiceInternet internetService;
    /**
     * Selection of the edited service, fetched once in onCreate; updateSelectionState and
     * updateTotals read it after each add or remove.
     */
    public Set<TariffOption> selectedOptions;
    /**
     * Technology of the edited service, used to look up each option's price; options with no price
     * for it are dropped.
     */
    public Technology technology;
    public OrderInteractor2 orderRepository;

    @Override
    public final int getTitleResId() {
        return 2131821651;
    }

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        this.eventSubscriber = component.eventSubscriberProvider.get();
        this.tracker = component.trackerProvider.get();
        this.costRepository = component.applicationRepositoryProvider.get();
        this.orderRepository = component.orderInteractorProvider.get();

        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String.format("requestCode: %d, resultCode: %d, data: %s", new Object[]{
            Integer.valueOf(requestCode), Integer.valueOf(resultCode), data
        });

        if (requestCode == 234) {
            // Refreshes the arrays, rows and footer from the service's current selection without
            // changing that selection.
            updateSelectionState();
            adapter.notifyDataSetChanged();
            updateTotals();
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            TariffOption selected = (TariffOption) data.getSerializableExtra("payload");
            int position = this.selectedPosition;
            // -1 means no picker was opened from a row, so the result is ignored.
            if (position != -1) {
                TariffOption item = adapter.getItem(position);
                ArrayList subOptions = filterSelectableOptions(item.getOptions());
                // The previous child is removed first so the old and the new child are not both
                // added; -1 means no child was chosen before.
                int previousIndex = selectedIndices[position];
                if (previousIndex != -1) {
                    removeOptionFromService((Option) subOptions.get(previousIndex));
                }

                // Finds the returned option among the selectable children with equals; a later
                // match overwrites an earlier one and no match falls back to 0. Example: children
                // A, B, C with C returned gives index 2, while an option not in the list selects
                // A.
                int newIndex = 0;
                for (int i = 0; i < subOptions.size(); i++) {
                    if (selected.equals(subOptions.get(i))) {
                        newIndex = i;
                    }
                }

                item.toString();
                Objects.toString(subOptions.get(newIndex));

                // Records the index, adds the child, recomputes state, redraws, posts the
                // application total as a PayInfo event for other subscribers, then refreshes the
                // footer; the same sequence follows every change on this screen.
                selectedIndices[position] = newIndex;
                addOptionToService((Option) subOptions.get(newIndex));
                updateSelectionState();
                adapter.notifyDataSetChanged();
                org.greenrobot.eventbus.EventBus.getDefault().post(new PayInfo(application.getTotal()));
                updateTotals();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        ServiceTypeInfo serviceTypeInfo = (ServiceTypeInfo) args.getSerializable("service_type");
        ApplicationServicesInteractor servicesInteractor;
        this.serviceTypeInfo = serviceTypeInfo;
        this.application = this.costRepository.application;
        servicesInteractor = this.orderRepository.applicationDetailInteractor;
        servicesInteractor.getClass();

        ServiceType serviceType = serviceTypeInfo.getServiceType();
        // Registers the service category on the background executor and, only if that task
        // succeeds, notifies on the UI thread that services changed; the rest of onCreate does not
        // wait for it.
        Task.call(() -> servicesInteractor.addServiceCategory(serviceType, serviceTypeInfo), Task.BACKGROUND_EXECUTOR)
            .onSuccess(task -> servicesInteractor.notifyServicesChanged(), Task.UI_THREAD_EXECUTOR, null);

        // Television types read the service looked up by serviceTypeInfo; every other type uses
        // the application's internet service.
        if (ServiceType.isTelevision(serviceTypeInfo.getServiceType())) {
            this.iptvService = (ServiceIptv) this.application.getService(this.serviceTypeInfo);
            List allOptions = this.iptvService.getOptions();
            this.options = new ArrayList(allOptions);
            this.selectedOptions = this.iptvService.getSelectedTariffOptions();
            this.technology = this.iptvService.getTechnology();
        } else {
            this.internetService = this.application.getInternet();
            List allOptions = this.internetService.getOptions();
            this.options = new ArrayList(allOptions);
            this.selectedOptions = this.internetService.getSelectedTariffOptions();
            this.technology = this.internetService.getTechnology();
        }

        // Groups are kept unconditionally; a plain option is kept only when it has prices and a
        // price for this technology. A group whose children are all filtered out still shows as a
        // row, with an empty subtitle.
        ArrayList rawOptions = this.options;
        ArrayList filtered = new ArrayList();
        for (Object obj : rawOptions) {
            TariffOption option = (TariffOption) obj;
            if (option.isGroup()) {
                filtered.add(option);
            } else if (option.getPays() != null && option.getPay(this.technology) != null) {
                filtered.add(option);
            }
        }
        this.options = filtered;

        // A fresh start sizes the three arrays to the filtered list and fills them from the
        // service; after recreation the saved arrays are reused as they are, indexed by the same
        // row positions.
        if (savedInstanceState == null) {
            checkedStates = new boolean[options.size()];
            enabledStates = new boolean[options.size()];
            selectedIndices = new int[options.size()];
            selectedPosition = -1;
            updateSelectionState();
        } else {
            checkedStates = savedInstanceState.getBooleanArray("checked_states");
            enabledStates = savedInstanceState.getBooleanArray("enabled_states");
            selectedIndices = savedInstanceState.getIntArray("selected_indices");
            selectedPosition = savedInstanceState.getInt("position");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2131492944, container, false);
        listView = root.findViewById(16908298);

        ViewStub emptyStub = root.findViewById(16908292);
        View emptyView = emptyStub.inflate();
        ((TextView) emptyView.findViewById(2131296561)).setText(2131820866);
        listView.setEmptyView(emptyView);

        ViewGroup header = (ViewGroup) inflater.inflate(2131493060, listView, false);
        View footer = inflater.inflate(2131492938, listView, false);
        // The footer button reports result code -1 to the calling activity and closes it; each
        // choice was already applied to the service when it was made.
        footer.findViewById(16908313).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                activity.setResult(-1);
                getActivity().finish();
            }
        });

        SwipeRefreshLayout swipeRefresh = root.findViewById(2131297077);
        // Pull-to-refresh is accepted but stopped at once; nothing is reloaded.
        swipeRefresh.setOnRefreshListener(new StopRefreshListener(swipeRefresh));
        totalView = footer.findViewById(2131297119);
        ((TextView) header.findViewById(2131296640)).setText(2131821417);
        // The header takes list position 0, which is why the adapter listeners subtract
        // getHeaderViewsCount from list positions.
        listView.addHeaderView(header, null, false);
        listView.addFooterView(footer);
        adapter = new OptionsAdapter(getActivity(), options);
        listView.setAdapter(adapter);
        return root;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putBooleanArray("checked_states", checkedStates);
        outState.putBooleanArray("enabled_states", enabledStates);
        outState.putIntArray("selected_indices", selectedIndices);
        outState.putInt("position", selectedPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        // Refreshes the footer on each start; totalView was assigned in onCreateView, which runs
        // before onStart.
        super.onStart();
        updateTotals();
    }

    /**
     * Adds to the service being edited, picked by the same television test as in onCreate.
     */
    public final void addOptionToService(Option option) {
        if (ServiceType.isTelevision(serviceTypeInfo.getServiceType())) {
            iptvService.addOption(option);
        } else {
            internetService.addOption(option);
        }
    }

    /**
     * Keeps children that are enabled or required and have a price for the current technology, in
     * their original order; a null list gives an empty one. selectedIndices values index into this
     * result, so every caller has to filter the same way for the indices to line up.
     */
    public final ArrayList filterSelectableOptions(List options) {
        ArrayList filtered = new ArrayList();
        if (options != null) {
            Iterator iterator = options.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    TariffOption child = (TariffOption) iterator.next();
                    if ((child.isEnabled() || child.isRequired())
                        && child.getPays() != null
                        && child.getPay(technology) != null) {
                        filtered.add(child);
                    }
                    continue;
                }
                return filtered;
            }
        }
        return filtered;
    }

    /**
     * Rebuilds checkedStates, enabledStates and selectedIndices from the service's selection, then
     * lets relations of selected options override the enabled flags.
     */
    public final void updateSelectionState() {
        int size = options.size();
        for (int i = 0; i < size; i++) {
            TariffOption option = (TariffOption) options.get(i);
            boolean isGroup = option.isGroup();
            if (isGroup) {
                ArrayList children = filterSelectableOptions(option.getOptions());
                boolean hasSelected = false;
                int j = 0;
                // Stops at the first selectable child present in the selection, leaving j as its
                // index; if none is found j is reset and the index becomes -1. Example: children
                // A, B, C with B selected gives checked true and index 1.
                while (true) {
                    if (j >= children.size()) {
                        j = 0;
                        break;
                    }
                    TariffOption child = (TariffOption) children.get(j);
                    if (selectedOptions.contains(child)) {
                        hasSelected = true;
                        break;
                    }
                    j += 1;
                }
                checkedStates[i] = hasSelected;

                // A group can be toggled while at least one of its children is optional or enabled
                boolean groupEnabled = false;
                // Besides the child rule, the group itself has to be enabled and have at least one
                // selectable child.
                if (option.isEnabled() && CollectionUtils.isNotEmpty(children)) {
                    for (Iterator childIterator = children.iterator(); childIterator.hasNext(); ) {
                        TariffOption child = (TariffOption) childIterator.next();
                        if (!child.isRequired() || child.isEnabled()) {
                            groupEnabled = true;
                            break;
                        }
                    }
                }
                enabledStates[i] = groupEnabled;
                selectedIndices[i] = hasSelected ? j : -1;
            } else {
                // Plain rows: checked when selected, enabled as the option says, index 0 when
                // selected so a non-negative index means selected as it does for groups.
                boolean selected2 = selectedOptions.contains(option);
                checkedStates[i] = selected2;
                enabledStates[i] = option.isEnabled();
                selectedIndices[i] = selected2 ? 0 : -1;
            }
        }

        // Relations are read from the service's selected options list, not from selectedOptions.
        List selected;
        if (ServiceType.isTelevision(serviceTypeInfo.getServiceType())) {
            selected = iptvService.getSelectedOptions();
        } else {
            selected = internetService.getSelectedOptions();
        }

        // Each selected option that implements Related can force other rows on or off; this runs
        // after the per-row pass so it overrides it, and a later relation wins over an earlier one
        // for the same row. Checked states are left unchanged.
        for (Iterator optionIterator = selected.iterator(); optionIterator.hasNext(); ) {
            Option option = (Option) optionIterator.next();
            if (option instanceof Related) {
                Related related = (Related) option;
                for (Iterator relationIterator = related.getRelations().iterator();
                    relationIterator.hasNext();
                    ) {
                    Relation relation = (Relation) relationIterator.next();
                    String relatedId = relation.id;
                    Option relatedOption;
                    if (ServiceType.isTelevision(serviceTypeInfo.getServiceType())) {
                        relatedOption = iptvService.getOptionById(relatedId);
                    } else {
                        relatedOption = internetService.getOptionById(relatedId);
                    }

                    if (relatedOption instanceof TariffOption) {
                        // Only targets found in the top-level row list are affected; any other
                        // target is skipped.
                        int index = options.indexOf(relatedOption);
                        if (index != -1) {
                            // TYPE_1 and TYPE_3 disable the target row's switch and TYPE_2 enables
                            // it; other types change nothing.
                            if (relation.type == Relation.Type.TYPE_1) {
                                enabledStates[index] = false;
                            } else if (relation.type == Relation.Type.TYPE_2) {
                                enabledStates[index] = true;
                            } else if (relation.type == Relation.Type.TYPE_3) {
                                enabledStates[index] = false;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors addOptionToService for removal, using the same television test.
     */
    public final void removeOptionFromService(Option option) {
        if (ServiceType.isTelevision(serviceTypeInfo.getServiceType())) {
            iptvService.removeOption(option);
        } else {
            internetService.removeOption(option);
        }
    }

    /**
     * Rebuilds the footer from the selection: option count, monthly fee and cost, priced by the
     * application's cost strategy.
     */
    public final void updateTotals() {
        ArrayList selected = new ArrayList(selectedOptions);
        Pay pay = null;
        // The count is the size of selectedOptions; its plural form is picked from OPTION_FORMS by
        // PluralUtils.pluralFormIndex.
        int count = selected.size();
        if (ServiceType.isTelevision(serviceTypeInfo.getServiceType())) {
            // Television services are priced with the variant that also takes the service type;
            // others use the plain options total.
            pay =
                application
                    .getCostStrategy()
                    .getTotalForOptionsTv(serviceTypeInfo.getServiceType(), selected);
        } else {
            pay = application.getCostStrategy().getTotalForOptions(selected);
        }

        Context context = getActivity();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder
            .append(
                ViewUtils.labeledText(
                    context,
                    2131821221,
                    PluralUtils.formatWithNumber(
                        count, PluralUtils.OPTION_FORMS[PluralUtils.pluralFormIndex(count)]
                    )
                )
            )
            .append("\n");

        // The fee and cost fields of the same Pay are formatted by DisplayFormats and appended as
        // labelled lines.
        String fee = DisplayFormats.formatRublesPerMonthLong(pay.fee);
        builder
            .append(ViewUtils.labeledSpannable(context, context.getString(2131821153), fee, 2131100026))
            .append("\n");

        String cost = DisplayFormats.formatKopecksLong(pay.cost);
        builder.append(
            ViewUtils.labeledSpannable(context, context.getString(2131821114), cost, 2131100026)
        );
        totalView.setText(builder);
    }

    /**
     * Adapter over the filtered rows; its switch and spinner listeners map list positions back to
     * rows and run the shared update sequence.
     */
    public final class OptionsAdapter extends BaseAdapter {
        public final List<TariffOption> items;
        public final LayoutInflater inflater;
        public final FragmentActivity context;

        public final CompoundButton.OnCheckedChangeListener checkChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // List positions include the header, so with one header row 0 sits at list
                    // position 1; a view not in the list yields -1, which becomes -2 and is
                    // skipped.
                    int position = listView.getPositionForView(buttonView);
                    position = position - listView.getHeaderViewsCount();
                    if (position >= 0) {
                        TariffOption option = getItem(position);
                        ArrayList subOptions = null;

                        boolean isGroup = option.isGroup();
                        // A group's switch stands for its selectable children: checking adds only
                        // the first of them, unchecking removes all of them.
                        if (isGroup) {
                            subOptions = filterSelectableOptions(option.getOptions());
                            option = (TariffOption) subOptions.get(0);
                        }

                        if (isChecked) {
                            addOptionToService((Option) option);
                        } else if (isGroup) {
                            for (Iterator iterator = subOptions.iterator(); iterator.hasNext(); ) {
                                Option subOption = (Option) iterator.next();
                                removeOptionFromService(subOption);
                            }
                        } else {
                            removeOptionFromService((Option) option);
                        }

                        // Same update sequence as after a picker result.
                        updateSelectionState();
                        adapter.notifyDataSetChanged();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new PayInfo(application.getTotal()));
                        updateTotals();
                    }
                }
            };

        public final View.OnClickListener spinnerClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same header shift as in checkChangeListener.
                    int position = listView.getPositionForView(v);
                    position = position - listView.getHeaderViewsCount();
                    if (position >= 0) {
                        TariffOption option = getItem(position);
                        // Remembers the row so onActivityResult can apply the picked option to it.
                        selectedPosition = position;

                        // Opens the option picker in the host activity with the row title parsed
                        // from HTML, the service type and category, and the group's id; request
                        // code 1 is the one onActivityResult handles.
                        Spanned title = Html.fromHtml(option.getTitle());
                        Intent intent = new Intent(getActivity(), FactoryActivity.class);
                        intent.putExtras(
                                TariffOptionsFragment.createArguments(
                                    title,
                                    serviceTypeInfo.getServiceType(),
                                    serviceTypeInfo.getCategoryId(),
                                    ((TariffOption) option).getId()
                                )
                            );

                        intent.putExtra("nav_type", 1);
                        startActivityForResult(intent, 1);
                    }
                }
            };

        @Deprecated
        public final AdapterView.OnItemSelectedListener spinnerSelectionListener =
            new AdapterView.OnItemSelectedListener() {
                // Handles a pick made in the inline spinner; position indexes the same filtered
                // children the spinner adapter was built from.
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    int adapterPosition = listView.getPositionForView(parent);
                    adapterPosition = adapterPosition - listView.getHeaderViewsCount();
                    if (adapterPosition >= 0) {
                        // Ignored when the spinner reports the index already recorded, so a
                        // repeated callback does not re-add the option.
                        if (selectedIndices[adapterPosition] != position) {
                            TariffOption option = getItem(adapterPosition);
                            ArrayList children = filterSelectableOptions(option.getOptions());

                            // Swaps the previous child for the new one and runs the shared update
                            // sequence, as onActivityResult does for the picker.
                            int previousIndex = selectedIndices[adapterPosition];
                            if (previousIndex != -1) {
                                removeOptionFromService((Option) children.get(previousIndex));
                            }

                            option.toString();
                            Objects.toString(children.get(position));

                            selectedIndices[adapterPosition] = position;
                            addOptionToService((Option) children.get(position));
                            updateSelectionState();
                            adapter.notifyDataSetChanged();
                            org.greenrobot.eventbus.EventBus.getDefault().post(new PayInfo(application.getTotal()));
                            updateTotals();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            };

        public OptionsAdapter(FragmentActivity context, ArrayList items) {
            // A null list becomes an empty one, so getCount returns 0.
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items != null ? items : new ArrayList<TariffOption>();
            this.context = context;
        }

        @Override
        public final TariffOption getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public final int getCount() {
            return this.items.size();
        }

        @Override
        public final long getItemId(int position) {
            // Ids are the positions themselves, so they are not stable if rows change.
            return (long) position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            int index = 0;
            TariffOption option = getItem(position);
            ArrayList subOptions = null;
            // count stays -1 for plain rows and becomes the number of selectable children for
            // groups.
            int count = -1;
            boolean isGroup = option.isGroup();

            if (isGroup) {
                subOptions = filterSelectableOptions(option.getOptions());
                count = subOptions.size();
            }

            View res = null;
            OptionViewHolder holder = null;
            // New rows cache their views in an OptionViewHolder stored as the tag; recycled rows
            // reuse it.
            if (convertView == null) {
                holder = new OptionViewHolder();
                res = this.inflater.inflate(2131493161, parent, false);
                holder.titleView = res.findViewById(android.R.id.text1);
                holder.subtitleView = res.findViewById(android.R.id.text2);
                holder.checkSwitch = res.findViewById(2131297079);
                holder.optionSpinner = res.findViewById(2131297031);
                res.setTag(holder);
            } else {
                res = convertView;
                holder = (OptionViewHolder) convertView.getTag();
            }

            // The listener is detached before setChecked and setEnabled so binding a recycled row
            // does not fire checkChangeListener and change the service.
            holder.checkSwitch.setOnCheckedChangeListener(null);
            holder.checkSwitch.setChecked(checkedStates[position]);
            holder.checkSwitch.setEnabled(enabledStates[position]);
            holder.checkSwitch.setOnCheckedChangeListener(checkChangeListener);

            holder.optionSpinner.setPerformClickListener(spinnerClickListener);
            // Likewise the spinner listener is cleared before the adapter and selection are reset.
            holder.optionSpinner.setOnItemSelectedListener(null);
            if (isGroup) {
                // Only checked groups show the child spinner, built over the filtered children;
                // unchecked groups hide both spinner and subtitle, while plain rows hide the
                // spinner and keep the subtitle.
                if (checkedStates[position]) {
                    holder.optionSpinner.setAdapter(
                        new OptionAdapter(getActivity(), subOptions));
                    // The selection is set without animation before the listener is attached, so
                    // setting it does not report a pick.
                    holder.optionSpinner.setSelection(selectedIndices[position], false);
                    holder.optionSpinner.setOnItemSelectedListener(spinnerSelectionListener);
                    holder.optionSpinner.setVisibility(View.VISIBLE);
                    // With a single child there is nothing to choose, so the spinner is disabled.
                    holder.optionSpinner.setEnabled(subOptions.size() > 1);
                    holder.subtitleView.setVisibility(View.VISIBLE);
                } else {
                    holder.optionSpinner.setAdapter(null);
                    holder.optionSpinner.setVisibility(View.GONE);
                    holder.subtitleView.setVisibility(View.GONE);
                }
            } else {
                holder.optionSpinner.setAdapter(null);
                holder.optionSpinner.setVisibility(View.GONE);
                holder.subtitleView.setVisibility(View.VISIBLE);
            }

            String title = option.getTitle();
            // The title stays the group's, but the price shown comes from the chosen child, or the
            // first child when none is chosen. Example: index -1 shows child 0's price.
            if (isGroup && count > 0) {
                index = selectedIndices[position];
                if (index == -1) {
                    index = 0;
                }
                option = (TariffOption) subOptions.get(index);
            }

            holder.titleView.setText(Html.fromHtml(title));
            // A group with no selectable children has no price to show.
            if (isGroup && count <= 0) {
                holder.subtitleView.setText(null);
            } else {
                // An option without a price for this technology gets an empty subtitle because sb
                // stays null.
                Pay pay = option.getPay(technology);
                TextView subtitleView = holder.subtitleView;

                SpannableStringBuilder sb = null;
                if (pay != null) {
                    sb = new SpannableStringBuilder();
                    String fee = DisplayFormats.formatRublesPerMonthLong(pay.fee);
                    sb.append(
                        ViewUtils.labeledColoredText(
                            context,
                            2131821153,
                            fee,
                            2131100013
                        )
                    ).append("\n");
                    String cost = DisplayFormats.formatKopecksLong(pay.cost);
                    sb.append(
                        ViewUtils.labeledSpannable(
                            context,
                            context.getString(2131821114),
                            cost,
                            2131100013
                        )
                    );
                }
                subtitleView.setText(sb);
            }
            return res;
        }
    }

    /**
     * Views of one row, cached in the row's tag so a recycled row skips findViewById.
     */
    public static final class OptionViewHolder {
        public SpinnerStub optionSpinner;
        public SwitchCompat checkSwitch;
        public TextView subtitleView;
        public TextView titleView;
    }
}
