/*
 * Shows an application summary as a list and acts as the view of a SummaryPresenter, handling the
 * dialogs and editors around it. Arguments from newArguments pick the record and mode, and
 * hasPresenter pulls in the dependencies that the presenter binder then uses to build the
 * presenter. onCreate makes the adapter before onCreateView wires it into the list and the loading
 * controller. Between onStart and onStop the fragment listens on the event bus for dialog results,
 * which either confirm sending or close the screen, while comment and codeword edits return
 * through onActivityResult into the repository.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.summary;

import bundles.BundleHelper;

import lce.LceController;

import app.di.AppComponent;

import app.ui.BaseFragment;
import app.ui.FragmentScreen;

import app.AppComponentHolder;

import app.navigation.MainNavigator;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import org.greenrobot.eventbus.EventBus;

import app.dialog.AlertDialogFragment;



import app.application.logic.RepositoryHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.ui.feature.common.FormElementActivity;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.FlatInfoFragment;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import app.ui2.DividerItemDecoration;

import app.mvno.summary.CreationView;

import model.values.IdGenerator;

import app.viewmodel.ViewModel;

import moxy.presenter.InjectPresenter;

public class SummaryFragment extends BaseFragment implements CreationView {

    /**
     * These ids go into dialog arguments so the event handlers below can tell which dialog's
     * result arrived: the success dialog uses cancelRequestId and the send confirmation uses
     * confirmRequestId.
     */
    public static final int cancelRequestId = IdGenerator.nextId();
    public static final int confirmRequestId = IdGenerator.nextId();

    public SummaryAdapter adapter;
    public LceController stepsView;

    @InjectPresenter
    SummaryPresenter presenter;

    public SummaryPresenter.Factory presenterFactory;
    public EventBus eventBusHelper;
    public MainNavigator router;

    public Snackbar snackbar;
    public View footerButton;

    /**
     * Builds the fragment's arguments: the presenter binder reads id, failed and tab_mode,
     * onResume reads title, and tab_mode also decides whether onCreateView shows the footer
     * button.
     */
    public static Bundle newArguments(String id, String title, boolean failed, boolean isTabMode) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("title", title);
        args.putBoolean("failed", failed);
        args.putBoolean("tab_mode", isTabMode);
        args.putString("class_name", SummaryFragment.class.getName());
        return args;
    }

    public SummaryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mvno_summary, container, false);
        View loadingView = root.findViewById(R.id.login_loading);
        View errorView = root.findViewById(R.id.tv_error);
        View emptyView = root.findViewById(R.id.fragment_mvno_empty_text);
        View listView = root.findViewById(R.id.mvno_summary_content);
        RecyclerView summaryList = (RecyclerView) root.findViewById(R.id.mvno_summary_list);
        // The adapter also supplies insets and divider drawables, so each row's divider follows
        // its item.
        DividerItemDecoration.Builder builder = new DividerItemDecoration.Builder();
        builder.context = getActivity();
        builder.adapter = adapter;
        builder.insetProvider = adapter;
        builder.drawableProvider = adapter;
        builder.drawableRes = R.drawable.list_divider_horisontal_entt;
        summaryList.addItemDecoration(new DividerItemDecoration(builder));
        summaryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        summaryList.setAdapter(adapter);
        // LceController switches between the content, loading, error and empty views, and
        // showLoading and showError delegate to it.
        stepsView = new LceController(listView, loadingView, errorView, emptyView);
        stepsView.setAdapter(adapter);

        footerButton = root.findViewById(R.id.fragment_footer_button);
        footerButton.setOnClickListener(new RejectClickListener(this));
        // The footer button is shown only in tab mode.
        ViewUtils.setVisible(footerButton, getArguments().getBoolean("tab_mode"));

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is made here because onCreate runs before onCreateView, which hands this
        // adapter to the list, the decoration and the controller.
        adapter = new SummaryAdapter(getActivity());
        // Gives the adapter a way back to this fragment.
        adapter.fragmentHolder = new ItemListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = getArguments().getString("title");
        // A missing title leaves the toolbar title unchanged.
        if (title != null) {
            setToolbarTitle(title);
        }
    }

    // Takes the dependencies from the application component.
    @Override
    public boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        eventBusHelper = component.eventBusProvider.get();
        router = component.mainNavigatorProvider.get();
        // Must be set before the presenter binder's providePresenter runs, because that method
        // reads this factory.
        presenterFactory = (SummaryPresenter.Factory) component.summaryPresenterFactory.get();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any snackbar left by showErrorText so it does not stay on screen after the
        // fragment is destroyed.
        if(snackbar != null){
            snackbar.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events, dialog results included, reach this fragment only while it is started.
        eventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, pairing with the register call in onStart.
        eventBusHelper.unregister(this);
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only accepted edits are stored. Request 21 comes from launchCommentEdit and request 22
        // from launchCodewordEdit, and both return the edited text under payload.
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (requestCode == 21) {
                SummaryPresenter presenter = this.presenter;
                String comment = data.getStringExtra("payload");
                RepositoryHolder repositoryHolder = presenter.interactor;
                // The comment is applied once the current application has loaded. Bolts onSuccess
                // skips the continuation if that task failed or was cancelled, and otherwise runs
                // it on the UI thread.
                repositoryHolder.applicationRepository.getApplicationTask().onSuccess(task -> repositoryHolder.setComment(task, comment), Task.UI_THREAD_EXECUTOR, null);
            } else if (requestCode == 22) {
                SummaryPresenter presenter = this.presenter;
                String codeword = data.getStringExtra("payload");
                RepositoryHolder repositoryHolder = presenter.interactor;
                repositoryHolder.applicationRepository.getApplicationTask().onSuccess(task -> repositoryHolder.setCodeword(task, codeword), Task.UI_THREAD_EXECUTOR, null);
            }
        }
    }

    @Override
    public void showError() {
        stepsView.showError();
    }

    @Override
    public void showErrorMessage(Message message) {
        AlertDialogFragment dialog = AlertDialogFragment.withText(message.getTitle(), message.getText());
        dialog.show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public void showLoading() {
        stepsView.showLoading();
    }

    @Override
    public void showCommonLoading(String text, boolean show){
        ViewUtils.showProgress(this, show, text);
    }

    @Override
    public void showData(ViewModel model) {
        // Replaces the whole list and redraws every row, so an empty model leaves the list empty.
        adapter.items.clear();
        adapter.items.addAll(model.items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorText(String msg) {
        // Dismissing first keeps at most one snackbar from this fragment on screen.
        if(snackbar != null){
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), msg, 0);
        snackbar.show();
    }

    @Override
    public void showCreationSuccessful(String message) {
        Bundle args = new Bundle();
        // Tagged with cancelRequestId, so either a ResultEvent or a CancelEvent with that id ends
        // the screen in the handlers below.
        args.putInt("id", cancelRequestId);
        args.putCharSequence("message_string", message);
        args.putBoolean("cancel_event", true);
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public void showCreateConfirmation(String summaryMessage) {
        Bundle args = new Bundle();
        args.putCharSequence("message_string", summaryMessage);
        // A two-button dialog whose positive button shows the send string. Its ResultEvent carries
        // confirmRequestId, which makes the presenter send the decision.
        args.putBoolean("double_button", true);
        args.putString("positive_text", getString(R.string.send));
        args.putInt("id", confirmRequestId);
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public void launchCommentEdit(String comment) {
        Intent intent = new Intent(getActivity(), FormElementActivity.class);
        Bundle args = new Bundle();
        args.putString("hint", getString(R.string.rejection_comment));
        args.putBoolean("multiline", true);
        // Opens the shared form editor with the current comment as a multiline value. The edited
        // text comes back to onActivityResult under request 21.
        BundleHelper.putStringWithClass(args, "value", comment, "com.evrevex.mobileagent.ui.feature.common.FormElementFragment", "class_name");
        intent.putExtras(args);
        intent.putExtra("nav_type", 1);
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.create));
        startActivityForResult(intent, 21);
    }

    @Override
    public void launchCodewordEdit(String codeword) {
        Intent intent = new Intent(getActivity(), FormElementActivity.class);
        Bundle args = new Bundle();
        args.putString("hint", getString(R.string.codeword));
        // Uses the same editor as launchCommentEdit but without the multiline flag, and request 22
        // sends the result to the codeword.
        BundleHelper.putStringWithClass(args, "value", codeword, "com.evrevex.mobileagent.ui.feature.common.FormElementFragment", "class_name");
        intent.putExtras(args);
        intent.putExtra("nav_type", 1);
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.create));
        startActivityForResult(intent, 22);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        // A confirmation sends the decision. Results from dialogs with other ids are ignored.
        if (event.id == confirmRequestId) {
            presenter.sendDecision(true);
        } else if (event.id == cancelRequestId) {
            // When the flow came from the route list, the flat info screen is opened before this
            // activity finishes.
            if ("route_list".equals(router.origin)) {
                router.navigateToScreen(new FragmentScreen(FlatInfoFragment.class));
            }
            getActivity().finish();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.CancelEvent event) {
        // Dismissing the success dialog leaves the screen the same way as accepting it. Cancelling
        // the send confirmation is ignored here.
        if (event.id == cancelRequestId) {
            if ("route_list".equals(router.origin)) {
                router.navigateToScreen(new FragmentScreen(FlatInfoFragment.class));
            }
            getActivity().finish();
        }
    }
}
