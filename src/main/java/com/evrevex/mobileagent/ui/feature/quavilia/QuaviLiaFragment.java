/*
 * Runs the package offer picker screen. It builds the list, search field and reset button, sends
 * search text to the presenter, and carries out the presenter's view commands: loading, data,
 * error, confirmation dialogs, result and close. hasPresenter takes the dependencies, including
 * the factory Moxy uses for the presenter, from the app component. Answers to the two confirmation
 * dialogs arrive as EventBus events while the fragment is started, and the dialog id decides
 * between resetting options and returning the selected offer. The chosen offer goes back to the
 * calling activity as the "payload" extra with RESULT_OK.
 */
package com.evrevex.mobileagent.ui.feature.quavilia;

import lce.LceController;

import watcher.SimpleTextWatcher;

import app.di.AppComponent;

import app.AppComponentHolder;

import app.ui.BaseFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AlertDialogFragment;
import model.values.IdGenerator;
import app.quavilia.QuaviLiaView;
import app.quavilia.SearchEditorActionListener;
import app.ui2.DividerItemDecoration;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.PackageOffer;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuaviLiaFragment extends BaseFragment implements QuaviLiaView {

    /**
     * Put into each dialog's arguments and compared with the answer's id in onEventMainThread to
     * tell the two dialogs apart.
     */
    public static final int RESET_DIALOG_ID = IdGenerator.nextId();
    public static final int SWITCH_DIALOG_ID = IdGenerator.nextId();

    /**
     * Set in hasPresenter and read by the presenter binder when Moxy creates the presenter.
     */
    public QuaviLiaPresenter.PresenterFactory presenterFactory;

    @InjectPresenter
    QuaviLiaPresenter presenter;

    public QuaviLiaAdapter adapter;
    public EditText searchInput;
    public Snackbar snackbar;
    public LceController contentStateHelper;

    public EventBus eventBus;

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // eventSubscriber and tracker are assigned without being declared here, so they are fields
        // of BaseFragment.
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        eventBus = component.eventDispatcherProvider.get();
        presenterFactory = (QuaviLiaPresenter.PresenterFactory) component.quaviLiaPresenterFactory.get();
        return true;
    }

    @Override
    public final void showLoading() {
        contentStateHelper.showLoading();
    }

    @Override
    public final void showData(String searchText, List<PackageOffer> content) {
        QuaviLiaAdapter adapter = this.adapter;
        adapter.searchQuery = searchText;
        // Pattern.quote makes the text literal and CASE_INSENSITIVE ignores case. Example: "4G+"
        // matches "4g+" in a title but not "4GG", as an unquoted regex would.
        adapter.highlightPattern = Pattern.compile(Pattern.quote(searchText), Pattern.CASE_INSENSITIVE);
        ArrayList<PackageOffer> offers = adapter.offers;
        // The list is cleared before adding, so a null or empty result leaves no rows rather than
        // stale ones.
        offers.clear();
        if (CollectionUtils.isNotEmpty(content)) {
            offers.addAll(content);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showError() {
        contentStateHelper.showError();
    }

    @Override
    public final void showChangePackageConfirmation(String message) {
        // The id travels back in the dialog's ResultEvent and selects the switch branch in
        // onEventMainThread.
        Bundle args = new Bundle();
        args.putCharSequence("message_string", message);
        args.putBoolean("double_button", true);
        args.putString("positive_text", getString(R.string.yes));
        args.putString("negative_text", getString(R.string.no));
        args.putInt("id", SWITCH_DIALOG_ID);

        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public final void showResetPackageConfirmation(String message) {
        // Same dialog as the switch confirmation except for the id, so a confirmed answer resets
        // options instead of returning an offer.
        Bundle args = new Bundle();
        args.putCharSequence("message_string", message);
        args.putBoolean("double_button", true);
        args.putString("positive_text", getString(R.string.yes));
        args.putString("negative_text", getString(R.string.no));
        args.putInt("id", RESET_DIALOG_ID);

        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(args);

        dialog.show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public final void showErrorMessage(String message) {
        // The previous snackbar is dismissed so only the latest error message stays on screen.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public final void navigateBack() {
        // Finishes without setting a result, so unless one was set earlier the caller receives the
        // default RESULT_CANCELED.
        ViewUtils.hideKeyboard(getActivity());
        getActivity().finish();
    }

    @Override
    public final void setResult(PackageOffer offer) {
        ViewUtils.hideKeyboard(getActivity());

        Intent result = new Intent();
        // This putExtra overload only compiles if PackageOffer is Parcelable or Serializable; the
        // caller reads it under "payload".
        result.putExtra("payload", offer);

        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The toolbar is optional in the layout; the cast requires the host activity to be a
        // FactoryActivity.
        Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        if (toolbar != null) {
            FactoryActivity activity = (FactoryActivity) getActivity();
            if (activity != null) {
                activity.setupToolbar(toolbar);
            }
        }

        // Keeps the soft keyboard closed on entry although the screen has a text field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than onCreateView, so it keeps its rows across view
        // recreation; callback is its only route to the presenter.
        adapter = new QuaviLiaAdapter(getActivity());
        adapter.callback = this;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_2, container, false);

        // обработка состояний экрана
        View listView = view.findViewById(R.id.list);
        View loadingView = view.findViewById(R.id.progress);
        View errorView = view.findViewById(R.id.error);
        View emptyView = view.findViewById(R.id.empty);

        // тексты состояний контентов
        TextView errorText = (TextView) errorView.findViewById(R.id.error_message);
        errorText.setText(R.string.package_offers_load_error);

        // настраиваем ресайклер
        RecyclerView recyclerView = (RecyclerView) listView;
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Switches the visible view among the list, progress, error and empty views.
        contentStateHelper = new LceController(listView, loadingView, errorView, emptyView);
        contentStateHelper.setAdapter(adapter);

        // строка поиска
        searchInput = (EditText) view.findViewById(R.id.filter_input);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        final View clearButton = view.findViewById(R.id.filter_clear);
        // Clearing empties the field, which fires afterTextChanged and so starts a new search with
        // empty text.
        clearButton.setOnClickListener(this::clearSearch);
        clearButton.setVisibility(View.GONE);

        searchInput.setHint(R.string.package_offers_search_hint);
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                // Every edit starts a new search. The presenter cancels the previous search, and a
                // non-empty query waits one second first, so fast typing shows only the last
                // query's results.
                boolean visible = !JsonStringUtils.isEmpty(editable);
                ViewUtils.setVisible(clearButton, visible);
                presenter.searchOffers(editable.toString());
            }
        });

        // кнопка сброса
        View resetContainer = view.findViewById(R.id.reset_button_container);
        TextView resetText = (TextView) resetContainer.findViewById(R.id.reset_button);
        resetText.setText(R.string.reset_parameters);
        resetText.setOnClickListener(new ResetButtonListener(this));

        ViewUtils.setVisible(resetContainer, true);

        // отступ сверху для контейнера содержимого
        View contentContainer = LceController.findContainer(contentStateHelper.contentView);
        int topMargin = getResources().getDimensionPixelSize(R.dimen.spacing_normal_1);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
        layoutParams.topMargin = topMargin;
        contentContainer.setLayoutParams(layoutParams);

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        // Events with any other id are ignored. The switch branch returns selectedOffer only if
        // the click handler found it in the presenter's list.
        if (event.id == RESET_DIALOG_ID) {
            this.presenter.resetOptions(true);
        } else if (event.id == SWITCH_DIALOG_ID) {
            QuaviLiaPresenter presenter = this.presenter;
            if (presenter.selectedOffer != null) {
                presenter.getViewState().setResult(presenter.selectedOffer);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so an answer posted while the fragment is
        // stopped does not reach it.
        eventBus.register(this);
    }

    @Override
    public final void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    /** The clear button empties the search (equipment.add.ClickHandler's last case, moved). */
    public final void clearSearch(View view) {
                ((QuaviLiaFragment) this).searchInput.setText(null);
    }

    @Override
    public final boolean hasMenu() {
        return false;
    }
}
