/*
 * Shows the MVNO client type form: a choice between a new and an existing client and, for an
 * existing client, a phone field with a search whose result appears below. The fragment only
 * renders and forwards input. MvnoClientTypePresenter owns a single FormState, changes it, and
 * passes it back through showData, which redraws the whole form from it each time. Radio changes
 * go through MvnoClientTypeCheckListener, phone edits write straight into the presenter's form
 * state, and the search button calls the presenter's phone search.
 */
package com.evrevex.mobileagent.ui.feature.config.gsm;

import app.config.gsm.DataView;
import app.config.gsm.FormState;
import app.config.gsm.MvnoClientTypeEditorListener;
import app.di.AppComponent;
import app.AppComponentHolder;
import androidx.core.content.ContextCompat;
import app.ui.BaseFragment;
import app.ui.DisplayFormats;
import lce.LceController;
import watcher.SimpleTextWatcher;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ClientInfo;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ParcelableSparseBooleanArray;
import com.evrevex.mobileagent.util.PhoneUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;
import com.shaubert.maskedinput.MaskedEditText;

import moxy.presenter.InjectPresenter;

public class MvnoClientTypeFragment extends BaseFragment implements DataView {

    /**
     * Assigned by the presenters binder. View callbacks that use it depend on Moxy having bound
     * it.
     */
    @InjectPresenter
    MvnoClientTypePresenter presenter;
    /**
     * Set in hasPresenter and read by the binder's providePresenter to create the presenter.
     */
    public javax.inject.Provider presenterProvider;

    public RadioButton newClientRadio;
    public RadioButton existingClientRadio;
    public View infoContainer;
    public TextView errorText;
    public TextView infoText;
    public MaskedEditText phoneInput;
    public View searchButton;

    /**
     * stateGroup switches the whole screen between loading and content. resultGroup covers only
     * the search result area under the phone field.
     */
    public LceController stateGroup;
    public LceController resultGroup;

    /**
     * Carried across recreation through the "states" bundle key, in onCreate and
     * onSaveInstanceState.
     */
    public ParcelableSparseBooleanArray viewStates;
    public Snackbar snackbar;

    /**
     * A single shared instance, so that showData can detach and reattach it around programmatic
     * checks.
     */
    public final MvnoClientTypeCheckListener checkedListener = new MvnoClientTypeCheckListener(this);

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // Captures the presenter provider as a side effect, because the binder needs it before it
        // can create the presenter.
        AppComponent component = AppComponentHolder.component;
        presenterProvider = component.mvnoClientTypePresenterProvider;
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty and is replaced only when the saved bundle actually holds a "states" entry.
        this.viewStates = new ParcelableSparseBooleanArray();
        if (savedInstanceState != null) {
            ParcelableSparseBooleanArray states = savedInstanceState.getParcelable("states");
            if (states != null) {
                this.viewStates = states;
            }
        }
    }

    @Override
    public final boolean hasMenu() {
        return true;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_mvno_client_type, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mvno_client_type, container, false);

        View loadingView = rootView.findViewById(R.id.progressBar);
        View errorView = rootView.findViewById(R.id.errorTextView);
        View emptyView = rootView.findViewById(R.id.emptyContainer);
        View contentView = rootView.findViewById(R.id.contentContainer);
        stateGroup = new LceController(contentView, loadingView, errorView, emptyView);

        newClientRadio = rootView.findViewById(R.id.newClientRadio);
        existingClientRadio = rootView.findViewById(R.id.existingClientRadio);

        searchButton = rootView.findViewById(R.id.searchClientButton);
        searchButton.setOnClickListener(v -> searchClient());

        errorText = rootView.findViewById(R.id.errorText);
        infoContainer = rootView.findViewById(R.id.clientInfoContainer);
        infoText = infoContainer.findViewById(R.id.infoText);

        phoneInput = rootView.findViewById(R.id.phoneInput);
        // The mask fixes the +7(9 part; the nine # slots are what the user types.
        phoneInput.setMask("+7(9##) ###-##-##");
        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                // The mask fixes the leading 9, so it is put back before storing the phone
                String phone = "9" + phoneInput.getTextFromMask();
                // Every keystroke overwrites the form state's phone, so typed digits survive
                // redraws. showData refills the field from this value only when the field is
                // empty.
                presenter.viewModel.comment = PhoneUtils.normalizePhone(phone);
            }
        });
        phoneInput.setOnEditorActionListener(new MvnoClientTypeEditorListener(this));

        View progress = rootView.findViewById(R.id.progress);
        // In the result area, the error label and client info count as content and the small
        // progress view as loading. No error or empty view is given.
        resultGroup = new LceController(new View[]{errorText, infoContainer}, new View[]{progress}, null, null);
        return rootView;
    }

    @Override
    public final void showError(String error) {
        // Any previous snackbar is dismissed first so that errors do not stack. The new one is
        // kept so onDestroy can dismiss it.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), error, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public final void showLoading() {
        stateGroup.showLoading();
    }

    @Override
    public final void showData(FormState viewModel) {
        for (Item item : viewModel.items) {
            // Item ids are radio ids kept as decimal strings. A non-numeric id throws
            // NumberFormatException, and any id other than the two radios throws
            // IllegalArgumentException.
            int resId = Integer.valueOf(item.getId());
            RadioButton radio = null;
            switch (resId) {
                case R.id.newClientRadio:
                    radio = newClientRadio;
                    break;
                case R.id.existingClientRadio:
                    radio = existingClientRadio;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown resId = " + resId);
            }
            // The listener is removed while setChecked runs so that this redraw does not call
            // MvnoClientTypeCheckListener, which would rewrite count and call showData again.
            radio.setOnCheckedChangeListener(null);
            radio.setChecked(resId == viewModel.count);
            radio.setOnCheckedChangeListener(checkedListener);
            // Only radios named in items are enabled and shown. A radio missing from items keeps
            // whatever state the layout or an earlier call gave it.
            radio.setEnabled(true);
            ViewUtils.setVisibleWithLayout(radio, true);
        }

        // count selects the layout. A new client hides the phone and result controls, an existing
        // client shows them, and anything else (such as -1) hides them as in the new client case.
        if (viewModel.count == R.id.newClientRadio) {
            ViewUtils.setVisibleWithLayout(phoneInput, false);
            ViewUtils.setVisible(searchButton, false);
            ViewUtils.setVisibleWithLayout(errorText, false);
            ViewUtils.setVisible(infoContainer, false);
        } else if (viewModel.count == R.id.existingClientRadio) {
            ViewUtils.setVisibleWithLayout(phoneInput, true);
            ViewUtils.setVisible(searchButton, true);
            ViewUtils.setVisibleWithLayout(errorText, true);

            phoneInput.setEnabled(true);
            // The field is refilled only while empty so that a redraw does not overwrite what the
            // user is typing.
            if (JsonStringUtils.isEmpty(phoneInput.getTextFromMask())) {
                String phone = viewModel.comment;
                // Drop the prefix that the mask already shows
                if (phone != null) {
                    // Example: a stored 9123456789 (10 digits) becomes 123456789, and 79123456789
                    // (11 digits) also becomes 123456789. Other lengths are passed on unchanged.
                    if (phone.length() == 10) {
                        phone = phone.substring(1);
                    } else if (phone.length() == 11) {
                        phone = phone.substring(2);
                    }
                }
                phoneInput.setTextInMask(phone);
            }

            // submitted takes priority over locked. While a search is running, the result area
            // shows progress and the button is disabled so that a second search cannot start from
            // it.
            if (viewModel.submitted) {
                resultGroup.showLoading();
                searchButton.setEnabled(false);
            } else if (viewModel.locked) {
                resultGroup.showEmpty();
                searchButton.setEnabled(true);
            } else {
                String label = viewModel.label;
                int color = viewModel.position;
                ClientInfo client = viewModel.clientInfo;
                resultGroup.showContent();
                searchButton.setEnabled(true);

                errorText.setText(label);
                ViewUtils.setVisibleWithLayout(errorText, !JsonStringUtils.isEmpty(label));
                // position holds a color resource id. A value of 0 keeps the previous text color,
                // so a label with no color keeps the last color set.
                if (color != 0) {
                    errorText.setTextColor(ContextCompat.getColor(getActivity(), color));
                }

                if (client == null) {
                    ViewUtils.setVisible(infoContainer, false);
                } else {
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    Context context = getContext();

                    // fio is preferred, and the full name is used only when fio is empty. Each
                    // following line is added only when its value is non-empty.
                    sb.append(ViewUtils.labeledText(context, R.string.f_client, JsonStringUtils.isNotEmpty(client.getFio())
                            ? client.getFio() : client.getFullName()));
                    if (!JsonStringUtils.isEmpty(client.getBirthday())) {
                        sb.append("\n").append(ViewUtils.labeledSpannable(context, context.getString(R.string.f_client_info_birthday), client.getBirthday(), R.color.ice_grey));
                    }
                    if (!JsonStringUtils.isEmpty(client.getMobilePhone())) {
                        sb.append("\n").append(ViewUtils.labeledSpannable(context, context.getString(R.string.f_client_info_phone), DisplayFormats.normalize(client.getMobilePhone()), R.color.ice_grey));
                    }
                    // The passport line needs both series and number, joined with a single space.
                    if (!JsonStringUtils.isEmpty(client.getPassportSeries()) && !JsonStringUtils.isEmpty(client.getPassportNumber())) {
                        sb.append("\n").append(ViewUtils.labeledSpannable(context, context.getString(R.string.f_client_info_passport), client.getPassportSeries() + " " + client.getPassportNumber(), R.color.ice_grey));
                    }

                    if (!JsonStringUtils.isEmpty(client.getPassportReceiveDate())) {
                        sb.append("\n").append(ViewUtils.labeledSpannable(context, context.getString(R.string.f_client_info_passport_date), client.getPassportReceiveDate(), R.color.ice_grey));
                    }

                    infoText.setText(sb);
                    ViewUtils.setVisible(infoContainer, true);
                }
            }
        } else {
            ViewUtils.setVisibleWithLayout(phoneInput, false);
            ViewUtils.setVisible(searchButton, false);
            ViewUtils.setVisibleWithLayout(errorText, false);
            ViewUtils.setVisible(infoContainer, false);
        }
        // Whichever branch ran, the screen leaves its loading state once a form has been drawn.
        stateGroup.showContent();
    }

    @Override
    public final int getTitleResId() {
        return R.string.f_gsm_mvno;
    }

    @Override
    public final void setResult(Object result) {
        // Any result closes the host activity; the argument is ignored.
        getActivity().finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The reset reverts the client data unless a package was found, and it cancels any running
        // search. setResult then closes the screen.
        if (itemId == R.id.action_reset) {
            ViewUtils.hideKeyboard(getActivity());
            presenter.reset();
            presenter.getViewState().setResult(new Object());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("states", this.viewStates);
    }

    @Override
    public final boolean isBackPressHandled() {
        // Returning false lets the default back handling continue after the reset.
        presenter.reset();
        return false;
    }

    public final void searchClient() {
        ViewUtils.hideKeyboard(getActivity());
        // Uses the same leading-9 rule as the text watcher. The search uses the field's current
        // text, not the phone stored in the form state.
        presenter.searchByPhone("9" + phoneInput.getTextFromMask());
    }

}
