/*
 * Wraps a DatePickerDialog that opens on the date in the "millis" argument and hands the picked
 * date to its target fragment through onActivityResult, with RESULT_OK and a "millis" extra. The
 * caller must set a target fragment and request code before showing it, as IntervalPickerFragment
 * does.
 */
package app.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import app.navigation.Analytics;

import java.util.Calendar;
import java.util.TimeZone;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Set after the first delivery so that repeated onDateSet calls send nothing more.
     */
    public boolean resultSent = false;
    public TimeZone timeZone;

    public static DatePickerFragment newInstance(long millis, long minMillis, long maxMillis) {
        Bundle args = new Bundle();
        args.putLong("millis", millis);
        args.putLong("min_date", minMillis);
        args.putLong("max_date", maxMillis);

        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Optional; when it is absent, the device's default zone is used both here and in
        // onDateSet.
        timeZone = (TimeZone) args.getSerializable("timezone");

        Calendar calendar = Calendar.getInstance(timeZone == null ? TimeZone.getDefault() : timeZone);
        calendar.setTimeInMillis(args.getLong("millis", 0));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(requireContext(), this, year, month, day);
        // A bound of 0 or less means no bound. Whenever either bound is set, the calendar view is
        // hidden.
        if (args.getLong("min_date") > 0) {
            DatePicker dp = dialog.getDatePicker();
            dp.setMinDate(args.getLong("min_date"));
            dp.setCalendarViewShown(false);
        }
        if (args.getLong("max_date") > 0) {
            DatePicker dp = dialog.getDatePicker();
            dp.setMaxDate(args.getLong("max_date"));
            dp.setCalendarViewShown(false);
        }

        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (resultSent) return;

        Calendar calendar = Calendar.getInstance(timeZone == null ? TimeZone.getDefault() : timeZone);
        // Only year, month and day are replaced, so hour, minute, second and millisecond stay
        // those of the moment this runs. Callers that want a day boundary must normalize the
        // value, as IntervalPickerFragment does.
        calendar.set(year, month, dayOfMonth);

        Intent data = new Intent();
        data.putExtra("millis", calendar.getTimeInMillis());

        String id = requireArguments().getString("id");
        if (id != null) {
            Analytics.INSTANCE.send(calendar.getTimeInMillis(), id);
        }

        getTargetFragment().onActivityResult(getTargetRequestCode(),
                Activity.RESULT_OK, data);
        resultSent = true;
    }
}
