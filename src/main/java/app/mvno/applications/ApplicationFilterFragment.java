/*
 * Lets the user choose which of four application statuses to filter by, and stores that choice
 * when the apply button is pressed. The checked flags live in checkedStates. onCreate fills them
 * from the saved instance bundle or from the stored filter, onCreateView displays them, and
 * checkClickListener updates them on each tap. Applying builds a SearchFilter from the flags,
 * saves it to preferences and pops the back stack.
 */
package app.mvno.applications;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import app.ui.BaseFragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.fragment.app.FragmentManager;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.SearchFilter;
import com.evrevex.mobileagent.util.FilterPrefs;

public class ApplicationFilterFragment extends BaseFragment {
    // Order matches the entries of checkedStates
    public static final int[] statusIds = {R.id.filterCheckboxStatusNew, R.id.filterCheckboxStatusProcessed, R.id.filterCheckboxStatusAccepted, R.id.filterCheckboxStatusRejected};

    /**
     * Index i holds the checked flag for the item whose id is statusIds[i]. The array is saved and
     * restored under the "checked_states" key across recreation.
     */
    public boolean[] checkedStates;
    /**
     * Tinted check mark shared by every checked item. It is set in onCreateView, before any click
     * can reach checkClickListener.
     */
    public Drawable checkMarkDrawable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables onCreateOptionsMenu, which empties the menu so this screen shows no action
        // items.
        setHasOptionsMenu(true);

        // A restored bundle holds the user's unapplied toggles, so it takes priority over the
        // stored filter. The stored filter is read only on first creation.
        if (savedInstanceState != null) {
            checkedStates = savedInstanceState.getBooleanArray("checked_states");
        } else {
            SearchFilter filters = FilterPrefs.loadSearchFilter(getActivity());
            checkedStates = new boolean[]{
                    filters.isStatusNew(),
                    filters.isStatusProcessed(),
                    filters.isStatusAccepted(),
                    filters.isStatusRejected()
            };
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_sales, container, false);

        // mutate() gives this drawable its own state, so tinting it does not change other
        // drawables loaded from the same resource.
        Drawable checkMarkDrawable = ContextCompat.getDrawable(view.getContext(), R.drawable.ic_done_black_24dp).mutate();
        DrawableCompat.setTint(checkMarkDrawable, ContextCompat.getColor(view.getContext(), R.color.text_light));
        this.checkMarkDrawable = checkMarkDrawable;

        // The bound 4 matches the length of both arrays. Unchecked items get a null check mark, so
        // only checked items show the tick.
        for (int i = 0; i < 4; i++) {
            CheckedTextView check = view.findViewById(statusIds[i]);
            check.setChecked(checkedStates[i]);
            if (checkedStates[i]) {
                check.setCheckMarkDrawable(checkMarkDrawable);
            } else {
                check.setCheckMarkDrawable((Drawable) null);
            }

            check.setOnClickListener(checkClickListener);
        }

        view.findViewById(R.id.applyFiltersButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are read at click time, so toggles made after the view was built are
                // included. Indices 0 to 3 follow the order of statusIds.
                boolean[] states = checkedStates;
                SearchFilter filter = new SearchFilter();
                filter.setStatusNew(states[0]);
                filter.setStatusProcessed(states[1]);
                filter.setStatusAccepted(states[2]);
                filter.setStatusRejected(states[3]);
                FilterPrefs.saveToPrefs(getActivity(), "pref_search_filters_sales", filter);

                FragmentManager fm = getFragmentManager();
                fm.popBackStack();
            }
        });

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBooleanArray("checked_states", checkedStates);
    }

    public final View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckedTextView checkedTextView = (CheckedTextView) v;
            checkedTextView.toggle();

            boolean checked = checkedTextView.isChecked();
            if (checked) {
                checkedTextView.setCheckMarkDrawable(checkMarkDrawable);
            } else {
                checkedTextView.setCheckMarkDrawable((Drawable) null);
            }

            int id = checkedTextView.getId();
            // Maps the view id back to its index; the first match updates the flag and returns.
            for (int i = 0; i < 4; i++) {
                if (statusIds[i] == id) {
                    checkedStates[i] = checked;
                    return;
                }
            }

            throw new IllegalArgumentException("incorrect id");
        }
    };
}
