/*
 * Lets the user choose service parameters for a new order, showing rows from
 * ServicesChoosePresenter in a list with dividers and diff-based updates. Creating the presenter
 * needs the AppProperties passed through createArguments and the factory set in hasPresenter.
 * Confirmation dialogs are shown through showDialog. Their results come back as EventBus events
 * while the fragment is started and are forwarded to the presenter's confirmationAction. On saving
 * state, the order application is written to the repository's storage, and the menu's cancel item
 * closes the activity.
 */
package com.evrevex.mobileagent.ui.feature.services.serviceschoose;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import app.di.AppComponent;

import app.dialog.AlertDialogFragment;

import app.ui.item.GenericValueItem;

import lce.LceController;

import app.repository.ApplicationRepository;

import app.ui.services.ServicesChooseView;

import app.ui.AppProperties;
import app.ui.BaseFragment;

import app.ui2.DividerItemDecoration;
import app.ui2.ItemDiffCallback;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class ServicesChooseFragment extends BaseFragment implements ServicesChooseView
{
    @InjectPresenter
    ServicesChoosePresenter presenter;

    public Snackbar snackbar;
    public ServicesChoosePresenter.PresenterFactory presenterFactory;

    public ServicesChooseAdapter adapter;
    public LceController stateViews;

    public EventBus eventBus;

    public static Bundle createArguments(AppProperties appProperties)
    {
        Bundle args = new Bundle();
        args.putParcelable("app_props", appProperties);
        args.putString("class_name", ServicesChooseFragment.class.getName());

        return args;
    }

    @Override
    public boolean hasPresenter() throws IllegalStateException
    {
        AppComponent appComponent = AppComponentHolder.component;

        eventSubscriber = appComponent.eventSubscriberProvider.get();
        tracker = appComponent.trackerProvider.get();
        this.eventBus = appComponent.eventBusProvider.get();
        // The presenter binder reads this factory to build the presenter, so it must be set before
        // that happens.
        this.presenterFactory = (ServicesChoosePresenter.PresenterFactory) appComponent.servicesChoosePresenterFactory.get();

        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event)
    {
        // Only events for the presenter's confirmation dialog are handled; events from other
        // dialogs posted on the same bus are ignored.
        if(event.id == ServicesChoosePresenter.confirmationId)
        {
            presenter.confirmationAction.confirm();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.CancelEvent event)
    {
        if(event.id == ServicesChoosePresenter.confirmationId)
        {
            presenter.confirmationAction.cancel();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // The fragment is registered only between onStart and onStop, so dialog events posted
        // outside that window do not reach it.
        eventBus.register(this);
    }

    @Override
    public void onStop()
    {
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public boolean hasMenu() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        adapter = new ServicesChooseAdapter(requireContext());
        adapter.host = new Listener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_services_choose, container, false);

        View list = view.findViewById(R.id.content_list);
        View loading = view.findViewById(R.id.loading_loader);
        View error = view.findViewById(R.id.error_loader);
        View empty = view.findViewById(R.id.empty_loader);

        RecyclerView recycler = (RecyclerView) list;


        DividerItemDecoration.Builder builder = new DividerItemDecoration.Builder();
        builder.context = getActivity();
        builder.adapter = adapter;
        // The adapter also decides each row's divider inset and drawable.
        builder.insetProvider = adapter;
        builder.drawableProvider = adapter;
        builder.drawableRes = R.drawable.divider_night;

        recycler.addItemDecoration(new DividerItemDecoration(builder));

        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);

        // Bottom padding of fab_size_list with clipToPadding off lets the last rows scroll up past
        // that space instead of being cut at the padding edge.
        recycler.setClipToPadding(false);
        recycler.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        recycler.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.fab_size_list));

        SimpleItemAnimator animator = (SimpleItemAnimator) recycler.getItemAnimator();
        // Turning change animations off stops rows that DiffUtil reports as changed from
        // cross-fading; the cast relies on the recycler's default animator, which is a
        // SimpleItemAnimator.
        animator.setSupportsChangeAnimations(false);

        // No adapter is passed to the controller here; showData calls showContent itself.
        stateViews = new LceController(list, loading, error, empty);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_services_choose, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_cancel_order:
                getActivity().finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.title_screen_order_service_params_choose;
    }

    @Override
    public void showLoading() {
        stateViews.showLoading();
    }

    @Override
    public void showError() {
        stateViews.showError();
    }

    @Override
    public void showDialog(AlertDialogFragment.Builder builder) {
        AlertDialogFragment.fromBuilder(builder).show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // This reads the presenter's repository, so the presenter must be bound by the time state
        // is saved; the current application is written under "order" on every save.
        ApplicationRepository repository = presenter.applicationRepository;
        NewApplication application = repository.application;
        repository.storage.write(application, "order");

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(snackbar != null)
        {
            snackbar.dismiss();
        }
    }

    @Override
    public void showErrorMessage(String s)
    {
        // Any earlier snackbar is dismissed first, so at most one message shows at a time.
        if(snackbar != null)
        {
            snackbar.dismiss();
        }

        snackbar = ViewUtils.makeSnackbar(getView(), s, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void showData(List<GenericValueItem> items)
    {
        ServicesChooseAdapter adapter = this.adapter;
        ArrayList currentItems = adapter.items;
        // The old list must be a copy, because currentItems is cleared and refilled below and the
        // diff would otherwise compare the list with itself.
        ArrayList oldItems = new ArrayList<>(currentItems);

        // diff the previous list against the new one to animate the changes
        ItemDiffCallback diffCallback = adapter.decorationState;
        diffCallback.oldItems = oldItems;
        currentItems.clear();
        // A null list leaves the adapter empty, and the diff then dispatches removals for every
        // old row.
        if(items != null)
        {
            currentItems.addAll(items);
        }
        diffCallback.newItems = currentItems;
        // Example: old rows [A, B] and new rows [A, C]. A stays in place and B's row is updated
        // according to how ItemDiffCallback compares B with C, rather than the whole list being
        // rebound.
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter);

        // Content is shown even when the new list is empty.
        stateViews.showContent();
    }
}
