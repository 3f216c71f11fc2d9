/*
 * Shows a region field, a phone field and a capability list, and serves as the PhoneView for
 * ByPhonePresenter. The region is chosen through SearchActivity and the phone is typed in
 * FormElementActivity. onActivityResult feeds the region into the presenter's address holder and
 * passes the normalized phone to presenter.setPhone. The presenter redraws both fields through
 * showAddress. showLoading turns the submit button off while capabilities load, and showModel
 * turns it back on. The adapter is built in onCreate and wired to the list in onCreateView.
 */
package com.evrevex.mobileagent.ui;

import app.list.CapabilityAdapter;
import app.AppComponentHolder;
import app.model.TechCapabilityModel;
import app.ui2.DividerItemDecoration;
import app.di.AppComponent;
import javax.inject.Provider;
import lce.LceController;
import app.ui.BaseFragment;
import app.ui.PhoneView;
import app.ui.Scenario;
import search.SearchType;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.AddressModel;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SimpleDirectoryEntity;
import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.ui.feature.common.FormElementActivity;
import com.evrevex.mobileagent.ui.feature.common.FormElementFragment;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.evrevex.mobileagent.ui.feature.search.SearchFragment;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.PhoneUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import moxy.presenter.InjectPresenter;

@Deprecated
public class ByPhoneFragment extends BaseFragment implements PhoneView {

    private static final int REQUEST_SEARCH_REGION = 1;
    private static final int REQUEST_SEARCH_CITY = 2;
    private static final int REQUEST_SEARCH_STREET = 3;
    private static final int REQUEST_SEARCH_HOUSE = 4;
    private static final int REQUEST_SEARCH_FLAT = 5;
    /**
     * The phone editor returns under this code. onActivityResult applies results only for region
     * (1) and phone (6).
     */
    private static final int REQUEST_SEARCH_PHONE = 6;

    /**
     * Set in hasPresenter; the binder's providePresenter calls get() on it.
     */
    public Provider presenterProvider;

    @InjectPresenter ByPhonePresenter presenter;

    public final ByPhoneSearchClickListener submitClickListener = new ByPhoneSearchClickListener(this);
    public final ByPhoneClickListener phoneClickListener = new ByPhoneClickListener(this);

    public TextView regionView;
    public TextView phoneView;
    public Button submitButton;
    /**
     * The error bar shown last, kept so the next error or onDestroy can dismiss it.
     */
    public Snackbar snackbar;

    public LceController loadingController;
    public CapabilityAdapter adapter;

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        // presenterProvider has to be set here because the binder reads it when it creates the
        // presenter.
        presenterProvider = component.byPhonePresenterProvider;
        return true;
    }

    @Override
    public final void showModel(TechCapabilityModel modelData) {
        adapter.setTechnologies(modelData);
        submitButton.setEnabled(true);
    }

    @Override
    public final void showLoading() {
        // Submit stays off from here until showModel runs.
        loadingController.showLoading();
        submitButton.setEnabled(false);
    }

    @Override
    public final void launchPhoneEdit(String value) {
        // Opens the form editor with the current phone as its value, a phone input mask and the
        // error text the form uses; the result comes back under REQUEST_SEARCH_PHONE.
        Intent intent = new Intent(getActivity(), FormElementActivity.class);
        Bundle extrasSearch = new Bundle();

        extrasSearch.putString("hint", null);
        extrasSearch.putString("value", value);
        extrasSearch.putString("mask", "+7(###) ###-##-##");
        extrasSearch.putString("error", getString(R.string.edit_work_phone_error));

        extrasSearch.putString("class_name", FormElementFragment.class.getName());
        intent.putExtras(extrasSearch);
        intent.putExtra("nav_type", 1);
        intent.putExtra("android.intent.extra.TITLE", getString(R.string.address));

        int requestCode = REQUEST_SEARCH_PHONE;
        startActivityForResult(intent, requestCode);
    }

    @Override
    public final void showAddress(AddressModel model) {
        TextView view;
        String value;
        StateModel state;

        // Only region and phone are bound, and each is disabled when its state says so.
        view = regionView; value = model.getRegion(); state = model.getRegionState();
        view.setText(value); view.setEnabled(!state.disabled);

        view = phoneView; value = model.getPhone(); state = model.getPhoneState();
        view.setText(value); view.setEnabled(!state.disabled);

    }

    @Override
    public final void showError(String message) {
        if (snackbar != null) {
            snackbar.dismiss();
        }
        // Dismissing the old bar first keeps at most one error bar on screen.
        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public final void launchSearch(Address address, SearchType searchType) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        Bundle extrasSearch = new Bundle();

        extrasSearch.putSerializable("scenario", Scenario.CREATE_APPLICATION);
        extrasSearch.putParcelable("address", address);
        extrasSearch.putSerializable("search_type", searchType);
        extrasSearch.putParcelable("entity", null);

        extrasSearch.putString("class_name", SearchFragment.class.getName());
        intent.putExtras(extrasSearch);
        intent.putExtra("nav_type", 1);
        intent.putExtra("android.intent.extra.TITLE", getString(R.string.address));

        int requestCode;
        // Same mapping as the address screen; a type not listed gives request code 0.
        if (searchType == SearchType.REGION) requestCode = REQUEST_SEARCH_REGION;
        else if (searchType == SearchType.CITY) requestCode = REQUEST_SEARCH_CITY;
        else if (searchType == SearchType.STREET) requestCode = REQUEST_SEARCH_STREET;
        else if (searchType == SearchType.HOUSE) requestCode = REQUEST_SEARCH_HOUSE;
        else if (searchType == SearchType.FLAT) requestCode = REQUEST_SEARCH_FLAT;
        else requestCode = 0;
        startActivityForResult(intent, requestCode);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SEARCH_REGION) {
                // A directory pick yields a null region, which setRegion receives as a clear.
                // Otherwise "payload" must hold a Region for the cast to succeed.
                SimpleDirectoryEntity directoryEntity = data.getParcelableExtra("simple_directory_entity");
                Region region;
                if (directoryEntity != null) {
                    region = null;
                } else {
                    region = (Region) data.getParcelableExtra("payload");
                }
                presenter.addressInteractor.setRegion(region);
            } else if (requestCode == REQUEST_SEARCH_PHONE) {
                String phone = data.getStringExtra("payload");
                // The address stores the normalized phone; updateViewState formats it again only
                // for display.
                phone = PhoneUtils.normalizePhone(phone);
                presenter.setPhone(phone);
            }
        } else if (requestCode == REQUEST_SEARCH_PHONE) {
            // Editing was cancelled: drop an empty phone.
            if (JsonStringUtils.isEmpty(presenter.address.getPhone())) {
                // A null phone always counts as a change in setPhone, so the phone listeners hear
                // that the phone was cleared.
                presenter.setPhone(null);
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView, which needs it for the list, the divider and the loading
        // controller.
        adapter = new CapabilityAdapter(getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_by_phone, container, false);

        regionView = view.findViewById(R.id.region);
        regionView.setOnClickListener(phoneClickListener);

        phoneView = view.findViewById(R.id.phone);
        phoneView.setOnClickListener(phoneClickListener);

        ProgressBar progressView = view.findViewById(R.id.progress);
        // Hidden at first; the loading controller shows it during showLoading.
        progressView.setVisibility(View.GONE);

        submitButton = view.findViewById(R.id.submit);
        submitButton.setOnClickListener(submitClickListener);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        DividerItemDecoration.Builder decorationBuilder = new DividerItemDecoration.Builder();
        decorationBuilder.context = getActivity();
        decorationBuilder.adapter = adapter;
        recyclerView.addItemDecoration(new DividerItemDecoration(decorationBuilder));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        // The controller switches between this list and the progress bar.
        loadingController = new LceController(recyclerView, progressView, null, null);
        loadingController.setAdapter(adapter);

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissing here stops an error bar from outliving the fragment.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }
}
