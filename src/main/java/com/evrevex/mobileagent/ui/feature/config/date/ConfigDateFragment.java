/*
 * Lets the user pick the wished contact day and a three-hour window for a new application, writing
 * both into the NewApplication held by ConfigDatePresenter. Tapping the start item opens a date
 * picker, whose result returns through onActivityResult. Tapping the end item asks the presenter's
 * view state for a single-choice dialog, whose answer arrives as an EventBus ResultEvent in
 * onEventMainThread. Each path edits the wish times in place and then calls repository.refresh(),
 * and showData renders the current times. The event bus is registered only between onStart and
 * onStop.
 */
package com.evrevex.mobileagent.ui.feature.config.date;

import app.AppComponentHolder;
import app.di.AppComponent;
import app.dialog.AlertDialogFragment;
import lce.LceController;
import app.ui.BaseFragment;
import model.values.IdGenerator;
import app.config.view.ApplicationView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.LongInterval;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import moxy.presenter.InjectPresenter;

public class ConfigDateFragment extends BaseFragment implements ApplicationView {
    /**
     * Id carried by the interval dialog and checked on its ResultEvent, so results from other
     * alert dialogs are ignored here.
     */
    public static final int dateRequestCode = IdGenerator.nextId();
    public org.greenrobot.eventbus.EventBus eventBus;
    /**
     * Source of the presenter instance, read by the presenters binder; it is assigned only in
     * hasPresenter.
     */
    public javax.inject.Provider presenterProvider;
    public ItemView startTime;
    public ItemView endTime;
    @InjectPresenter ConfigDatePresenter presenter;
    public final DateItemClickListener itemClickListener = new DateItemClickListener(this);

    /**
     * Builds the arguments this fragment expects; title_res_id is read back by getTitleResId,
     * which uses requireArguments and so fails if they were never set.
     */
    public static Bundle createArguments(int titleResId) {
        Bundle args = new Bundle();
        args.putInt("title_res_id", titleResId);
        args.putString("class_name", ConfigDateFragment.class.getName());
        return args;
    }

    /**
     * Fills the dependencies from the application component before returning true;
     * presenterProvider has to be assigned here because the binder's providePresenter reads it.
     */
    @Override
    public boolean hasPresenter() {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        eventBus = component.eventBusProvider.get();
        presenterProvider = component.configDatePresenterProvider;
        return true;
    }

    @Override
    public boolean hasMenu() {
        return true;
    }

    @Override
    public int getTitleResId() {
        Bundle args = requireArguments();
        return args.getInt("title_res_id");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String.format("requestCode: %d, resultCode: %d, data: %s",
                requestCode, resultCode, data);
        // A cancelled or failed pick leaves the application unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 7 is the request code that DateItemClickListener gives the date picker when it sets
            // this fragment as the target.
            case 7 : {
                long time = data.getLongExtra("millis", -1);
                ConfigDatePresenter presenter = this.presenter;
                Date date = new Date(time);
                Calendar calendar = Calendar.getInstance(DateUtils.TIME_ZONE);
                // Only the picked calendar day matters, so the time is truncated to midnight in
                // DateUtils.TIME_ZONE.
                date = DateUtils.startOfDay(date, calendar);

                NewApplication application = presenter.application;
                Long start = application.getWishTimeStart();
                Long end = application.getWishTimeEnd();
                // Example: with a window of 09:00-12:00 on the 3rd and a pick of the 5th, dif is
                // the gap between the two midnights, giving 09:00-12:00 on the 5th; start and end
                // are each measured from their own day's midnight.
                if (start != null && end != null) {
                    // Move the chosen interval to the picked day, keeping its time of day
                    long dif = date.getTime();
                    Date startDate = new Date(start);
                    dif -= DateUtils.startOfDay(startDate, calendar).getTime();
                    start = startDate.getTime() + dif;

                    dif = date.getTime();
                    Date endDate = new Date(end);
                    dif -= DateUtils.startOfDay(endDate, calendar).getTime();
                    end = endDate.getTime() + dif;
                } else {
                    start = date.getTime();
                    end = null;
                }

                application.setWishTimeStart(start);
                application.setWishTimeEnd(end);
                presenter.repository.refresh();
                break;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.config, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_config_date, container, false);
        View progressBar = view.findViewById(R.id.progress_bar);
        View contentView = view.findViewById(R.id.content);
        View emptyView = view.findViewById(R.id.empty_view);
        View errorView = view.findViewById(R.id.error_view);
        new LceController(contentView, progressBar, errorView, emptyView);
        startTime = (ItemView) view.findViewById(R.id.startTime);
        endTime = (ItemView) view.findViewById(R.id.endTime);
        startTime.setOnItemClickListener(itemClickListener);
        endTime.setOnItemClickListener(itemClickListener);
        view.findViewById(R.id.issue_button).setOnClickListener(this::onIssueClick);
        return view;
    }

    /** The issue button: every choice is already in the application, so the screen closes. */
    public void onIssueClick(View view) {
        getActivity().finish();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        if (event.id == dateRequestCode) {
            ConfigDatePresenter presenter = this.presenter;
            int which = event.which;
            // The index comes from the dialog and may lie outside the list, for example negative;
            // such events are dropped.
            if (which < 0 || which >= presenter.items.size()) {
                return;
            }
            Item item = presenter.items.get(which);

            // Every item id in the presenter has a timeRanges entry, so hours is found for any
            // index that passed the check above.
            LongInterval hours = presenter.timeRanges.get(((Item) item).getId());

            NewApplication application = presenter.application;
            Date startDate;
            Long start = application.getWishTimeStart();
            // The window is placed on the day already chosen, or on today when no start is set.
            if (start != null) {
                startDate = new Date(application.getWishTimeStart());
            } else {
                startDate = new Date();
            }

            // Offsets of the selected interval are added to the start of the chosen day
            Calendar calendar = Calendar.getInstance(DateUtils.TIME_ZONE);
            Date normalizedDate = DateUtils.startOfDay(startDate, calendar);
            calendar.setTime(normalizedDate);
            // Offsets are whole hours in milliseconds; item 12 adds 43,200,000 and 54,000,000,
            // giving 12:00 and 15:00. The largest offset, 21 hours, is 75,600,000 and fits in an
            // int.
            calendar.add(Calendar.MILLISECOND, hours.start.intValue());
            start = calendar.getTimeInMillis();
            // The calendar is reset to midnight so the end offset is not added on top of the start
            // offset.
            calendar.setTime(normalizedDate);
            calendar.add(Calendar.MILLISECOND, hours.end.intValue());
            long end = calendar.getTimeInMillis();

            application.setWishTimeStart(start);
            application.setWishTimeEnd(end);
            presenter.repository.refresh();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save only closes the activity, because every edit was already written to the application
        // when it was made.
        switch (item.getItemId()) {
            case R.id.save: {
                getActivity().finish();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered while started so dialog results reach onEventMainThread; onStop unregisters,
        // balancing this call.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public void showData(NewApplication application) {
        Long startMillis = application.getWishTimeStart();
        Long endMillis = application.getWishTimeEnd();
        // The start line shows the date alone. The range line needs both ends and is otherwise
        // blanked, as happens after a date pick made without an interval.
        if (startMillis != null) {
            startTime.setText(DateUtils.formatDate(startMillis, DateUtils.TIME_ZONE));
        } else {
            startTime.setText(null);
        }
        if (startMillis != null && endMillis != null) {
            endTime.setText(DateUtils.formatRange(startMillis, endMillis, DateUtils.TIME_ZONE));
        } else {
            endTime.setText(null);
        }
    }

    @Override
    public void showConnectionTime(ArrayList connectionTime) {
        // The dialog receives only titles, so onEventMainThread maps its index back to
        // presenter.items by position; this holds because DateItemClickListener passes that same
        // list.
        String[] items = new String[connectionTime.size()];
        for (int i = 0; i < connectionTime.size(); i++) {
            items[i] = ((Item) connectionTime.get(i)).getTitle();
        }
        Bundle args = new Bundle();
        args.putCharSequence("title", getString(R.string.connectionDuration));
        args.putInt("id", dateRequestCode);
        args.putBoolean("single_choice", true);
        args.putCharSequenceArray("items", items);
        AlertDialogFragment alert = new AlertDialogFragment();
        alert.setArguments(args);
        alert.show(getFragmentManager(), "MessageDialog");
    }
}
