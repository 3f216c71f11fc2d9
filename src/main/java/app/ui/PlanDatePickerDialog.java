/*
 * Lists the working days of the coming week and returns the picked one, as a string formatted by
 * DateUtils, to the target fragment. onCreateView computes a one-week window starting now.
 * allDatesInSelectedIntervalDate filters the window's days against the TakeAwayOrg from the "org"
 * argument, and PlanDateAdapter shows the resulting strings. A tap sends the string as the
 * "planDate" extra through the target fragment's onActivityResult with RESULT_OK, then dismisses
 * the dialog.
 */
package app.ui;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.TakeAwayOrg;
import com.evrevex.mobileagent.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PlanDatePickerDialog extends DialogFragment {

    /**
     * Window bounds in epoch milliseconds, recomputed each time the view is created.
     */
    public Long startMillis;
    public Long endMillis;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View v = inflater.inflate( R.layout.list_form_date_picker_dialog, container, false );

        ListView list = v.findViewById(android.R.id.list);

        // A null org is allowed and means every day in the window is listed.
        TakeAwayOrg org = (TakeAwayOrg) getArguments().getParcelable("org");

        Calendar calendar = Calendar.getInstance();

        startMillis = calendar.getTimeInMillis();
        // Adding one week keeps the time of day, so the window spans seven calendar days starting
        // today.
        calendar.add(Calendar.WEEK_OF_YEAR,  1);
        endMillis = calendar.getTimeInMillis();

        final ArrayList<String> dateList = allDatesInSelectedIntervalDate(org, startMillis, endMillis);
        final PlanDateAdapter adapter = new PlanDateAdapter(getActivity(), dateList);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                final String planDate = (String) adapter.getItem(i);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("planDate", planDate);
                intent.putExtras(bundle);

                // The result is delivered synchronously, so a target fragment must be set before
                // the dialog is shown.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                dismiss();
            }
        });

        getDialog().setTitle("Выберите дату и время");

        return v;
    }

    /**
     * Walks day by day from startDate while the current instant is before endDate. It keeps each
     * day that is neither the org's weekend nor one of its holidays. With a one-week window the
     * loop runs seven times, from today through six days ahead, each at the current time of day.
     */
    private ArrayList<String> allDatesInSelectedIntervalDate( final TakeAwayOrg org, final long startDate, final long endDate ) {
        final ArrayList<String> dates = new ArrayList<String>();
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime( new Date( startDate ) );

        long ms = startDate;
        while ( ms < endDate ) {
            // Converts Calendar's Sunday-first numbering to Monday = 1 through Sunday = 7. For
            // example, Wednesday (value 4) becomes 3, and Sunday (value 1) becomes 7.
            final int currentDayOfWeek = ( calendar.get( Calendar.DAY_OF_WEEK ) == Calendar.SUNDAY ) ? 7 : calendar.get( Calendar.DAY_OF_WEEK ) - 1;
            // isHoliday receives the day's milliseconds including the current time of day, not
            // midnight.
            if ( ( ( org == null ) || !org.isDayWeekend( currentDayOfWeek ) ) && ( ( org == null ) || !org.isHoliday( calendar.getTimeInMillis() ) ) ) {
                dates.add( DateUtils.formatDate( Long.valueOf( calendar.getTimeInMillis() ) ) );
            }
            calendar.add( Calendar.DAY_OF_YEAR, 1 );
            ms = calendar.getTimeInMillis();
        }

        return dates;
    }

    public static final class PlanDateAdapter extends BaseAdapter {
        public final LayoutInflater inflater;
        public final ArrayList<String> dates;

        public PlanDateAdapter( FragmentActivity context, ArrayList<String> dates ) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Copies the list, so later changes to the caller's list do not alter the rows.
            this.dates = new ArrayList<String>(dates);
        }

        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public Object getItem(int i) {
            return dates.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            DateViewHolder holder;
            final String date = dates.get(i);
            if ( view == null ) {
                holder = new DateViewHolder();
                view = inflater.inflate(R.layout.list_plan_date, viewGroup, false);
                holder.titleView = view.findViewById(android.R.id.text1);

                view.setTag(holder);
            } else {
                holder = (DateViewHolder) view.getTag();
            }

            holder.titleView.setText(date);

            return view;
        }

        public static final class DateViewHolder {
            public TextView titleView;
        }
    }
}
