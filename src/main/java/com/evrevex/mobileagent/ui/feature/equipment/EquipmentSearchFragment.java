/*
 * Builds an equipment search form with rows for stock agent, type and model. Each row opens a
 * picker screen through SearchNavigator with its own request code. onActivityResult reads the
 * chosen entity from the "payload" extra, writes it into the presenter's EquipmentSearchParams,
 * clears the choices that depend on it, and calls updateFields, which ends in showParams. The
 * action button pushes EquipmentSearchResultsFragment with those params. The fragment is
 * registered with EventBus only between onStart and onStop.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lce.LceController;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.equipment.EquipmentModelEntity;
import com.evrevex.mobileagent.io.model.equipment.EquipmentSearchParams;
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity;
import com.evrevex.mobileagent.io.model.lira.Agent;
import com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentAgentsFragment;
import com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentModelsFragment;
import com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentTypesFragment;
import com.evrevex.mobileagent.ui.widget.ItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.evrevex.mobileagent.util.ViewUtils;

import javax.inject.Provider;

import java.util.Objects;

import moxy.presenter.InjectPresenter;

import app.ui.BaseFragment;
import com.evrevex.mobileagent.ui.widget.ItemView.ItemClickListener;

import app.dialog.AlertDialogFragment;

import v6.ContentRequest;
import v6.EquipmentSearchView;
import v6.SearchPresenterProviders;

import app.di.AppComponent;

import app.navigation.SearchNavigator;

public class EquipmentSearchFragment extends BaseFragment implements EquipmentSearchView {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    @InjectPresenter
    public EquipmentSearchPresenter presenter;

    public LceController stateManager;
    public EventBus eventBus;
    public SearchNavigator navigator;
    public Provider<EquipmentSearchPresenter> presenterProvider;

    public ItemView departmentView;
    public ItemView stockView;
    public ItemView typeView;
    public ItemView modelView;
    public View actionView;

    @Override
    public boolean hasPresenter() {
        // Takes the event subscriber, tracker, event bus and navigator from the app component. It
        // also sets presenterProvider, which the presenter binder reads when it creates the
        // presenter.
        AppComponent component = (AppComponent) AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        eventBus = component.eventBusProvider.get();
        navigator = component.searchNavigatorProvider.get();
        presenterProvider = SearchPresenterProviders.InstanceHolder.INSTANCE;
        return true;
    }

    @Override
    public void openTypeSearch() {
        Bundle bundle = new Bundle();
        bundle.putString("class_name", EquipmentTypesFragment.class.getName());
        navigator.openForResult(this, bundle, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the params untouched. An OK return must carry the
        // picked entity as a Serializable under "payload".
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Code 2 is an agent pick, and it clears the type and model as well. After a new agent is
        // picked, showParams enables the type row, disables the model row and hides the action
        // until a type is chosen again.
        if (requestCode == 2) {
            Agent agent = (Agent) data.getSerializableExtra("payload");
            presenter.params.setAgent(agent);
            presenter.params.setEquipmentType(null);
            presenter.params.setEquipmentModel(null);
            presenter.updateFields();
        } else if (requestCode == 3) {
            // Code 3 is a type pick; it clears the model but keeps the agent.
            EquipmentTypeEntity equipmentType = (EquipmentTypeEntity) data.getSerializableExtra("payload");
            presenter.params.setEquipmentType(equipmentType);
            presenter.params.setEquipmentModel(null);
            presenter.updateFields();
        } else if (requestCode == 4) {
            // Code 4 is a model pick and changes nothing else.
            EquipmentModelEntity equipmentModel = (EquipmentModelEntity) data.getSerializableExtra("payload");
            presenter.params.setEquipmentModel(equipmentModel);
            presenter.updateFields();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so the bus reaches the fragment only
        // while it is started. Each register is paired with one unregister, because EventBus
        // rejects registering the same subscriber twice.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        Objects.requireNonNull(event);
    }

    @Override
    public void showParams(ContentRequest contentRequest) {
        // Choices that are not set arrive as null names in the ContentRequest that the presenter
        // builds.
        stockView.setText(contentRequest.agentName);
        typeView.setText(contentRequest.typeName);
        modelView.setText(contentRequest.modelName);

        // Each row is enabled only once the row above it has a value: type needs an agent, and
        // model needs a type. Example: agent set and type null gives type enabled, model disabled
        // and the action hidden. Agent and type set shows the action whether or not a model is
        // chosen.
        typeView.setEnabled(contentRequest.agentName != null);
        modelView.setEnabled(contentRequest.typeName != null);

        ViewUtils.setVisible(actionView, contentRequest.agentName != null && contentRequest.typeName != null);

        // Switches the LceController to the main layout, so the form appears after the first
        // showParams.
        stateManager.showContent();
    }

    @Override
    public void openSearchResults(EquipmentSearchParams searchParams) {
        EquipmentSearchResultsFragment fragment = new EquipmentSearchResultsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", searchParams);
        bundle.putString("class_name", EquipmentSearchResultsFragment.class.getName());
        fragment.setArguments(bundle);
        // The params go into the arguments under "params", where the results binder's
        // providePresenter reads them to build its presenter.
        pushFragment(fragment);
    }

    @Override
    public void openModelSearch(EquipmentSearchParams searchParams) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", searchParams);
        bundle.putString("class_name", EquipmentModelsFragment.class.getName());
        // Passes the current params so the model picker gets the chosen type; this row is enabled
        // only once a type is set.
        navigator.openForResult(this, bundle, 4);
    }

    @Override
    public void resetSearch() {
    }

    @Override
    public void openAgentSearch() {
        Bundle bundle = new Bundle();
        bundle.putString("class_name", EquipmentAgentsFragment.class.getName());
        navigator.openForResult(this, bundle, 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equipment_search, container, false);

        View main = view.findViewById(R.id.layout_main);
        View progress = view.findViewById(R.id.layout_progress);
        View empty = view.findViewById(R.id.layout_empty);
        View error = view.findViewById(R.id.layout_error);
        stateManager = new LceController(main, progress, error, empty);

        departmentView = view.findViewById(R.id.equipment_department);
        stockView = view.findViewById(R.id.equipment_stock);
        typeView = view.findViewById(R.id.equipment_type);
        modelView = view.findViewById(R.id.equipment_model);
        // Stock and type are marked as required, which matches showParams showing the action only
        // when both are set.
        ViewUtils.markTitleRequired(stockView);
        ViewUtils.markTitleRequired(typeView);

        departmentView.setOnItemClickListener(itemClickListener);
        stockView.setOnItemClickListener(itemClickListener);
        typeView.setOnItemClickListener(itemClickListener);
        modelView.setOnItemClickListener(itemClickListener);
        actionView = view.findViewById(R.id.action);
        // The button sends the presenter's current params to openSearchResults through the view
        // state.
        actionView.setOnClickListener(v -> presenter.getViewState().openSearchResults(presenter.params));
        // The department row gets the shared click listener but stays hidden, and onRowClick has
        // no branch for it.
        ViewUtils.setVisible(departmentView, false);

        return view;
    }

    /**
     * One listener serves all rows; onRowClick tells them apart by view id.
     */
    public final ItemClickListener itemClickListener = this::onRowClick;

    /** A row opens its picker: the agent, the type, or the models of the chosen type. */
    public final void onRowClick(View view) {
        int id = view.getId();
        // Only the model search passes the current params; the stock and type pickers start
        // without them.
        if (id == R.id.equipment_stock) {
            presenter.getViewState().openAgentSearch();
        } else if (id == R.id.equipment_type) {
            presenter.getViewState().openTypeSearch();
        } else if (id == R.id.equipment_model) {
            presenter.getViewState().openModelSearch(presenter.params);
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.title_equipment_search;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
