/*
 * Shows the subscriber application form as a list driven by SubscriberRootPresenter. hasPresenter
 * pulls the event subscriber, tracker and presenter provider from the app component, and
 * onCreateView builds the list, adapter and LceController. The presenter then drives the screen
 * through showLoading, showData and showError, where showData diffs the new items into the adapter
 * and switches to content. The continue button goes through SubscriberRootClickListener, and any
 * activity result makes the presenter's application repository refresh.
 */
package com.evrevex.mobileagent.ui.feature.subscriber;

import app.AppComponentHolder;

import app.di.AppComponent;

import app.ui.BaseFragment;

import app.ui2.ItemDiffCallback;

import app.ui.item.GenericValueItem;

import javax.inject.Provider;

import lce.LceController;

import app.subscriber2.SubscriberAdapter;
import app.subscriber2.SubscriberRootView;


import app.dialog.AlertDialogFragment;

import app.repository.ApplicationRepository;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Message;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class SubscriberRootFragment extends BaseFragment implements SubscriberRootView {

    /**
     * The generated binder fills this from presenterProvider, and the click listener and
     * onActivityResult read it after binding.
     */
    @InjectPresenter
    SubscriberRootPresenter presenter;

    public LceController stateController;
    public SubscriberAdapter subscriberAdapter;
    /**
     * A raw Provider read in hasPresenter; the binder casts its result to SubscriberRootPresenter.
     */
    public Provider presenterProvider;

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        final AppComponent component = AppComponentHolder.component;

        this.eventSubscriber = component.eventSubscriberProvider.get();
        this.tracker = component.trackerProvider.get();
        this.presenterProvider = component.fixedLineSubscriberRootPresenterProvider;


        // Always reports that a presenter exists, after the fields it depends on have been set.
        return true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_subscriber_new, container, false);
        final View contentView = root.findViewById(R.id.main_content);
        final View loadingView = root.findViewById(R.id.loading_indicator);
        final View emptyView = root.findViewById(R.id.empty_view);
        final View errorView = root.findViewById(R.id.error_view);

        // The result is unused, but the call throws if the fragment is not attached, so the view
        // is never built without a context.
        requireContext();
        subscriberAdapter = new SubscriberAdapter();
        subscriberAdapter.fragmentHolder = this;

        final RecyclerView recycler = root.findViewById(R.id.recyclerview);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(subscriberAdapter);

        // showLoading and showData use this controller, so onCreateView must have run before the
        // presenter drives the view.
        stateController = new LceController(contentView, loadingView, errorView, emptyView);

        root.findViewById(R.id.button_continue).setOnClickListener(new SubscriberRootClickListener(this));

        return root;
    }

    @Override
    public void showLoading() {
        stateController.showLoading();
    }

    @Override
    public void showData(final List<GenericValueItem> items) {
        SubscriberAdapter adapter = this.subscriberAdapter;
        ArrayList adapterItems = adapter.items;
        // The old list is copied because adapterItems is cleared, refilled in place and then
        // serves as the new list. A null list empties the adapter.
        ArrayList oldItems = new ArrayList<>(adapterItems);
        ItemDiffCallback diffCallback = adapter.itemFactory;
        diffCallback.oldItems = oldItems;
        adapterItems.clear();
        if (items != null) {
            adapterItems.addAll(items);
        }
        diffCallback.newItems = adapterItems;
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter);
        // Content is shown even when items is empty, since nothing here selects the empty view.
        stateController.showContent();
    }

    @Override
    public void showError(final Message message) {
        // An error is shown as a dialog tagged MessageDialog and does not switch the loading,
        // content or error views.
        AlertDialogFragment
                .withText(message.getTitle(), message.getText())
                .show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reloads the application, whatever its request or result code.
        SubscriberRootPresenter presenter = this.presenter;
        final ApplicationRepository applicationRepository = presenter.applicationRepository;
        applicationRepository.refresh();
    }

    /** The arguments that open this screen in FactoryActivity: its class name and the application's properties. */
    public static android.os.Bundle newArguments(app.ui.AppProperties appProperties) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("class_name", SubscriberRootFragment.class.getName());
        bundle.putParcelable("app_props", appProperties);
        return bundle;
    }
}
