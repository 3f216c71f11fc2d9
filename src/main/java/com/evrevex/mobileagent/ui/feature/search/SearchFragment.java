/*
 * Displays a directory search screen. Typed text goes to SearchPresenter.search, and results come
 * back through setSuggestions into a SearchResultAdapter shown in a list run by an LceController.
 * A chosen entry, or the typed text, is returned through the event subscriber when an "id"
 * argument exists, and also as the activity result. The arguments drive it: "search_type" selects
 * the input mode, "hint" overrides the default hint and "entity" prefills the query. In FLAT mode
 * a second watcher validates the text into inputError, which blocks the apply action and survives
 * recreation through saved state.
 */
package com.evrevex.mobileagent.ui.feature.search;

import android.view.inputmethod.EditorInfo;
import app.AppComponentHolder;

import lce.LceController;
import watcher.SimpleTextWatcher;

import filter.DigitsInputFilter;

import app.di.AppComponent;
import app.list.SearchResultAdapter;
import app.ui.BaseFragment;
import app.ui.DisplayFormats;
import app.ui.item.IdTitlePair;
import app.ui2.DividerItemDecoration2;

import lookup.SearchMvpView;
import search.SearchType;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.io.model.SimpleDirectoryEntity;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import android.view.KeyEvent;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

/**
 * Экран для поиска в справочниках.
 * Используется также как экран для ввода номера квартиры
 * (в этом случае будет активирован соответствующий режим ввода с валидацией данных).
 */
public class SearchFragment extends BaseFragment implements SearchMvpView {

    /**
     * Set in hasPresenter and read by the binder's providePresenter, so it must be assigned before
     * Moxy asks for the presenter.
     */
    public SearchPresenter.SearchPresenterFactory presenterFactory;

    // Views
    public EditText queryInput;
    public MenuItem searchMenuItem;

    // Controllers
    public LceController resultsController;

    /**
     * Injected by Moxy through SearchFragment$$PresentersBinder; SearchItemClickHandler also reads
     * it to look up the clicked result.
     */
    @InjectPresenter
    SearchPresenter presenter;

    public SearchResultAdapter suggestionAdapter;
    /**
     * Non-null only after FLAT validation rejects the current text. Any non-empty value makes the
     * apply action show a toast instead of finishing.
     */
    public String inputError;

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // Pulls its dependencies from the static application component instead of a constructor,
        // and always reports true.
        AppComponent component = AppComponentHolder.component;

        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterFactory = (SearchPresenter.SearchPresenterFactory) component.searchPresenterFactoryProvider.get();
        return true;
    }

    /**
     * Copies the caller's entries into a new Bundle, leaving the argument unchanged, and adds this
     * fragment's class name under "class_name".
     */
    public static Bundle buildArguments(Bundle bundle) {
        Bundle params = new Bundle();
        params.putAll(bundle);
        params.putString("class_name", SearchFragment.class.getName());
        return params;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The toolbar is optional in the layout; the code checks for it and for a host activity
        // before setting it up.
        if (toolbar != null) {
            FactoryActivity activity = (FactoryActivity) getActivity();
            if (activity != null) {
                activity.setupToolbar(toolbar);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores a FLAT validation error, so a recreated screen still blocks apply until the
            // text changes.
            inputError = savedInstanceState.getString("INPUT_ERROR");
        }
        // Created here, before onCreateView attaches it to the list. Its click handler resolves
        // taps against the presenter's results.
        suggestionAdapter = new SearchResultAdapter(getActivity());
        SearchItemClickHandler searchItemClickHandler = new SearchItemClickHandler(this);
        suggestionAdapter.clickListener = searchItemClickHandler;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.search_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        View resultsView = view.findViewById(R.id.results_list);
        View loadingView = view.findViewById(R.id.loading_progress);
        View emptyView = view.findViewById(R.id.empty_view);
        View errorView = view.findViewById(R.id.error_view);

        // Setup list
        RecyclerView list = (RecyclerView) resultsView;
        list.addItemDecoration(new DividerItemDecoration2(getActivity()));
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(suggestionAdapter);

        resultsController = new LceController(resultsView, loadingView, errorView, emptyView);
        resultsController.setAdapter(suggestionAdapter);

        final SearchType searchType = (SearchType) getArguments().getSerializable("search_type");
        DirectoryEntity oldSelectedEntity = (DirectoryEntity) getArguments().getParcelable("entity");

        queryInput = (EditText)view.findViewById(R.id.search_input);
        queryInput.requestFocus();
        queryInput.setOnEditorActionListener(this::onEditorAction);

        final View clearButton = view.findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this::clearQuery);
        clearButton.setVisibility(View.GONE);

        String hint = getArguments().getString("hint");
        // Without a "hint" argument, the hint falls back to the title resource for the search
        // type.
        if (hint == null) {
            hint = getString(DisplayFormats.getSearchTypeTitleRes(searchType));
        }
        queryInput.setHint(hint);
        queryInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                final boolean hasText = !JsonStringUtils.isEmpty(s);
                ViewUtils.setVisible(clearButton, hasText);

                // Every edit triggers a search, including clearing and the prefill below; the
                // presenter drops queries shorter than its source's minimum.
                presenter.search(s.toString());
            }
        });

        if (searchType == SearchType.FLAT) {
            IdTitlePair message = new IdTitlePair("-1", "Номер квартиры вводится без пробелов. Например, 10Б или 12/А");
            List<IdTitlePair> flatMessage = new ArrayList<IdTitlePair>();
            flatMessage.add(message);

            // Shows a single guidance row with id "-1". SearchItemClickHandler returns only
            // entities found in the presenter's results, so tapping this row returns nothing
            // unless a result has that id.
            suggestionAdapter.filter("", flatMessage);
            // Asks the keyboard for capital letters, because the pattern accepts no lower-case
            // letters.
            queryInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            queryInput.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Cleared on each edit and set again only when non-empty text fails the
                    // pattern, so an empty field never blocks apply.
                    inputError = null;
                    if (!s.toString().equals("") && !s.toString().matches("[0-9\u0410][0-9MDCLXVI\u0410-\u042f]*([/]?[0-9MDCLXVI\u0410-\u042f]+)?")) {
                        inputError = "Номер квартиры введен в неверном формате";
                    }
                }
            });
        } else if (searchType == SearchType.POSTCODE) {
            queryInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            queryInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            queryInput.setFilters(new InputFilter[] { new DigitsInputFilter(), new InputFilter.LengthFilter(6) });
        }

        if (oldSelectedEntity != null) {
            // Setting the text fires the watchers above, so the previously chosen entity's name is
            // searched at once, and validated too in FLAT mode.
            queryInput.setText(oldSelectedEntity.getEntityName());
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.apply) {
            // A pending FLAT error shows a toast, and the event falls through to the superclass
            // instead of finishing.
            if(!JsonStringUtils.isEmpty(inputError)) {
                Toast.makeText(getContext(), inputError, Toast.LENGTH_LONG).show();
            } else {
                ViewUtils.hideKeyboard(getActivity());
                String callbackId = requireArguments().getString("id");

                // The typed text goes out with a null id, both to the event subscriber when an
                // "id" callback argument exists and as the "simple_directory_entity" result extra.
                if (callbackId != null) {
                    eventSubscriber.send(new SimpleDirectoryEntity(null, DisplayFormats.getTextValue(queryInput)), callbackId);
                }

                Intent resultSimpleDirectoryEntity = new Intent();
                resultSimpleDirectoryEntity.putExtra("simple_directory_entity", new SimpleDirectoryEntity(null, DisplayFormats.getTextValue(queryInput)));
                getActivity().setResult(Activity.RESULT_OK, resultSimpleDirectoryEntity);
                getActivity().finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        searchMenuItem = menu.findItem(R.id.apply);

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("INPUT_ERROR", inputError);
    }

    @Override
    public boolean hasMenu() {
        return true;
    }

    @Override
    public void returnSelectedEntity(DirectoryEntity selectedEntity) {
        ViewUtils.hideKeyboard(getActivity());
        String callbackId = requireArguments().getString("id");

        if (callbackId != null) {
            eventSubscriber.send(selectedEntity, callbackId);
        }

        Intent result = new Intent();

        // Parcelable is checked first, so an entity implementing both interfaces travels as
        // Parcelable. An entity implementing neither throws, but only after the event subscriber
        // has already received it.
        if (selectedEntity instanceof Parcelable) {
            result.putExtra("payload", (Parcelable) selectedEntity);
        } else if (selectedEntity instanceof Serializable) {
            result.putExtra("payload", (Serializable) selectedEntity);
        } else {
            throw new IllegalArgumentException("entity must be Parcelable or Serializable");
        }

        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }

    @Override
    public void showProgress() {
        resultsController.showLoading();
    }

    @Override
    public void hideProgress() {
        resultsController.hideLoading();
    }

    @Override
    public void setSuggestions(String query, List items) {
        suggestionAdapter.filter(query, items);
    }

    /** The keyboard's search action hides the keyboard. */
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action is consumed; other actions return false and keep their default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ViewUtils.hideKeyboard(getActivity());
            return true;
        }
        return false;
    }

    public final void clearQuery(View view) {
        // Setting null empties the field, which fires the watchers: the clear button hides and a
        // search for the empty query is attempted.
        queryInput.setText((CharSequence) null);
    }
}
