/*
 * Shows an application's summary as a list and turns the user's actions on it into presenter calls
 * and new screens. Dependencies, the presenter factory among them, are taken from the app
 * component in hasPresenter. The list adapter is made in onCreate and wired to a RecyclerView and
 * an LceController in onCreateView. SummaryPresenter drives the screen through the SummaryView
 * methods: loading, data, errors and dialogs. Dialog outcomes come back as EventBus events,
 * received only between onStart and onStop and matched by the three action ids; edited comments
 * come back through onActivityResult under request codes 2 and 3.
 */
package com.evrevex.mobileagent.ui.feature.summary;


import model.values.IdGenerator;

import lce.LceController;

import app.di.AppComponent;

import app.ui.AppFeature;
import app.ui.AppProperties;
import app.ui.BaseFragment;
import app.ui.FragmentScreen;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;


import app.navigation.MainNavigator;

import app.list2.ItemListAdapter;
import app.list2.ItemState;

import app.dialog.AlertDialogFragment;

import app.mappers.SummaryView;

import app.ui2.DividerItemDecoration;

import app.AppComponentHolder;

import org.greenrobot.eventbus.EventBus;

import app.credit.ControlIndicatorType;
import app.credit.CreditControlParams;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Confirm;
import com.evrevex.mobileagent.io.model.ConfirmKt;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.directory.ControlIndicatorDirectory;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.feature.common.FormElementActivity;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.FlatInfoFragment;
import com.evrevex.mobileagent.util.ArgumentsBuilder;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import moxy.presenter.InjectPresenter;

public class SummaryFragment extends BaseFragment implements SummaryView {

    /**
     * Each id is generated once, when the class loads. Every dialog this fragment opens carries
     * one of them as "id", and both event handlers branch on it to clear and leave, to answer a
     * confirmation, or only to leave.
     */
    public static final int CLEAR_ACTION_ID = IdGenerator.nextId();
    public static final int CONFIRM_ACTION_ID = IdGenerator.nextId();
    public static final int CLOSE_ACTION_ID = IdGenerator.nextId();

    public EventBus eventBus;

    public MainNavigator router;

    @InjectPresenter
    SummaryPresenter presenter;

    // state
    public Snackbar snackbar;
    public LceController stateViewHelper;
    public View actionButton;

    // data
    public ItemListAdapter adapter;
    public AppProperties appProperties;

    /**
     * Assigned in hasPresenter and read by the generated presenter binder when it creates the
     * presenter, so it must be set before Moxy asks for one.
     */
    public SummaryPresenter.PresenterFactory presenterFactory;

    /**
     * Fills the injected fields from the shared AppComponent and returns true. The factory is cast
     * to SummaryPresenter.PresenterFactory, so the cast throws unless the component's provider
     * hands back that type.
     */
    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        eventBus = component.eventBusProvider.get();
        router = component.mainNavigatorProvider.get();
        presenterFactory = (SummaryPresenter.PresenterFactory) component.fixedLineSummaryPresenterFactory.get();
        return true;
    }

    @Override
    public final int getTitleResId() {
        // Zero when the fragment has no arguments or no "title_res_id" entry.
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getInt("title_res_id", 0);
        }
        return 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was created without arguments. The adapter is
        // made here, before onCreateView, because the divider decoration and the state controller
        // both take it.
        appProperties = (AppProperties) requireArguments().getParcelable("app_props");
        adapter = new ItemListAdapter(getActivity());
        adapter.callbacks = new ItemListCallbacks();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_summary, container, false);
        View loadingView = view.findViewById(R.id.view_progress);
        View errorView = view.findViewById(R.id.view_error);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);

        DividerItemDecoration.Builder decorationBuilder = new DividerItemDecoration.Builder();
        decorationBuilder.context = getActivity();
        decorationBuilder.adapter = adapter;
        // The adapter also serves as the decoration's inset and drawable provider, so divider
        // placement follows the adapter's items.
        decorationBuilder.insetProvider = adapter;
        decorationBuilder.drawableProvider = adapter;
        decorationBuilder.drawableRes = R.drawable.divider_popups_horizontal;
        recyclerView.addItemDecoration(new DividerItemDecoration(decorationBuilder));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Built anew with each view, so showLoading depends on onCreateView having run.
        stateViewHelper = new LceController(null, loadingView, errorView, null);
        stateViewHelper.setAdapter(adapter);

        actionButton = view.findViewById(R.id.button_submit);
        actionButton.setOnClickListener(new SummaryClickListener(this));

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops a snackbar that is still on screen so it does not outlive the fragment.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration lasts only while the fragment is started, so dialog result and cancel
        // events posted while it is stopped do not reach its handlers.
        eventBus.register(this);
    }

    @Override
    public final void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled: code 2 comes from launchCommentEdit and code 3 from
        // launchCommentAgentEdit. The edited text is written into the presenter's application and
        // the summary is rebuilt so the new comment shows at once; data is taken to be non-null on
        // success.
        if (resultCode == Activity.RESULT_OK) {
            String payload;
            if (requestCode == 2) {
                payload = data.getStringExtra("payload");
                presenter.application.setComment(payload);
                presenter.buildSummary();
            } else if (requestCode == 3) {
                payload = data.getStringExtra("payload");
                presenter.application.setCommentAgent(payload);
                presenter.buildSummary();
            }
        }
    }

    @Override
    public final void showLoading() {
        stateViewHelper.showLoading();
    }

    @Override
    public final void showData(ItemState model) {
        adapter.setData(model.values);
        // The submit button is hidden when the state is enabled (the presenter sets that from the
        // application's edit mode) or the WEB_COMPONENT permission is present, and shown
        // otherwise.
        if (model.enabled || appProperties.permissions.contains(AppFeature.WEB_COMPONENT)) {
            ViewUtils.setVisible(actionButton, false);
        } else {
            ViewUtils.setVisible(actionButton, true);
        }
    }

    @Override
    public final void launchCommentEdit(String rawValue) {
        Intent intent = new Intent(getActivity(), FormElementActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("hint", getString(R.string.hint_comment));
        bundle.putBoolean("multiline", true);
        bundle.putString("value", rawValue);
        // The form is named by its class name until it is in the build.
        bundle.putString("class_name", "com.evrevex.mobileagent.ui.feature.common.FormElementFragment");
        intent.putExtras(bundle);

        intent.putExtra("nav_type", 1);
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.action_edit));
        // Request code 2 routes the result to the comment branch of onActivityResult.
        startActivityForResult(intent, 2);
    }

    @Override
    public final void launchCommentAgentEdit(String rawValue) {
        Intent intent = new Intent(getActivity(), FormElementActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("hint", getString(R.string.hint_comment_agent));
        bundle.putBoolean("multiline", true);
        bundle.putString("value", rawValue);
        // The form is named by its class name until it is in the build.
        bundle.putString("class_name", "com.evrevex.mobileagent.ui.feature.common.FormElementFragment");
        intent.putExtras(bundle);

        intent.putExtra("nav_type", 1);
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.action_edit));
        // Request code 3 routes the result to the agent-comment branch of onActivityResult.
        startActivityForResult(intent, 3);
    }

    @Override
    public final void showCommonLoading(String msg, boolean isSaveEnable) {
        // The presenter calls this with a message and true before a request, and with null and
        // false when the request has ended.
        ViewUtils.showProgress(this, isSaveEnable, msg);
    }

    @Override
    public final void showError(String errorText) {
        if (snackbar != null) {
            snackbar.dismiss();
        }
        // Any earlier snackbar is dismissed first, so only the latest error stays visible and the
        // field holds the one onDestroy will dismiss.
        snackbar = ViewUtils.makeSnackbar(getView(), errorText, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public final void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showMessageError(Message message) {
        AlertDialogFragment.withText(message.getTitle(), message.getText())
                .show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public final void launchMyApplications() {
        // The navigator is pointed at the flat info screen when the flow came from the route list,
        // and at My applications otherwise. MainActivity is then brought forward with CLEAR_TOP
        // and this activity finished, so the navigator's target is set before the main screen
        // resumes.
        if ("route_list".equals(router.origin)) {
            router.navigateTo(new FragmentScreen(FlatInfoFragment.class));
        } else router.navigateToType(NavItem.ItemType.MY_APPLICATIONS);

        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public final void showSavingSuccessful(String title) {
        Bundle args = new Bundle();
        // CLOSE_ACTION_ID makes either the result or the cancel of this dialog lead to
        // launchMyApplications without clearing the application.
        args.putInt("id", CLOSE_ACTION_ID);
        args.putCharSequence("message_string", title);
        args.putBoolean("cancel_event", true);

        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public final void showCreationSuccessful(String msg) {
        Bundle args = new Bundle();
        // CLEAR_ACTION_ID makes both ways of closing this dialog clear the application before
        // returning to the list.
        args.putInt("id", CLEAR_ACTION_ID);
        args.putCharSequence("message_string", msg);
        args.putBoolean("cancel_event", true);

        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public final void showCreationConfirmation(Confirm confirm) {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setId(CONFIRM_ACTION_ID);
        builder.setMessageString(confirm.getText());
        builder.enableDoubleButton();
        ConfirmKt.setButtons(confirm, requireContext(), builder);

        Bundle args = new Bundle();
        // The Confirm travels in the dialog's arguments under "payload". Both event handlers read
        // it back from the event payload under the same key and hand it to presenter.onConfirmed.
        args.putParcelable("payload", confirm);
        builder.args.putBundle("payload", args);

        AlertDialogFragment.fromBuilder(builder)
                .show(requireFragmentManager(), "MessageDialog");
    }

    @Override
    public final void launchCreditControl(CreditControlParams controlParams) {
        Intent intent = new Intent(getActivity(), BottomSheetActivity.class);
        // The credit control screen is named by its class name until it is in the build; its
        // arguments as its newInstance puts them.
        Bundle args = new Bundle();
        args.putSerializable("config", ControlIndicatorType.ORDER);
        args.putSerializable("params", controlParams);
        args.putString("class_name", "com.evrevex.mobileagent.ui.feature.credit_control.CreditControlFragment");
        ArgumentsBuilder argsBuilder = ArgumentsBuilder.of(args);
        argsBuilder.setTitle("");
        intent.putExtras((Bundle) argsBuilder.arguments);
        // params wraps the application's control indicator info, taken in onItemClick. The
        // activity is started without a result, so nothing here waits for it to close.
        startActivity(intent);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        // A closed creation dialog clears the application and leaves the screen; an accepted
        // confirmation goes to onConfirmed with true; a saving-success dialog only leaves.
        if (event.id == CLEAR_ACTION_ID) {
            presenter.application.clearAll();
            presenter.getViewState().launchMyApplications();
        } else if (event.id == CONFIRM_ACTION_ID) {
            Confirm confirm = (Confirm) event.payload.getParcelable("payload");
            presenter.onConfirmed(confirm, true);
        } else if (event.id == CLOSE_ACTION_ID) {
            presenter.getViewState().launchMyApplications();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.CancelEvent event) {
        // Handles the same ids as the result handler, except that a cancelled confirmation reaches
        // onConfirmed with false.
        if (event.id == CLEAR_ACTION_ID) {
            presenter.application.clearAll();
            presenter.getViewState().launchMyApplications();
        } else if (event.id == CLOSE_ACTION_ID){
            presenter.getViewState().launchMyApplications();
        } else if (event.id == CONFIRM_ACTION_ID) {
            Confirm confirm = (Confirm) event.payload.getParcelable("payload");
            presenter.onConfirmed(confirm, false);
        }
    }

    /**
     * Turns the adapter's callbacks into presenter calls. It reads the presenter field, so it
     * works only after Moxy has bound the presenter.
     */
    private class ItemListCallbacks extends ItemListAdapter.EmptyCallbacks {

        @Override
        public void onCancel() {
            // onCancel opens the agent comment editor and onDetails the client comment editor,
            // each seeded with the application's current text; the answers return through
            // onActivityResult.
            String commentAgent = presenter.application.getCommentAgent();
            presenter.getViewState().launchCommentAgentEdit(commentAgent);
        }

        @Override
        public void onDetails() {
            String comment = presenter.application.getComment();
            presenter.getViewState().launchCommentEdit(comment);
        }

        @Override
        public void onSubmit() {
            // When the presenter's submit check fails, nothing is sent. Otherwise progress is
            // shown and checkOrder's result is handed to onOrderChecked on the UI thread.
            if (!presenter.connectionChecker.isValid()) {
                return;
            }
            presenter.getViewState().showCommonLoading(presenter.context.getString(R.string.loading_data), true);
            presenter.applicationInteractor.checkOrder()
                    .continueWith(presenter::onOrderChecked, Task.UI_THREAD_EXECUTOR, null);
        }

        @Override
        public void onCheckedChanged(int id, boolean isChecked) {
            // option 6 toggles the NotPassedConnectAdvance control indicator
            if (id == 6) {
                // Checking the option stores the item id of the order info's
                // NotPassedConnectAdvance indicator, and unchecking it stores null; orderInfo must
                // already be loaded. The summary is then rebuilt so the list shows the new choice.
                Integer itemId = isChecked
                        ? presenter.orderInfo.getControlIndicatorByType(ControlIndicatorDirectory.ItemType.NotPassedConnectAdvance)
                        .getItemId() : null;
                presenter.application.setControlIndicatorItemId(itemId);
                presenter.buildSummary();
            }
        }

        @Override
        public void onItemClick(int id) {
            // item 1000 opens the control indicator details
            if (id == 1000) {
                NewApplication application = presenter.application;
                // Nothing opens when the application has no control indicator info.
                if (application.getControlIndicatorInfo() != null) {
                    presenter.getViewState().launchCreditControl(new CreditControlParams(application.getControlIndicatorInfo()));
                }
            }
        }
    }
}
