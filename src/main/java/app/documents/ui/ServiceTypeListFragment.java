package app.documents.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import app.di.AppComponent;
import app.list.MultiSelectAdapter;
import app.lists.TwoLineItemDelegate;
import app.navigation.Analytics;
import app.ui.BaseFragment;
import app.ui.item.ParcelableItem;
import app.ui2.DividerItemDecoration;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;

/**
 * Choice list shown in a bottom sheet (BottomSheetActivity, "class_name"). Arguments: "items"
 * (ParcelableItems), "multi_choice", "with_button" with "button_text", and "id", the key under
 * which the picked item is also sent to a presenter's subscription. A single choice without a
 * button returns as soon as a row is picked; otherwise the button returns the choice. The result
 * goes back as the activity result under "payload".
 */
public class ServiceTypeListFragment extends BaseFragment {

    /** Row look of a single choice list. */
    public enum ChoiceStyle {
        RADIO
    }

    public MultiSelectAdapter adapter;
    public Analytics listener;

    @Override
    public boolean hasPresenter() {
        AppComponent appComponent = AppComponentHolder.component;
        this.eventSubscriber = appComponent.eventSubscriberProvider.get();
        this.tracker = appComponent.trackerProvider.get();
        this.listener = eventSubscriber;
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_choice_list, container, false);
        Bundle args = requireArguments();
        boolean withButton = args.getBoolean("with_button", false);

        adapter = new MultiSelectAdapter(new TwoLineItemDelegate());
        adapter.multiSelect = args.getBoolean("multi_choice", false);
        adapter.restoreState(savedInstanceState);
        adapter.setItems(args.<ParcelableItem>getParcelableArrayList("items"));
        if (!adapter.multiSelect && !withButton) {
            adapter.selectionListener = (item, selected) -> {
                if (selected) {
                    submitSelection();
                }
            };
        }

        RecyclerView list = root.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.addItemDecoration(new DividerItemDecoration(requireContext()));
        list.setAdapter(adapter);

        Button button = root.findViewById(R.id.button_done);
        ViewUtils.setVisibleWithLayout(button, withButton || adapter.multiSelect);
        if (args.getCharSequence("button_text") != null) {
            button.setText(args.getCharSequence("button_text"));
        }
        button.setOnClickListener(v -> submitSelection());
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            outState.putParcelable("states", adapter.selectedStates);
        }
    }

    /**
     * Returns the choice to the caller and closes the sheet.
     */
    public final void submitSelection() {
        ParcelableItem result = null;
        if (!adapter.multiSelect) {
            // single choice: take the first checked position
            int count = adapter.selectedStates.size();
            for (int i = 0; i < count; ++i) {
                int adapterPosition = adapter.selectedStates.keyAt(i);
                // An entry can be stored with a false value, so the value is checked, not
                // just the key.
                if (adapter.selectedStates.get(adapterPosition)) {
                    result = (ParcelableItem) adapter.items.get(adapterPosition);
                    break;
                }
            }

            // When nothing is checked, no result is set, yet the activity still finishes
            // below and returns RESULT_CANCELED.
            if (result != null) {
                String serviceId = requireArguments().getString("id");

                // The listener is notified only when the fragment was opened with an "id"
                // argument. The activity result is set either way.
                if (serviceId != null) {
                    listener.send(result, serviceId);
                }

                requireActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("payload", result));
            }
        } else {
            // Multi-select returns the selected items as a string list under the same
            // "payload" key.
            requireActivity().setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("payload", adapter.getSelectedItems()));
        }
        requireActivity().finish();
    }
}
