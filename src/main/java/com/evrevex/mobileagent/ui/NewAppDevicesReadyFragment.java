/*
 * Shows the items that NewAppDevicesReadyPresenter builds for a delivery application in a list,
 * with a submit button, and acts as that presenter's view. Item clicks and the comment editor lead
 * back into the presenter's application. Success, confirmation and error dialogs answer through
 * EventBus events, which the fragment receives only between onStart and onStop. Once the success
 * dialog is closed, whether confirmed or cancelled, the application and the repository cache are
 * cleared and an OrderSentEvent is posted. An accepted confirmation either resubmits the
 * application or rechecks the credit controls, depending on its type.
 */
package com.evrevex.mobileagent.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Confirm;
import com.evrevex.mobileagent.io.model.ConfirmType;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.DeliveryApplicationExtKt;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.ui.feature.common.FormElementActivity;
import com.evrevex.mobileagent.util.ArgumentsBuilder;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import app.list2.ItemListAdapter;
import app.AppComponentHolder;
import events.OrderSentEvent;
import model.values.IdGenerator;
import app.credit.ControlIndicatorType;
import app.credit.CreditControlParams;
import app.di.AppComponent;
import app.dialog.AlertDialogFragment;
import app.ui2.DividerItemDecoration;
import app.ui.BaseFragment;
import app.ui.CharSequenceBuilder;
import app.ui.CommentView;
import lce.LceController;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

public class NewAppDevicesReadyFragment extends BaseFragment implements CommentView {

    @InjectPresenter
    NewAppDevicesReadyPresenter presenter;

    /**
     * Assigned in hasPresenter; the presenter binder takes the presenter from it.
     */
    public javax.inject.Provider presenterProvider;

    public org.greenrobot.eventbus.EventBus eventBus;

    /**
     * Found in onCreateView; showData enables it only for active data.
     */
    public View submitButton;

    public ItemListAdapter adapter;

    /**
     * Separate ids let the dialog event handlers tell the success message apart from the
     * confirmation.
     */
    public static final int messageDialogId = IdGenerator.nextId();
    public static final int confirmDialogId = IdGenerator.nextId();

    @Override
    public boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        eventBus = component.eventBusProvider.get();
        presenterProvider = component.newAppDevicesReadyPresenterProvider;
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate so that it already exists when onCreateView wires it to the list and
        // to the state controller.
        adapter = new ItemListAdapter(getActivity());
        adapter.callbacks = new ItemListAdapter.EmptyCallbacks() {
            @Override
            public void onItemClick(int actionCode) {
                NewAppDevicesReadyPresenter presenter = NewAppDevicesReadyFragment.this.presenter;
                // Action that opens the credit control check
                if (actionCode == 1000) {
                    DeliveryApplication deliveryApplication = presenter.application;
                    // Without control indicator info, the click does nothing.
                    if (deliveryApplication.getControlIndicatorInfo() != null) {
                        presenter.getViewState().launchCreditControl(
                                new CreditControlParams(deliveryApplication.getControlIndicatorInfo()));
                    }
                }
            }

            @Override
            public void onDetails() {
                // Opens the comment editor with the current comment; the edited text comes back in
                // onActivityResult.
                NewAppDevicesReadyPresenter presenter = NewAppDevicesReadyFragment.this.presenter;
                String comment = presenter.application.getComment();
                presenter.getViewState().launchCommentEdit(comment);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_with_recycler, container, false);

        View progress = root.findViewById(R.id.progress);
        View error = root.findViewById(R.id.error);

        RecyclerView listView = root.findViewById(R.id.list_view);
        DividerItemDecoration.Builder decoration = new DividerItemDecoration.Builder();
        decoration.context = getActivity();
        decoration.adapter = adapter;
        decoration.drawableRes = R.drawable.divider_list_view_action_view_material;
        listView.addItemDecoration(new DividerItemDecoration(decoration));
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);

        final LceController stateLayout = new LceController(null, progress, error, null);
        stateLayout.setAdapter(adapter);

        submitButton = root.findViewById(R.id.submit);
        submitButton.setOnClickListener(new DevicesReadyClickListener(this));

        return root;
    }

    @Override
    public void showData(CharSequenceBuilder data) {
        // Replaces the list items, and the submit button is enabled only when data.active is true.
        adapter.setData((ArrayList) data.items);
        submitButton.setEnabled(data.active);
    }

    @Override
    public void launchCommentEdit(String value) {
        Intent intent = new Intent(getActivity(), FormElementActivity.class);

        Bundle arguments = new Bundle();
        arguments.putString("hint", getString(R.string.order_comment));
        arguments.putBoolean("multiline", true);
        arguments.putString("value", value);
        arguments.putString("class_name", "com.evrevex.mobileagent.ui.feature.common.FormElementFragment");

        intent.putExtras(arguments);
        intent.putExtra("nav_type", 1);
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.general_comment_edit));
        // Request code 2 is the one onActivityResult checks before reading the edited comment.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the comment editor is handled; a cancelled edit leaves the
        // comment as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            NewAppDevicesReadyPresenter presenter = this.presenter;
            String comment = data.getStringExtra("payload");
            // A non-empty comment is trimmed, so "  note " becomes "note", while an empty one is
            // stored as it is.
            String trimmedComment = !JsonStringUtils.isEmpty(comment) ? comment.trim() : comment;
            DeliveryApplication deliveryApplication = presenter.application;
            deliveryApplication.setComment(trimmedComment);
            // Listeners of the application are notified of the change, then the presenter rebuilds
            // the shown info with the new comment.
            DeliveryApplicationExtKt.notifyChanges(deliveryApplication);
            presenter.showApplicationInfo();
        }
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void launchCreditControl(CreditControlParams params) {
        // Hosts the credit control fragment in a bottom sheet activity, with the delivery
        // indicator type and an empty title.
        Intent i = new Intent(getActivity(), BottomSheetActivity.class);
        ArgumentsBuilder builder = ArgumentsBuilder
                .of(com.evrevex.mobileagent.ui.feature.credit_control.CreditControlFragment.newInstance(ControlIndicatorType.DELIVERY, params));
        builder.setTitle("");
        i.putExtras((Bundle) builder.arguments);
        startActivity(i);
    }

    @Override
    public void creationSuccessful(String text) {
        Bundle bundle = new Bundle();
        // Tagged with messageDialogId, so both its result and its cancel events lead to the same
        // clearing of the order below.
        bundle.putInt("id", messageDialogId);
        bundle.putCharSequence("message_string", text);
        bundle.putBoolean("cancel_event", true);

        AlertDialogFragment f = new AlertDialogFragment();
        f.setArguments(bundle);
        f.show(requireFragmentManager(), "MessageDialog");
    }

    @Override
    public void showConfirmation(Confirm confirm) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", confirmDialogId);
        bundle.putCharSequence("message_string", confirm.getText());
        bundle.putBoolean("double_button", true);
        bundle.putString("positive_text", getString(R.string.create));
        bundle.putString("negative_text", getString(R.string.cancel));
        // The Confirm is nested under "payload" so that the ResultEvent handler can read it back
        // and choose the follow-up by its type.
        Bundle payload = new Bundle();
        payload.putParcelable("payload", confirm);
        bundle.putBundle("payload", payload);

        AlertDialogFragment f = new AlertDialogFragment();
        f.setArguments(bundle);
        f.show(requireFragmentManager(), "MessageDialog");
    }

    @Override
    public void showError(Message message) {
        AlertDialogFragment.withText(message.getTitle(), message.getText())
                .show(requireFragmentManager(), "MessageDialog");
    }

    @Override
    public void showCommonLoading(String text, boolean needShow) {
        ViewUtils.showProgress(this, needShow, text);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Attaches the view once the fragment becomes visible, as long as the presenter has
        // already been injected.
        if (isVisibleToUser && presenter != null)
            presenter.attachView(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so dialog events posted while the fragment is stopped do
        // not reach it.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.CancelEvent event) {
        // Only the success dialog's cancel matters here; the confirmation's cancel is ignored.
        if (event.id == messageDialogId) {
            NewAppDevicesReadyPresenter presenter = this.presenter;
            presenter.application.clearAll();
            presenter.applicationsRepository.clearCache();
            OrderSentEvent clearedEvent = new OrderSentEvent();
            presenter.bus.post(clearedEvent);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        if (event.id == messageDialogId) {
            NewAppDevicesReadyPresenter presenter = this.presenter;
            presenter.application.clearAll();
            presenter.applicationsRepository.clearCache();
            OrderSentEvent clearedEvent = new OrderSentEvent();
            presenter.bus.post(clearedEvent);
        } else if (event.id == confirmDialogId) {
            Confirm confirm = event.payload.getParcelable("payload");
            NewAppDevicesReadyPresenter presenter = this.presenter;
            ConfirmType type = confirm.getType();
            // Duplicate orders lead to submitting again with false; credit-control confirms show
            // loading, then recheck the indicator with true, and the result goes to
            // onCreditControlsChecked on the UI thread. Other types do nothing.
            if (type == ConfirmType.OrderDuplicates) {
                presenter.submitApplication(false);
            } else if (type == ConfirmType.CheckCreditControls) {
                presenter.getViewState().showCommonLoading(presenter.context.getString(2131821287), true);
                presenter.deliveryOrderInteractor.checkControlIndicator(presenter.application, true)
                        .continueWith(presenter::onCreditControlsChecked, bolts.Task.UI_THREAD_EXECUTOR, null);
            }
        }
    }
}
