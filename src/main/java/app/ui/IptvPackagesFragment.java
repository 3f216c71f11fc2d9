/*
 * Lets the user pick IPTV tariff packages for one service type of the current application, and
 * keeps a footer summary of base and extra packages with their monthly cost. onCreate copies the
 * service's packages for its technology, drops MAX ones, sorts them by type and fills the parallel
 * checkedStates and enabledStates arrays. onCreateView wraps a PackageAdapter in a
 * SectionedAdapter, with a header for each package type present. Toggling a row changes the
 * service's packages; syncCheckedStates then rebuilds both arrays from the service, the list
 * redraws and updateSummary rewrites the footer. The arrays survive recreation through the saved
 * instance state.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppComponentHolder;
import app.di.AppComponent;
import app.list.EmptyStateObserver;
import app.list.PositionComparator;
import app.list.SectionedAdapter;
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
import com.evrevex.mobileagent.io.model.TariffPackage;
import com.evrevex.mobileagent.util.PluralUtils;
import model.values.PayInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class IptvPackagesFragment extends BaseFragment {

    /**
     * Pulls the event subscriber, tracker, application repository and order interactor from the
     * app component. onCreate reads appHolder and repositories, so these must be assigned before
     * it runs.
     */
    @Override
    public boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        appHolder = component.applicationRepositoryProvider.get();
        repositories = component.orderInteractorProvider.get();
        return true;
    }

    public ApplicationRepository appHolder;
    public OrderInteractor2 repositories;

    public NewApplication application;
    public ServiceIptv service;
    public ServiceTypeInfo serviceTypeInfo;

    public SectionedAdapter adapter;

    /**
     * Entry i holds the switch or radio state of packages.get(i). Both arrays are sized once in
     * onCreate and must keep the length of packages.
     */
    public boolean[] checkedStates;
    public boolean[] enabledStates;

    /**
     * Obtained once from the service in onCreate. syncCheckedStates and updateSummary read it
     * after every change.
     */
    public Set<TariffPackage> selectedPackages;

    /**
     * Holds the service's packages for its technology, minus MAX packages, sorted by type. It is
     * also the adapter's items list, so adapter positions and state-array indices always match.
     */
    public ArrayList packages;

    public ListView listView;
    public TextView footerText;

    @Override
    public int getTitleResId() {
        return R.string.fragment_packages_title;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        String.format("requestCode: %d, resultCode: %d, data: %s", requestCode, resultCode, resultIntent);

        // Only a result with request code 234 triggers a resync. The states are rebuilt from the
        // service before the list and footer are redrawn, so both reflect what the service now
        // holds.
        if (requestCode == 234) {
            syncCheckedStates();
            adapter.notifyDataSetChanged();
            updateSummary();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // serviceTypeInfo must arrive as the serializable "service_type" argument, because
        // everything below depends on it.
        serviceTypeInfo = (ServiceTypeInfo) getArguments().getSerializable("service_type");
        application = appHolder.application;
        ApplicationServicesInteractor interactor = repositories.applicationDetailInteractor;
        ServiceType serviceType = serviceTypeInfo.getServiceType();
        // Registers the service category on a background thread and, on success, notifies
        // listeners on the UI thread. The service lookup below runs at once and does not wait for
        // this task.
        Task.call(() -> interactor.addServiceCategory(serviceType, serviceTypeInfo), Task.BACKGROUND_EXECUTOR)
                .onSuccess(task -> interactor.notifyServicesChanged(), Task.UI_THREAD_EXECUTOR, null);
        service = (ServiceIptv) application.getService(serviceTypeInfo);

        selectedPackages = service.getSelectedPackages();

        // Copying into a new list lets MAX packages be removed and the list sorted without
        // changing the list the service returned.
        packages = new ArrayList<TariffPackage>(service.getPackages(service.getTechnology()));

        Iterator<TariffPackage> it = packages.iterator();
        while (it.hasNext()) {
            if (it.next().getType() == TariffPackage.Type.MAX) {
                it.remove();
            }
        }

        // Sorting by type ordinal groups the packages of each type together, which the section
        // start positions in onCreateView rely on.
        Collections.sort( this.packages, new PackageTypeComparator() );
        // On first creation the states are computed from the service. After recreation the saved
        // arrays are restored as they were, without a resync.
        if(savedInstanceState == null) {
            int packagesCount = this.packages.size();

            checkedStates = new boolean[packagesCount];
            enabledStates = new boolean[packagesCount];

            syncCheckedStates();
        } else {
            checkedStates = savedInstanceState.getBooleanArray("checked_states");
            enabledStates = savedInstanceState.getBooleanArray("enabled_states");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_iptv_packages, container, false);

        listView = view.findViewById(android.R.id.list);

        View emptyLayout = ((ViewStub) view.findViewById(android.R.id.empty)).inflate();
        ((TextView) emptyLayout.findViewById(R.id.text_empty)).setText(R.string.message_service_options_empty);
        listView.setEmptyView(emptyLayout);

        ViewGroup footer = (ViewGroup) inflater.inflate(R.layout.listview_footer_summary, listView, false);
        // Finishes the host activity with RESULT_OK. The chosen packages have already been handed
        // to the service by the toggle listener.
        footer.findViewById(android.R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });

        SwipeRefreshLayout refreshLayout = ((SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout));
        // Pull-to-refresh only stops the spinner at once; nothing is reloaded.
        refreshLayout.setOnRefreshListener(new RefreshStopListener(refreshLayout));

        footerText = footer.findViewById(R.id.text_summary);
        listView.addFooterView(footer);

        // Common-tariff mode defaults to on when the service has no IPTV options object.
        boolean commonTariff = true;
        if (service.getOptionsIptv() != null)
            commonTariff = service.getOptionsIptv().isCommonTariff();

        PackageAdapter packageAdapter = new PackageAdapter(getActivity(), packages, commonTariff);
        adapter = wrapWithSectionedAdapter(packageAdapter);

        // The start positions below assume the sort placed MAX, then BASE, then EXTRA packages, so
        // each header sits at the first package of its type.
        if (!packages.isEmpty()) {
            int baseCount = 0;
            int extraCount = 0;
            int maxCount = 0;
            TariffPackage.Type type;
            ArrayList<SectionedAdapter.Section> sections = new ArrayList<SectionedAdapter.Section>();
            for (Object pkg : packages) {
                type = ((TariffPackage) pkg).getType();
                if (type == TariffPackage.Type.BASE) {
                    baseCount++;
                } else if (type == TariffPackage.Type.EXTRA) {
                    extraCount++;
                } else if (type == TariffPackage.Type.MAX) {
                    maxCount++;
                }
            }
            if (maxCount > 0) {
                sections.add(new SectionedAdapter.Section(0, getString(R.string.title_tariff)));
            }
            if (baseCount > 0) {
                sections.add(new SectionedAdapter.Section(maxCount, getString(R.string.title_base_packages)));
            }
            if (extraCount > 0) {
                sections.add(new SectionedAdapter.Section(maxCount + baseCount, getString(R.string.title_extra_packages)));
            }

            SectionedAdapter.Section[] sectionArray = sections.toArray(new SectionedAdapter.Section[sections.size()]);
            // Replaces the sectioned adapter's header map in place rather than creating a new one.
            SparseArray<SectionedAdapter.Section> sectionsByPosition = adapter.sections;
            sectionsByPosition.clear();
            // Sorted by first position so the header offsets are added in list order.
            Arrays.sort(sectionArray, new PositionComparator());
            // Each header shifts the list positions of the following sections by one
            int offset = 0;
            // Example with 3 BASE and 2 EXTRA packages: the sections start at raw positions 0 and
            // 3. With the offsets added, the headers land at list positions 0 and 4, and the base
            // rows fill 1 to 3.
            for (SectionedAdapter.Section section : sectionArray) {
                section.sectionedPosition = section.firstPosition + offset;
                sectionsByPosition.append(section.sectionedPosition, section);
                offset++;
            }
            adapter.notifyDataSetChanged();
        }

        listView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that onCreate can restore the exact states without rereading the service.
        outState.putBooleanArray("checked_states", checkedStates);
        outState.putBooleanArray("enabled_states", enabledStates);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the footer each time the fragment starts. footerText is set in onCreateView,
        // which runs before onStart.
        updateSummary();
    }

    /**
     * Builds the sectioned wrapper by setting its fields directly. The argument must be a
     * PackageAdapter, or the cast below throws ClassCastException.
     */
    private SectionedAdapter wrapWithSectionedAdapter(BaseAdapter wrappedAdapter) {
        SectionedAdapter adapter = new SectionedAdapter();
        adapter.hasData = true;
        adapter.sections = new SparseArray<>();
        adapter.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter.headerLayoutRes = R.layout.list_section;
        adapter.wrappedAdapter = (PackageAdapter) wrappedAdapter;

        // Setup dataset observer
        wrappedAdapter.registerDataSetObserver(new EmptyStateObserver(adapter));

        return adapter;
    }

    /**
     * Rebuilds checkedStates and enabledStates from the service in three passes. First come
     * membership in selectedPackages and each package's own enabled flag. Then come overrides from
     * the relations of selected options, and last the forced checks from a selected MAX package.
     * Later passes overwrite earlier ones, so a relation can disable a package that is enabled on
     * its own. Both arrays must be at least packages.size() long.
     */
    public void syncCheckedStates() {
        TariffPackage pkg;
        int count = packages.size();
        for (int i = 0; i < count; i++) {
            pkg = (TariffPackage) packages.get(i);
            checkedStates[i] = selectedPackages.contains(pkg);
            enabledStates[i] = pkg.isEnabled();
        }

        // Recalculate enabled states based on selected relations
        for (Option o : service.getSelectedOptions()) {
            if (!(o instanceof Related)) {
                continue;
            }

            Related r = (Related) o;

            // Relations of all selected Related options are applied in turn, so when two relations
            // target the same package the last one wins. TYPE_2 enables the package, while TYPE_1
            // and TYPE_3 disable it.
            for (Relation relation : r.getRelations()) {
                Option relativeOption = service.getOptionById(relation.id);

                if (!(relativeOption instanceof TariffPackage)) {
                    continue;
                }

                // Packages not in this list, such as the MAX ones removed in onCreate, give index
                // -1 and are skipped.
                int index = packages.indexOf(relativeOption);
                if (index == -1) {
                    continue;
                }

                if (relation.type == Relation.Type.TYPE_1) {
                    enabledStates[index] = false;
                } else if (relation.type == Relation.Type.TYPE_2) {
                    enabledStates[index] = true;
                } else if (relation.type == Relation.Type.TYPE_3) {
                    enabledStates[index] = false;
                }
            }
        }

        // Mark packages linked to the selected max package as checked
        TariffPackage maxPackage = null;
        // Only the first MAX package met while iterating the set is used.
        for (TariffPackage p : selectedPackages) {
            if (p.getType() == TariffPackage.Type.MAX) {
                maxPackage = p;
                break;
            }
        }
        if (maxPackage != null) {
            // TYPE_1 relations of the MAX package mark the linked packages as checked, even when
            // those packages are not in selectedPackages.
            for (Relation relation : maxPackage.getRelations()) {
                if (relation.type == Relation.Type.TYPE_1) {
                    TariffPackage pkg2 = service.getPackageById(relation.id);
                    int index = packages.indexOf(pkg2);
                    if (index != -1) {
                        checkedStates[index] = true;
                    }
                }
            }
        }
    }

    /**
     * Splits the selected packages into BASE and all other types, then writes two footer lines.
     * Each line holds a count, the plural form that PluralUtils.pluralFormIndex picks for that
     * count, and the monthly fee the application's cost strategy computes for that group.
     */
    public void updateSummary() {
        Iterator<TariffPackage> iter = selectedPackages.iterator();
        List basePackages = new LinkedList();
        List extraPackages = new LinkedList();
        while (iter.hasNext()) {
            TariffPackage pkg = iter.next();
            // Anything that is not BASE, including EXTRA and MAX, counts toward the extra line.
            if (pkg.getType() == TariffPackage.Type.BASE) {
                basePackages.add(pkg);
            } else {
                extraPackages.add(pkg);
            }
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String[] forms = PluralUtils.PACKAGE_FORMS;

        // Both lines use the same HTML string resource. Each is parsed with Html.fromHtml, and the
        // two are joined by a newline.
        builder.append(Html.fromHtml(getString(R.string.message_selected_packages_simple_summary,
                basePackages.size() + " осн. " + forms[PluralUtils.pluralFormIndex(basePackages.size())],
                DisplayFormats.formatRublesPerMonthLong(application.getCostStrategy().getTotalForBasePackages(serviceTypeInfo.getServiceType(), basePackages).fee))))
                .append("\n")
                .append(Html.fromHtml(getString(R.string.message_selected_packages_simple_summary,
                        extraPackages.size() + " доп. " + forms[PluralUtils.pluralFormIndex(extraPackages.size())],
                        DisplayFormats.formatRublesPerMonthLong(application.getCostStrategy().getTotalForExtraPackages(serviceTypeInfo.getServiceType(), extraPackages).fee))));

        footerText.setText(builder);
    }

    /**
     * Binds each package to a row with either a switch or a radio button. Rows read checkedStates
     * and enabledStates by their item position, so items must be the fragment's packages list.
     */
    public final class PackageAdapter extends BaseAdapter {
        public final List<TariffPackage> items;
        public final LayoutInflater inflater;
        public final boolean commonTariff;

        /**
         * Holds icons for base packages, keyed by package id; an id without an entry gets no icon.
         */
        public final HashMap drawables;

        public final RowClickListener rowClickListener = new RowClickListener();
        /**
         * Shared by every switch and radio button. It finds the package from the button's list
         * position, changes the service, then resyncs the states, redraws the whole list, posts
         * the new total and updates the footer.
         */
        public final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The list position counts section headers, so toWrappedPosition maps it back to
                // an index in items. A header or a detached view yields INVALID_POSITION and is
                // ignored.
                int position = adapter.toWrappedPosition(listView.getPositionForView(buttonView));
                if (position != ListView.INVALID_POSITION) {
                    TariffPackage pkg = items.get(position);
                    if (isChecked) {
                        service.addPackage(pkg);
                    } else {
                        service.removePackage(pkg);
                    }

                    syncCheckedStates();
                    adapter.notifyDataSetChanged();

                    // Posts the application's new total on the default EventBus as a PayInfo
                    // event.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new PayInfo(application.getTotal()));
                    updateSummary();
                }
            }
        };

        @SuppressLint("UseCompatLoadingForDrawables")
        public PackageAdapter(FragmentActivity context, ArrayList items, boolean commonTariff) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null list becomes an empty one, so getCount returns 0 instead of failing.
            this.items = items == null ? new ArrayList<TariffPackage>() : items;
            this.commonTariff = commonTariff;

            final Resources resources = context.getResources();
            this.drawables = new HashMap();
            drawables.put("iptv_popular", resources.getDrawable(R.drawable.ic_iptv_popular));
            drawables.put("iptv_sport", resources.getDrawable(R.drawable.ic_iptv_sport));
            drawables.put("iptv_kids", resources.getDrawable(R.drawable.ic_iptv_kids));
            drawables.put("iptv_cognitive", resources.getDrawable(R.drawable.ic_iptv_cognitive));
            drawables.put("iptv_music", resources.getDrawable(R.drawable.ic_iptv_music));
            drawables.put("iptv_cinema", resources.getDrawable(R.drawable.ic_iptv_cinema));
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
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            TariffPackage pkg = items.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.list_iptv_package, parent, false);
                holder.titleView = view.findViewById(android.R.id.text1);
                holder.descriptionView = view.findViewById(android.R.id.text2);
                holder.iconView = view.findViewById(android.R.id.icon);
                holder.switchView = view.findViewById(R.id.switch_enabled);
                holder.radioButton = view.findViewById(R.id.radiobutton);
                view.setTag(holder);

            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // Only base packages follow the common-tariff mode; others always use a switch
            boolean showSwitch;
            if (pkg.getType() == TariffPackage.Type.BASE) {
                // Icons are looked up by package id; when none is found, the icon view is hidden
                // so a recycled row doesn't keep an old icon.
                Drawable drawable = (Drawable) drawables.get(pkg.getId());
                if (drawable != null) {
                    holder.iconView.setImageDrawable(drawable);
                    holder.iconView.setVisibility(View.VISIBLE);
                } else {
                    holder.iconView.setVisibility(View.GONE);
                }
                // With commonTariff off, base packages are shown with a radio button instead of a
                // switch.
                showSwitch = commonTariff;
            } else {
                holder.iconView.setVisibility(View.GONE);
                showSwitch = true;
            }

            if (showSwitch) {
                view.setOnClickListener(null);

                // The listener is removed before setChecked. Otherwise binding a recycled row
                // would fire checkedListener and add or remove a package.
                holder.switchView.setOnCheckedChangeListener(null);
                holder.switchView.setChecked(checkedStates[position]);
                holder.switchView.setEnabled(enabledStates[position]);
                holder.switchView.setOnCheckedChangeListener(checkedListener);
                holder.switchView.setVisibility(View.VISIBLE);

                holder.radioButton.setVisibility(View.GONE);
            } else {
                // In radio mode the whole row is clickable, and RowClickListener forwards the tap
                // to the radio button.
                view.setOnClickListener(rowClickListener);
                holder.radioButton.setOnCheckedChangeListener(null);
                holder.radioButton.setChecked(checkedStates[position]);
                holder.radioButton.setEnabled(enabledStates[position]);
                holder.radioButton.setOnCheckedChangeListener(checkedListener);
                holder.radioButton.setVisibility(View.VISIBLE);

                holder.switchView.setVisibility(View.GONE);

                // The row's enabled state follows the package, so a disabled row does not react to
                // taps.
                view.setEnabled(enabledStates[position]);
            }

            holder.titleView.setText(pkg.getTitle());

            // The description depends on both the service type and the application.
            holder.descriptionView.setText(pkg.getDescription(serviceTypeInfo.getServiceType(), application));


            return view;
        }
    }

    /**
     * Holds a row's view references and is stored as the row's tag. RowClickListener reads it to
     * reach the radio button.
     */
    public static final class ViewHolder {
        public TextView titleView;
        public TextView descriptionView;
        public RadioButton radioButton;
        public SwitchCompat switchView;
        public ImageView iconView;
    }

}
