/*
 * Bottom sheet for editing a date interval whose start and end may each be unset. Tapping the
 * start or end item opens a DatePickerFragment targeted back at this fragment with request code 1
 * or 2. onActivityResult snaps the picked date to the start or end of the day and moves the other
 * bound if the order breaks. The clear button empties both bounds, and the reset button dismisses
 * the sheet and posts an IntervalArgs with the request id and current interval on the default
 * EventBus.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import app.AppComponentHolder;
import androidx.appcompat.view.ContextThemeWrapper;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.LongInterval;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;
import java.util.Date;

public class IntervalPickerFragment extends BottomSheetDialogFragment {

    public EventBus eventBus;

    /**
     * Optional bounds for the date pickers. newInstance stores null here, so sheets made there
     * pass 0 for both bounds, which DatePickerFragment treats as no bound.
     */
    public LongInterval limit;
    public LongInterval interval;
    /**
     * Read from the "id" argument, or -1 when it is missing; it is echoed in IntervalArgs so
     * listeners can tell requests apart.
     */
    public int requestId;
    public String idString;

    public TextView rangeText;
    public View clearButton;
    public ItemView startItem;
    public ItemView endItem;
    public View resetButton;

    public static IntervalPickerFragment newInstance(int requestId, LongInterval interval) {
        IntervalPickerFragment fragment = new IntervalPickerFragment();

        Bundle args = new Bundle();
        args.putInt("id", requestId);
        args.putSerializable("interval", interval);
        args.putSerializable("limit", null);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Must be called after every change to interval, since the views only reflect what interval
     * holds.
     */
    public void refreshViews() {
        startItem.setText(interval.start != null ? DateUtils.format(interval.start) : null);
        endItem.setText(interval.end != null ? DateUtils.format(interval.end) : null);

        if (interval.start != null && interval.end != null) {
            rangeText.setText(DateUtils.format(interval.start) + " - " + DateUtils.format(interval.end));
        } else {
            rangeText.setText(null);
        }

        // The reset button is disabled only when exactly one bound is set. For example, a start
        // that is set with a null end disables it, while both set or both null enable it.
        ViewUtils.setVisible(clearButton, interval.start != null && interval.end != null);
        resetButton.setEnabled(interval.start != null && interval.end != null
                || interval.start == null && interval.end == null);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == 1) {
            long millis = data.getLongExtra("millis", 0);
            millis = DateUtils.startOfDay(new Date(millis)).getTime();

            interval.start = millis;

            Calendar calendar = Calendar.getInstance();
            // Keeps start no later than end: a start picked after the current end moves end to the
            // end of the start's day, so the interval covers just that day.
            if (interval.end != null && interval.end < interval.start) {
                calendar.setTimeInMillis(interval.start);
                interval.end = DateUtils.endOfDay(calendar.getTime(), calendar).getTime();
            }
            refreshViews();
        } else if (requestCode == 2) {
            long millis = data.getLongExtra("millis", 0);
            millis = DateUtils.endOfDay(new Date(millis)).getTime();

            interval.end = millis;

            Calendar calendar = Calendar.getInstance();
            // Mirror case: an end before the current start pulls start to the beginning of the
            // end's day.
            if (interval.start != null && interval.start > interval.end) {
                calendar.setTimeInMillis(interval.end);
                interval.start = DateUtils.startOfDay(calendar.getTime(), calendar).getTime();
            }
            refreshViews();
        }
    }

    @Override
    public void onAttach(Context context) {
        // Fetched once here and later used by the reset button to post the result.
        eventBus = EventBus.getDefault();
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        requestId = args.getInt("id", -1);
        idString = args.getString("id_string");
        limit = (LongInterval) args.getSerializable("limit");
        // A saved interval takes priority over the arguments, so edits made before recreation
        // survive. Either source falls back to an empty interval, so interval is never null.
        if (savedInstanceState != null) {
            interval = (LongInterval) savedInstanceState.getSerializable("interval");
            if (interval == null) {
                interval = new LongInterval();
            }
        } else {
            interval = (LongInterval) args.getSerializable("interval");
            if (interval == null) {
                interval = new LongInterval();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through a themed context so the sheet's items take the dialog menu item style.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppDesign_Widget_DialogMenuItem));
        View view = inflater.inflate(R.layout.sheet_interval, container, false);

        rangeText = view.findViewById(R.id.interval_text);
        clearButton = view.findViewById(R.id.clear_button);
        startItem = view.findViewById(R.id.start_item);
        endItem = view.findViewById(R.id.end_item);
        resetButton = view.findViewById(R.id.reset_button);

        clearButton.setOnClickListener(v -> {
            interval.start = null;
            interval.end = null;
            refreshViews();
        });
        startItem.setOnItemClickListener(v -> {
            DatePickerFragment picker = DatePickerFragment.newInstance(
                    interval.start != null ? interval.start : Calendar.getInstance().getTimeInMillis(),
                    limit != null && limit.start != null ? limit.start : 0L,
                    limit != null && limit.end != null ? limit.end : 0L);
            // Request code 1 routes the picked date to the start branch of onActivityResult, and
            // code 2 below routes it to the end branch. Each picker opens on the current bound, or
            // on now when that bound is unset.
            picker.setTargetFragment(this, 1);
            picker.show(getParentFragmentManager(), "DatePicker");
        });
        endItem.setOnItemClickListener(v -> {
            DatePickerFragment picker = DatePickerFragment.newInstance(
                    interval.end != null ? interval.end : Calendar.getInstance().getTimeInMillis(),
                    limit != null && limit.start != null ? limit.start : 0L,
                    limit != null && limit.end != null ? limit.end : 0L);
            picker.setTargetFragment(this, 2);
            picker.show(getParentFragmentManager(), "DatePicker");
        });
        resetButton.setOnClickListener(v -> {
            dismiss();
            // The event carries this fragment's own interval object, not a copy.
            eventBus.post(new IntervalArgs(requestId, interval));
        });

        refreshViews();

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with onCreate, which reads this key before falling back to the arguments.
        outState.putSerializable("interval", interval);
    }

    public static final class IntervalArgs {

        public final int requestId;
        public final LongInterval interval;

        public IntervalArgs(int requestId, LongInterval interval) {
            this.requestId = requestId;
            this.interval = interval;
        }
    }

}
