/*
 * Shows the tariff options of one service as a list, where each row has a switch and a group row
 * also has a spinner of its children, and lets the user turn options on and off. Each user action
 * calls selectOption or deselectOption on the presenter. updateOptionStates then recomputes three
 * arrays parallel to the option list (checked, enabled, chosen child index), the adapter redraws
 * its rows from them, and updateTotals rewrites the footer with the count, fee and cost. Picking a
 * child on a separate screen goes out with request code 1 and comes back through onActivityResult,
 * and the arrays survive recreation through the saved instance state.
 */
package com.evrevex.mobileagent.ui.feature.options;

import app.AppComponentHolder;

import app.di.AppComponent;

import lce.LceController;



import app.ui.BaseFragment;
import app.ui.DisplayFormats;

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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Option;
import com.evrevex.mobileagent.io.model.OptionHelper;
import com.evrevex.mobileagent.io.model.Pay;
import com.evrevex.mobileagent.io.model.Related;
import com.evrevex.mobileagent.io.model.Relation;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.widget.SpinnerStub;
import com.evrevex.mobileagent.util.ViewUtils;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.PluralUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.google.android.material.snackbar.Snackbar;

import app.list.OptionAdapter;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import moxy.presenter.InjectPresenter;

import options.OptionsView;

public class OptionsFragment extends BaseFragment implements OptionsView {
    @InjectPresenter
    OptionsPresenter presenter;

    public OptionsAdapter adapter;
    public LceController listController;
    public ListView listView;
    public TextView summaryView;

    /**
     * Top-level options as last passed to showOptions; a row position in the arrays below is an
     * index into this list.
     */
    public List<TariffOption> tariffOptions;
    public Set<Option> selectedOptions;
    /**
     * These three arrays are parallel, with one slot per top-level option: the switch state, the
     * switch enabled state, and the chosen child index. The index is -1 when nothing is chosen and
     * 0 for a selected plain option.
     */
    public boolean[] checkedStates;
    public boolean[] enabledStates;
    public int[] selectedIndices;

    /**
     * Row of the group whose child screen was opened last, or -1 before any row is clicked;
     * onActivityResult applies the returned choice to this row.
     */
    public int selectedPosition;

    /**
     * Kept so that a new error message can first dismiss the one still on screen.
     */
    public Snackbar snackbar;
    public OptionsPresenter.OptionsPresenterFactory presenterFactory;

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // Fills the dependencies from the app component. The presenter binder's providePresenter
        // calls the presenterFactory set here, so it must be set before the presenter is created.
        AppComponent component = AppComponentHolder.component;
        this.eventSubscriber = component.eventSubscriberProvider.get();
        this.tracker = component.trackerProvider.get();
        this.presenterFactory = (OptionsPresenter.OptionsPresenterFactory) component.optionsPresenterFactoryProvider.get();
        return true;
    }

    @Override
    public int getTitleResId() {
        return R.string.service_options;
    }

    /** The done button: the selection is already in the service, so the screen closes with OK. */
    public void onDoneClick(View view) {
        // RESULT_OK is set before finish so that the calling screen
        // receives it.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showLoading() {
        listController.showLoading();
    }

    @Override
    public void showError() {
        listController.showError();
    }

    @Override
    public void showErrorMessage(String error) {
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), error, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void showOptions(List<TariffOption> tariffOptions, Set<Option> selectedOptions) {
        this.tariffOptions = tariffOptions;
        this.selectedOptions = selectedOptions;
        // The arrays are built and filled only on the first delivery. After recreation, onCreate
        // has already restored them, so the saved switch and spinner states are kept instead of
        // being recomputed, and the array length stays fixed by the first list.
        if (checkedStates == null) {
            int size = tariffOptions.size();
            checkedStates = new boolean[size];
            enabledStates = new boolean[size];
            selectedIndices = new int[size];
            selectedPosition = -1;
            updateOptionStates();
        }

        // The adapter's own list is refilled in place, and the totals are recomputed on every
        // call.
        ArrayList<TariffOption> items = adapter.items;
        items.clear();
        if (tariffOptions != null) {
            items.addAll(tariffOptions);
        }
        adapter.notifyDataSetChanged();
        updateTotals();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the arrays under the same keys that onSaveInstanceState writes; without a saved
        // state they stay null, so showOptions allocates them.
        if (savedInstanceState != null) {
            checkedStates = savedInstanceState.getBooleanArray("checked_states");
            enabledStates = savedInstanceState.getBooleanArray("enabled_states");
            selectedIndices = savedInstanceState.getIntArray("selected_indices");
            selectedPosition = savedInstanceState.getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_options, container, false);
        listView = (ListView) root.findViewById(android.R.id.list);
        // The legend header is added as not selectable, and it shifts every adapter position by
        // getHeaderViewsCount, which each row listener subtracts back.
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.header_legend, listView, false);
        View footer = inflater.inflate(R.layout.footer_options, listView, false);
        // The footer's done button closes the screen through onDoneClick.
        footer.findViewById(android.R.id.button1).setOnClickListener(this::onDoneClick);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_list);
        swipeRefreshLayout.setOnRefreshListener(() -> swipeRefreshLayout.setRefreshing(false));

        summaryView = (TextView) footer.findViewById(R.id.summary_text);
        TextView legend = (TextView) header.findViewById(R.id.legend_option_text);
        legend.setText(R.string.optional);

        listView.addHeaderView(header, null, false);
        listView.addFooterView(footer);
        adapter = new OptionsAdapter(getActivity());
        listView.setAdapter(adapter);

        View loading = root.findViewById(R.id.loading);
        View empty = root.findViewById(R.id.empty);
        View error = root.findViewById(R.id.error);
        ((TextView) empty.findViewById(R.id.tvEmptyText)).setText(R.string.nothing_found);

        // Receives the list, loading, error and empty views; showLoading and showError delegate to
        // it.
        listController = new LceController(listView, loading, error, empty);
        listController.setAdapter(adapter);

        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 234 only triggers a recompute of the states, rows and totals from the
        // current selection.
        if (requestCode == 234) {
            updateOptionStates();
            adapter.notifyDataSetChanged();
            updateTotals();
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Result of the child picker that itemClickListener opens with request code 1; the
            // "payload" extra holds the chosen child.
            TariffOption tariffOption = (TariffOption) data.getSerializableExtra("payload");
            if (selectedPosition == -1) {
                return;
            }

            int index;
            List<TariffOption> options = adapter.getItem(selectedPosition).getOptions();
            // The row's previous child, if any, is deselected before the new one is selected. The
            // loop has no break, so the last equal child wins, and when no child matches, child 0
            // is chosen. Example: row 2 had child 0 and the payload equals child 3, so child 0 is
            // deselected, selectedIndices[2] becomes 3 and child 3 is selected.
            if (selectedIndices[selectedPosition] != -1) {
                presenter.deselectOption(options.get(selectedIndices[selectedPosition]));
            }
            int selectedIndex = 0;
            for (index = 0; index < options.size(); index++) {
                TariffOption option = options.get(index);
                if (tariffOption.equals(option)) {
                    selectedIndex = index;
                }
            }
            selectedIndices[selectedPosition] = selectedIndex;
            presenter.selectOption(options.get(selectedIndex));

            updateOptionStates();
            adapter.notifyDataSetChanged();
            updateTotals();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBooleanArray("checked_states", checkedStates);
        outState.putBooleanArray("enabled_states", enabledStates);
        outState.putIntArray("selected_indices", selectedIndices);
        outState.putInt("position", selectedPosition);
        super.onSaveInstanceState(outState);
    }

    /**
     * Rebuilds the three arrays from selectedOptions in two passes: first each row on its own,
     * then relation overrides of the enabled flags. It needs tariffOptions and selectedOptions
     * set, and arrays at least as long as the list.
     */
    public final void updateOptionStates() {
        int index = 0;
        int count = tariffOptions.size();
        for (; index < count; index++) {
            TariffOption option = tariffOptions.get(index);
            if (option.isGroup()) {
                boolean checked = false;
                // For a group, the chosen child is the first of its children found in the
                // selection; its index is stored only when one is found, otherwise -1.
                int selectedIndex = 0;
                List<TariffOption> options = option.getOptions();
                int optionIndex = 0;
                int optionCount = options.size();
                for (; optionIndex < optionCount; optionIndex++) {
                    TariffOption tariffOption = options.get(optionIndex);
                    if (selectedOptions.contains(tariffOption)) {
                        checked = true;
                        selectedIndex = optionIndex;
                        break;
                    }
                }
                checkedStates[index] = checked;
                // A group is enabled when at least one of its options is not required-and-disabled
                boolean enabled = false;
                if (option.isEnabled() && CollectionUtils.isNotEmpty(options)) {
                    for (TariffOption tariffOption : options) {
                        if (!(tariffOption.isRequired() && !tariffOption.isEnabled())) {
                            enabled = true;
                            break;
                        }
                    }
                }
                enabledStates[index] = enabled;
                selectedIndices[index] = checked ? selectedIndex : -1;
            } else {
                // A plain option is checked when it is in the selection and takes its own enabled
                // flag; its chosen index is 0 or -1.
                checkedStates[index] = selectedOptions.contains(option);
                enabledStates[index] = option.isEnabled();
                selectedIndices[index] = selectedOptions.contains(option) ? 0 : -1;
            }
        }

        // The second pass iterates a copy of the selection. For each selected Related option,
        // every related top-level row has its enabled flag overridden: TYPE_1 and TYPE_3 turn it
        // off, and TYPE_2 turns it on. A related id that resolves to no TariffOption, or to one
        // outside the top-level list (indexOf gives -1), is skipped. When several relations hit
        // the same row, the last one in the set's iteration order decides.
        List<Option> selectedOptions = new ArrayList<>(this.selectedOptions);
        for (Option option: selectedOptions) {
            if (!(option instanceof Related)) {
                continue;
            }
            for (Relation relation: ((Related) option).getRelations()) {
                Option o = TariffOption.getOptionById(relation.id, tariffOptions);
                if (!(o instanceof TariffOption)) {
                    continue;
                }
                int i = tariffOptions.indexOf(o);
                if (i == -1) {
                    continue;
                }
                if (relation.type == Relation.Type.TYPE_1) {
                    enabledStates[i] = false;
                } else if (relation.type == Relation.Type.TYPE_2) {
                    enabledStates[i] = true;
                } else if (relation.type == Relation.Type.TYPE_3) {
                    enabledStates[i] = false;
                }
            }
        }
    }

    /**
     * Builds the three-line footer. The first line is the selection count, with its word form
     * picked from OPTION_FORMS by pluralFormIndex. The other two are the total fee in rubles per
     * month and the total cost in kopecks, both taken from OptionHelper.getTotal over the
     * selection.
     */
    public final void updateTotals() {
        List<Option> selectedOptions = new ArrayList<>(this.selectedOptions);
        int optionsSize = selectedOptions.size();
        Pay pay = OptionHelper.getTotal(selectedOptions);
        Context context = getActivity();
        SpannableStringBuilder summary = new SpannableStringBuilder();
        summary.append(ViewUtils.labeledText(context, R.string.options_count,
                PluralUtils.formatWithNumber(optionsSize,
                        PluralUtils.OPTION_FORMS[PluralUtils.pluralFormIndex(optionsSize)]))).append("\n");
        summary.append(ViewUtils.labeledSpannable(context, context.getString(R.string.fee),
                DisplayFormats.formatRublesPerMonthLong(pay.fee), R.color.gray_dark)).append("\n");
        summary.append(ViewUtils.labeledSpannable(context, context.getString(R.string.cost),
                DisplayFormats.formatKopecksLong(pay.cost), R.color.gray_dark));
        summaryView.setText(summary);
    }

    /**
     * Binds each top-level option to a row. getView reads the fragment's parallel arrays at the
     * same position, so they must be current before notifyDataSetChanged is called.
     */
    public final class OptionsAdapter extends BaseAdapter {
        public final FragmentActivity context;
        public final ArrayList<TariffOption> items;
        public final LayoutInflater inflater;

        public OptionsAdapter(FragmentActivity context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = new ArrayList<>();
            this.context = context;
        }

        @Override
        public TariffOption getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            final ViewHolder holder;
            TariffOption option = getItem(position);
            List<TariffOption> options = null;
            // optionsSize stays -1 for a plain option, which keeps the group-only branches below
            // from running.
            int optionsSize = -1;
            if (option.isGroup()) {
                options = option.getOptions();
                optionsSize = options.size();
            }
            // A new row caches its views in a ViewHolder set as its tag, and a recycled row reads
            // them back from that tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_service_option, parent, false);
                holder.titleView = (TextView) view.findViewById(android.R.id.text1);
                holder.summaryView = (TextView) view.findViewById(android.R.id.text2);
                holder.switchView = (SwitchCompat) view.findViewById(R.id.switch_option_checked);
                holder.spinnerView = (SpinnerStub) view.findViewById(R.id.spinner);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // The listener is removed before setChecked, so rebinding a recycled row to this row's
            // state does not fire checkChangeListener and change the selection.
            holder.switchView.setOnCheckedChangeListener(null);
            holder.switchView.setChecked(checkedStates[position]);
            holder.switchView.setEnabled(enabledStates[position]);
            holder.switchView.setOnCheckedChangeListener(checkChangeListener);
            holder.spinnerView.setPerformClickListener(itemClickListener);
            // The spinner listener is also detached here. It is attached again only after
            // setSelection runs with animation off, so the programmatic selection is not taken as
            // a user choice.
            holder.spinnerView.setOnItemSelectedListener(null);

            if (option.isGroup()) {
                if (checkedStates[position]) {
                    holder.spinnerView.setAdapter(new OptionAdapter(getActivity(), options));
                    holder.spinnerView.setSelection(selectedIndices[position], false);
                    holder.spinnerView.setOnItemSelectedListener(spinnerListener);
                    holder.spinnerView.setVisibility(View.VISIBLE);
                    // The spinner is enabled only when the group has more than one child.
                    holder.spinnerView.setEnabled(optionsSize > 1);
                    holder.summaryView.setVisibility(View.VISIBLE);
                } else {
                    holder.spinnerView.setAdapter(null);
                    holder.spinnerView.setVisibility(View.GONE);
                    holder.summaryView.setVisibility(View.GONE);
                }
            } else {
                holder.spinnerView.setAdapter(null);
                holder.spinnerView.setVisibility(View.GONE);
                holder.summaryView.setVisibility(View.VISIBLE);
            }

            String title = option.getTitle();
            TariffOption selectedOption = option;
            // A group shows the price of its chosen child, or of child 0 when no child is chosen.
            if (option.isGroup() && optionsSize > 0) {
                selectedOption = options.get(selectedIndices[position] != -1 ? selectedIndices[position] : 0);
            }
            holder.titleView.setText(Html.fromHtml(title));
            // A group with no children shows no price; a group shows its chosen child's. Fee and
            // cost are shown only when a Pay is present, and otherwise the summary is cleared.
            if (option.isGroup() && optionsSize <= 0) {
                holder.summaryView.setText(null);
            } else {
                Pay pay = selectedOption.getPay();
                SpannableStringBuilder summary = null;
                if (pay != null) {
                    summary = new SpannableStringBuilder();
                    summary.append(ViewUtils.labeledColoredText(context, R.string.fee,
                            DisplayFormats.formatRublesPerMonthLong(pay.fee), R.color.gray)).append("\n");
                    summary.append(ViewUtils.labeledSpannable(context, context.getString(R.string.cost),
                            DisplayFormats.formatKopecksLong(pay.cost), R.color.gray));
                }
                holder.summaryView.setText(summary);
            }

            return view;
        }

        public final View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Converts the row view to a position in items by removing the header offset; a
                // click on the header gives a negative value and is ignored.
                int position = listView.getPositionForView(view);
                position -= listView.getHeaderViewsCount();
                if (position < 0) {
                    return;
                }
                TariffOption option = getItem(position);
                // Stored so that onActivityResult knows which row the returned child belongs to.
                selectedPosition = position;
                Spanned title = Html.fromHtml(option.getTitle());
                Intent intent = new Intent(getActivity(), FactoryActivity.class);
                // Needs "service_type" and "service_id" in the fragment arguments, the same ones
                // the presenter binder reads.
                // The keys of TariffOptionsFragment.createArguments.
                Bundle args = new Bundle();
                args.putCharSequence("title", title);
                args.putSerializable("service_type", (ServiceType) getArguments().getSerializable("service_type"));
                args.putInt("service_id", getArguments().getInt("service_id"));
                args.putString("option_id", option.getId());
                args.putString("class_name", com.evrevex.mobileagent.ui.feature.config.internet.tariffoptions.TariffOptionsFragment.class.getName());
                intent.putExtras(args);
                intent.putExtra("nav_type", 1);
                // Request code 1 matches the branch in onActivityResult that applies the returned
                // "payload".
                startActivityForResult(intent, 1);
            }
        };

        public final CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int position = listView.getPositionForView(buttonView);
                position -= listView.getHeaderViewsCount();
                if (position < 0) {
                    return;
                }
                TariffOption option = getItem(position);
                TariffOption selectedOption = option;
                List<TariffOption> options = null;
                // Turning a group on selects its first child. Turning it off deselects every
                // child, since the chosen one may be any of them.
                if (option.isGroup()) {
                    options = option.getOptions();
                    selectedOption = options.get(0);
                }
                if (isChecked) {
                    presenter.selectOption(selectedOption);
                } else {
                    if (option.isGroup()) {
                        for (TariffOption o: options) {
                            presenter.deselectOption(o);
                        }
                    } else {
                        presenter.deselectOption(selectedOption);
                    }
                }

                // The presenter may have changed other options through relations, so all states,
                // rows and totals are rebuilt, not only this row.
                updateOptionStates();
                adapter.notifyDataSetChanged();
                updateTotals();
            }
        };

        @Deprecated
        public final AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int index = listView.getPositionForView(parent);
                index -= listView.getHeaderViewsCount();
                // Comparing with selectedIndices skips the callback when the spinner reports the
                // child already chosen, so nothing is deselected and selected again.
                if (index >= 0 && selectedIndices[index] != position) {
                    TariffOption option = getItem(index);
                    List<TariffOption> options = option.getOptions();
                    // The old child is deselected before the index is updated and the new child is
                    // selected.
                    if (selectedIndices[index] != -1) {
                        presenter.deselectOption(options.get(selectedIndices[index]));
                    }
                    option.toString();
                    Objects.toString(options.get(position));
                    selectedIndices[index] = position;
                    presenter.selectOption(options.get(position));
                    updateOptionStates();
                    adapter.notifyDataSetChanged();
                    updateTotals();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
    }

    /**
     * Cached row views, stored as the row view's tag in getView.
     */
    public static final class ViewHolder {
        public TextView titleView;
        public SwitchCompat switchView;
        public TextView summaryView;
        public SpinnerStub spinnerView;
    }
}
