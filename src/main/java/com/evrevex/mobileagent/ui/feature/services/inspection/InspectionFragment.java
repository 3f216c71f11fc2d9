/*
 * Shows the inspection screen: a checkable list of technologies, a comment field and an action
 * button that sends the checked ones. hasPresenter fills the injected fields, Moxy then supplies
 * the presenter, and the presenter's results come back through the InspectionView methods.
 * showTechnologies rebuilds the adapter rows from the payload, and each check change is written
 * back into the presenter's payload. After a successful send, a message dialog tagged with
 * requestCode appears, and its result, delivered over the event bus, finishes the activity with
 * RESULT_OK.
 */
package com.evrevex.mobileagent.ui.feature.services.inspection;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lce.LceController;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.io.model.TechnologyInfo;

import org.greenrobot.eventbus.EventBus;

import com.evrevex.mobileagent.util.ViewUtils;

import javax.inject.Provider;

import java.util.List;

import com.evrevex.mobileagent.util.CollectionUtils;

import payload.InspectionPayload;

import moxy.presenter.InjectPresenter;

import app.ui.BaseFragment;

import model.values.IdGenerator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import adapters.InspectionAdapter;

import app.ui2.DividerItemDecoration;

import app.di.AppComponent;

import t5.EquipmentItem;

import inspectionview.InspectionView;

import app.dialog.AlertDialogFragment;

public class InspectionFragment extends BaseFragment implements InspectionView {
    /**
     * Tags the dialog from showMessageDialog so onEventMainThread can tell its result apart from
     * other dialog results; the value is assigned once, when the class loads.
     */
    public static final int requestCode = IdGenerator.nextId();

    @InjectPresenter
    public InspectionPresenter presenter;
    public Provider<InspectionPresenter> presenterProvider;
    public EventBus eventBus;

    public InspectionAdapter adapter;
    public LceController stateLayout;

    public EditText commentField;

    @Override
    public boolean hasPresenter() {
        // Fills eventSubscriber, tracker, eventBus and presenterProvider. The presenter binder reads
        // presenterProvider, so this must run before the presenter is provided.
        AppComponent cc = (AppComponent) AppComponentHolder.component;
        eventSubscriber = cc.eventSubscriberProvider.get();
        tracker = cc.trackerProvider.get();
        eventBus = cc.eventBusProvider.get();
        presenterProvider = cc.inspectionPresenterProvider;
        return true;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_inspection;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inspection, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // adapter already exists here because onCreate runs before onCreateView.
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        stateLayout = new LceController(view.findViewById(R.id.layout_main), view.findViewById(R.id.layout_progress),
                view.findViewById(R.id.layout_error), view.findViewById(R.id.layout_empty));
        stateLayout.setAdapter(adapter);
        this.commentField = view.findViewById(R.id.comment);

        view.findViewById(R.id.action).setOnClickListener(v -> onActionClick());
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new InspectionAdapter(getActivity());
        // Receives the bundle that onSaveInstanceState fills with adapter.states under "states";
        // on first creation the bundle is null.
        adapter.restoreState(savedInstanceState);
        adapter.listener = this::onTechnologyChecked;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered only between onStart and onStop, so dialog results posted
        // while the screen is stopped are not received here.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (adapter != null) {
            // Only the check map is saved; the rows themselves are filled by showTechnologies.
            outState.putParcelable("states", adapter.states);
        }
        super.onSaveInstanceState(outState);
    }

    /** The action button (ActionClickListener 3, in no file): the checked technologies researched with the comment. */
    public void onActionClick() {
        // Reads the comment text and the adapter's checked technologies at click time and hands
        // both to the presenter, which opens its own progress dialog.
        presenter.send(commentField.getText().toString(), adapter.getCheckedTechnologies());
    }

    /**
     * A technology's check flipped (FragmentCallback 3, in no file): the shown payload's state
     * follows, so a replayed payload keeps the check (row 0 is the title).
     */
    public void onTechnologyChecked(int position, boolean checked) {
        // Each adapter row maps to the payload state one index lower, e.g. position 3 updates
        // states index 2. The null check skips checks made before the payload has loaded, and the
        // size check skips positions past the payload.
        if (presenter.inspectionData != null && position - 1 < presenter.inspectionData.states.size()) {
            ((StateModel) presenter.inspectionData.states.get(position - 1)).checked = checked;
        }
    }

    @Override
    public void showProgress() {
        stateLayout.showLoading();
    }

    @Override
    public void hideProgress() {
        stateLayout.hideLoading();

    }

    @Override
    public void showProgressDialog(boolean show) {
        ViewUtils.showProgress(this, show, getString(R.string.message_loading));
    }

    @Override
    public void showTechnologies(InspectionPayload inspectionPayload) {
        InspectionAdapter adapter = this.adapter;
        List technologies = inspectionPayload.getTechnologies();
        // states is read index by index alongside technologies, so it must hold at least as many
        // entries as there are technologies.
        List states = (List) inspectionPayload.states;
        adapter.items.clear();
        // After the first call the check map is not cleared, so entries beyond the new list
        // remain; positions 1 to n are overwritten below.
        if (!adapter.statesInitialized) {
            adapter.states.clear();
        }
        if (CollectionUtils.isNotEmpty(technologies)) {
            // In this method, the first argument 1 builds the title row and 2 builds each
            // technology row.
            adapter.items.add(new EquipmentItem(1, adapter.context.getString(R.string.inspection_title_technology)));
            int size = technologies.size();
            // position 0 holds the section title, so technology rows start at 1
            int position = 1;
            for (int i = 0; i < size; i++) {
                TechnologyInfo info = (TechnologyInfo) technologies.get(i);
                StateModel model = (StateModel) states.get(i);
                adapter.items.add(new EquipmentItem(2, info));
                // Each row's check comes from the payload's state; e.g. three technologies give
                // the items title, t0, t1, t2 and checks at positions 1, 2 and 3.
                adapter.states.put(position, model.checked);
                position++;
            }
        }
        // The flag is set even when the list is empty, so later calls keep the check map.
        adapter.statesInitialized = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMessage(Message message) {
        AlertDialogFragment.withText(message.getTitle(), message.getText())
                .show(getFragmentManager(), "MessageDialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        // Only the dialog carrying this screen's requestCode closes the activity; other dialog
        // results on the bus are ignored.
        if (event.id == requestCode) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void showMessageDialog(String message) {
        Bundle args = new Bundle();
        args.putCharSequence("message_string", message);
        args.putInt("id", requestCode);

        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "MessageDialog");
    }
}
