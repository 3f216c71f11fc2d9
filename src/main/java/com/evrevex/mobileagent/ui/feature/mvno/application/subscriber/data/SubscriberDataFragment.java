/*
 * Form screen for editing a subscriber's personal and passport data, backed by a Moxy presenter
 * that owns the SubscriberData object. onCreateView wires up the fields, pickers and validators.
 * showData copies the model into the widgets with the text watchers detached, then reattaches them
 * so that later typing writes straight back into the model. Date pickers report through
 * onActivityResult and the gender dialog through an EventBus result event; both, like the clear
 * buttons, update the model and call presenter.updateView, which runs showData again. Saving
 * checks the presenter's validator and finishes the activity only when it passes.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.data;

import app.ui.BaseFragment;
import app.ui.DisplayFormats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.AppComponentHolder;
import app.di.AppComponent;
import app.dialog.AlertDialogFragment;
import org.greenrobot.eventbus.EventBus;
import app.dialog.DatePickerFragment;
import app.validation.ValidatorGroup;
import model.values.IdGenerator;
import javax.inject.Provider;
import app.ui.validation.MinWordsValidator;
import lce.LceController;
import widget.MaxLengthInputFilter;
import watcher.SimpleTextWatcher;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Gender;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.Passport;
import com.evrevex.mobileagent.io.model.mvno.SubscriberData;
import com.evrevex.mobileagent.ui.widget.ItemViewSwitch;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.PhoneUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.shaubert.maskedinput.MaskedEditText;

import subscriberdata.FocusLostListener;
import subscriberdata.ShowDialogClickListener;
import subscriberdata.SubscriberDataView;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

public class SubscriberDataFragment extends BaseFragment implements SubscriberDataView {
    /**
     * Id from IdGenerator, put into the gender dialog's arguments and checked again in
     * onEventMainThread to pick out that dialog's result among all alert dialog results.
     */
    public static final int genderDialogId = IdGenerator.nextId();

    /**
     * One filter array shared by the first, last and middle name fields, so a change here applies
     * to all three.
     */
    public static final InputFilter[] nameInputFilters = new InputFilter[]{new MaxLengthInputFilter()};

    /**
     * EventBus that the fragment registers with while started, so that dialog result events reach
     * onEventMainThread.
     */
    public EventBus lifecycleHelper;
    /**
     * Set in hasPresenter; the generated binder calls get on it to create the presenter.
     */
    public Provider presenterProvider;
    /**
     * Written by the generated binder; every listener and watcher on this screen reaches the model
     * through this field.
     */
    @InjectPresenter SubscriberDataPresenter presenter;

    /**
     * Holds the birthplace and passport authority word-count validators built in onCreateView.
     */
    public ValidatorGroup validators;

    /**
     * Switches between the form, progress, loading error and empty views.
     */
    public LceController progressHelper;
    public EditText firstNameField;
    public EditText lastNameField;
    public EditText middleNameField;
    public TextView genderView;

    public EditText birthplaceField;
    public EditText itnField;
    public TextView birthdayView;
    public View clearBirthdayButton;

    public ItemViewSwitch residentSwitch;
    public TextView registrationPeriodView;
    public View registrationPeriodContainer;
    public View clearRegistrationPeriodButton;

    public MaskedEditText phoneField;
    public EditText emailField;

    public View passportContainer;
    public EditText passportSeriesField;
    public EditText passportNumberField;
    public EditText passportAuthorityField;
    public TextView issueDateView;
    public View clearIssueDateButton;

    @Override public final boolean hasMenu() {
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscriber_data, container, false);

        progressHelper = new LceController(view.findViewById(R.id.data),
                view.findViewById(R.id.progress), view.findViewById(R.id.loading_error), view.findViewById(R.id.empty));

        firstNameField = view.findViewById(R.id.first_name_edit_text);
        lastNameField = view.findViewById(R.id.last_name_edit_text);
        middleNameField = view.findViewById(R.id.middle_name_edit_text);

        firstNameField.setFilters(nameInputFilters);
        lastNameField.setFilters(nameInputFilters);
        middleNameField.setFilters(nameInputFilters);

        genderView = view.findViewById(R.id.gender_text_view);
        // Removing the key listener and focus makes the text act as a button, so a tap opens the
        // picker instead of a keyboard; the birthday, registration period and issue date views are
        // set up the same way.
        genderView.setKeyListener(null);
        genderView.setFocusable(false);
        genderView.setFocusableInTouchMode(false);
        genderView.setOnClickListener(new GenderClickListener(this));

        birthplaceField = view.findViewById(R.id.birthplace_edit_text);
        itnField = view.findViewById(R.id.itn_edit_text);

        View birthdayContainer = view.findViewById(R.id.birthday_container);
        clearBirthdayButton = view.findViewById(R.id.clear_birthday);
        clearBirthdayButton.setOnClickListener(new ClearBirthdayListener(this));
        // Starts hidden; the watcher below then keeps it visible only while the birthday text is
        // non-empty.
        ViewUtils.setVisible(clearBirthdayButton, false);

        birthdayView = view.findViewById(R.id.birthday_text_view);
        birthdayView.setKeyListener(null);
        birthdayView.setFocusable(false);
        birthdayView.setFocusableInTouchMode(false);
        // The birthday date comes back under request code 3 in onActivityResult.
        birthdayView.setOnClickListener(new ShowDialogClickListener(this, birthdayContainer));
        birthdayView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                // showData sets the text to null when no birthday is stored, so this hides the
                // button again after a clear.
                ViewUtils.setVisible(clearBirthdayButton, !JsonStringUtils.isEmpty(s.toString()));
            }
        });

        registrationPeriodContainer = view.findViewById(R.id.registration_period_container);
        clearRegistrationPeriodButton = view.findViewById(R.id.clear_registration_period);
        clearRegistrationPeriodButton.setOnClickListener(new ClearRegistrationPeriodListener(this));
        ViewUtils.setVisible(clearRegistrationPeriodButton, false);

        registrationPeriodView = view.findViewById(R.id.registration_period_text_view);
        registrationPeriodView.setKeyListener(null);
        registrationPeriodView.setFocusable(false);
        registrationPeriodView.setFocusableInTouchMode(false);
        // Opens the picker that answers under request code 5.
        registrationPeriodView.setOnClickListener(v -> pickRegistrationPeriod());
        registrationPeriodView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                ViewUtils.setVisible(clearRegistrationPeriodButton, !JsonStringUtils.isEmpty(s.toString()));
            }
        });

        residentSwitch = view.findViewById(R.id.resident_switch);
        // The switch's checked state means non-resident; showData sets it the same inverted way.
        residentSwitch.setOnCheckedChangeListener(new ResidentSwitchListener(this));

        phoneField = view.findViewById(R.id.phone_edit_text);
        // The nine # slots after the fixed 9 take the rest of a ten-digit number; showData and
        // phoneWatcher strip and restore the leading digits to fit this mask.
        phoneField.setMask("+7(9##) ###-##-##");
        emailField = view.findViewById(R.id.email_edit_text);

        passportContainer = view.findViewById(R.id.passport_container);

        passportSeriesField = view.findViewById(R.id.passport_series_edit_text);
        passportNumberField = view.findViewById(R.id.passport_number_edit_text);
        passportAuthorityField = view.findViewById(R.id.passport_authority_edit_text);

        issueDateView = view.findViewById(R.id.passport_issue_date);
        View issueDateContainer = view.findViewById(R.id.passport_issue_date_container);
        clearIssueDateButton = view.findViewById(R.id.clear_passport_issue_date);
        clearIssueDateButton.setOnClickListener(new ClearIssueDateListener(this));
        ViewUtils.setVisible(clearIssueDateButton, false);
        issueDateView.setKeyListener(null);
        issueDateView.setFocusable(false);
        issueDateView.setFocusableInTouchMode(false);
        // The issue date comes back under request code 4.
        issueDateView.setOnClickListener(v -> pickIssueDate(issueDateContainer));
        issueDateView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                ViewUtils.setVisible(clearIssueDateButton, !JsonStringUtils.isEmpty(s.toString()));
            }
        });

        ViewUtils.markRequired(middleNameField);
        ViewUtils.markRequired(genderView);
        ViewUtils.markRequired(birthdayView);
        ViewUtils.markRequired(birthplaceField);
        ViewUtils.markRequired(passportSeriesField);
        ViewUtils.markRequired(passportNumberField);
        ViewUtils.markRequired(passportAuthorityField);
        ViewUtils.markRequired(issueDateView);

        // Birthplace needs at least two words and passport authority at least three.
        MinWordsValidator birthplaceValidator = new MinWordsValidator(birthplaceField, 2, R.string.mustBeNWorldsError);
        MinWordsValidator passportAuthorityValidator = new MinWordsValidator(passportAuthorityField, 3, 2131821688);
        validators = new ValidatorGroup();
        validators.add(birthplaceValidator);
        validators.add(passportAuthorityValidator);

        // Each FocusLostListener wraps the validator for its own field.
        birthplaceField.setOnFocusChangeListener(new FocusLostListener(birthplaceValidator));
        passportAuthorityField.setOnFocusChangeListener(new FocusLostListener(passportAuthorityValidator));

        return view;
    }

    @Override public final void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limit dialog result delivery to the
        // started window; a result posted while the fragment is stopped does not reach this
        // subscriber.
        lifecycleHelper.register(this);
    }

    @Override public final void onStop() {
        // Unregistered before super.onStop, the reverse of the order used in onStart.
        lifecycleHelper.unregister(this);
        super.onStop();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        // Other alert dialogs post the same event type, so only results carrying the gender
        // dialog's id are handled.
        if (event.id == genderDialogId) {
            int which = event.which;
            // Indexes outside the item list are ignored: for example, which = 1 selects the second
            // item, FEMALE, while a negative value leaves the gender unchanged.
            if (which >= 0 && which < presenter.genderItems.size()) {
                // Item ids are Gender constant names, so getByName turns the chosen id back into
                // the enum.
                Gender gender = Gender.getByName(presenter.genderItems.get(which).getId());
                presenter.subscriberData.setGender(gender);
                presenter.updateView();
            }
        }
    }

    /**
     * Each watcher copies its field's current text into the model on every edit. showData detaches
     * them while it fills the fields, so text set by code never counts as an edit.
     */
    public final SimpleTextWatcher lastNameWatcher = new SimpleTextWatcher() {
        @Override
        public final void afterTextChanged(Editable s) {
            presenter.subscriberData.setLastName(DisplayFormats.getTextValue(lastNameField));
        }
    };

    public final SimpleTextWatcher firstNameWatcher = new SimpleTextWatcher() {
        @Override
        public final void afterTextChanged(Editable s) {
            presenter.subscriberData.setFirstName(DisplayFormats.getTextValue(firstNameField));
        }
    };

    public final SimpleTextWatcher middleNameWatcher = new SimpleTextWatcher() {
        @Override
        public final void afterTextChanged(Editable s) {
            presenter.subscriberData.setMiddleName(DisplayFormats.getTextValue(middleNameField));
        }
    };

    public final SimpleTextWatcher birthplaceWatcher = new SimpleTextWatcher() {
        @Override
        public final void afterTextChanged(Editable s) {
            presenter.subscriberData.setBirthplace(DisplayFormats.getTextValue(birthplaceField));
        }
    };

    public final SimpleTextWatcher itnWatcher = new SimpleTextWatcher() {
        @Override
        public final void afterTextChanged(Editable s) {
            presenter.subscriberData.setItn(DisplayFormats.getTextValue(itnField));
        }
    };

    public final SimpleTextWatcher passportSeriesWatcher = new SimpleTextWatcher() {
        @Override
        public final void afterTextChanged(Editable s) {
            presenter.subscriberData.getPassport().setSeries(DisplayFormats.getTextValue(passportSeriesField));
        }
    };

    public final SimpleTextWatcher passportNumberWatcher = new SimpleTextWatcher() {
        @Override
        public final void afterTextChanged(Editable s) {
            presenter.subscriberData.getPassport().setNumber(DisplayFormats.getTextValue(passportNumberField));
        }
    };

    public final SimpleTextWatcher passportAuthorityWatcher = new SimpleTextWatcher() {
        @Override
        public final void afterTextChanged(Editable s) {
            presenter.subscriberData.getPassport().setAuthority(DisplayFormats.getTextValue(passportAuthorityField));
        }
    };

    /**
     * For example, entering 161234567 in the mask passes 9161234567 to normalizePhone.
     */
    public final SimpleTextWatcher phoneWatcher = new SimpleTextWatcher() {
        @Override
        public final void afterTextChanged(Editable s) {
            // The mask shows the leading 9 itself, so it is put back in front of the entered digits
            presenter.subscriberData.setPhone(PhoneUtils.normalizePhone("9" + phoneField.getTextFromMask()));
        }
    };

    public final SimpleTextWatcher emailWatcher = new SimpleTextWatcher() {
        @Override
        public final void afterTextChanged(Editable s) {
            presenter.subscriberData.setEmail(DisplayFormats.getTextValue(emailField));
        }
    };

    @Override
    public final int getTitleResId() {
        return R.string.nav_mvno_subscriber_data;
    }

    @Override public final void showLoading() {
        progressHelper.showLoading();
    }

    @Override public final void showError() {
        progressHelper.showError();
    }

    @Override public final void showErrorMessage(Message message) {
        // Uses the same "MessageDialog" tag as the gender picker.
        AlertDialogFragment.withText(message.getTitle(), message.getText()).show(getFragmentManager(), "MessageDialog");
    }

    @Override public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_subscriber_data, menu);
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Checks the presenter's validator group, which holds the SubscriberDataValidator
            // built on load. On failure the screen stays open, but the item still counts as
            // handled.
            if (presenter.validator.isValid()) {
                presenter.getViewState().navigateBack();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void showData(SubscriberData subscriber) {
        // Watchers come off first; otherwise the setText calls below would fire them and write the
        // displayed values back into the model while it is being shown.
        firstNameField.removeTextChangedListener(firstNameWatcher);
        lastNameField.removeTextChangedListener(lastNameWatcher);
        middleNameField.removeTextChangedListener(middleNameWatcher);
        birthplaceField.removeTextChangedListener(birthplaceWatcher);
        itnField.removeTextChangedListener(itnWatcher);
        phoneField.removeTextChangedListener(phoneWatcher);
        emailField.removeTextChangedListener(emailWatcher);
        passportSeriesField.removeTextChangedListener(passportSeriesWatcher);
        passportNumberField.removeTextChangedListener(passportNumberWatcher);
        passportAuthorityField.removeTextChangedListener(passportAuthorityWatcher);

        firstNameField.setText(subscriber.getFirstName());
        middleNameField.setText(subscriber.getMiddleName());
        lastNameField.setText(subscriber.getLastName());

        // A missing date shows as empty text, which through the text watcher also hides the
        // matching clear button.
        if (subscriber.getBirthday() != null) {
            birthdayView.setText(DateUtils.formatDate(subscriber.getBirthday()));
        } else {
            birthdayView.setText(null);
        }

        Gender gender = subscriber.getGender();
        if (gender != null) {
            Context context = getActivity();
            // A gender other than FEMALE or MALE shows as empty text.
            genderView.setText(gender == Gender.FEMALE ?
                    context.getString(R.string.gender_female) :
                    (gender == Gender.MALE ? context.getString(R.string.gender_male) : ""));
        } else {
            genderView.setText(null);
        }

        // Birthplace, phone, email and passport authority are filled from the model only while the
        // field is empty, so text already in these fields stays as it is on the redraws that
        // follow date and gender picks.
        String birthplace = DisplayFormats.getTextValue(birthplaceField);
        if (JsonStringUtils.isEmpty(birthplace) && !JsonStringUtils.isEmpty(subscriber.getBirthplace())) {
            birthplaceField.setText(subscriber.getBirthplace());
        }

        itnField.setText(subscriber.getItn());
        // Inverted as in ResidentSwitchListener: the switch is checked and the registration period
        // container is visible only for non-residents.
        residentSwitch.setChecked(!subscriber.isResident());
        if (subscriber.getRegistrationPeriod() != null) {
            registrationPeriodView.setText(DateUtils.formatDate(subscriber.getRegistrationPeriod()));
        } else {
            registrationPeriodView.setText(null);
        }
        ViewUtils.setVisible(registrationPeriodContainer, !subscriber.isResident());

        if (JsonStringUtils.isEmpty(phoneField.getTextFromMask())) {
            String phone = subscriber.getPhone();
            // Drop the digits the mask already shows
            if (phone != null) {
                // Stored phones may have 10 or 11 digits while the mask holds 9: 9161234567 loses
                // its first digit and 79161234567 its first two, and both give 161234567. Any
                // other length passes through unchanged.
                if (phone.length() == 10) {
                    phone = phone.substring(1);
                } else if (phone.length() == 11) {
                    phone = phone.substring(2);
                }
            }
            phoneField.setTextInMask(phone);
        }

        String email = DisplayFormats.getTextValue(emailField);
        if (JsonStringUtils.isEmpty(email)) {
            emailField.setText(subscriber.getEmail());
        }

        Passport passport = subscriber.getPassport();
        // When the model has no passport, all four passport widgets are blanked.
        if (passport != null) {
            passportSeriesField.setText(passport.getSeries());
            passportNumberField.setText(passport.getNumber());

            String authority = DisplayFormats.getTextValue(passportAuthorityField);
            if (JsonStringUtils.isEmpty(authority) && !JsonStringUtils.isEmpty(passport.getAuthority())) {
                passportAuthorityField.setText(passport.getAuthority());
            }

            if (passport.getIssueDate() != null) {
                issueDateView.setText(DateUtils.formatDate(passport.getIssueDate()));
            } else {
                issueDateView.setText(null);
            }
        } else {
            passportSeriesField.setText(null);
            passportNumberField.setText(null);
            passportAuthorityField.setText(null);
            issueDateView.setText(null);
        }

        // Watchers are added back only after every field holds the model's values.
        firstNameField.addTextChangedListener(firstNameWatcher);
        lastNameField.addTextChangedListener(lastNameWatcher);
        middleNameField.addTextChangedListener(middleNameWatcher);
        birthplaceField.addTextChangedListener(birthplaceWatcher);
        itnField.addTextChangedListener(itnWatcher);
        phoneField.addTextChangedListener(phoneWatcher);
        emailField.addTextChangedListener(emailWatcher);
        passportSeriesField.addTextChangedListener(passportSeriesWatcher);
        passportNumberField.addTextChangedListener(passportNumberWatcher);
        passportAuthorityField.addTextChangedListener(passportAuthorityWatcher);

        // Replaces the progress or error view with the filled form.
        progressHelper.showContent();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers leave the model untouched; each accepted request code stores the time
        // from the "millis" extra in its own date field, then redraws.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                long millis = data.getLongExtra("millis", -1L);
                presenter.subscriberData.setBirthday(millis);
                presenter.updateView();
            } else if (requestCode == 4) {
                long millis = data.getLongExtra("millis", -1L);
                presenter.subscriberData.getPassport().setIssueDate(millis);
                presenter.updateView();
            } else if (requestCode == 5) {
                long millis = data.getLongExtra("millis", -1L);
                presenter.subscriberData.setRegistrationPeriod(millis);
                presenter.updateView();
            }
        }
    }

    @Override
    public final void showGenderPicker(ArrayList<Item> items) {
        // Titles keep list order, so the dialog's which index lines up with genderItems in
        // onEventMainThread.
        String[] itemsArray = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            itemsArray[i] = items.get(i).getTitle();
        }
        Bundle args = new Bundle();
        args.putCharSequence("title", getString(R.string.select_gender));
        // The id is passed in the arguments so that the result can be matched to genderDialogId.
        args.putInt("id", genderDialogId);
        args.putBoolean("single_choice", true);
        args.putCharSequenceArray("items", itemsArray);
        AlertDialogFragment alertDialog = new AlertDialogFragment();
        alertDialog.setArguments(args);
        alertDialog.show(getFragmentManager(), "MessageDialog");
    }

    // Takes the dependencies from the application component
    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // presenterProvider must be set before the generated binder calls get on it, and
        // lifecycleHelper must be set before onStart registers with it.
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        lifecycleHelper = component.eventBusProvider.get();
        presenterProvider = component.subscriberDataPresenterProvider;
        return true;
    }

    @Override
    public final void navigateBack() {
        // Closes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    /** The registration period's date picker, answering under request code 5. */
    public final void pickRegistrationPeriod() {
                Bundle arguments = new Bundle();
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.setArguments(arguments);
                // Setting this fragment as the target with code 5 routes the picked date to
                // onActivityResult here.
                datePickerFragment.setTargetFragment(this, 5);
                datePickerFragment.show(getFragmentManager(), null);
                registrationPeriodContainer.requestFocus();
    }

    /** The passport's issue date picker, answering under request code 4. */
    public final void pickIssueDate(View container) {
         Bundle arguments = new Bundle();
         DatePickerFragment fragment = new DatePickerFragment();
         fragment.setArguments(arguments);
         // Setting this fragment as the target with code 4 routes the picked date to
         // onActivityResult here.
         fragment.setTargetFragment(this, 4);
         fragment.show(getFragmentManager(), (String)null);
         container.requestFocus();
    }
}
