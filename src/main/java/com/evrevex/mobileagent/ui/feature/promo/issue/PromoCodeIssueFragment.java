/*
 * Runs the form that issues a promo code: the user picks a product, then a subscription, and
 * enters a phone number. The picks come from search screens started with request codes 1 and 2.
 * Their results are written into the presenter's shared PromoBundle and re-rendered through
 * showData, and the phone watcher writes the normalized number into the same model. Submitting
 * goes through SubmitClickListener. The success dialog is tagged with dialogId, and its cancel or
 * result events, received while the fragment is registered between onStart and onStop, send the
 * user to the promo codes screen.
 */
package com.evrevex.mobileagent.ui.feature.promo.issue;

import app.AppComponentHolder;
import app.di.AppComponent;
import app.dialog.AlertDialogFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import model.values.IdGenerator;
import javax.inject.Provider;
import app.navigation.MainNavigator;
import app.navigation.SearchNavigator;
import app.productsearch.ProductSearchView;
import app.productsearch.PromoBundle;
import app.ui.BaseFragment;
import app.ui.FragmentScreen;

import lce.LceController;
import watcher.SimpleTextWatcher;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.promo.PromoProduct;
import com.evrevex.mobileagent.io.model.promo.PromoSubscription;
import com.evrevex.mobileagent.ui.feature.promo.PromoCodesFragment;
import com.evrevex.mobileagent.ui.feature.promo.search.PromoProductsFragment;
import com.evrevex.mobileagent.ui.feature.promo.search.PromoSubscriptionsFragment;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.PhoneUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;
import com.shaubert.maskedinput.MaskedEditText;

import moxy.presenter.InjectPresenter;

public class PromoCodeIssueFragment extends BaseFragment implements ProductSearchView {

    /**
     * Drawn once from IdGenerator when the class loads; the event handlers compare it so that
     * events from other dialogs are ignored.
     */
    public static final int dialogId = IdGenerator.nextId();

    public final ItemClickHandler itemClickHandler = new ItemClickHandler(this);
    public final SimpleTextWatcher phoneWatcher = new SimpleTextWatcher() {
        @Override
        public final void afterTextChanged(Editable s) {
            PromoCodeIssuePresenter presenter = PromoCodeIssueFragment.this.presenter;
            // The mask keeps the leading 9 fixed, so it is put back before normalizing
            String unmaskedPhone = "9" + phoneInput.getTextFromMask();
            // Every edit stores the normalized number in model.code and re-renders, which also
            // re-evaluates whether submit is enabled.
            presenter.model.code = PhoneUtils.normalizePhone(unmaskedPhone);
            presenter.getViewState().showData(presenter.model);
        }
    };

    @InjectPresenter
    PromoCodeIssuePresenter presenter;

    /**
     * Event bus registered in onStart and unregistered in onStop; the two onEventMainThread
     * handlers receive the dialog events through it.
     */
    public EventBus stateProvider;
    public MainNavigator router;
    public SearchNavigator navigator;
    public Provider<PromoCodeIssuePresenter> components;

    public ItemView productView;
    public ItemView subscriptionView;
    public MaskedEditText phoneInput;
    public View submitButton;
    public LceController stateViews;
    public Snackbar snackbar;

    /**
     * Fills the dependency fields from the global AppComponent, including the presenter provider
     * the binder reads, and always returns true.
     */
    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        stateProvider = component.eventBusProvider.get();
        router = component.mainNavigatorProvider.get();
        navigator = component.searchNavigatorProvider.get();
        components = component.promoCodeIssuePresenterProvider;
        return true;
    }

    @Override
    public final int getTitleResId() {
        return R.string.screen_promo_issue_name;
    }

    @Override
    public final void launchSearchProduct() {
        Bundle bundle = new Bundle();
        bundle.putString("class_name", PromoProductsFragment.class.getName());
        // Request code 1 is matched in onActivityResult, where the picked product is stored.
        SearchNavigator.startSearch(this, bundle, 1);
    }

    @Override
    public final void launchSearchSubscription(Long productId) {
        Bundle bundle = new Bundle();
        // Request code 2 returns a subscription; the chosen product's id travels with the request
        // under "product_id".
        bundle.putSerializable("product_id", productId);
        bundle.putString("class_name", PromoSubscriptionsFragment.class.getName());
        SearchNavigator.startSearch(this, bundle, 2);
    }

    @Override
    public final void showData(PromoBundle model) {
        // The watcher is detached while fields are set and re-attached at the end, so
        // setTextInMask does not fire it and loop back into showData.
        phoneInput.removeTextChangedListener(phoneWatcher);
        productView.setText(model.product != null ? model.product.getProductName() : null);
        subscriptionView.setText(model.subscription != null ? model.subscription.getSubscriptionName() : null);
        // The phone is copied from the model only while the field is empty, so text the user is
        // typing is never overwritten.
        if (JsonStringUtils.isEmpty(phoneInput.getTextFromMask())) {
            String unmaskedPhone = model.code;
            // Drop the prefix that the mask already shows
            if (unmaskedPhone != null) {
                if (unmaskedPhone.length() == 10) {
                    unmaskedPhone = unmaskedPhone.substring(1);
                } else if (unmaskedPhone.length() == 11) {
                    unmaskedPhone = unmaskedPhone.substring(2);
                }
            }
            phoneInput.setTextInMask(unmaskedPhone);
        }
        // Same three conditions as the guard in SubmitClickListener, so the button is enabled
        // exactly when a tap would send a request.
        submitButton.setEnabled(model.product != null && model.subscription != null
                && JsonStringUtils.isNotEmpty(model.code));
        phoneInput.addTextChangedListener(phoneWatcher);
        stateViews.showContent();
    }

    @Override
    public final void showLoading() {
        stateViews.showLoading();
    }

    @Override
    public final void showEmpty() {
        stateViews.showEmpty();
    }

    @Override
    public final void showError() {
        stateViews.showError();
    }

    @Override
    public final void showErrorMessage(String message) {
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, 0);
        snackbar.show();
    }

    @Override
    public final void showCommonLoading(boolean show) {
        ViewUtils.showProgress(this, show, getString(R.string.loading_dots));
    }

    @Override
    public final void onIssuedSuccessfully(String message) {
        Bundle bundle = new Bundle();
        // The dialog carries dialogId, which the CancelEvent and ResultEvent handlers below match
        // on; both lead to the promo codes list.
        bundle.putInt("id", dialogId);
        bundle.putCharSequence("message_string", message);
        bundle.putBoolean("cancel_event", true);

        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(bundle);
        dialog.show(requireFragmentManager(), "MessageDialog");
    }

    @Override
    public final void onActivityResult(int requestCode, int resCode, Intent data) {
        super.onActivityResult(requestCode, resCode, data);

        // -1 is Activity.RESULT_OK; any other result, including a cancelled search, leaves the
        // form as it is.
        if (resCode != -1) return;
        switch (requestCode) {
            case 1: {
                PromoCodeIssuePresenter presenter = this.presenter;
                PromoProduct product = (PromoProduct) data.getSerializableExtra("payload");
                PromoBundle model = presenter.model;
                // A new product clears the subscription, because the subscription is picked for a
                // particular product.
                model.product = product;
                model.subscription = null;
                presenter.getViewState().showData(presenter.model);
                break;
            }
            case 2: {
                PromoCodeIssuePresenter presenter = this.presenter;
                PromoSubscription subscription = (PromoSubscription) data.getSerializableExtra("payload");
                presenter.model.subscription = subscription;
                presenter.getViewState().showData(presenter.model);
                break;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        View view = inflater.inflate(R.layout.fr_promo_search_form, parent, false);

        productView = (ItemView) view.findViewById(R.id.item_product);
        productView.setOnItemClickListener(itemClickHandler);
        subscriptionView = (ItemView) view.findViewById(R.id.item_subscription);
        subscriptionView.setOnItemClickListener(itemClickHandler);
        phoneInput = (MaskedEditText) view.findViewById(R.id.edit_internet_phone);
        // The mask fixes +7 and a leading 9, leaving nine digits for input; the watcher and
        // showData both account for that prefix.
        phoneInput.setMask("+7(9##) ###-##-##");
        submitButton = view.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new SubmitClickListener(this));
        View loadingView = view.findViewById(R.id.loading_view);
        View contentView = view.findViewById(R.id.content_view);
        View emptyView = view.findViewById(R.id.empty_view);
        View errorView = view.findViewById(R.id.error_view);
        // The views are passed in this order: content, loading, error, empty.
        stateViews = new LceController(contentView, loadingView, errorView, emptyView);

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.CancelEvent event) {
        // Only the dialog shown by onIssuedSuccessfully carries dialogId, so events from other
        // dialogs are ignored.
        if (event.id == dialogId) {
            router.navigateToScreen(new FragmentScreen(PromoCodesFragment.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        // Confirming the dialog leads to the same list screen as cancelling it.
        if (event.id == dialogId) {
            router.navigateToScreen(new FragmentScreen(PromoCodesFragment.class));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means dialog events reach the fragment only
        // while it is started.
        stateProvider.register(this);
    }

    @Override
    public final void onStop() {
        stateProvider.unregister(this);
        super.onStop();
    }

}
