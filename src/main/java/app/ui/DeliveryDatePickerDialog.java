/*
 * Shows a dialog listing the plan dates of the DeliveryMethod passed in the "method" argument, and
 * returns the tapped date to the target fragment. The result goes to the target fragment's
 * onActivityResult as RESULT_OK with a "planDate" parcelable extra, and then the dialog dismisses
 * itself. A caller must therefore set both the arguments and a target fragment before showing it.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import app.list.DeliveryDateAdapter;
import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.DeliveryMethod;

public class DeliveryDatePickerDialog extends DialogFragment {

    @Override
    public View onCreateView( final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View v = inflater.inflate( R.layout.list_form_date_picker_dialog, container, false );

        ListView list = v.findViewById(android.R.id.list);

        // The "method" entry must be present, because its plan dates are read on the next line.
        final DeliveryMethod deliveryMethod = (DeliveryMethod) getArguments().getParcelable("method");

        final DeliveryDateAdapter adapter = new DeliveryDateAdapter(getActivity(), deliveryMethod.getListPlanDate());
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list has no headers, so the click index i is also the index into the
                // adapter's dates list.
                final DeliveryMethod.PlanDate planDate = (DeliveryMethod.PlanDate) adapter.dates.get(i);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("planDate", planDate);
                intent.putExtras(bundle);

                // This calls the target directly, so the result is handled synchronously before
                // dismiss runs, and the request code the caller set is passed back unchanged.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                dismiss();
            }
        });

        getDialog().setTitle("Выберите дату и время");

        return v;
    }
}
