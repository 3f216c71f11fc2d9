/*
 * Screen for editing a subscriber's personal data and passport, acting as the view of
 * PersonalDataPresenter. The presenter loads the data and pushes it in through showData. User
 * edits flow back the other way through text watchers, click listeners, date picker results and
 * event bus dialog results; each of these changes the presenter's shared PersonalData, and most
 * then call updateView to redraw. Date fields are filled only by DatePickerFragment, whose results
 * return to onActivityResult by request code. The save menu action closes the activity only when
 * the presenter's validator group reports valid.
 */
package com.evrevex.mobileagent.ui.feature.subscriber.personaldata;

import lce.LceController;
import widget.MaxLengthInputFilter;
import watcher.SimpleTextWatcher;
import app.AppComponentHolder;
import app.dialog.AlertDialogFragment;
import app.di.AppComponent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import javax.inject.Provider;
import app.dialog.DatePickerFragment;
import app.personaldata.PersonalDataView;
import app.ui.BaseFragment;
import app.ui.DisplayFormats;

import android.app.Activity;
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

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.Passport;
import com.evrevex.mobileagent.io.model.PersonalData;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;

import model.values.IdGenerator;
import moxy.presenter.InjectPresenter;

public class PersonalDataFragment extends BaseFragment implements PersonalDataView {

    /**
     * Compared with ResultEvent.id in onEventMainThread, so that only results from the document
     * type dialog opened by showDocumentType change the passport.
     */
    public static final int DIALOG_ID = IdGenerator.nextId();
    /**
     * NAME_FILTERS is applied to the three name fields on creation and whenever fullNameEditable
     * is false. The empty NO_FILTERS array removes the filters when fullNameEditable is true.
     */
    public static final InputFilter[] NAME_FILTERS = {new MaxLengthInputFilter()};
    public static final InputFilter[] NO_FILTERS = {};

    /**
     * Filled by Moxy through the generated binder. Every listener and watcher on this screen
     * reaches the shared PersonalData through this field.
     */
    @InjectPresenter
    PersonalDataPresenter presenter;

    /**
     * Provider of the presenter, assigned in hasPresenter. The binder's providePresenter calls
     * get() on it.
     */
    public Provider navigator;

    /**
     * Switches among the content, loading, error and empty views found in onCreateView. showData
     * ends by switching to the content view.
     */
    public LceController progressViews;

    public EditText firstNameEdit;
    public EditText lastNameEdit;
    public EditText middleNameEdit;
    public TextView birthdayView;
    public View clearBirthdayButton;

    /**
     * Visible only while PersonalData holds a passport. The fields below write into that passport
     * through their watchers.
     */
    public View passportGroup;
    public EditText passportSeriesEdit;
    public EditText passportNumberEdit;
    public EditText passportAuthorityEdit;
    public TextView issueDateView;
    public EditText passportBirthplaceEdit;
    public View clearIssueDateButton;

    public ItemView passportTypeView;

    public View copyNameButton;

    public EventBus eventBus;

    /**
     * Besides returning true, this fills the event bus used in onStart and onStop and the
     * presenter provider read by the binder. eventSubscriber and tracker are taken from the same
     * component.
     */
    @Override
    public boolean hasPresenter() {
        // Dependencies are taken from the application component.
        AppComponent appComponent = AppComponentHolder.component;
        eventSubscriber = appComponent.eventSubscriberProvider.get();
        tracker = appComponent.trackerProvider.get();
        eventBus = appComponent.eventBusProvider.get();
        navigator = appComponent.personalDataPresenterProvider;
        return true;
    }

    @Override
    public void navigateBack() {
        // Finishes the whole hosting activity. The save action reaches this through the
        // presenter's view state.
        getActivity().finish();
    }

    /**
     * Titles are copied in list order, so the index the dialog reports as ResultEvent.which equals
     * the index in passportTypeItems. For example, picking the second title yields 1, and
     * onEventMainThread then clears the passport.
     */
    @Override
    public void showDocumentType(ArrayList<Item> items, int checkedItem) {
        String[] titles = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            titles[i] = items.get(i).getTitle();
        }
        Bundle args = new Bundle();
        args.putCharSequence("title", getString(R.string.document_type));
        args.putInt("id", DIALOG_ID);
        args.putBoolean("single_choice", true);
        args.putInt("checked_item", checkedItem);
        args.putCharSequenceArray("items", titles);

        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setArguments(args);
        dialogFragment.show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public void showData(PersonalData personalData, boolean passportRequired, boolean editable, boolean fullNameEditable) {
        // The watchers are detached first because the setText calls below would otherwise fire
        // them and write the displayed values straight back into personalData.
        firstNameEdit.removeTextChangedListener(firstNameWatcher);
        lastNameEdit.removeTextChangedListener(lastNameWatcher);
        middleNameEdit.removeTextChangedListener(middleNameWatcher);
        passportSeriesEdit.removeTextChangedListener(passportSeriesWatcher);
        passportNumberEdit.removeTextChangedListener(passportNumberWatcher);
        passportAuthorityEdit.removeTextChangedListener(passportAuthorityWatcher);
        passportBirthplaceEdit.removeTextChangedListener(passportBirthplaceWatcher);

        // When fullNameEditable is true the name filters are lifted; otherwise NAME_FILTERS is put
        // back, as in onCreateView.
        if (fullNameEditable) {
            firstNameEdit.setFilters(NO_FILTERS);
            lastNameEdit.setFilters(NO_FILTERS);
            middleNameEdit.setFilters(NO_FILTERS);
        } else {
            firstNameEdit.setFilters(NAME_FILTERS);
            lastNameEdit.setFilters(NAME_FILTERS);
            middleNameEdit.setFilters(NAME_FILTERS);
        }

        firstNameEdit.setText(personalData.getFirstName());
        middleNameEdit.setText(personalData.getMiddleName());
        lastNameEdit.setText(personalData.getLastName());

        // A null birthday gives empty text, and the birthday watcher then hides the clear button;
        // a set birthday shows the button.
        if (personalData.getBirthday() != null)
            birthdayView.setText(DateUtils.formatDate(personalData.getBirthday()));
        else
            birthdayView.setText(null);

        Passport passport = personalData.getPassport();

        // The passport fields are only filled when a passport exists; otherwise the group is
        // hidden and keeps its previous text.
        ViewUtils.setVisible(passportGroup, passport != null);
        if (passport != null) {
            passportTypeView.setHint(getString(R.string.title_passport));

            passportSeriesEdit.setText(passport.getSeries());
            passportNumberEdit.setText(passport.getNumber());
            passportAuthorityEdit.setText(passport.getAuthority());
            if (passport.getIssueDate() != null)
                issueDateView.setText(DateUtils.formatDate(passport.getIssueDate()));
            else
                issueDateView.setText(null);
            passportBirthplaceEdit.setText(passport.getBirthplace());
        } else {
            // This literal is the same as the title of the second passportTypeItems entry, the
            // choice that clears the passport.
            passportTypeView.setHint("Не определен");
        }

        // The name fields need both flags. For example, the presenter always sets passportRequired
        // to true, so in edit mode without the order flag editable is false and the names are
        // disabled, while the other fields stay enabled.
        firstNameEdit.setEnabled(passportRequired && editable);
        middleNameEdit.setEnabled(passportRequired && editable);
        lastNameEdit.setEnabled(passportRequired && editable);
        birthdayView.setEnabled(passportRequired);
        clearBirthdayButton.setEnabled(passportRequired);
        passportTypeView.setEnabled(passportRequired);
        passportSeriesEdit.setEnabled(passportRequired);
        passportNumberEdit.setEnabled(passportRequired);
        passportAuthorityEdit.setEnabled(passportRequired);
        issueDateView.setEnabled(passportRequired);
        passportBirthplaceEdit.setEnabled(passportRequired);
        clearIssueDateButton.setEnabled(passportRequired);
        copyNameButton.setEnabled(passportRequired);

        // The watchers are attached again only after every value is in place, so from here on only
        // user typing updates the model.
        firstNameEdit.addTextChangedListener(firstNameWatcher);
        lastNameEdit.addTextChangedListener(lastNameWatcher);
        middleNameEdit.addTextChangedListener(middleNameWatcher);
        passportSeriesEdit.addTextChangedListener(passportSeriesWatcher);
        passportNumberEdit.addTextChangedListener(passportNumberWatcher);
        passportAuthorityEdit.addTextChangedListener(passportAuthorityWatcher);
        passportBirthplaceEdit.addTextChangedListener(passportBirthplaceWatcher);

        progressViews.showContent();
    }

    @Override
    public void showLoading() {
        progressViews.showLoading();
    }

    @Override
    public void showError() {
        progressViews.showError();
    }

    @Override
    public void showErrorMessage(Message errorMessage) {
        // Shows a separate dialog and leaves the loading, content or error state as it is.
        AlertDialogFragment.withText(errorMessage.getTitle(), errorMessage.getText())
                .show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public void onStart() {
        super.onStart();
        // While the fragment is stopped it is unregistered, so dialog result events posted in that
        // time do not reach onEventMainThread.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    /**
     * Request codes 3 and 4 match the target request codes set in pickBirthday and pickIssueDate.
     * The picked time arrives in the millis extra, and updateView then redraws it through
     * DateUtils.formatDate.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                Long millis = data.getLongExtra("millis", -1L);
                presenter.personalData.setBirthday(millis);
                presenter.updateView();
            } else if (requestCode == 4) {
                Long millis = data.getLongExtra("millis", -1L);
                presenter.personalData.getPassport().setIssueDate(millis);
                presenter.updateView();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.save, menu);
    }

    /**
     * On save the view closes only if saveValidator is valid. The click is consumed either way, so
     * a failed check leaves the screen open.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save_action:
                if (presenter.saveValidator.isValid()) {
                    presenter.getViewState().navigateBack();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Finds and wires the views only. The data arrives later, when the presenter calls
        // showData.
        View view = inflater.inflate(R.layout.fragment_personal_data, container, false);

        View loading = view.findViewById(R.id.loading_view);
        View error = view.findViewById(R.id.error_view);
        View empty = view.findViewById(R.id.empty_view);
        View content = view.findViewById(R.id.content);
        progressViews = new LceController(content, loading, error, empty);

        firstNameEdit = (EditText) view.findViewById(R.id.first_name_edit);
        lastNameEdit = (EditText) view.findViewById(R.id.last_name_edit);
        middleNameEdit = (EditText) view.findViewById(R.id.middle_name_edit);
        // The name filters start applied, and showData may lift them later.
        firstNameEdit.setFilters(NAME_FILTERS);
        lastNameEdit.setFilters(NAME_FILTERS);
        middleNameEdit.setFilters(NAME_FILTERS);

        clearBirthdayButton = view.findViewById(R.id.clear_birthday);
        clearBirthdayButton.setOnClickListener(new ClearBirthdayListener(this));
        // The clear button stays hidden until the birthday text becomes non-empty.
        ViewUtils.setVisible(clearBirthdayButton, false);

        birthdayView = (TextView) view.findViewById(R.id.birthday_edit);
        // With no key listener and no focus, the field never opens a keyboard, so a tap always
        // goes to the date picker.
        birthdayView.setKeyListener(null);
        birthdayView.setFocusable(false);
        birthdayView.setFocusableInTouchMode(false);
        birthdayView.setOnClickListener(v -> pickBirthday());
        birthdayView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear button in step with the text, whether the text came from
                // showData or was cleared through the button.
                boolean enableClearButton = !JsonStringUtils.isEmpty(s.toString());
                ViewUtils.setVisible(clearBirthdayButton, enableClearButton);
            }
        });

        passportGroup = view.findViewById(R.id.group_passport);
        passportSeriesEdit = (EditText) view.findViewById(R.id.passport_series_edit);
        passportNumberEdit = (EditText) view.findViewById(R.id.passport_number_edit);
        passportAuthorityEdit = (EditText) view.findViewById(R.id.passport_authority_edit);
        issueDateView = (TextView) view.findViewById(R.id.issue_date_edit);
        passportBirthplaceEdit = (EditText) view.findViewById(R.id.passport_birthplace_edit);

        clearIssueDateButton = view.findViewById(R.id.clear_issue_date);
        clearIssueDateButton.setOnClickListener(new ClearIssueDateListener(this));
        // Hidden at first for the same reason as the birthday clear button.
        ViewUtils.setVisible(clearIssueDateButton, false);

        issueDateView.setKeyListener(null);
        issueDateView.setFocusable(false);
        issueDateView.setFocusableInTouchMode(false);
        issueDateView.setOnClickListener(v -> pickIssueDate());
        // Shows the issue date clear button only while the issue date text is non-empty, in the
        // same way as the birthday field.
        issueDateView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean enableClearButton = !JsonStringUtils.isEmpty(s.toString());
                ViewUtils.setVisible(clearIssueDateButton, enableClearButton);
            }
        });

        // Tapping the passport type opens the dialog through PassportTypeClickListener, and the
        // choice comes back here as an event bus ResultEvent.
        passportTypeView = (ItemView) view.findViewById(R.id.passport_type);
        passportTypeView.setOnItemClickListener(new PassportTypeClickListener(this));

        copyNameButton = view.findViewById(R.id.copy_name);
        copyNameButton.setOnClickListener(new CopySubscriberNameListener(this));

        return view;
    }

    @Override
    public boolean hasMenu() {
        return true;
    }

    @Override
    public int getTitleResId() {
        return R.string.personal_data_title;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        if (event.id == DIALOG_ID) {
            PersonalDataPresenter presenter = this.presenter;
            int which = event.which;
            // which is checked against the list size of 2, so only 0 and 1 act. A negative value,
            // for example, leaves the data untouched.
            if (which >= 0 && which < presenter.passportTypeItems.size()) {
                // Item 0 is the passport; any other choice clears it.
                if (which == 0) {
                    // A fresh empty Passport replaces any earlier one, so passport fields typed
                    // before the switch are lost.
                    presenter.personalData.setPassport(new Passport());
                } else {
                    presenter.personalData.setPassport(null);
                }
                // The redraw shows or hides passportGroup and updates the type hint to match the
                // new choice.
                presenter.updateView();
            }
        }
    }

    /**
     * Each watcher copies its field through DisplayFormats.getTextValue into the model. They are
     * fields so that showData can remove and add the very same instances.
     */
    public final SimpleTextWatcher lastNameWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            presenter.personalData.setLastName(DisplayFormats.getTextValue(lastNameEdit));
        }
    };

    public final SimpleTextWatcher firstNameWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            presenter.personalData.setFirstName(DisplayFormats.getTextValue(firstNameEdit));
        }
    };

    public final SimpleTextWatcher middleNameWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            presenter.personalData.setMiddleName(DisplayFormats.getTextValue(middleNameEdit));
        }
    };

    /**
     * The passport watchers write into whatever passport object personalData holds at the time of
     * typing.
     */
    public final SimpleTextWatcher passportSeriesWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            presenter.personalData.getPassport().setSeries(DisplayFormats.getTextValue(passportSeriesEdit));
        }
    };

    public final SimpleTextWatcher passportNumberWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            presenter.personalData.getPassport().setNumber(DisplayFormats.getTextValue(passportNumberEdit));
        }
    };

    public final SimpleTextWatcher passportAuthorityWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            presenter.personalData.getPassport().setAuthority(DisplayFormats.getTextValue(passportAuthorityEdit));
        }
    };

    public final SimpleTextWatcher passportBirthplaceWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            presenter.personalData.getPassport().setBirthplace(DisplayFormats.getTextValue(passportBirthplaceEdit));
        }
    };

    /** Opens the date picker for the birthday. */
    public void pickBirthday() {
        // Request code 3 sends the picked date back to the birthday branch of onActivityResult
        // through the target fragment.
        PersonalDataFragment personalDataFragment = this;
        Bundle bundle = new Bundle();
        DatePickerFragment newInstance = new DatePickerFragment();
        newInstance.setArguments(bundle);
        newInstance.setTargetFragment(personalDataFragment, 3);
        newInstance.show(personalDataFragment.getFragmentManager(), (String) null);
    }

    /** Opens the date picker for the passport issue date. */
    public void pickIssueDate() {
        PersonalDataFragment personalDataFragment = this;
        int dialogId = PersonalDataFragment.DIALOG_ID;
        Bundle bundle = new Bundle();
        DatePickerFragment datePickerDialogFragment = new DatePickerFragment();
        datePickerDialogFragment.setArguments(bundle);
        // Request code 4 sends the picked date to the branch of onActivityResult that sets the
        // passport's issue date.
        datePickerDialogFragment.setTargetFragment(personalDataFragment, 4);
        datePickerDialogFragment.show(personalDataFragment.getFragmentManager(), (String) null);
    }
}
