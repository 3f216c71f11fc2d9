/*
 * Hosts the application configuration screen. It shows region, organization, SIM cards and an add
 * button through ConfigAdapter, switches loading, content and error through an LceController, and
 * opens screens for region search, organizations and SIM add or edit. hasPresenter pulls
 * dependencies from AppComponentHolder, including the provider the generated binder uses to create
 * ConfigRootPresenter. Results return through onActivityResult: code 1 carries a region and code 2
 * an organization, each written into the application through the presenter's RepositoryHolder.
 * Dialog results arrive on the EventBus between onStart and onStop.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config;

import app.ui.BaseFragment;
import app.mvno.config.ConfigRootView;
import app.mvno.config.SimCardConfigModel;
import app.AppComponentHolder;
import app.di.AppComponent;
import app.dialog.AlertDialogFragment;
import org.greenrobot.eventbus.EventBus;
import intents.FragmentIntents;
import app.ui.item.KeyValueItem;
import lce.LceController;
import app.application.logic.RepositoryHolder;
import javax.inject.Provider;
import app.ui2.DividerItemDecoration;
import search.SearchSource;
import search.SearchType;
import bolts.Task;
import model.values.IdGenerator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.WorkerInfo.Organization;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.SimCardFragment;
import com.evrevex.mobileagent.ui.feature.mvno.application.services.organizations.OrganizationsFragment;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.evrevex.mobileagent.ui.feature.search.SearchFragment;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

public class ConfigRootFragment extends BaseFragment implements ConfigRootView {

    /**
     * Unique dialog id from IdGenerator, set in showSimCardRequiredField and matched in
     * onEventMainThread; inside onActivityResult the parameter with the same name hides it.
     */
    public static final int requestCode = IdGenerator.nextId();

    /**
     * Assigned by the generated binder's bind method.
     */
    @InjectPresenter
    ConfigRootPresenter presenter;

    /**
     * Provider the generated binder calls to create the presenter.
     */
    public Provider repository;

    public EventBus eventBus;

    public ConfigAdapter adapter;
    /**
     * Switches the screen between content, loading, error and empty roots.
     */
    public LceController actionButtons;

    @Override
    public void showErrorMessage(Message message) {
        AlertDialogFragment.withText(message.getTitle(), message.getText())
                .show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        eventBus = component.eventBusProvider.get();
        repository = component.configRootPresenterProvider;
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than onCreateView, so the adapter and its items survive
        // recreation of the fragment's view.
        adapter = new ConfigAdapter(getActivity());
        adapter.host = new FragmentRef(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sim_card_config, container, false);

        //====== ADAPTER INFORMATION ======//
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        DividerItemDecoration.Builder builder = new DividerItemDecoration.Builder();
        builder.context = getActivity();
        builder.adapter = adapter;
        // The adapter, which implements DividerItemDecoration.DecorationProvider, is passed to the
        // builder.
        recyclerView.addItemDecoration(new DividerItemDecoration(builder));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        //====== LCE CONTROLLER ======//
        View loadingRoot = root.findViewById(R.id.loading_root);
        View contentRoot = root.findViewById(R.id.content_root);
        View emptyRoot = root.findViewById(R.id.empty_root);
        View errorRoot = root.findViewById(R.id.error_root);
        // The constructor takes content, loading, error and empty in that order, which differs
        // from the lookup order above.
        actionButtons = new LceController(contentRoot, loadingRoot, errorRoot, emptyRoot);
        actionButtons.setAdapter(adapter);

        //====== SUBMIT BUTTON ======//
        root.findViewById(R.id.submit_button).setOnClickListener(new ConfigSubmitListener(this));

        return root;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        // Only dialogs built by showSimCardRequiredField carry this id; their nested "payload"
        // bundle holds the SIM id to edit.
        if (event.id == requestCode)
            launchSimEdit(event.payload.getString("payload"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String.format("requestCode: %d, resultCode: %d, data: %s",
                requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // The region becomes null when the "simple_directory_entity" extra is present;
                // otherwise it is read from "payload".
                Region region = data.getParcelableExtra("simple_directory_entity") != null
                        ? null : (Region) data.getParcelableExtra("payload");
                RepositoryHolder interactor = presenter.applicationInteractor;
                // Runs once the application task succeeds, on the UI thread; if that task faults,
                // setRegion is never called.
                interactor.applicationRepository.getApplicationTask()
                        .onSuccess(task -> interactor.setRegion(task, region), Task.UI_THREAD_EXECUTOR, null);
            } else if (requestCode == 2) {
                Organization organization = data.getParcelableExtra("payload");
                RepositoryHolder interactor = presenter.applicationInteractor;
                interactor.applicationRepository.getApplicationTask()
                        .onSuccess(task -> interactor.setOrganization(task, organization), Task.UI_THREAD_EXECUTOR, null);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so dialog results are handled only between onStart and
        // onStop.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public void showData(SimCardConfigModel data) {
        ConfigAdapter adapter = this.adapter;
        ArrayList items = adapter.items;
        items.clear();
        Context context = adapter.context;
        items.add(new KeyValueItem(2, context.getString(R.string.label_region), 0, data.title));
        if (data.title != null) {
            items.add(new KeyValueItem(2, context.getString(R.string.label_organization), 1, data.subtitle));
            if (data.subtitle != null) {
                if (CollectionUtils.isNotEmpty(data.simCards)) {
                    for (SimCard card : data.simCards) {
                        items.add(new ConfigAdapter.SimCardItem(3, card));
                    }
                }
                items.add(new KeyValueItem(4, context.getString(R.string.action_add_sim_card), 0, null));
            }
        }
        // A full refresh, because the whole list was replaced.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        actionButtons.showLoading();
    }

    @Override
    public void showErrorState() {
        actionButtons.showError();
    }

    @Override
    public void launchSimAdd() {
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        Bundle bundle = new Bundle();
        // A null SIM id opens the SIM screen for a new card; launchSimEdit passes a real id
        // instead.
        bundle.putString("sim_card_id", null);
        FragmentIntents.putFragment(SimCardFragment.class, bundle, "class_name", intent, bundle);
        intent.putExtra("nav_type", 1);
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.title_add_sim_card));
        intent.putExtra("toolbar", true);
        // Request code 2, shared with launchSimEdit and launchOrganizations.
        startActivityForResult(intent, 2);
    }

    @Override
    public void launchSimEdit(String simCardId) {
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sim_card_id", simCardId);
        FragmentIntents.putFragment(SimCardFragment.class, bundle, "class_name", intent, bundle);
        intent.putExtra("nav_type", 1);
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.title_edit_sim_card));
        intent.putExtra("toolbar", true);
        startActivityForResult(intent, 2);
    }

    @Override
    public void launchOrganizations() {
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        Bundle bundle = new Bundle();
        FragmentIntents.putFragment(OrganizationsFragment.class, bundle, "class_name", intent, bundle);
        intent.putExtra("nav_type", 1);
        // Unlike the other launchers, this one sets no title extra.
        startActivityForResult(intent, 2);
    }

    @Override
    public void launchRegions(Address address) {
        // Opens region search and sets request code 1, which onActivityResult handles as a region
        // result.
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        Bundle args = new Bundle();
        args.putParcelable("address", address);
        args.putSerializable("search_type", SearchType.REGION);
        args.putSerializable("search_source", SearchSource.CONNECTION);
        args.putString("class_name", SearchFragment.class.getName());
        intent.putExtras(args);
        intent.putExtra("nav_type", 1);
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.title_choice_region));
        startActivityForResult(intent, 1);
    }

    @Override
    public void showSimCardRequiredField(String message, String simCardId) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("message_string", message);
        bundle.putBoolean("double_button", true);
        bundle.putString("positive_text", getString(R.string.action_proceed));
        bundle.putString("negative_text", getString(R.string.action_setup));
        bundle.putInt("id", requestCode);

        Bundle extra = new Bundle();
        extra.putString("payload", simCardId);
        bundle.putBundle("payload", extra);

        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "MessageDialog");
    }

    /**
     * Gives ConfigAdapter's listeners a way to reach this fragment and its presenter.
     */
    public static final class FragmentRef {

        public final ConfigRootFragment fragment;

        public FragmentRef(ConfigRootFragment fragment) {
            this.fragment = fragment;
        }
    }
}
