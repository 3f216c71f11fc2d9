/*
 * Shows one application's details as a card list and turns list, menu and dialog actions into
 * presenter calls or new screens. hasPresenter pulls dependencies from the global AppComponent,
 * among them the presenterFactory the Moxy binder uses. onCreate builds the list adapter and its
 * callbacks, and onCreateView wires that adapter into the RecyclerView and an LceController that
 * switches between content, progress, error and empty views. The presenter drives the screen
 * through the NewAppDevicesReadyView methods further down, and the call action and its
 * dial-selection dialog share presenter.items. The screenTracker bus is registered only between
 * onStart and onStop, so dialog results reach onEventMainThread only while the fragment is
 * started.
 */
package com.evrevex.mobileagent.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.net.entity.StartOrderExportToMrfRequest;
import com.evrevex.mobileagent.ui.feature.credit_control.CreditControlFragment;
import com.evrevex.mobileagent.ui.feature.sdk.web.WebComponentFragment;
import com.evrevex.mobileagent.util.ArgumentsBuilder;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.IntentUtils;
import com.evrevex.mobileagent.util.PhoneUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import app.credit.ControlIndicatorType;
import app.credit.CreditControlParams;
import app.ui2.DividerItemDecoration;
import app.list2.ItemListAdapter;
import app.list2.ItemState;
import app.di.AppComponent;
import app.dialog.AlertDialogFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import cache.CachePolicy;
import model.values.IdGenerator;
import app.AppComponentHolder;
import app.order2.OrderInteractor2;
import lce.LceController;
import navigation.FragmentLauncher;
import app.ui.BaseFragment;
import app.ui.NewAppDevicesReadyView;
import app.ui.NewApplicationScreen.NewApplicationScreen2;
import app.webcomponent.WebComponentParams;
import app.documents.ui.WebViewFragment;

import java.util.List;

import moxy.presenter.InjectPresenter;

@SuppressWarnings("WeakerAccess")
public class ApplicationDetailFragment extends BaseFragment implements NewAppDevicesReadyView {

    /**
     * Generated once per process and shared by every instance. launchDialSelection tags its dialog
     * with it, and onEventMainThread accepts only results carrying it, which keeps other dialogs'
     * results out.
     */
    public static final int dialogRequestId = IdGenerator.nextId();

    public ItemListAdapter adapter;
    @InjectPresenter
    ApplicationDetailPresenter presenter;

    public ApplicationDetailPresenter.PresenterFactory presenterFactory;
    public LceController stateView;

    public EventBus screenTracker;

    @Override
    public boolean hasPresenter() throws IllegalStateException {
        // Assigns the injected dependencies and always returns true. The presenterFactory set here
        // is what the binder's providePresenter calls, so it has to be assigned before the
        // presenter is provided.
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        screenTracker = component.eventDispatcherProvider.get();
        presenterFactory = (ApplicationDetailPresenter.PresenterFactory) component.applicationDetailPresenterFactory.get();
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created here, before onCreateView, because both the divider decoration
        // and the LceController built there take this instance.
        adapter = new ItemListAdapter(getActivity());
        adapter.callbacks = new ItemListAdapter.EmptyCallbacks() {
            @Override
            public void onOpen() {
                // openApplication shows the read-only message or launches the edit screen,
                // depending on the application already loaded.
                ApplicationDetailFragment.this.presenter.openApplication();
            }

            @Override
            public void onDelete() {
                ApplicationDetailPresenter presenter = ApplicationDetailFragment.this.presenter;
                // The loading indicator is hidden again in onExported. That runs on the UI thread
                // when the MRF export request finishes, and on success it reloads the application.
                presenter.getViewState().showCommonLoading(true);
                OrderInteractor2 interactor = presenter.applicationInteractor;
                StartOrderExportToMrfRequest request = new StartOrderExportToMrfRequest(presenter.applicationId);
                interactor.provider.load(request, CachePolicy.NETWORK_ONLY)
                        .continueWith(presenter::onExported, bolts.Task.UI_THREAD_EXECUTOR, null);
            }

            @Override
            public void onItemClick(int id) {
                ApplicationDetailPresenter presenter = ApplicationDetailFragment.this.presenter;
                // 1000 is the credit control indicator
                if (id == 1000) {
                    // Nothing opens when the loaded application has no control indicator info.
                    // This reads presenter.application, which is assigned only in
                    // onApplicationLoaded.
                    if (presenter.application.getApplication().getControlIndicatorInfo() != null) {
                        presenter.getViewState().launchCreditControl(
                                new CreditControlParams(presenter.application.getApplication().getControlIndicatorInfo()));
                    }
                }
            }

            @Override
            public void onCancel() {
                ApplicationDetailPresenter presenter = ApplicationDetailFragment.this.presenter;
                AlertDialogFragment.Builder dialog = new AlertDialogFragment.Builder();
                // The cancelKey id routes the dialog's result to the listener the presenter
                // subscribed in its constructor. Its positive branch sends the close request and
                // ends in onClosed.
                dialog.setIdString(ApplicationDetailPresenter.cancelKey);
                dialog.enableDoubleButton();
                Context context = presenter.context;
                dialog.setPositiveText(context.getString(R.string.ok));
                dialog.setNegativeText(context.getString(R.string.cancel));
                dialog.setMessageString("Заявка будет отменена. Продолжить?");
                presenter.getViewState().showDialog(dialog);
            }

            @Override
            public void onRetry() {
                // Retry calls openApplication, which works on the already loaded application
                // rather than loading it again.
                ApplicationDetailFragment.this.presenter.openApplication();
            }

            @Override
            public void onOrder() {
                Fragment fragment = ApplicationDetailFragment.this;
                // The order id comes from the same application_id argument the binder hands to the
                // presenter. The web component opens on "cart" inside CCFactoryActivity, titled
                // with the feature_chat string.
                String orderId = fragment.requireArguments().getString("application_id");
                Context context = fragment.requireContext();
                WebComponentParams params = new WebComponentParams(false, "cart", null);
                Intent intent = new Intent(context, CCFactoryActivity.class);
                intent.putExtras(WebComponentFragment.Companion.createArguments(orderId, params, R.string.feature_chat));
                intent.putExtra(Intent.EXTRA_TITLE, context.getString(R.string.feature_chat));
                fragment.startActivity(intent);
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu only appears after showData passes a selected state to setHasOptionsMenu.
        inflater.inflate(R.menu.single_call_fab, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View rvContainer = inflater.inflate(R.layout.fragment_recycler_state, container, false);

        View content = rvContainer.findViewById(R.id.content);
        View progress = rvContainer.findViewById(R.id.progress);
        View empty = rvContainer.findViewById(R.id.empty);
        View error = rvContainer.findViewById(R.id.error);
        RecyclerView recyclerView = rvContainer.findViewById(R.id.recycler_view);

        DividerItemDecoration.Builder builder = new DividerItemDecoration.Builder();
        builder.context = getActivity();
        builder.adapter = adapter;
        builder.insetProvider = adapter;
        builder.drawableProvider = adapter;
        builder.drawableRes = R.drawable.divider_card;

        recyclerView.addItemDecoration(new DividerItemDecoration(builder));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // The inconsistent_application text is the default, and showErrorText replaces it with the
        // presenter's message before showing the error view.
        stateView = new LceController(content, progress, error, empty);
        stateView.setText(getText(R.string.inconsistent_application));
        stateView.setAdapter(adapter);

        return rvContainer;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_call) {
            // An empty list consumes the click without action. With both phone and home phone
            // filled in onApplicationLoaded, the user picks one of the two in a dialog. With a
            // single number, it is dialled at once, normalized and prefixed with +7.
            if (!CollectionUtils.isEmpty(presenter.items)) {
                if (presenter.items.size() > 1) {
                    presenter.getViewState().launchDialSelection(presenter.items);
                } else {
                    Item contact = presenter.items.get(0);
                    presenter.getViewState().dial("+7" + PhoneUtils.normalizePhone(contact.getId()));
                }
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        if (dialogRequestId == event.id) {
            int which = event.which;
            // The index is checked against the current items, since a reload through
            // onApplicationLoaded replaces the list and it may differ from the one shown in the
            // dialog.
            if (which >= 0 && which < presenter.items.size()) {
                Item contact = presenter.items.get(which);
                presenter.getViewState().dial("+7" + PhoneUtils.normalizePhone(contact.getId()));
            }
        }
    }

    @Override
    public void launchDialSelection(List<Item> contacts) {
        // The dialog lists titles in the same order as presenter.items, so the chosen index maps
        // straight back to an item in onEventMainThread.
        CharSequence[] items = new CharSequence[contacts.size()];
        for (int i = 0; i < contacts.size(); i++) {
            items[i] = contacts.get(i).getTitle();
        }

        Bundle args = new Bundle();
        // This id is what onEventMainThread compares to pick this dialog's result out of the bus.
        args.putInt("id", dialogRequestId);
        args.putBoolean("single_choice", true);
        args.putCharSequenceArray("items", items);
        args.putBoolean("without_buttons", true);
        args.putBoolean("auto_dismiss", true);
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public void dial(String number) {
        IntentUtils.dialNumber(getActivity(), number);
    }

    @Override
    public void showLoading() {
        stateView.showLoading();
    }

    @Override
    public void showData(ItemState state) {
        adapter.setData(state.values);
        // The call menu item is shown or hidden by the state's selected flag.
        setHasOptionsMenu(state.selected);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is the raw application id, set again on every resume.
        setToolbarTitle(getArguments().getString("application_id"));
    }

    @Override
    public void onStart() {
        super.onStart();
        screenTracker.register(this);
    }

    @Override
    public void onStop() {
        screenTracker.unregister(this);
        super.onStop();
    }

    @Override
    public void showCommonLoading(boolean show) {
        ViewUtils.showProgress(this, show, getString(R.string.wait_please));
    }

    @Override
    public void launchMyApplications() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity to the top and drops the activities above it,
        // and this activity is finished as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showError(Message message) {
        AlertDialogFragment.withText(message.getTitle(), message.getText()).show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public void showErrorText(String message) {
        // The text is set before showError, so the error view shows this message instead of the
        // default.
        stateView.setText(message);
        stateView.showError();
    }

    @Override
    public void launchUrl(String url) {
        Context context = requireContext();
        Intent intent = new Intent(context, CCFactoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("link", url);
        bundle.putSerializable("headers", null);
        // The bundle holds the link and a null headers entry, and FragmentLauncher puts
        // WebViewFragment under the "class_name" key with this bundle into the intent.
        FragmentLauncher.putFragment(WebViewFragment.class, bundle, "class_name", intent, bundle);
        context.startActivity(intent);
    }

    @Override
    public void launchCreditControl(CreditControlParams params) {
        Intent intent = new Intent(getActivity(), BottomSheetActivity.class);
        // ORDER is passed as the indicator type, while the device screen passes DELIVERY. The
        // title is left empty.
        ArgumentsBuilder arguments = ArgumentsBuilder.of(CreditControlFragment.newInstance(ControlIndicatorType.ORDER, params));
        arguments.setTitle("");
        intent.putExtras((Bundle) arguments.arguments);
        startActivity(intent);
    }

    @Override
    public void showDialog(AlertDialogFragment.Builder dialogBuilder) {
        AlertDialogFragment.fromBuilder(dialogBuilder).show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public void launchApplicationEdit(NewApplicationScreen2 screen) {
        // The intent comes from the screen object, which carries the application id, the
        // web-component flag and the third flag chosen by the presenter.
        startActivity(screen.createIntent(requireActivity()));
    }
}
