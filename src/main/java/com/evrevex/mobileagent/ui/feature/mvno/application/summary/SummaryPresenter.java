/*
 * Loads one MVNO application, turns it into a flat list of header, coloured value and editable
 * rows, and pushes that list to the Moxy view. The constructor registers a repository listener
 * that rebuilds rows from the stored application, and onDestroy removes it. On first attach the
 * application is loaded either as the repository's current one or by id through a
 * colour-then-detail chain; the result reaches onApplicationLoaded on the UI thread, which stores
 * it and shows rows or an error. sendDecision sends the confirm or reject choice. tabMode swaps
 * the status block and read-only comment for editable codeword and comment rows that
 * SummaryAdapter handles.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.summary;

import cache.CachePolicy;
import routelist.housecomments.HouseCommentHistoryLoader;

import androidx.core.content.ContextCompat;

import app.ui.DisplayFormats;
import app.ui.ErrorMessageResolver;

import app.application.logic.RepositoryHolder;

import app.ui.item.BaseItem;
import app.ui.item.KeyValueItem;
import app.ui.item.SpannableItem;
import app.ui.item.TitleOnlyItem;

import app.documents.contract.ApplicationDataSetterTask;
import app.documents.contract.ApplicationRepository;

import app.holder.ResultHolder;

import app.order2.ResultStoreStep;

import strings.ParamJoiner;

import app.mvno.summary.CreationView;
import app.mvno.summary.SummaryResultCallback;

import bolts.Task;

import app.validation.ValidatorGroup;

import app.viewmodel.ViewModel;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.Gender;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.Passport;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.io.model.mvno.AppStatus;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.ApplicationData;
import com.evrevex.mobileagent.io.model.mvno.Device;
import com.evrevex.mobileagent.io.model.mvno.Documents;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.SubscriberData;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.net.entity.mvno.GetColorRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class SummaryPresenter extends BasePresenter<CreationView> {

    /**
     * Implemented by SummaryPresenterFactory, which supplies every dependency except these three
     * per-screen arguments.
     */
    public interface Factory {
        SummaryPresenter create(String applicationId, boolean failed, boolean tabMode);
    }

    /**
     * Passed unchanged to loadDetail when an application id is given; it is not read anywhere else
     * in this class.
     */
    public final boolean failed;
    /**
     * When true, the status and error lines are left out and the codeword and comment become
     * editable type-3 rows.
     */
    public final boolean tabMode;

    public final ApplicationRepository repository;
    public final RepositoryHolder interactor;
    public final ErrorMessageResolver errorMessageFactory;
    public final Context context;
    public final String applicationId;
    /**
     * sendDecision stops without any feedback while this group reports invalid.
     */
    public final ValidatorGroup guard = new ValidatorGroup();

    /**
     * Null until the first successful load; showApplication and the adapter's editors read it from
     * here.
     */
    public Application application;

    /**
     * Kept in a field so removeListener gets the same object that addListener got; writing
     * this::showApplication a second time would create a different object.
     */
    public final ApplicationRepository.DataChangeListener applicationListener;

    public SummaryPresenter(ApplicationRepository repository, RepositoryHolder interactor,
            ErrorMessageResolver errorMessageFactory, Context context,
            String applicationId, boolean failed, boolean tabMode) {
        // Assigned before registration so the repository never receives a null listener.
        applicationListener = this::showApplication;
        this.repository = repository;
        this.interactor = interactor;
        this.errorMessageFactory = errorMessageFactory;
        this.context = context;
        this.applicationId = applicationId;
        this.failed = failed;
        this.tabMode = tabMode;
        // Registration happens at construction, before any view attaches, so a change can trigger
        // showApplication before the first load; it does nothing until application is set.
        repository.addListener(applicationListener);
    }

    @Override
    public final void onDestroy() {
        // Unregistering before super.onDestroy ends repository callbacks into this presenter once
        // it is destroyed.
        repository.removeListener(applicationListener);
        super.onDestroy();
    }

    public final void sendDecision(boolean confirmed) {
        if (!guard.isValid()) {
            return;
        }

        String message = context.getString(2131821287);
        // The loading message is shown before the request starts, and SummaryResultCallback
        // handles the result on the UI thread with this presenter and the same decision.
        getViewState().showCommonLoading(message, true);
        interactor.applicationRepository.getApplicationTask()
                .onSuccessTask(new HouseCommentHistoryLoader(interactor, confirmed, 1))
                .continueWith(new SummaryResultCallback(this, confirmed), Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Joins the non-empty parts with ", " in the order city, street, house, building, flat,
     * postcode; for example, city Kazan, street Lenina, house 5 and flat 12 give "Kazan, Lenina,
     * д. 5, кв. 12". A null address gives null, and an address with every part empty gives an
     * empty string.
     */
    public static String formatAddress(Address address) {
        if (address == null) {
            return null;
        }

        List<String> parts = new ArrayList<>();

        City city = address.getCity();
        if (city != null && !JsonStringUtils.isEmpty(city.name)) {
            parts.add(city.name);
        }

        Street street = address.getStreet();
        if (street != null && !JsonStringUtils.isEmpty(street.name)) {
            parts.add(street.name);
        }

        House house = address.getHouse();
        if (house != null && !JsonStringUtils.isEmpty(house.value)) {
            parts.add("д. " + house.value);
        }

        String building = address.getBuilding();
        if (!JsonStringUtils.isEmpty(building)) {
            parts.add("корп. " + building);
        }

        String flat = address.getFlat();
        if (!JsonStringUtils.isEmpty(flat)) {
            parts.add("кв. " + flat);
        }

        String postcode = address.getPostcode();
        if (!JsonStringUtils.isEmpty(postcode)) {
            parts.add(postcode);
        }

        // The address-section choice in buildViewModel compares these joined strings, so two
        // addresses that differ only in parts left empty here count as the same.
        return TextUtils.join(", ", parts);
    }

    /**
     * Builds "title: value" with only the value coloured. For title "Status" and value "New", the
     * text is "Status: New" and the span covers positions 8 to 11. A null or empty title drops the
     * ": ", and a null value leaves the text without a span.
     */
    public final SpannableStringBuilder buildSpannable(int colorResId, String title, String value) {
        int color = ContextCompat.getColor(context, colorResId);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (title != null) {
            ssb.append(title);
            // Because the builder starts empty, this checks that the title was non-empty.
            if (ssb.length() > 0) {
                ssb.append(": ");
            }
        }
        if (value != null) {
            int start = ssb.length();
            ssb.append(value);
            int end = ssb.length();
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps any text appended later from taking the colour.
            ssb.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    public final SpannableStringBuilder buildField(int titleResId, String value) {
        // Every ordinary field uses this one colour resource; only the status, error and
        // dated-tariff lines call buildSpannable with other colours.
        return buildSpannable(2131100026, context.getString(titleResId), value);
    }

    /**
     * Rows come out in section order: header, then its value lines. SummaryAdapter's divider rule
     * depends on that order. An empty value is shown as "--". subscriberData, its passport and
     * documents are used without null checks, so the application must carry them.
     */
    public final ViewModel buildViewModel(Application application) {
        ArrayList<BaseItem> items = new ArrayList<>();
        String yes = context.getString(2131821717);
        String no = context.getString(2131821473);

        // The status block comes first and only outside tab mode; its error line is added only
        // when the application has an error message.
        if (!tabMode) {
            String header = context.getString(2131821382);
            items.add(new TitleOnlyItem(header));

            AppStatus status = AppStatus.getById(application.getStateId());
            if (status != null) {
                String statusName = DisplayFormats.defaultIfEmpty(status.getDescription(), "--");
                SpannableStringBuilder field = buildSpannable(2131099775, context.getString(2131821243), statusName);
                items.add(new SpannableItem(field));
            }

            if (!JsonStringUtils.isEmpty(application.getErrorMessage())) {
                String error = DisplayFormats.defaultIfEmpty(application.getErrorMessage(), "--");
                SpannableStringBuilder field = buildSpannable(2131099775, context.getString(2131821148), error);
                items.add(new SpannableItem(field));
            }
        }

        SubscriberData subscriberData = application.getSubscriberData();

        String subscriberHeader = context.getString(2131821385);
        items.add(new TitleOnlyItem(subscriberHeader));
        String fullName = DisplayFormats.defaultIfEmpty(subscriberData.getFullName(), "--");
        items.add(new SpannableItem(buildField(2131821162, fullName)));
        Gender gender = subscriberData.getGender();
        String genderStr = gender == Gender.FEMALE ? context.getString(2131820930)
                : gender == Gender.MALE ? context.getString(2131820931) : "";
        items.add(new SpannableItem(buildField(2131821163,
                DisplayFormats.defaultIfEmpty(genderStr, "--"))));
        items.add(new SpannableItem(buildField(2131821093,
                DisplayFormats.defaultIfEmpty(DateUtils.format(subscriberData.getBirthday()), "--"))));
        items.add(new SpannableItem(buildField(2131821094,
                DisplayFormats.defaultIfEmpty(subscriberData.getBirthplace(), "--"))));
        items.add(new SpannableItem(buildField(2131821179,
                DisplayFormats.defaultIfEmpty(subscriberData.getItn(), "--"))));
        // The concatenation binds only to the non-resident branch: a resident shows no, and anyone
        // else shows yes followed by the registration period in brackets, e.g. yes plus " (--)"
        // when no period is set.
        items.add(new SpannableItem(buildField(2131821183,
                subscriberData.isResident() ? no : yes + " ("
                        + DisplayFormats.defaultIfEmpty(DateUtils.format(subscriberData.getRegistrationPeriod()), "--") + ")")));

        String contactsHeader = context.getString(2131821379);
        items.add(new TitleOnlyItem(contactsHeader));
        items.add(new SpannableItem(buildField(2131821112,
                DisplayFormats.defaultIfEmpty(DisplayFormats.normalize(subscriberData.getPhone()), "--"))));
        items.add(new SpannableItem(buildField(2131821142,
                DisplayFormats.defaultIfEmpty(subscriberData.getEmail(), "--"))));

        Passport passport = subscriberData.getPassport();
        String passportHeader = context.getString(2131821383);
        items.add(new TitleOnlyItem(passportHeader));
        String series = passport.getSeries();
        String number = passport.getNumber();
        // The number shows only when both parts are present; series "1234" and number "567890"
        // give "1234 567890", while a missing part gives "--".
        String passportValue = (JsonStringUtils.isEmpty(series) || JsonStringUtils.isEmpty(number))
                ? null : series + " " + number;
        items.add(new SpannableItem(buildField(2131821200,
                DisplayFormats.defaultIfEmpty(passportValue, "--"))));
        items.add(new SpannableItem(buildField(2131821198,
                DisplayFormats.defaultIfEmpty(DateUtils.format(passport.getIssueDate()), "--"))));
        items.add(new SpannableItem(buildField(2131821197,
                DisplayFormats.defaultIfEmpty(passport.getAuthority(), "--"))));

        Address registration = application.getRegistration();
        Address residential = application.getResidential();
        // Matching formatted addresses produce one combined address section; different ones
        // produce separate registration and residence sections.
        if (JsonStringUtils.equalsSafe(formatAddress(registration),formatAddress(residential))) {
            String addressHeader = context.getString(2131821376);
            items.add(new TitleOnlyItem(addressHeader));
            items.add(new SpannableItem(buildField(2131821217,
                    DisplayFormats.defaultIfEmpty(formatAddress(registration), "--"))));
        } else {
            String residenceHeader = context.getString(2131821377);
            items.add(new TitleOnlyItem(residenceHeader));
            items.add(new SpannableItem(buildField(2131821216,
                    DisplayFormats.defaultIfEmpty(formatAddress(registration), "--"))));
            String factAddressHeader = context.getString(2131821378);
            items.add(new TitleOnlyItem(factAddressHeader));
            items.add(new SpannableItem(buildField(2131821218,
                    DisplayFormats.defaultIfEmpty(formatAddress(residential), "--"))));
        }

        int simIndex = 0;
        for (SimCard simCard : application.getSimCards()) {
            // Incremented before use, so the first SIM header is numbered 1.
            simIndex++;
            String simHeader = context.getString(2131821384, simIndex);
            items.add(new TitleOnlyItem(simHeader));

            Tariff tariff = simCard.getTariff();
            // The account number row appears only for a package-offer tariff and only when the
            // application has an account.
            if (tariff != null && tariff.isPackageOffer() && application.getAccount() != null) {
                items.add(new SpannableItem(buildField(2131821100, application.getAccount().getAccountNumber())));
            }

            items.add(new SpannableItem(buildField(2131821235, simCard.isRelated() ? no : yes)));
            items.add(new SpannableItem(buildField(2131821236,
                    DisplayFormats.defaultIfEmpty(simCard.getNumberType() != null
                            ? simCard.getNumberType().getTitle() : null, "--"))));
            items.add(new SpannableItem(buildField(2131821234,
                    DisplayFormats.defaultIfEmpty(simCard.getFederalNumber(), "--"))));
            items.add(new SpannableItem(buildField(2131821231,
                    DisplayFormats.defaultIfEmpty(simCard.getCardNumber(), "--"))));
            items.add(new SpannableItem(buildField(2131821232,
                    DisplayFormats.defaultIfEmpty(simCard.getCityNumber(), "--"))));
            items.add(new SpannableItem(buildField(2131821237,
                    DisplayFormats.defaultIfEmpty(simCard.getSimType(), "--"))));

            // A tariff with both a name and an end date is shown as name plus " до " plus date in
            // a different colour; otherwise the plain name or "--" is shown.
            if (tariff != null && tariff.getName() != null && tariff.getDateTill() != null) {
                String tariffStr = ParamJoiner.join(tariff.getName(), " до ", tariff.getDateTill());
                items.add(new SpannableItem(buildSpannable(2131099761, context.getString(2131821238), tariffStr)));
            } else {
                items.add(new SpannableItem(buildField(2131821238,
                        DisplayFormats.defaultIfEmpty(tariff != null ? tariff.getName() : null, "--"))));
            }

            String tariffCost = DisplayFormats.defaultIfEmpty(
                    tariff != null && tariff.getCost() != null
                            ? DisplayFormats.formatKopecksLong(tariff.getCost().longValue()) : null, "--");
            items.add(new SpannableItem(buildField(2131821239, tariffCost)));
            items.add(new SpannableItem(buildField(2131821230, simCard.isAdvertising() ? yes : no)));

            Device gsmPhone = simCard.getGsmPhone();
            // Device sections appear only for checked devices. The modem section shows model and
            // serial but, unlike the phone section, no service line.
            if (gsmPhone != null && gsmPhone.isChecked()) {
                String phoneHeader = context.getString(2131821381);
                items.add(new TitleOnlyItem(phoneHeader));
                items.add(new SpannableItem(buildField(2131821182,
                        DisplayFormats.defaultIfEmpty(gsmPhone.getModel(), "--"))));
                items.add(new SpannableItem(buildField(2131821224,
                        DisplayFormats.defaultIfEmpty(gsmPhone.getSerialNumber(), "--"))));
                items.add(new SpannableItem(buildField(2131821225,
                        DisplayFormats.defaultIfEmpty(gsmPhone.getService(), "--"))));
            }

            Device usbModem = simCard.getUsbModem();
            if (usbModem != null && usbModem.isChecked()) {
                String modemHeader = context.getString(2131821387);
                items.add(new TitleOnlyItem(modemHeader));
                items.add(new SpannableItem(buildField(2131821182,
                        DisplayFormats.defaultIfEmpty(usbModem.getModel(), "--"))));
                items.add(new SpannableItem(buildField(2131821224,
                        DisplayFormats.defaultIfEmpty(usbModem.getSerialNumber(), "--"))));
            }
        }

        Documents documents = application.getDocuments();
        String outDocsHeader = context.getString(2131821380);
        items.add(new TitleOnlyItem(outDocsHeader));
        items.add(new SpannableItem(buildField(2131821138,
                DisplayFormats.defaultIfEmpty(documents.getDescription(), "--"))));
        items.add(new SpannableItem(buildField(2131821139,
                documents.getSheets() != null ? String.valueOf(documents.getSheets()) : "--")));

        String costHeader = context.getString(2131821386);
        items.add(new TitleOnlyItem(costHeader));
        Long connectionCost = application.getConnectionCost();
        Long equipmentCost = application.getEquipmentCost();
        items.add(new SpannableItem(buildField(2131821108,
                connectionCost != null ? DisplayFormats.formatKopecksLong(connectionCost.longValue()) : "--")));
        items.add(new SpannableItem(buildField(2131821144,
                equipmentCost != null ? DisplayFormats.formatKopecksLong(equipmentCost.longValue()) : "--")));
        items.add(new SpannableItem(buildField(2131821194,
                application.getPaid() != null
                        ? DisplayFormats.formatKopecksLong(application.getPaid().longValue()) : "--")));

        if (tabMode) {
            String codewordTitle = context.getString(2131821102);
            String codeword = application.getCodeword();
            // Type 3 makes SummaryAdapter bind this as an editable ItemHolder row. The id 0 here
            // and 1 for the comment row below are the values the adapter's click listener checks
            // to open the codeword or comment editor.
            items.add(new KeyValueItem(3, codewordTitle, 0, codeword));

            String commentTitle = context.getString(2131821103);
            String comment = application.getComment();
            items.add(new KeyValueItem(3, commentTitle, 1, comment));
        } else {
            String commentHeader = context.getString(2131821103);
            items.add(new TitleOnlyItem(commentHeader));
            items.add(new SpannableItem(buildField(2131820859,
                    DisplayFormats.defaultIfEmpty(application.getComment(), "--"))));
        }

        ViewModel viewModel = new ViewModel(7);
        viewModel.items = items;
        return viewModel;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Loading is shown before either load path starts, and onApplicationLoaded replaces it
        // with data or an error.
        getViewState().showLoading();
        Task task;
        if (applicationId == null) {
            task = interactor.applicationRepository.getApplicationTask();
        } else {
            // Colors are fetched (cache first) before the application with the given id is loaded
            ApplicationRepository applicationRepository = interactor.applicationRepository;
            ApplicationData data = new ApplicationData();
            ResultHolder resultHolder = new ResultHolder();
            // ResultStoreStep saves the colours (the colour request, cache first) into resultHolder,
            // and the detail's mapping reads them. The colour request must therefore stay ahead of
            // the mapper. data is shared by every later step.
            task = applicationRepository.loadColors()
                    .onSuccess(new ResultStoreStep(resultHolder, 2))
                    .onSuccessTask(t -> applicationRepository.loadDetail(applicationId, failed))
                    .onSuccess(t -> applicationRepository.mapDetail(t, data, resultHolder))
                    .onSuccess(new ApplicationDataSetterTask(data, 1))
                    .continueWith(data::patchApplication);
        }
        // The null cancellation token means the load cannot be cancelled. Running on
        // Task.UI_THREAD_EXECUTOR keeps every view-state call on the main thread.
        task.continueWith(this::onApplicationLoaded, Task.UI_THREAD_EXECUTOR, null);
    }

    /** The loaded application is shown (PresenterContinuation's case 24). */
    public final Object onApplicationLoaded(Task task) {
        // On failure the previously stored application is kept, and the view gets both the error
        // state and a message resolved from the exception.
        if (task.isFaulted()) {
            getViewState().showError();
            getViewState().showErrorText(errorMessageFactory.create(task.getError()));
        } else {
            // Stored before the rows are built so later repository changes and editor launches use
            // this instance.
            application = (Application) task.getResult();
            getViewState().showData(buildViewModel(application));
        }
        // Returns null because this continuation only drives the view.
        return null;
    }

    /** The application's rows again, once it changed. */
    public final void showApplication() {
        // Rebuilds from the stored object without reloading it, and does nothing until the first
        // successful load has set it.
        if (application != null) {
            getViewState().showData(buildViewModel(application));
        }
    }
}
