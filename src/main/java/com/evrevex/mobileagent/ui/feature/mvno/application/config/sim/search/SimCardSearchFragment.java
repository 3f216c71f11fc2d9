/*
 * Hosts the SIM card search screen: a numeric input, a result list, and loading, content, error
 * and message states switched by an LceController. The search type and SIM card come from the
 * "search_type" and "sim_card" arguments and are cached in fields on first read. Searches start in
 * SearchEditorActionListener, and the presenter drives the SearchView2 callbacks below. A chosen
 * card goes back to the host activity as the "payload" extra of a RESULT_OK intent before the
 * activity finishes. hasMenu offers a save item only for IMSI searches on an unrelated card, and
 * that item returns the typed value instead.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.search;

import android.text.InputType;
import android.app.Activity;
import app.AppComponentHolder;

import lce.LceController;

import app.di.AppComponent;

import app.ui.BaseFragment;
import app.ui.DisplayFormats;

import simsearch.SearchType;
import simsearch.SearchView2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.ItemAdapter;
import app.ui2.DividerItemDecoration;

import filter.DigitsInputFilter;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.SimCardInfo;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import moxy.presenter.InjectPresenter;

public class SimCardSearchFragment extends BaseFragment implements SearchView2 {
    public LceController lceController;

    @InjectPresenter
    SimCardSearchPresenter presenter;
    public SearchType searchType;
    public SimCard simCard;
    public ItemAdapter adapter;
    public MenuItem menuItem;
    public EditText searchInput;
    public Snackbar snackbar;
    public SimCardSearchPresenter.PresenterFactory presenterFactory;

    @Override
    public boolean hasPresenter() throws IllegalStateException {
        // Fills the injected fields from the static app component; the presenter binder reads
        // presenterFactory, so this has to run before the presenter is provided.
        AppComponent appComponent = AppComponentHolder.component;
        this.eventSubscriber = appComponent.eventSubscriberProvider.get();
        this.tracker = appComponent.trackerProvider.get();
        this.presenterFactory = (SimCardSearchPresenter.PresenterFactory) appComponent.simCardSearchPresenterFactory.get();
        return true;
    }

    /**
     * Items arrive as Item rows built by the presenter and are passed to the adapter together with
     * the query.
     */
    @Override
    public void showResults(String query, List results) {
        this.adapter.filter(query, results);
    }

    @Override
    public void showLoading() {
        this.lceController.showLoading();
    }

    @Override
    public void showContent() {
        this.lceController.showContent();
    }

    @Override
    public void showMessage(String error) {
        // Dismissing the previous snackbar first keeps at most one message on screen.
        if (this.snackbar != null) {
            this.snackbar.dismiss();
        }
        this.snackbar = ViewUtils.makeSnackbar(getView(), error, 0);
        this.snackbar.show();
    }

    @Override
    public void finishWithResult(SimCardInfo simCard) {
        ViewUtils.hideKeyboard(getActivity());
        Intent intent = new Intent();
        // SimCardInfo is cast to Parcelable for the extra; the save path below uses the same
        // "payload" key, so the caller reads one key for both outcomes.
        intent.putExtra("payload", (Parcelable) simCard);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public boolean hasMenu() {
        if (simCard == null) {
            simCard = (SimCard) getArguments().getSerializable("sim_card");
        }
        // Requires the "sim_card" argument to be present, since isRelated is called on it.
        return getSearchType() == SearchType.IMSI && !simCard.isRelated();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        if (toolbar != null) {
            // The host must be a FactoryActivity when the layout has a toolbar, or this cast
            // throws.
            FactoryActivity activity = (FactoryActivity) getActivity();
            if (activity != null) {
                activity.setupToolbar(toolbar);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once per fragment instance, before onCreateView hands it to the
        // list and the LceController.
        this.adapter = new ItemAdapter(getActivity());
        this.adapter.clickListener = new SimCardItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sim_card_search, container, false);
        View contentView = view.findViewById(R.id.result_list);
        View progressView = view.findViewById(R.id.progress);
        View messageView = view.findViewById(R.id.message_layout);
        View errorView = view.findViewById(R.id.error);
        ((TextView) messageView.findViewById(R.id.message)).setText(R.string.sim_hint);
        RecyclerView recyclerView = (RecyclerView) contentView;
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(this.adapter);
        this.lceController = new LceController(contentView, progressView, errorView, messageView);
        this.lceController.setAdapter(this.adapter);
        this.searchInput = (EditText) view.findViewById(R.id.phone);
        this.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.searchInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        this.searchInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        View clearBtn = view.findViewById(R.id.clear);
        // ClearButtonWatcher shows the button once the field holds text.
        clearBtn.setOnClickListener(v -> clearSearch());
        // The button starts hidden.
        clearBtn.setVisibility(View.GONE);
        if (getSearchType() == SearchType.PHONE) {
            // Phone searches are prefilled with "79" and the cursor is moved to the end so typing
            // appends. Only a digits filter applies, with no length cap.
            this.searchInput.setText("79");
            this.searchInput.setSelection(this.searchInput.getText().length());
            this.searchInput.setHint(R.string.search_hint_phone);
            this.searchInput.setFilters(new InputFilter[]{new DigitsInputFilter()});
        } else {
            this.searchInput.setHint(R.string.search_hint_imsi);
            // IMSI searches allow digits only, at most 20 characters.
            this.searchInput.setFilters(new InputFilter[]{new DigitsInputFilter(), new InputFilter.LengthFilter(20)});
        }
        // The watcher is added after the prefill, so the prefilled "79" does not reveal the clear
        // button until the user next edits the text.
        this.searchInput.addTextChangedListener(new ClearButtonWatcher(clearBtn));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.snackbar != null) {
            this.snackbar.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.save) {
            return super.onOptionsItemSelected(item);
        }
        // The save item returns a SimCardInfo holding only the raw typed value, with no id, and
        // does not check for empty input.
        ViewUtils.hideKeyboard(getActivity());
        SimCardInfo simCardInfo = new SimCardInfo();
        simCardInfo.setValue(DisplayFormats.getTextValue(this.searchInput));
        Intent intent = new Intent();
        intent.putExtra("payload", (Parcelable) simCardInfo);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.sim_card_search, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Keeps a reference to the save item each time the menu is prepared.
        this.menuItem = menu.findItem(R.id.save);
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Lazily reads and caches the "search_type" argument; if it is absent, null is returned and
     * the arguments are read again on the next call.
     */
    public SearchType getSearchType() {
        if (this.searchType != null) {
            return this.searchType;
        }
        SearchType searchType = (SearchType) getArguments().getSerializable("search_type");
        this.searchType = searchType;
        return searchType;
    }

    public final void clearSearch() {
        searchInput.setText(null);
    }
}
