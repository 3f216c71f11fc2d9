/*
 * Shows the tariff options of the application's service as a list of switches, where a grouped row
 * also lets the user pick one enabled sub-option, either through a spinner or through a picker
 * screen whose answer comes back in onActivityResult. Each user change is written to pstn with
 * addOption or removeOption. refreshSelectionState then rebuilds three parallel per-row arrays
 * from the selected options, and the adapter draws the rows from those arrays. Every change path
 * then redraws the list, posts the new application total as a PayInfo event, and recomputes the
 * footer totals. onCreate reads dataProvider and serviceHolder, which only hasPresenter assigns,
 * so hasPresenter must run before it.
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

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Option;
import com.evrevex.mobileagent.io.model.Related;
import com.evrevex.mobileagent.io.model.Relation;
import com.evrevex.mobileagent.io.model.ServicePstn;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffOptionPstn;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.config.internet.tariffoptions.TariffOptionsFragment;
import com.evrevex.mobileagent.ui.widget.SpinnerStub;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import app.AppComponentHolder;
import app.di.AppComponent;
import app.list.OptionAdapter;
import app.order2.ApplicationServicesInteractor;
import app.order2.OrderInteractor2;
import app.repository.ApplicationRepository;
import model.values.PayInfo;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TariffOptionsFragment2 extends BaseFragment {
    public ListView listView;
    public TextView totalView;

    /**
     * The list rows, in order; row i of the list, adapter position i and index i of the three
     * state arrays all refer to the same option.
     */
    public ArrayList<TariffOptionPstn> options;
    public TariffOptionAdapter adapter;
    /**
     * True when the row's option, or for a group one of its enabled sub-options, is in
     * selectedOptions.
     */
    public boolean[] checkedStates;
    /**
     * Starts as the option's own enabled flag, then relations of selected options may override it;
     * the row's switch is enabled from this value.
     */
    public boolean[] enabledStates;
    /**
     * For a checked group, the index of its selected sub-option within filterEnabled of its
     * sub-options; for a checked plain row, 0; for any unchecked row, -1.
     */
    public int[] selectedIndices;

    public NewApplication application;
    public ServicePstn pstn;
    public ServiceTypeInfo serviceTypeInfo;
    /**
     * Taken once from pstn in onCreate and never reassigned; refreshSelectionState and
     * updateTotalView read it after each addOption or removeOption call on pstn.
     */
    public Set<TariffOptionPstn> selectedOptions;

    /**
     * List position (header excluded) of the row whose picker screen was last opened, or -1 when
     * none; it is kept in the saved state so the result can still be matched after recreation.
     */
    public int selectedPosition;

    public ApplicationRepository dataProvider;
    public OrderInteractor2 serviceHolder;

    /**
     * Keeps the enabled options in their original order and returns a new list, or an empty one
     * for null input. Every sub-option index stored in selectedIndices points into this filtered
     * list, so each place that reads an index must filter the same way. Example: [A enabled, B
     * disabled, C enabled] gives [A, C], so index 1 means C.
     */
    public static ArrayList<TariffOptionPstn> filterEnabled(List<TariffOptionPstn> options) {
        ArrayList<TariffOptionPstn> result = new ArrayList<>();
        if (options != null) {
            for (TariffOptionPstn option : options) {
                if (option.isEnabled()) {
                    result.add(option);
                }
            }
        }
        return result;
    }

    /**
     * Fills the event, tracking, repository and order fields from the static app component and
     * always reports true.
     */
    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        dataProvider = component.applicationRepositoryProvider.get();
        serviceHolder = component.orderInteractorProvider.get();
        return true;
    }

    @Override
    public final int getTitleResId() {
        return R.string.tariff_options;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String.format("requestCode: %d, resultCode: %d, data: %s", requestCode, resultCode, data);

        // Request code 234 carries no choice: the state is only rebuilt from pstn and redrawn.
        if (requestCode == 234) {
            refreshSelectionState();
            adapter.notifyDataSetChanged();
            updateTotalView();
        } else if (requestCode == 1
                && resultCode == Activity.RESULT_OK) {
            // Request code 1 with RESULT_OK is the answer from the picker opened by
            // infoClickListener; the extra "payload" holds the chosen sub-option.
            final TariffOptionPstn selected = (TariffOptionPstn) data.getSerializableExtra("payload");
            int position = selectedPosition;

            if (position == -1) return;

            TariffOptionPstn group = adapter.getItem(position);
            ArrayList<TariffOptionPstn> groupOptions = filterEnabled(group.getOptions());

            // The previous sub-option of this group is removed first, so that only one sub-option
            // of the group stays in pstn.
            int prev = selectedIndices[position];
            if (prev != -1) {
                TariffOptionPstn prevSelected = groupOptions.get(prev);
                pstn.removeOption(prevSelected);
            }

            // If the payload equals no entry, index 0 is used; if several entries match, the last
            // one wins. Example: filtered list [A, C] with payload C gives index 1.
            int selectedIdx = 0;
            for (int i = 0; i < groupOptions.size(); ++i) {
                TariffOptionPstn tariffOption = groupOptions.get(i);
                if (selected.equals(tariffOption)) {
                    selectedIdx = i;
                }
            }

            group.toString();
            Objects.toString(groupOptions.get(selectedIdx));
            selectedIndices[position] = selectedIdx;
            pstn.addOption(groupOptions.get(selectedIdx));

            refreshSelectionState();

            adapter.notifyDataSetChanged();
            // Sends the updated application total on the default EventBus to any subscriber before
            // the footer is refreshed.
            org.greenrobot.eventbus.EventBus.getDefault().post(new PayInfo(application.getTotal()));
            updateTotalView();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = dataProvider.application;
        // The arguments must hold a serializable "service_type" entry; its service type and
        // category id are also used when the picker is opened.
        serviceTypeInfo = (ServiceTypeInfo) requireArguments().getSerializable("service_type");

        // Loads the services for this service type in the background
        ApplicationServicesInteractor interactor = serviceHolder.applicationDetailInteractor;
        ServiceType serviceType = serviceTypeInfo.getServiceType();
        // The onSuccess step runs notifyServicesChanged on the UI thread only when
        // addServiceCategory finishes without an error.
        bolts.Task.call(() -> interactor.addServiceCategory(serviceType, serviceTypeInfo))
                .onSuccess(task -> interactor.notifyServicesChanged(), bolts.Task.UI_THREAD_EXECUTOR, null);

        pstn = application.getPstn();
        selectedOptions = pstn.getSelectedTariffOptions();
        // A new list copied from the options of the pstn's current technology; the adapter is
        // given this list.
        options = new ArrayList<>(pstn.getOptions(pstn.getTechnology()));

        // On a first start the arrays are sized to match options and filled from the current
        // selection.
        if (savedInstanceState == null) {
            checkedStates = new boolean[options.size()];
            enabledStates = new boolean[options.size()];
            selectedIndices = new int[options.size()];
            selectedPosition = -1;

            refreshSelectionState();
        } else {
            // Restored arrays are used as they are, so they only line up with options if pstn
            // returns the same options in the same order as before.
            checkedStates = savedInstanceState.getBooleanArray("checked_states");
            enabledStates = savedInstanceState.getBooleanArray("enabled_states");
            selectedIndices = savedInstanceState.getIntArray("selected_indices");
            selectedPosition = savedInstanceState.getInt("position");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        final View root = inflater.inflate(R.layout.fragment_connected_services, container, false);
        listView = root.findViewById(android.R.id.list);

        // The empty stub is inflated at once so that its text can be set and the view used as the
        // list's empty view.
        final View emptyView = ((ViewStub) root.findViewById(android.R.id.empty)).inflate();
        final TextView textView = emptyView.findViewById(R.id.empty_text);
        textView.setText(R.string.no_today_planned_routes);

        listView.setEmptyView(emptyView);

        final SwipeRefreshLayout refreshView = root.findViewById(R.id.swipe_refresh_layout);
        refreshView.setOnRefreshListener(new RefreshListener(refreshView));

        final ViewGroup header = (ViewGroup) inflater.inflate(R.layout.header_with_title, listView, false);
        final ViewGroup footer = (ViewGroup) inflater.inflate(R.layout.footer_ok_button_with_label, listView, false);

        // OK ends the host activity with RESULT_OK and no data; the choices are already held in
        // pstn.
        final View okButton = footer.findViewById(android.R.id.button1);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });

        totalView = footer.findViewById(R.id.text_view);

        final TextView titleView = header.findViewById(R.id.header_title);
        titleView.setText(R.string.phone_number);

        // Adding a header shifts every list position by one, so each listener below subtracts
        // getHeaderViewsCount before indexing the adapter.
        listView.addHeaderView(header, null, false);
        listView.addFooterView(footer);

        adapter = new TariffOptionAdapter(getActivity(), options);
        listView.setAdapter(adapter);

        return root;
    }

    /**
     * Saves the three arrays and selectedPosition under the keys that onCreate reads back.
     */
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
        super.onStart();
        // Runs after onCreateView has set totalView, so the footer shows the totals whenever the
        // fragment becomes visible.
        updateTotalView();
    }

    /**
     * Rebuilds the row state in two passes: first from selectedOptions, then from the relations of
     * pstn's selected options.
     */
    public final void refreshSelectionState() {
        final int len = options.size();
        for (int i = 0; i < len; ++i) {
            TariffOptionPstn option = options.get(i);

            if (option.isGroup()) {
                ArrayList<TariffOptionPstn> groupOptions = filterEnabled(option.getOptions());
                // idx counts the entries checked before the first selected one. Example: filtered
                // [A, C] with only C selected stops at idx 1. If nothing matches, idx ends at the
                // list size, but -1 is stored instead.
                int idx = 0;
                boolean isChecked = false;
                for (TariffOptionPstn groupOption : groupOptions) {
                    if (selectedOptions.contains(groupOption)) {
                        isChecked = true;
                        break;
                    }
                    ++idx;
                }

                checkedStates[i] = isChecked;
                enabledStates[i] = option.isEnabled();
                selectedIndices[i] = isChecked ? idx : -1;
            } else {
                final boolean isChecked = selectedOptions.contains(option);

                checkedStates[i] = isChecked;
                enabledStates[i] = option.isEnabled();
                selectedIndices[i] = (isChecked ? 0 : -1);
            }
        }

        // The second pass overrides enabledStates: a relation of type TYPE_1 or TYPE_3 disables
        // its target row, and TYPE_2 enables it. When several relations hit the same row, the last
        // one processed wins. Targets that are not TariffOptionPstn, or that options.indexOf does
        // not find, are skipped.
        final List<Option> selected2 = pstn.getSelectedOptions();
        for (Option option : selected2) {
            if (!(option instanceof Related)) continue;
            final List<Relation> rels = ((Related) option).getRelations();
            for (Relation rel : rels) {
                Option optionForRel = pstn.getOptionById(rel.id);
                if (!(optionForRel instanceof TariffOptionPstn)) continue;
                int idx = options.indexOf(optionForRel);
                if (idx == -1) continue;

                if (rel.type == Relation.Type.TYPE_1) {
                    enabledStates[idx] = false;
                } else if (rel.type == Relation.Type.TYPE_2) {
                    enabledStates[idx] = true;
                } else if (rel.type == Relation.Type.TYPE_3) {
                    enabledStates[idx] = false;
                }
            }
        }
    }

    /**
     * Sums fee, cost and overflow fee over all selected options and lists their minute counts
     * joined by ", ". A null overflow fee adds nothing and a null minute count shows as a dash.
     * Example: costs 10000 and 5000 give pays 15000, which is passed to formatKopecksLong. An
     * empty selection hides the footer text.
     */
    public final void updateTotalView() {
        if (!selectedOptions.isEmpty()) {
            long fees = 0, pays = 0;
            int overflows = 0;
            StringBuilder minuteCounts = new StringBuilder();
            Iterator<TariffOptionPstn> iterator = selectedOptions.iterator();
            while (iterator.hasNext()) {
                TariffOptionPstn option = iterator.next();
                fees += option.getFee();
                pays += option.getCost();
                if (option.getOverflowFee() != null) {
                    overflows += option.getOverflowFee();
                }
                String counts = option.getMinuteCount();
                if (counts == null) counts = "–";
                minuteCounts.append(counts);
                if (iterator.hasNext()) {
                    minuteCounts.append(", ");
                }
            }
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(ViewUtils.labeledText(getContext(), R.string.pay_main, DisplayFormats.formatKopecksLong(pays))).append("\n");
            {
                // When the application uses the MRF tariff, the minute count and overflow lines
                // are left out; the same rule applies in getView.
                if (!application.isUseMrfTariff()) {
                    sb.append(ViewUtils.labeledText(getContext(), R.string.minute_count, minuteCounts.toString())).append("\n");
                    sb.append(ViewUtils.labeledText(getContext(), R.string.pay_overflow, DisplayFormats.formatKopecks(overflows))).append("\n");
                }
            }
            sb.append(ViewUtils.labeledText(getContext(), R.string.fees_fee, DisplayFormats.formatRublesPerMonthLong(fees)));
            totalView.setText(sb);
            totalView.setVisibility(View.VISIBLE);
        } else {
            totalView.setVisibility(View.GONE);
        }
    }

    /**
     * Caches a row's child views in the row's tag, so that a recycled row skips the findViewById
     * calls.
     */
    public static final class ViewHolder {
        public TextView title;
        public TextView subtitle;
        public SwitchCompat checkBox;
        public SpinnerStub spinner;
    }

    public final class TariffOptionAdapter extends BaseAdapter {
        public final List<TariffOptionPstn> items;
        public final LayoutInflater inflater;

        /**
         * Opens the picker screen for the clicked row with request code 1, which onActivityResult
         * checks. selectedPosition is recorded first so the result can be applied to the right
         * row.
         */
        public final View.OnClickListener infoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ListView listView = outerFragment().listView;
                final int realPosition = listView.getPositionForView(v);
                // getPositionForView counts the header, so it is subtracted; a negative result
                // means the header itself and is ignored.
                final int position = realPosition - listView.getHeaderViewsCount();
                if (position < 0) {
                    return;
                }

                TariffOptionPstn option = getItem(position);
                TariffOptionsFragment2 frag = outerFragment();
                frag.selectedPosition = position;
                final Spanned title = Html.fromHtml(option.getTitle());
                Intent intent = new Intent(frag.getActivity(), FactoryActivity.class);
                intent.putExtras(TariffOptionsFragment.createArguments(title, serviceTypeInfo.getServiceType(), serviceTypeInfo.getCategoryId(), option.getId()));
                intent.putExtra("nav_type", 1);
                frag.startActivityForResult(intent, 1);
            }
        };

        /**
         * Checking a plain row adds its option; checking a group adds its first enabled
         * sub-option. Unchecking a group removes every enabled sub-option of it. A group with no
         * enabled sub-option changes nothing, and redrawing sets the switch back to its stored
         * state.
         */
        public final CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final ListView listView = outerFragment().listView;
                final int realPosition = listView.getPositionForView(buttonView);
                final int position = realPosition - listView.getHeaderViewsCount();
                if (position < 0) return;

                TariffOptionPstn option = getItem(position);
                TariffOptionsFragment2 frag = outerFragment();

                boolean isGroup = option.isGroup();

                List<TariffOptionPstn> groupOptions = null;
                if (isGroup) {
                    groupOptions = filterEnabled(option.getOptions());
                    if (groupOptions.isEmpty()) {
                        frag.refreshSelectionState();
                        frag.adapter.notifyDataSetChanged();
                        return;
                    }
                    option = groupOptions.get(0);
                }

                if (isChecked) {
                    frag.pstn.addOption(option);
                } else {
                    if (isGroup) {
                        for (TariffOptionPstn item : groupOptions) {
                            frag.pstn.removeOption(item);
                        }
                    } else {
                        frag.pstn.removeOption(option);
                    }
                }

                frag.refreshSelectionState();
                frag.adapter.notifyDataSetChanged();

                org.greenrobot.eventbus.EventBus.getDefault().post(new PayInfo(frag.application.getTotal()));
                frag.updateTotalView();
            }
        };

        /**
         * Swaps a group's selected sub-option for the one at the spinner index. The early return
         * for an unchanged index stops the spinner's own selection callbacks from removing and
         * re-adding the same option.
         */
        @Deprecated
        public final AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final ListView listView = outerFragment().listView;
                final int realPosition = listView.getPositionForView(parent);
                final int listPosition = realPosition - listView.getHeaderViewsCount();
                if (listPosition < 0) return;

                TariffOptionsFragment2 frag = outerFragment();
                if (frag.selectedIndices[listPosition] == position) return;

                TariffOptionPstn group = getItem(listPosition);
                ArrayList<TariffOptionPstn> groupOptions = filterEnabled(group.getOptions());

                int prev = frag.selectedIndices[listPosition];
                if (prev != -1) {
                    // prev indexes the same filtered list as position, so the option removed here
                    // is the one added by the earlier choice.
                    TariffOptionPstn prevSelected = groupOptions.get(prev);
                    frag.pstn.removeOption(prevSelected);
                }

                group.toString();
                Objects.toString(groupOptions.get(position));
                frag.selectedIndices[listPosition] = position;
                frag.pstn.addOption(groupOptions.get(position));

                frag.refreshSelectionState();

                frag.adapter.notifyDataSetChanged();
                org.greenrobot.eventbus.EventBus.getDefault().post(new PayInfo(frag.application.getTotal()));
                frag.updateTotalView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        };

        /**
         * A null list becomes an empty one, so getCount returns 0 and the empty view shows.
         */
        public TariffOptionAdapter(FragmentActivity activity, ArrayList<TariffOptionPstn> list) {
            this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = list == null ? new ArrayList<TariffOptionPstn>() : list;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final TariffOptionPstn getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Row ids are simply positions, so they do not stay attached to an option when the
            // list changes.
            return position;
        }

        /**
         * Builds a row from the state arrays: a switch for checked and enabled, a spinner of
         * enabled sub-options for a checked group only, and a subtitle with prices.
         */
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            TariffOptionPstn option = getItem(position);
            boolean isGroup = option.isGroup();
            List<TariffOptionPstn> subOptions = null;
            int subOptionCount = -1;
            if (isGroup) {
                subOptions = filterEnabled(option.getOptions());
                subOptionCount = subOptions.size();
            }

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_item_checkable_with_text, parent, false);
                holder.title = convertView.findViewById(android.R.id.text1);
                holder.subtitle = convertView.findViewById(android.R.id.text2);
                holder.checkBox = convertView.findViewById(R.id.switch_view);
                holder.spinner = convertView.findViewById(R.id.spinner_stub);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The listener is detached before setChecked, so that binding a recycled row does not
            // fire checkListener and change pstn.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(checkedStates[position]);
            holder.checkBox.setEnabled(enabledStates[position]);
            holder.checkBox.setOnCheckedChangeListener(checkListener);

            holder.spinner.setPerformClickListener(infoClickListener);
            // The spinner listener is also detached while the adapter and selection are set, then
            // attached again only for checked groups.
            holder.spinner.setOnItemSelectedListener(null);

            if (isGroup) {
                if (checkedStates[position]) {
                    holder.spinner.setAdapter(new OptionAdapter(getActivity(), subOptions));
                    // A checked group always has an index of 0 or more here, because
                    // refreshSelectionState sets checked and index together.
                    holder.spinner.setSelection(selectedIndices[position], false);
                    holder.spinner.setOnItemSelectedListener(spinnerListener);
                    holder.spinner.setVisibility(View.VISIBLE);
                    holder.subtitle.setVisibility(View.VISIBLE);
                } else {
                    holder.spinner.setAdapter(null);
                    holder.spinner.setVisibility(View.GONE);
                    holder.subtitle.setVisibility(View.GONE);
                }
            } else {
                holder.spinner.setAdapter(null);
                holder.spinner.setVisibility(View.GONE);
                holder.subtitle.setVisibility(View.VISIBLE);
            }

            // The title stays the group's; the details below describe the selected sub-option
            String title = option.getTitle();
            if (isGroup && subOptionCount > 0) {
                // The details use the selected sub-option, or the first enabled one when the group
                // is unchecked.
                option = subOptions.get(selectedIndices[position] != -1 ? selectedIndices[position] : 0);
            }

            holder.title.setText(Html.fromHtml(title));
            TextView subtitle = holder.subtitle;
            // A group with no enabled sub-option has no details to show.
            if (isGroup && subOptionCount <= 0) {
                subtitle.setText(null);
                return convertView;
            }
            SpannableStringBuilder subject = new SpannableStringBuilder();
            // The comment line is shown only when JsonStringUtils.isEmpty reports that the comment
            // is not empty; the price lines always follow.
            if (!JsonStringUtils.isEmpty(option.getComment())) {
                subject.append(Html.fromHtml(option.getComment())).append("\n");
            }
            subject.append(ViewUtils.labeledText(getContext(), R.string.pay_main, DisplayFormats.formatKopecksLong(option.getCost()))).append("\n");
            if (!application.isUseMrfTariff()) {
                subject.append(ViewUtils.labeledText(getContext(), R.string.minute_count, option.getMinuteCount() != null ? option.getMinuteCount() : "")).append("\n");
                subject.append(ViewUtils.labeledText(getContext(), R.string.pay_overflow, (option.getOverflowFee() != null ? DisplayFormats.formatKopecks(option.getOverflowFee()) : ""))).append("\n");
            }
            subject.append(ViewUtils.labeledText(getContext(), R.string.fees_fee, DisplayFormats.formatRublesPerMonthLong(option.getFee())));
            subtitle.setText(subject);
            return convertView;
        }

        /**
         * Gives the anonymous listeners access to the enclosing fragment's fields and its list
         * view.
         */
        TariffOptionsFragment2 outerFragment() {
            return TariffOptionsFragment2.this;
        }
    }
}
