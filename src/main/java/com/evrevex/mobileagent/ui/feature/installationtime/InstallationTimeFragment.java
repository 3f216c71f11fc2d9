/*
 * Shows the form for choosing an application's installation time: a start and end date, a
 * first-free switch, the interval found and, when the interval asks for one, a delay reason. Taps
 * on the rows and buttons go to the presenter, which answers through render and the other view
 * methods. The date pickers, the intervals screen and the delay-reasons screen report back to
 * onActivityResult under request codes 1 to 4. There the fragment writes the choice into the
 * presenter's FormState and calls refreshView. The result dialog's events arrive over the
 * EventBus, which is registered between onStart and onStop, and they close the activity.
 */
package com.evrevex.mobileagent.ui.feature.installationtime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lce.LceController;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.bean.LiraReasonDelayBean;
import com.evrevex.mobileagent.io.model.InstallationTime;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.installationtime.delayreasons.DelayReasonsFragment;
import com.evrevex.mobileagent.ui.feature.installationtime.intervals.IntervalsFragment;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.evrevex.mobileagent.ui.widget.ItemViewSwitch;
import com.google.android.material.snackbar.Snackbar;

import app.di.AppComponent;

import org.greenrobot.eventbus.EventBus;

import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import javax.inject.Provider;

import installationtimeview.InstallationTimeView;
import installationtimeview.InstallationTimeViewModel;

import java.util.Calendar;

import moxy.presenter.InjectPresenter;

import app.ui.BaseFragment;

import model.values.IdGenerator;

import app.dialog.DatePickerFragment;
import app.dialog.AlertDialogFragment;

public class InstallationTimeFragment extends BaseFragment implements InstallationTimeView {
    /**
     * Tags the result dialog so the two event handlers below react only to its events.
     */
    public static final int MESSAGE_ID = IdGenerator.nextId();
    /**
     * Set in hasPresenter, and it must be there before onStart registers the fragment.
     */
    public EventBus eventBus;
    @InjectPresenter
    public InstallationTimePresenter presenter;

    public Provider<InstallationTimePresenter> presenterProvider;

    public ItemView startDateView;
    public ItemView endDateView;
    public ItemViewSwitch firstFreeSwitch;
    public ItemView intervalView;
    public View actionButton;
    public View searchButton;
    public ItemView delayReasonView;

    public LceController stateLayout;
    public Snackbar snackbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_installation_time, container, false);

        View layoutMain = view.findViewById(R.id.layout_main);
        View layoutProgress = view.findViewById(R.id.layout_progress);
        View layoutEmpty = view.findViewById(R.id.layout_empty);
        View layoutError = view.findViewById(R.id.layout_error);
        // stateLayout covers the whole form: showProgress and showError hand the screen to it, and
        // render brings the form back.
        stateLayout = new LceController(layoutMain, layoutProgress, layoutError, layoutEmpty);

        startDateView = (ItemView) view.findViewById(R.id.date_start);
        endDateView = (ItemView) view.findViewById(R.id.date_end);
        firstFreeSwitch = (ItemViewSwitch) view.findViewById(R.id.interval_first_free_checkable);
        searchButton = view.findViewById(R.id.search_action);
        intervalView = (ItemView) view.findViewById(R.id.interval);
        delayReasonView = (ItemView) view.findViewById(R.id.delay_reason);

        startDateView.setOnItemClickListener(v -> presenter.onStartDateClick());
        endDateView.setOnItemClickListener(v -> presenter.onEndDateClick());
        firstFreeSwitch.setOnCheckedChangeListener((id, checked) -> presenter.onFirstFreeChanged(checked));
        intervalView.setOnItemClickListener(v -> presenter.onIntervalClick());
        delayReasonView.setOnItemClickListener(v -> presenter.onDelayReasonClick());
        searchButton.setOnClickListener(v -> presenter.search());

        actionButton = view.findViewById(R.id.action);
        actionButton.setOnClickListener(v -> presenter.save());

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, so closing a picker or screen without choosing
        // leaves the form as it was.
        if (resultCode == Activity.RESULT_OK) {
            // Request 1 is the start date picker from showStartDatePicker; a result without
            // "millis" sets the start to 0.
            if (requestCode == 1) {
                long millis = data.getLongExtra("millis", 0);
                InstallationTimePresenter presenter = this.presenter;
                presenter.state.startMillis = millis;
                Calendar calendar = Calendar.getInstance();
                Long endMillis = presenter.state.endMillis;
                // the end date may not precede the new start date
                if (endMillis != null && endMillis < presenter.state.startMillis) {
                    // For example, an end on the 10th and a new start on the 12th move the end to
                    // the end of the 12th, which gives a one-day period.
                    calendar.setTimeInMillis(presenter.state.startMillis);
                    presenter.state.endMillis = DateUtils.endOfDay(calendar.getTime(), calendar).getTime();
                }
                InstallationTimePresenter.FormState state = presenter.state;
                // A new period makes the found intervals, the chosen interval and its reason
                // stale, so all three are cleared; refreshView then hides the interval row and the
                // action button.
                state.installationTime = null;
                state.intervals = null;
                state.delayReason = null;
                presenter.refreshView();
            } else if (requestCode == 2) {
                long millis = data.getLongExtra("millis", 0);
                InstallationTimePresenter presenter = this.presenter;
                presenter.state.endMillis = millis;
                Calendar calendar = Calendar.getInstance();
                Long startMillis = presenter.state.startMillis;
                // the start date may not follow the new end date
                if (startMillis != null && startMillis > presenter.state.endMillis) {
                    calendar.setTimeInMillis(presenter.state.endMillis);
                    // For example, a start on the 12th and a new end on the 10th move the start to
                    // the beginning of the 10th.
                    presenter.state.startMillis = DateUtils.startOfDay(calendar.getTime(), calendar).getTime();
                }
                InstallationTimePresenter.FormState state = presenter.state;
                state.installationTime = null;
                state.intervals = null;
                state.delayReason = null;
                presenter.refreshView();
            } else if (requestCode == 3) {
                InstallationTime installationTime
                        = (InstallationTime) data.getSerializableExtra("payload");
                InstallationTimePresenter presenter = this.presenter;
                InstallationTimePresenter.FormState state = presenter.state;
                state.installationTime = installationTime;
                // A reason chosen for the previous interval is dropped, since the new interval may
                // not need one.
                state.delayReason = null;
                presenter.refreshView();
            } else if (requestCode == 4) {
                LiraReasonDelayBean delayReason
                        = (LiraReasonDelayBean) data.getSerializableExtra("payload");
                InstallationTimePresenter presenter = this.presenter;
                presenter.state.delayReason = delayReason;
                presenter.refreshView();
            }
        }
    }

    @Override
    public boolean hasPresenter() {
        // Fills the base fragment's eventSubscriber and tracker, plus eventBus and
        // presenterProvider; the presenter binder needs presenterProvider before it can create the
        // presenter.
        AppComponent component = (AppComponent) AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        eventBus = component.eventBusProvider.get();
        presenterProvider = component.installationTimePresenterProvider;
        return true;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_installation_time;
    }

    @Override
    public void render(InstallationTimeViewModel viewModel) {
        startDateView.setText(viewModel.startDate);
        endDateView.setText(viewModel.endDate);
        boolean firstFree = viewModel.firstFree;
        // firstFree disables both date rows, because the presenter's search ignores the period in
        // that mode.
        firstFreeSwitch.setChecked(firstFree);
        startDateView.setEnabled(!firstFree);
        endDateView.setEnabled(!firstFree);
        intervalView.setText(viewModel.interval);
        delayReasonView.setText(viewModel.delayReason);
        boolean waiting = viewModel.detailsHidden;
        // detailsHidden hides the interval and reason rows whatever their own flags say.
        if (waiting) {
            ViewUtils.setVisible(intervalView, false);
            ViewUtils.setVisible(delayReasonView, false);
        } else {
            ViewUtils.setVisible(intervalView, viewModel.intervalVisible);
            ViewUtils.setVisible(delayReasonView, viewModel.delayReasonVisible);
        }

        stateLayout.showContent();
    }

    @Override
    public void showProgress() {
        stateLayout.showLoading();
    }

    @Override
    public void showError() {
        stateLayout.showError();
    }

    @Override
    public void showMessage(String text) {
        if (snackbar != null)
            snackbar.dismiss();
        snackbar = ViewUtils.makeSnackbar(getView(), text, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void showLoading(boolean visibility) {
        // Unlike showProgress, which hands the whole screen to stateLayout, this keeps the form
        // and calls ViewUtils.showProgress with a loading message; search and save call it around
        // their requests.
        ViewUtils.showProgress(this, visibility, getString(R.string.message_loading));
    }

    @Override
    public void showMessageDialog(Message message) {
        // save uses this dialog for errors, showing the message's title and text.
        AlertDialogFragment.withText(message.getTitle(), message.getText())
                .show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public void showResultMessage(String text) {
        Bundle bundle = new Bundle();
        // The arguments carry MESSAGE_ID, which the ResultEvent and CancelEvent handlers below
        // check before they finish the activity.
        bundle.putInt("id", MESSAGE_ID);
        bundle.putCharSequence("message_string", text);
        bundle.putBoolean("cancel_event", true);
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public void showStartDatePicker(long startDate, long endDate) {
        DatePickerFragment datePicker = DatePickerFragment.newInstance(startDate, endDate, 0);
        // Request code 1 brings the picked date back to the start-date branch of onActivityResult.
        datePicker.setTargetFragment(this, 1);
        datePicker.show(getFragmentManager(), "DatePickerFragment");
    }

    @Override
    public void showEndDatePicker(long startDate, long endDate) {
        DatePickerFragment datePicker = DatePickerFragment.newInstance(startDate, endDate, 0);
        // Request code 2 sends the picked date to the end-date branch, and the picker gets the
        // same kind of arguments as the start picker.
        datePicker.setTargetFragment(this, 2);
        datePicker.show(getFragmentManager(), "DatePickerFragment");
    }

    @Override
    public void openIntervals(String serviceId, Long startDate, Long endDate) {
        Class<IntervalsFragment> fragmentClass = IntervalsFragment.class;
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("order_id", serviceId);
        // start and end are nullable Longs put in as Serializable; the presenter passes null for
        // both when the first free interval is wanted.
        bundle.putSerializable("start", startDate);
        bundle.putSerializable("end", endDate);

        bundle.putString("class_name", fragmentClass.getName());
        intent.putExtras(bundle);
        intent.putExtra("nav_type", 0);
        intent.putExtra("theme", R.style.AppTheme_Material);
        // FactoryActivity starts with the IntervalsFragment class name in "class_name", and
        // request code 3 brings its "payload" back to onActivityResult.
        startActivityForResult(intent, 3);
    }

    @Override
    public void setActionVisible(boolean visibility) {
        ViewUtils.setVisible(actionButton, visibility);
    }

    @Override
    public void openDelayReasons() {
        Class<DelayReasonsFragment> fragmentClass = DelayReasonsFragment.class;
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("class_name", fragmentClass.getName());
        intent.putExtras(bundle);
        intent.putExtra("nav_type", 0);
        intent.putExtra("theme", R.style.AppTheme_Material);
        // Launched the same way as openIntervals but with no extras of its own; request code 4
        // brings back the chosen reason.
        startActivityForResult(intent, 4);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events reach the fragment only while it is started, and an event posted while it is
        // stopped does not reach it.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        // Confirming the result dialog finishes the activity with RESULT_OK and no data.
        if (event.id == MESSAGE_ID) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.CancelEvent event) {
        // Cancelling the result dialog ends the same way, so once an interval is reserved the form
        // closes either way.
        if (event.id == MESSAGE_ID) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        // A snackbar still showing is dismissed along with the fragment.
        super.onDestroy();
        if (snackbar != null)
            snackbar.dismiss();
    }
}
