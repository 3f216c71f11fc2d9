/*
 * Turns one loaded application, held in ApplicationData, into the flat list of display rows for
 * its detail screen. buildDetails is the entry point: it reads the application, order, order info,
 * settings and user, then appends sections in a fixed order. Those sections are alerts, personal
 * and subscriber data, address, account, wish time, bundle, per-service blocks, devices, control
 * indicator, payment, comment and action buttons. Each section comes from its own method, which
 * returns a fresh list that the caller concatenates. The constructor caches the yes/no texts and
 * the "--" placeholder that every section substitutes for missing values. The editMode flag fixed
 * there switches service headers between status rows and technology-capability rows.
 */
package app.list2;



import app.ui.DisplayFormats;

import app.ui.AppProperties;

import app.ui.holders.CheckableItemHolder;

import app.ui.holders.AlertItemHolder;

import app.ui.item.FilterItem;
import app.ui.item.IdTitleItem;
import app.ui.item.SetFilterItem;
import app.ui.item.SpannableItem;
import app.ui.item.TitleOnlyItem;
import app.ui.item.StatusItem;
import app.ui.item.SpannableTitleItem;

import androidx.core.content.ContextCompat;

import core.TimeExtensionsKt;


import app.config2.ServerMockPrefs;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.bean.OrderBean;
import com.evrevex.mobileagent.io.bean.ProductBean;
import com.evrevex.mobileagent.io.bean.ServiceBean;
import com.evrevex.mobileagent.io.model.ActiveSeller;
import com.evrevex.mobileagent.io.model.AppDisplayStatus;
import com.evrevex.mobileagent.io.model.ApplicationData;
import com.evrevex.mobileagent.io.model.Capability;
import com.evrevex.mobileagent.io.model.ClientData;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.ControlIndicatorInfo;
import com.evrevex.mobileagent.io.model.DeviceInfo;
import com.evrevex.mobileagent.io.model.Guarantee;
import com.evrevex.mobileagent.io.model.InstAgreeInterval;
import com.evrevex.mobileagent.io.model.Key;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OptionHelper;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.OrderProcessType;
import com.evrevex.mobileagent.io.model.OrderSettings;
import com.evrevex.mobileagent.io.model.PackageOffer;
import com.evrevex.mobileagent.io.model.Passport;
import com.evrevex.mobileagent.io.model.Pay;
import com.evrevex.mobileagent.io.model.PaymentSystem;
import com.evrevex.mobileagent.io.model.PersonalData;
import com.evrevex.mobileagent.io.model.PotentialDemandStatus;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceBundle;
import com.evrevex.mobileagent.io.model.ServiceGsm;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceInternet;
import com.evrevex.mobileagent.io.model.ServiceIptv;
import com.evrevex.mobileagent.io.model.ServiceMultiroom;
import com.evrevex.mobileagent.io.model.ServicePstn;
import com.evrevex.mobileagent.io.model.ServiceSmartHouse;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTyped;
import com.evrevex.mobileagent.io.model.ServiceWink;
import com.evrevex.mobileagent.io.model.Subscriber;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.directory.ControlIndicatorDirectory;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.io.model.directory.StateDirectory;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.StyledTextBuilder;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.PluralUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.TimeZone;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Holds only final fields set in the constructor, so every builder method's output depends on its
 * arguments plus those fields, and sections can be rebuilt repeatedly without side effects on the
 * builder.
 */
public final class ApplicationDetailsBuilder {
    /**
     * Used by every section to resolve string resources and colors; the constructor already calls
     * getString on it, so it must be a live context.
     */
    public final Context context;
    /**
     * Read only by serviceItems: when true, service headers are plain StatusItems followed by
     * capability rows from the TechCapabilityData argument, and tariff rows follow the edit-mode
     * price rules.
     */
    public final boolean editMode;
    /**
     * Placeholder shown wherever a value is null or empty, applied through
     * DisplayFormats.defaultIfEmpty or explicit null checks on prices and pays.
     */
    public final String emptyValue;
    /**
     * Text for false boolean flags, resolved once in the constructor; subscriberItems uses it for
     * the notification flags.
     */
    public final String noText;
    /**
     * Text for true boolean flags, resolved once so each subscriber block reuses the same string
     * instead of re-reading resources.
     */
    public final String yesText;

    public final AppProperties appProperties;
    /**
     * buildDetails reads its isMockEnabled flag; when set, the events and clarification action
     * rows are not added.
     */
    public final ServerMockPrefs appConfig;

    /**
     * Resolves the yes/no resources eagerly, so construction needs a context able to load them;
     * emptyValue is fixed and not taken from resources.
     */
    public ApplicationDetailsBuilder(Context context, boolean editMode, AppProperties appProperties, ServerMockPrefs appConfig) {
        this.context = context;
        this.editMode = editMode;
        this.appProperties = appProperties;
        this.appConfig = appConfig;
        yesText = context.getString(R.string.da);
        noText = context.getString(R.string.not);
        emptyValue = "--";
    }

    /**
     * Joins the non-empty passport parts with ", " in the order series-and-number, authority,
     * issue date, birthplace. Series and number form a single part separated by a space. For
     * example, series "12", number "34", authority empty, date null and birthplace "B" give "12
     * 34, B". With every part empty the result is an empty string, which buildDetails then
     * replaces with the placeholder.
     */
    public static String formatPassport(Passport passport) {
        ArrayList lines = new ArrayList<>();
        StringBuilder serialNumber = new StringBuilder();
        if (!JsonStringUtils.isEmpty(passport.getSeries())) {
            serialNumber.append(passport.getSeries());
        }
        if (!JsonStringUtils.isEmpty(passport.getNumber())) {
            // The space is added only when a series was written first, so a number without a
            // series has no leading space.
            if (serialNumber.length() > 0) {
                serialNumber.append(" ");
            }
            serialNumber.append(passport.getNumber());
        }
        // The combined series/number part is skipped entirely when both are empty, so the join
        // never starts with an empty element.
        if (serialNumber.length() > 0) {
            lines.add(serialNumber.toString());
        }
        if (!JsonStringUtils.isEmpty(passport.getAuthority())) {
            lines.add(passport.getAuthority());
        }
        // The issue date is tested for null, not emptiness, and formatted with
        // DateUtils.formatDate.
        if (passport.getIssueDate() != null) {
            lines.add(DateUtils.formatDate(passport.getIssueDate()));
        }
        if (!JsonStringUtils.isEmpty(passport.getBirthplace())) {
            lines.add(passport.getBirthplace());
        }
        return TextUtils.join(", ", lines);
    }

    /**
     * Returns at most one alert, and only for orders whose process type is POTENTIAL; other types
     * get an empty list so addAll in buildDetails adds nothing. The export status is checked
     * before edit mode. An EXPORTED order in edit mode therefore gets the exported text, not the
     * network-construction text.
     */
    public static ArrayList potentialDemandNotes(NewApplication app) {
        ArrayList items = new ArrayList<>();
        if (app.getOrderProcessType() == OrderProcessType.POTENTIAL) {
            PotentialDemandStatus status = app.getPotentialDemandStatus();
            String message;
            if (status == PotentialDemandStatus.ERROR) {
                message = "Заявка в статусе “Потенциальный спрос”. Ошибка отправки заявки ИС МРФ.";
            } else if (status == PotentialDemandStatus.EXPORTED) {
                message = "Заявка в статусе “Потенциальный спрос”. Отправлена в МРФ.";
            } else if (app.isInEditMode()) {
                message = "По адресу требуется строительство сети. Заявка в статусе “Потенциальный спрос”";
            } else {
                message = "По адресу требуется строительство сети. Заявка будет создана в статусе “Потенциальный спрос”";
            }
            // Wrapped as a FilterItem with alert level 2, the same level used for the NRFS start
            // and clarification alerts; only the NRFS-removed alert uses 1.
            items.add(new FilterItem(new AlertItemHolder.AlertModel(message, 2)));
        }
        return items;
    }

    /**
     * A null seller yields an empty list, so buildDetails can add the result unconditionally.
     * Otherwise the method returns a title row plus one labeled row whose value is the seller's
     * full name or the placeholder.
     */
    public final ArrayList activeSellerItems(ActiveSeller activeSeller) {
        ArrayList items = new ArrayList<>();
        if (activeSeller == null) {
            return items;
        } else {
            Context context = this.context;
            String str_data = context.getString(R.string.rk);
            items.add(new TitleOnlyItem(str_data, 0));
            str_data = DisplayFormats.defaultIfEmpty(activeSeller.getFullName(), emptyValue);
            SpannableStringBuilder sb = ViewUtils.labeledSpannable(context, context.getString(R.string.rk), str_data, R.color.blue_text);
            items.add(new SpannableItem(3, sb));
            return items;
        }
    }

    /**
     * Builds the client-account row for orders that use the MRF tariff. Other orders get an empty
     * list. When the method proceeds it always returns exactly one row, the account label and
     * value. A red "Двойной договор" line is appended inside that same row when a double-contract
     * check applies. That check applies only when the account counts as new and the edit flag or
     * the region and settings rules allow it.
     */
    public final ArrayList doubleContractItems(NewApplication application, OrderSettings orderSettings) {
        ArrayList items = new ArrayList<>();
        boolean res = false;
        if (!application.isUseMrfTariff()) {
            return items;
        } else {
            boolean accountNew = application.isAccountNew();
            Context context = this.context;
            SpannableStringBuilder sb = null;
            // A flagged-new application without an account object shows the new-account text;
            // every other case shows the attached account number, or the placeholder when there is
            // no account.
            if (accountNew && application.getAccount() == null) {
                String account_data = context.getString(R.string.new_account_name);
                sb = ViewUtils.labeledSpannable(context, context.getString(R.string.client_account), account_data, R.color.blue_text);
            } else {
                String account_data = null;
                if (application.getAccount() != null) {
                    account_data = application.getAccount().getNumber();
                }
                sb = ViewUtils.labeledText(context, R.string.client_account, DisplayFormats.defaultIfEmpty(account_data, emptyValue));
            }

            // Decides whether the account counts as new: in edit mode the stored flag decides,
            // otherwise having no account object does. paymentItems applies the same rule.
            if (application.isInEditMode()) {
                res = application.isAccountNew();
            } else if (application.getAccount() == null) {
                res = true;
            }

            // services of the client that are not bound to a house
            ArrayList serviceInfos = new ArrayList<>();
            // A null collection leaves serviceInfos empty, which makes mode 0 find nothing and
            // mode 1 compare against an empty list.
            Collection<ServiceInfo> existingServices = application.getExistingServices();
            if (existingServices != null) {
                for (ServiceInfo info : existingServices) {
                    if (JsonStringUtils.isEmpty(info.getHouseId())) {
                        serviceInfos.add(info);
                    }
                }
            }

            // The double-contract line is considered only for a new account; existing accounts
            // always keep the plain row.
            if (res) {
                boolean needCheckDoubleContract = true;

                // In edit mode the application's stored double-contract flag is taken as is, and
                // region parameters are not consulted.
                if (application.isInEditMode()) {
                    needCheckDoubleContract = application.isDoubleContract();
                } else {
                    Region region = application.getRegion();
                    // In view mode the check needs both a region and no attached account;
                    // otherwise the else branch below turns it off.
                    if (region != null && application.getAccount() == null) {
                        String doubleContractParam = region.getParam("check_double_contract");
                        Integer doubleContractIntParam = PluralUtils.parseInteger(doubleContractParam);
                        // The region parameter must parse to exactly 1 or 2. A missing,
                        // non-numeric or other value, such as "3", disables the check.
                        if (doubleContractIntParam == null || (doubleContractIntParam != 1 && doubleContractIntParam != 2)) {
                            needCheckDoubleContract = false;
                        } else {
                            // Value 2 defers to order settings, whose own check value must also be
                            // 1 or 2. For example, region "2" with settings value 0, or with no
                            // settings at all, disables the check.
                            if (doubleContractIntParam == 2) {
                                if (orderSettings != null && orderSettings.getCheckDoubleContract() != null) {
                                    int orderDoubleContract = orderSettings.getCheckDoubleContract();
                                    needCheckDoubleContract = (orderDoubleContract == 1 || orderDoubleContract == 2);
                                } else {
                                    needCheckDoubleContract = false;
                                }
                            }
                            if (needCheckDoubleContract) {
                                // The second region parameter selects how the check is decided.
                                // Null or 0 uses the account test, 1 uses the product-type test,
                                // and anything else disables it.
                                String doubleContractModeParam = region.getParam("check_double_contract_mode");
                                Integer doubleContractMode = PluralUtils.parseInteger(doubleContractModeParam);
                                if (doubleContractMode == null || doubleContractMode == 0) {
                                    // Mode 0 only needs to know whether any house-unbound existing
                                    // service carries a non-empty account number; the index is
                                    // kept only for the -1 comparison.
                                    int indexFound = -1;
                                    int index = 0;
                                    for (Object infoObj : serviceInfos) {
                                        String account = ((ServiceInfo) infoObj).getAccount();
                                        if (JsonStringUtils.isNotEmpty(account)) {
                                            indexFound = index;
                                            break;
                                        }
                                        index++;
                                    }
                                    needCheckDoubleContract = indexFound != -1;
                                } else if (doubleContractMode == 1) {
                                    // Mode 1 collects the product types of the house-unbound
                                    // existing services and compares them with the order's service
                                    // ids. For example, ids [1, 5] against types [5] match, so the
                                    // red line is added.
                                    List<Integer> typeProductForOrder = application.getServicesIds();
                                    ArrayList typeProductInfo = new ArrayList<>();
                                    if (!CollectionUtils.isEmpty(serviceInfos)) {
                                        for (Object serviceInfo : serviceInfos) {
                                            typeProductInfo.add(((ServiceInfo) serviceInfo).getTypeProduct());
                                        }
                                    }
                                    // The result comes from CollectionUtils.containsAny over the
                                    // order's ids and the collected product types.
                                    needCheckDoubleContract = CollectionUtils.containsAny(typeProductForOrder, typeProductInfo);
                                } else {
                                    needCheckDoubleContract = false;
                                }
                            }
                        }
                    } else {
                        needCheckDoubleContract = false;
                    }
                }

                // The red line is built by copying the current account text into a
                // StyledTextBuilder, adding a newline and a red-colored label. It is then assigned
                // back to sb so the single row carries both lines.
                if (needCheckDoubleContract) {
                    StyledTextBuilder builder = new StyledTextBuilder();
                    builder.appendPlain(sb);
                    builder.appendPlain("\n");
                    builder.appendStyled("Двойной договор", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)));
                    sb = builder;
                }
            }

            // Exactly one row leaves this method for MRF-tariff orders, with or without the
            // double-contract line.
            items.add(new SpannableItem(3, sb));
            return items;
        }
    }

    /**
     * Always returns a title plus date and time rows for the client's wished visit, using
     * DateUtils.timeZone. Two more rows, the agreed installation date and time range, follow only
     * when an installation-agreement interval exists with both ends set.
     */
    public final ArrayList wishTimeItems(NewApplication application) {
        ArrayList items = new ArrayList<>();
        Context context = this.context;
        String str_data = context.getString(R.string.order_detail_block_title_wish);
        items.add(new TitleOnlyItem(str_data, 0));
        Long start = application.getWishTimeStart();
        Long end = application.getWishTimeEnd();
        TimeZone timeZone = DateUtils.timeZone;
        // The wish start formats as the date row, and the start/end pair formats as the time-range
        // row; empty results become the placeholder.
        str_data = DateUtils.formatDate(start, timeZone);
        str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
        SpannableStringBuilder sb = ViewUtils.labeledSpannable(context, context.getString(R.string.date), str_data, R.color.blue_text);
        items.add(new SpannableItem(3, sb));
        str_data = DateUtils.formatRange(start, end, timeZone);
        str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
        sb = ViewUtils.labeledSpannable(context, context.getString(R.string.time), str_data, R.color.blue_text);
        items.add(new SpannableItem(3, sb));
        InstAgreeInterval interval = application.getInstAgreeInterval();
        // Both ends of the interval are required; if either is null neither interval row is added.
        if (interval != null && interval.getDateStart() != null && interval.getDateEnd() != null) {
            // toMillis turns the interval's start value into the millisecond Long that DateUtils
            // formatting accepts.
            str_data = DateUtils.formatDate(TimeExtensionsKt.toMillis(interval.getDateStart()));
            str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
            sb = ViewUtils.labeledSpannable(context, context.getString(R.string.instAgreeIntervalDate), str_data, R.color.blue_text);
            items.add(new SpannableItem(3, sb));

            // The interval time range is formatted with the device's default time zone, while the
            // wish range above uses DateUtils.timeZone.
            String fullStr = DateUtils.formatRange(TimeExtensionsKt.toMillis(interval.getDateStart()), TimeExtensionsKt.toMillis(interval.getDateEnd()), TimeZone.getDefault());
            fullStr = DisplayFormats.defaultIfEmpty(fullStr, emptyValue);
            sb = ViewUtils.labeledSpannable(context, context.getString(R.string.instAgreeIntervalTime), fullStr, R.color.blue_text);
            items.add(new SpannableItem(3, sb));
        }

        return items;
    }

    /**
     * Returns seven items: a title, then name, masked phone, home phone, SMS-notification flag,
     * email and email-notification flag. The subscriber is dereferenced directly, so it must not
     * be null. Text values fall back to the placeholder, while the two flags always render as the
     * cached yes/no text.
     */
    public final ArrayList subscriberItems(Subscriber subscriber) {
        ArrayList items = new ArrayList<>();
        Context context = this.context;
        String str_data = context.getString(R.string.order_detail_block_title_regulator);
        items.add(new TitleOnlyItem(str_data, 0));
        str_data = subscriber.getFullName();
        str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
        SpannableStringBuilder sb = ViewUtils.labeledSpannable(context, context.getString(R.string.recipient), str_data, R.color.blue_text);
        items.add(new SpannableItem(3, sb));
        str_data = subscriber.getPhoneWithMask();
        str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
        sb = ViewUtils.labeledSpannable(context, context.getString(R.string.phone), str_data, R.color.blue_text);
        items.add(new SpannableItem(3, sb));
        str_data = subscriber.getHomePhone();
        str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
        sb = ViewUtils.labeledSpannable(context, context.getString(R.string.other_phone), str_data, R.color.blue_text);
        items.add(new SpannableItem(3, sb));
        // Boolean flags never show the placeholder; false maps to noText.
        str_data = subscriber.isNotifyBySms() ? yesText : noText;
        sb = ViewUtils.labeledSpannable(context, context.getString(R.string.mob_phone), str_data, R.color.blue_text);
        items.add(new SpannableItem(3, sb));
        str_data = subscriber.getEmail();
        str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
        sb = ViewUtils.labeledSpannable(context, context.getString(R.string.mail), str_data, R.color.blue_text);
        items.add(new SpannableItem(3, sb));
        str_data = subscriber.isNotifyByEmail() ? yesText : noText;
        sb = ViewUtils.labeledSpannable(context, context.getString(R.string.mal1), str_data, R.color.blue_text);
        items.add(new SpannableItem(3, sb));
        return items;
    }

    /**
     * Returns nothing when the application has no control-indicator info. Otherwise it returns a
     * title and an alert whose level is 1 for Success and 2 for every other item type. The alert
     * is editable unless the type is Error or NotRight. In view mode a NotPassed indicator adds a
     * checkbox row for advance connection.
     */
    public final ArrayList controlIndicatorItems(NewApplication application, OrderInfoResponse orderInfo) {
        ArrayList items = new ArrayList<>();
        ControlIndicatorInfo controlIndicatorInfo = application.getControlIndicatorInfo();
        if (controlIndicatorInfo != null) {
            ControlIndicatorDirectory directory = controlIndicatorInfo.getControlIndicatorDirectory();
            String str_data = context.getString(R.string.control_indicator);
            items.add(new TitleOnlyItem(str_data, 0));
            str_data = directory.getItemName();
            int status = 2;
            // Status defaults to 2, so only the Success type changes it; a null type stays at 2.
            if (directory.getItemType() == ControlIndicatorDirectory.ItemType.Success) {
                status = 1;
            }
            // Error and NotRight produce a read-only alert; all other types, including NotPassed,
            // stay editable.
            boolean editable = directory.getItemType() != ControlIndicatorDirectory.ItemType.Error && directory.getItemType() != ControlIndicatorDirectory.ItemType.NotRight;
            AlertItemHolder.AlertModel model = new AlertItemHolder.AlertModel(status, str_data, editable);
            items.add(new FilterItem(model, new int[]{1000}));
            // The checkbox appears only outside edit mode. Its state comes from looking up the
            // application's stored indicator item id in orderInfo, which must be non-null on this
            // path.
            if (!application.isInEditMode() && directory.getItemType() == ControlIndicatorDirectory.ItemType.NotPassed) {
                ControlIndicatorDirectory byId = orderInfo.getControlIndicatorById(application.getControlIndicatorItemId());
                // An id not found in orderInfo gives a null type, so the checkbox stays unchecked.
                ControlIndicatorDirectory.ItemType itemType = byId != null ? byId.getItemType() : null;
                boolean checked = itemType == ControlIndicatorDirectory.ItemType.NotPassedConnectAdvance;
                items.add(new SetFilterItem(new CheckableItemHolder.CheckedItem<>("Подключение на авансовую с/р", checked), new int[]{6}));
            }
        }
        return items;
    }

    /**
     * Returns a title followed by one block per physical unit. A holder with count 3 produces
     * three identical numbered blocks. Numbering runs across all holders: holders with counts 2
     * and 1 yield device 1, 2 and 3. Each block may be followed by a guarantee block carrying the
     * same number.
     */
    public final ArrayList deviceItems(NewApplication application) {
        ArrayList items = new ArrayList<>();
        Context context = this.context;
        String str_data = context.getString(R.string.equipment_header);
        items.add(new TitleOnlyItem(str_data, 0));

        Collection<DeviceInfo.Holder> devices = application.getSelectedDevices();
        // Device rows are collected separately and appended after the title at the end.
        ArrayList deviceItems = new ArrayList<>();
        int deviceId = 0;
        for (DeviceInfo.Holder holder : devices) {
            int i = 0;
            while (i < holder.getCount()) {
                // deviceId is incremented before use, so numbering starts at 1 and never restarts
                // between holders.
                deviceId++;

                str_data = context.getString(R.string.device) + " " + deviceId;
                deviceItems.add(new SpannableItem(5, str_data));

                DeviceInfo di = holder.getDeviceInfo();
                DeviceInfo.DevicePay pay = holder.getDevicePay();
                SpannableStringBuilder sb = null;

                str_data = di.getName();
                str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
                sb = ViewUtils.labeledSpannable(context, context.getString(R.string.equipment), str_data, R.color.blue_text);
                deviceItems.add(new SpannableItem(3, sb));

                // The model row appears only for a non-empty model name, so its placeholder
                // fallback never takes effect here.
                if (JsonStringUtils.isNotEmpty(di.getModelName())) {
                    str_data = DisplayFormats.defaultIfEmpty(di.getModelName(), emptyValue);
                    sb = ViewUtils.labeledSpannable(context, context.getString(R.string.equipment_model), str_data, R.color.blue_text);
                    deviceItems.add(new SpannableItem(3, sb));
                }

                // The condition row is omitted entirely when the device has no condition, rather
                // than showing the placeholder.
                if (di.getCondition() != null) {
                    str_data = di.getCondition().getName();
                    str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
                    sb = ViewUtils.labeledSpannable(context, context.getString(R.string.condition), str_data, R.color.blue_text);
                    deviceItems.add(new SpannableItem(3, sb));
                }

                str_data = pay.getActionName();
                // A missing promotion name shows the literal "Без акции" instead of the shared
                // placeholder.
                String safeData = DisplayFormats.defaultIfEmpty(str_data, "Без акции");
                sb = ViewUtils.labeledSpannable(context, context.getString(R.string.action), safeData, R.color.blue_text);
                deviceItems.add(new SpannableItem(3, sb));

                // A null sale type is shown as the placeholder rather than omitting the row.
                str_data = pay.getTypeOfSale() != null ? pay.getTypeOfSale().getName() : null;
                str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
                sb = ViewUtils.labeledSpannable(context, context.getString(R.string.sale_schema), str_data, R.color.blue_text);
                deviceItems.add(new SpannableItem(3, sb));

                // The price rows depend on the schema type. LUMP gives one cost row and RENT one
                // monthly row. MOUNTLY gives three rows with an initial fee, or two without. A
                // null price, null type or any other type adds no price rows at all.
                Price price = pay.getPrice();
                if (price != null) {
                    SaleSchema.Type type = price.getSchemaType();
                    String costStr;
                    if (type == SaleSchema.Type.LUMP) {
                        costStr = price.getCost() != null ? DisplayFormats.formatKopecksLong(price.getCost()) : emptyValue;
                        sb = ViewUtils.labeledSpannable(context, context.getString(R.string.cost), costStr, R.color.blue_text);
                        deviceItems.add(new SpannableItem(3, sb));
                    } else if (type == SaleSchema.Type.RENT) {
                        costStr = price.getFee() != null ? DisplayFormats.formatRublesPerMonthLong(price.getFee()) : emptyValue;
                        sb = ViewUtils.labeledSpannable(context, context.getString(R.string.pay_per_month), costStr, R.color.blue_text);
                        deviceItems.add(new SpannableItem(3, sb));
                    } else if (type == SaleSchema.Type.MOUNTLY) {
                        // With an initial fee the installment shows cost, initial cost and monthly
                        // fee including the initial part; each missing amount becomes the
                        // placeholder.
                        if (di.hasInitialFee()) {
                            costStr = price.getCost() != null ? DisplayFormats.formatKopecksLong(price.getCost()) : emptyValue;
                            sb = ViewUtils.labeledSpannable(context, context.getString(R.string.fee), costStr, R.color.blue_text);
                            deviceItems.add(new SpannableItem(3, sb));

                            costStr = price.getCostInit() != null ? DisplayFormats.formatKopecksLong(price.getCostInit()) : emptyValue;
                            sb = ViewUtils.labeledSpannable(context, context.getString(R.string.fee_initial), costStr, R.color.blue_text);
                            deviceItems.add(new SpannableItem(3, sb));

                            costStr = price.getFeeWithInit() != null ? DisplayFormats.formatRublesPerMonthLong(price.getFeeWithInit()) : emptyValue;
                            sb = ViewUtils.labeledSpannable(context, context.getString(R.string.pay_per_month), costStr, R.color.blue_text);
                            deviceItems.add(new SpannableItem(3, sb));
                        } else {
                            costStr = price.getCost() != null ? DisplayFormats.formatKopecksLong(price.getCost()) : emptyValue;
                            sb = ViewUtils.labeledSpannable(context, context.getString(R.string.fee), costStr, R.color.blue_text);
                            deviceItems.add(new SpannableItem(3, sb));

                            costStr = price.getFee() != null? DisplayFormats.formatRublesPerMonthLong(price.getFee()) : emptyValue;
                            sb = ViewUtils.labeledSpannable(context, context.getString(R.string.pay_per_month), costStr, R.color.blue_text);
                            deviceItems.add(new SpannableItem(3, sb));
                        }
                    }
                }

                // The guarantee block is built in its own list and appended right after the unit's
                // device rows, so it stays attached to that unit's number.
                Guarantee guarantee = holder.getGuarantee();
                if (guarantee != null) {
                    ArrayList items1 = new ArrayList<>();
                    str_data = context.getString(R.string.assurance_service) + " " + deviceId;
                    items1.add(new SpannableItem(5, str_data));
                    str_data = guarantee.getName();
                    str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
                    sb = ViewUtils.labeledSpannable(context, context.getString(R.string.tariff), str_data, R.color.blue_text);
                    items1.add(new SpannableItem(3, sb));
                    // Reset to an empty string so a missing validity period falls back to the
                    // placeholder instead of keeping the guarantee name.
                    str_data = "";
                    if (guarantee.getValidityPeriod() != null) {
                        str_data = guarantee.getValidityPeriod().getName();
                    }
                    str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
                    sb = ViewUtils.labeledSpannable(context, context.getString(R.string.service_period), str_data, R.color.blue_text);
                    items1.add(new SpannableItem(3, sb));
                    Price guaranteePrice = guarantee.getPrice();
                    // Guarantee cost and fee rows are each added only when that amount exists;
                    // unlike device prices, no placeholder row is shown for a missing amount.
                    if (guaranteePrice != null) {
                        if (guaranteePrice.getCost() != null) {
                            str_data = DisplayFormats.formatKopecksLong(guaranteePrice.getCost().longValue());
                            sb = ViewUtils.labeledSpannable(context, context.getString(R.string.one_time_payment), str_data, R.color.blue_text);
                            items1.add(new SpannableItem(3, sb));
                        }
                        if (guaranteePrice.getFee() != null) {
                            str_data = DisplayFormats.formatRublesPerMonthLong(guaranteePrice.getFee().longValue());
                            sb = ViewUtils.labeledSpannable(context, context.getString(R.string.pay_per_month), str_data, R.color.blue_text);
                            items1.add(new SpannableItem(3, sb));
                        }
                    }
                    deviceItems.addAll(items1);
                }
                ++i;
            }
        }
        items.addAll(deviceItems);
        return items;
    }

    /**
     * Returns nothing unless the application has a bundle with a tariff. Otherwise it returns a
     * title, the tariff title, and monthly and one-time rows taken from the bundle's package
     * offer.
     */
    public final ArrayList bundleItems(NewApplication application) {
        ArrayList items = new ArrayList<>();
        ServiceBundle serviceBundle = application.getBundle();
        if (serviceBundle != null && serviceBundle.getTariff() != null) {
            Context context = this.context;
            String str_data = context.getString(R.string.order_detail_block_title_bundle);
            items.add(new TitleOnlyItem(str_data, 0));
            str_data = serviceBundle.getTariff() != null ? serviceBundle.getTariff().getTitle() : emptyValue;
            SpannableStringBuilder sb = ViewUtils.labeledSpannable(context, context.getString(R.string.tariff), str_data, R.color.blue_text);

            items.add(new SpannableItem(3, sb));

            PackageOffer packageOffer = serviceBundle.getPackageOffer();
            // A Pay is built only when the offer exists and has a cost or a fee; the missing half
            // becomes 0. For example, cost null and fee 300 give Pay(0, 300): the monthly row
            // formats 300 and the one-time row formats 0.
            Pay packagePay = packageOffer != null && (packageOffer.getCost() != null || packageOffer.getFee() != null)?
                    new Pay(packageOffer.getCost() != null ? packageOffer.getCost().intValue() : 0L, packageOffer.getFee() != null ? packageOffer.getFee().intValue() : 0L) :
                    null;

            // With no offer, or an offer with neither amount, both rows show the placeholder.
            str_data = packagePay != null? DisplayFormats.formatRublesPerMonthLong(packagePay.fee) : emptyValue;
            sb = ViewUtils.labeledSpannable(context, context.getString(R.string.pay_monthly), str_data, R.color.blue_text);
            items.add(new SpannableItem(3, sb));

            str_data = packagePay != null? DisplayFormats.formatKopecksLong(packagePay.cost) : emptyValue;
            sb = ViewUtils.labeledSpannable(context, context.getString(R.string.one_time_payment), str_data, R.color.blue_text);
            items.add(new SpannableItem(3, sb));
        }
        return items;
    }

    /**
     * Emits service blocks in a fixed order: internet, IPTV, Wink, PSTN, GSM, each type in
     * ServiceType.MULTIROOM, smart house, then every TYPED service. serviceNumber counts only the
     * services present, so headers stay consecutive; with only IPTV and PSTN present they read
     * "УСЛУГА 1." and "УСЛУГА 2.". In edit mode techCapabilityData must be non-null, because
     * internet, IPTV, Wink, PSTN and multiroom read it.
     */
    public final ArrayList serviceItems(NewApplication application, TechCapabilityData techCapabilityData, OrderInfoResponse orderInfo) {
        ArrayList items = new ArrayList<>();
        application.getRegion();
        ServiceInternet internet = application.getInternet();
        int serviceNumber = 0;
        Context context = this.context;
        // Copied locally; it selects status headers versus capability rows and the edit-mode price
        // rules in every block below.
        boolean editMode = this.editMode;
        SpannableStringBuilder sb = null;

        String str_data;
        if (internet != null) {
            ++serviceNumber;
            Technology technology = internet.getTechnology();
            // Internet is always the first block, so its header number is written as a literal 1.
            str_data = "УСЛУГА 1. " + context.getString(R.string.internet).toUpperCase(Locale.getDefault());
            // The technology title is appended in parentheses only when the technology is known,
            // not UNKNOWN, and has a non-empty title.
            if (technology != null && technology != Technology.UNKNOWN && !JsonStringUtils.isEmpty(technology.getTitle())) {
                str_data = new StringBuilder(str_data).append(" (").append(technology.getTitle()).append(")").toString();
            }

            // View mode attaches a display status derived from the service's status id and
            // orderInfo; edit mode shows a bare header followed by the capability row for
            // internet.
            if (!editMode) {
                AppDisplayStatus appDisplayStatus = AppDisplayStatus.forService(internet.getStatusId(), orderInfo);
                items.add(new StatusItem(str_data, appDisplayStatus));
            } else {
                items.add(new StatusItem(str_data));
                TechCapability techCapability = techCapabilityData.getByServiceType(ServiceType.INTERNET);
                items.addAll(this.techCapabilityItems(techCapability, technology));
            }

            Pay internetPay;
            // In view mode the tariff rows appear only when a tariff exists. The monthly amount
            // adds the internet's default fee to the computed total: a total fee of 500 plus a
            // default fee of 100 formats 600.
            if (!editMode) {
                internetPay = application.getTotal(ServiceType.INTERNET);
                if (internet.getTariff() != null) {
                    str_data = DisplayFormats.defaultIfEmpty(internet.getTariff().getTitle(), emptyValue);
                    sb = ViewUtils.labeledText(context, R.string.tariff, str_data);
                    items.add(new SpannableItem(3, sb));
                    str_data = DisplayFormats.defaultIfEmpty(OptionHelper.getTitles(internet.getSelectedTariffOptions()), emptyValue);
                    sb = ViewUtils.labeledText(context, R.string.tariff_options, str_data);
                    items.add(new SpannableItem(3, sb));
                    str_data = internetPay != null? DisplayFormats.formatRublesPerMonthLong(internetPay.fee + internet.getDefaultFee()) : emptyValue;
                    sb = ViewUtils.labeledText(context, R.string.pay_monthly, str_data);
                    items.add(new SpannableItem(3, sb));
                }
            } else {
                String tariffText;
                // In edit mode an internet without a chosen tariff gets a single explanatory
                // tariff row and no option or price rows.
                if (internet.isWithoutChooseTariff()) {
                    tariffText = context.getString(R.string.without_choose_tariff);
                    sb = ViewUtils.labeledText(context, R.string.tariff, tariffText);
                    items.add(new SpannableItem(3, sb));
                } else {
                    internetPay = application.getTotal(ServiceType.INTERNET);
                    tariffText = internet.getTariff() != null ? internet.getTariff().getTitle() : emptyValue;
                    sb = ViewUtils.labeledText(context, R.string.tariff, tariffText);
                    items.add(new SpannableItem(3, sb));
                    str_data = DisplayFormats.defaultIfEmpty(OptionHelper.getTitles(internet.getSelectedTariffOptions()), emptyValue);
                    sb = ViewUtils.labeledText(context, R.string.tariff_options, str_data);
                    items.add(new SpannableItem(3, sb));
                    // The edit-mode monthly amount is the computed total fee alone, without adding
                    // getDefaultFee.
                    str_data = internetPay != null? DisplayFormats.formatRublesPerMonthLong(internetPay.fee) : emptyValue;
                    sb = ViewUtils.labeledText(context, R.string.pay_monthly, str_data);
                    items.add(new SpannableItem(3, sb));
                }
            }
        }

        ServiceIptv iptv = application.getIptv();
        ServiceBundle serviceBundle;
        if (iptv != null) {
            ++serviceNumber;
            Technology technology = iptv.getTechnology();
            str_data = new StringBuilder("УСЛУГА ").append(serviceNumber).append(". ").append(context.getString(R.string.iptv).toUpperCase(Locale.getDefault())).toString();
            // For IPTV the technology suffix is also suppressed when no tariff is to be chosen,
            // which the internet header does not check.
            if (!iptv.isWithoutChooseTariff() && technology != null && technology != Technology.UNKNOWN && !JsonStringUtils.isEmpty(technology.getTitle())) {
                str_data = new StringBuilder(str_data).append(" (").append(technology.getTitle()).append(")").toString();
            }

            if (!editMode) {
                AppDisplayStatus iptvStatus = AppDisplayStatus.forService(iptv.getStatusId(), orderInfo);
                items.add(new StatusItem(str_data, iptvStatus));
            } else {
                items.add(new StatusItem(str_data));
                TechCapability techCapability = techCapabilityData.getByServiceType(ServiceType.IPTV);
                items.addAll(this.techCapabilityItems(techCapability, technology));
            }

            // IPTV view rows appear only when a tariff exists; the monthly amount includes the
            // IPTV default fee in both sub-branches.
            if (!editMode) {
                Pay tv_pay = application.getTotal(ServiceType.IPTV);
                if (iptv.getTariff() != null) {
                    str_data = iptv.getTariff() != null ? iptv.getTariff().getTitle() : emptyValue;
                    sb = ViewUtils.labeledText(context, R.string.tariff, str_data);
                    items.add(new SpannableItem(3, sb));
                    serviceBundle = application.getBundle();
                    // TV packages, subscriptions and extra services are shown when there is no
                    // MVNO package offer and the MRF tariff is not used. Otherwise only tariff
                    // options are shown. The bundle must be non-null whenever package MVNO is
                    // available.
                    if ((!application.isPackageMvnoAvailable() || serviceBundle.getPackageOffer() == null) && !application.isUseMrfTariff()) {
                        str_data = DisplayFormats.defaultIfEmpty(OptionHelper.getTitles(iptv.getSelectedPackages()), emptyValue);
                        sb = ViewUtils.labeledText(context, R.string.tv_packages, str_data);
                        items.add(new SpannableItem(3, sb));
                        str_data = DisplayFormats.defaultIfEmpty(OptionHelper.getTitles(iptv.getSelectedSubscriptions()), emptyValue);
                        sb = ViewUtils.labeledText(context, R.string.tv_subscriptions, str_data);
                        items.add(new SpannableItem(3, sb));
                        str_data = DisplayFormats.defaultIfEmpty(OptionHelper.getTitles(iptv.getSelectedExtraServices()), emptyValue);
                        sb = ViewUtils.labeledText(context, R.string.extra_services, str_data);
                        items.add(new SpannableItem(3, sb));
                        str_data = tv_pay != null? DisplayFormats.formatRublesPerMonthLong(tv_pay.fee + iptv.getDefaultFee()) : emptyValue;
                        sb = ViewUtils.labeledText(context, R.string.pay_monthly, str_data);
                        items.add(new SpannableItem(3, sb));
                    } else {
                        str_data = DisplayFormats.defaultIfEmpty(OptionHelper.getTitles(iptv.getSelectedTariffOptions()), emptyValue);
                        sb = ViewUtils.labeledText(context, R.string.tariff_options, str_data);
                        items.add(new SpannableItem(3, sb));
                        str_data = tv_pay != null? DisplayFormats.formatRublesPerMonthLong(tv_pay.fee + iptv.getDefaultFee()) : emptyValue;
                        sb = ViewUtils.labeledText(context, R.string.pay_monthly, str_data);
                        items.add(new SpannableItem(3, sb));
                    }
                }
            } else {
                // Edit mode: without a chosen tariff only the explanatory tariff row is shown.
                if (iptv.isWithoutChooseTariff()) {
                    str_data = context.getString(R.string.without_choose_tariff);
                    sb = ViewUtils.labeledText(context, R.string.tariff, str_data);
                    items.add(new SpannableItem(3, sb));
                } else {
                    Pay tv_pay = application.getTotal(ServiceType.IPTV);
                    str_data = iptv.getTariff() != null ? iptv.getTariff().getTitle() : emptyValue;
                    sb = ViewUtils.labeledText(context, R.string.tariff, str_data);
                    items.add(new SpannableItem(3, sb));
                    serviceBundle = application.getBundle();
                    // This condition is the exact negation of the view-mode one, so the branches
                    // are swapped; edit-mode monthly amounts exclude the default fee.
                    if ((application.isPackageMvnoAvailable() && serviceBundle.getPackageOffer() != null) || application.isUseMrfTariff()) {
                        str_data = DisplayFormats.defaultIfEmpty(OptionHelper.getTitles(iptv.getSelectedTariffOptions()), emptyValue);
                        sb = ViewUtils.labeledText(context, R.string.tariff_options, str_data);
                        items.add(new SpannableItem(3, sb));
                        str_data = tv_pay != null? DisplayFormats.formatRublesPerMonthLong(tv_pay.fee) : emptyValue;
                        sb = ViewUtils.labeledText(context, R.string.pay_monthly, str_data);
                        items.add(new SpannableItem(3, sb));
                    } else {
                        str_data = DisplayFormats.defaultIfEmpty(OptionHelper.getTitles(iptv.getSelectedPackages()), emptyValue);
                        sb = ViewUtils.labeledText(context, R.string.tv_packages, str_data);
                        items.add(new SpannableItem(3, sb));
                        str_data = DisplayFormats.defaultIfEmpty(OptionHelper.getTitles(iptv.getSelectedSubscriptions()), emptyValue);
                        sb = ViewUtils.labeledText(context, R.string.tv_subscriptions, str_data);
                        items.add(new SpannableItem(3, sb));
                        str_data = DisplayFormats.defaultIfEmpty(OptionHelper.getTitles(iptv.getSelectedExtraServices()), emptyValue);
                        sb = ViewUtils.labeledText(context, R.string.extra_services, str_data);
                        items.add(new SpannableItem(3, sb));
                        str_data = tv_pay != null? DisplayFormats.formatRublesPerMonthLong(tv_pay.fee) : emptyValue;
                        sb = ViewUtils.labeledText(context, R.string.pay_monthly, str_data);
                        items.add(new SpannableItem(3, sb));
                    }
                }
            }
        }

        // Wink follows the same structure and rules as IPTV, using its own getters,
        // ServiceType.WINK totals and its own capability lookup.
        ServiceWink wink = application.getWink();
        if (wink != null) {
            ++serviceNumber;
            Technology technology = wink.getTechnology();
            str_data = new StringBuilder("УСЛУГА ").append(serviceNumber).append(". ").append(context.getString(R.string.wink).toUpperCase(Locale.getDefault())).toString();
            if (!wink.isWithoutChooseTariff() && technology != null && technology != Technology.UNKNOWN && !JsonStringUtils.isEmpty(technology.getTitle())) {
                str_data = new StringBuilder(str_data).append(" (").append(technology.getTitle()).append(")").toString();
            }

            if (!editMode) {
                AppDisplayStatus winkStatus = AppDisplayStatus.forService(wink.getStatusId(), orderInfo);
                items.add(new StatusItem(str_data, winkStatus));
            } else {
                items.add(new StatusItem(str_data));
                TechCapability techCapability = techCapabilityData.getByServiceType(ServiceType.WINK);
                items.addAll(this.techCapabilityItems(techCapability, technology));
            }

            // In view mode the Wink monthly amounts add the Wink default fee, as IPTV does.
            if (!editMode) {
                Pay tv_pay = application.getTotal(ServiceType.WINK);
                if (wink.getTariff() != null) {
                    str_data = wink.getTariff() != null ? wink.getTariff().getTitle() : emptyValue;
                    sb = ViewUtils.labeledText(context, R.string.tariff, str_data);
                    items.add(new SpannableItem(3, sb));
                    serviceBundle = application.getBundle();
                    if ((!application.isPackageMvnoAvailable() || serviceBundle.getPackageOffer() == null) && !application.isUseMrfTariff()) {
                        str_data = DisplayFormats.defaultIfEmpty(OptionHelper.getTitles(wink.getSelectedPackages()), emptyValue);
                        sb = ViewUtils.labeledText(context, R.string.tv_packages, str_data);
                        items.add(new SpannableItem(3, sb));
                        str_data = DisplayFormats.defaultIfEmpty(OptionHelper.getTitles(wink.getSelectedSubscriptions()), emptyValue);
                        sb = ViewUtils.labeledText(context, R.string.tv_subscriptions, str_data);
                        items.add(new SpannableItem(3, sb));
                        str_data = DisplayFormats.defaultIfEmpty(OptionHelper.getTitles(wink.getSelectedExtraServices()), emptyValue);
                        sb = ViewUtils.labeledText(context, R.string.extra_services, str_data);
                        items.add(new SpannableItem(3, sb));
                        str_data = tv_pay != null? DisplayFormats.formatRublesPerMonthLong(tv_pay.fee + wink.getDefaultFee()) : emptyValue;
                        sb = ViewUtils.labeledText(context, R.string.pay_monthly, str_data);
                        items.add(new SpannableItem(3, sb));
                    } else {
                        str_data = DisplayFormats.defaultIfEmpty(OptionHelper.getTitles(wink.getSelectedTariffOptions()), emptyValue);
                        sb = ViewUtils.labeledText(context, R.string.tariff_options, str_data);
                        items.add(new SpannableItem(3, sb));
                        str_data = tv_pay != null? DisplayFormats.formatRublesPerMonthLong(tv_pay.fee + wink.getDefaultFee()) : emptyValue;
                        sb = ViewUtils.labeledText(context, R.string.pay_monthly, str_data);
                        items.add(new SpannableItem(3, sb));
                    }
                }
            } else {
                String tariffText;
                // In edit mode the package-versus-options choice for Wink uses the same swapped
                // condition as IPTV, and monthly amounts exclude the default fee.
                if (wink.isWithoutChooseTariff()) {
                    tariffText = context.getString(R.string.without_choose_tariff);
                    sb = ViewUtils.labeledText(context, R.string.tariff, tariffText);
                    items.add(new SpannableItem(3, sb));
                } else {
                    Pay tv_pay = application.getTotal(ServiceType.WINK);
                    tariffText = wink.getTariff() != null ? wink.getTariff().getTitle() : emptyValue;
                    sb = ViewUtils.labeledText(context, R.string.tariff, tariffText);
                    items.add(new SpannableItem(3, sb));
                    serviceBundle = application.getBundle();
                    if ((application.isPackageMvnoAvailable() && serviceBundle.getPackageOffer() != null) || application.isUseMrfTariff()) {
                        str_data = DisplayFormats.defaultIfEmpty(OptionHelper.getTitles(wink.getSelectedTariffOptions()), emptyValue);
                        sb = ViewUtils.labeledText(context, R.string.tariff_options, str_data);
                        items.add(new SpannableItem(3, sb));
                        str_data = tv_pay != null? DisplayFormats.formatRublesPerMonthLong(tv_pay.fee) : emptyValue;
                        sb = ViewUtils.labeledText(context, R.string.pay_monthly, str_data);
                        items.add(new SpannableItem(3, sb));
                    } else {
                        str_data = DisplayFormats.defaultIfEmpty(OptionHelper.getTitles(wink.getSelectedPackages()), emptyValue);
                        sb = ViewUtils.labeledText(context, R.string.tv_packages, str_data);
                        items.add(new SpannableItem(3, sb));
                        str_data = DisplayFormats.defaultIfEmpty(OptionHelper.getTitles(wink.getSelectedSubscriptions()), emptyValue);
                        sb = ViewUtils.labeledText(context, R.string.tv_subscriptions, str_data);
                        items.add(new SpannableItem(3, sb));
                        str_data = DisplayFormats.defaultIfEmpty(OptionHelper.getTitles(wink.getSelectedExtraServices()), emptyValue);
                        sb = ViewUtils.labeledText(context, R.string.extra_services, str_data);
                        items.add(new SpannableItem(3, sb));
                        str_data = tv_pay != null? DisplayFormats.formatRublesPerMonthLong(tv_pay.fee) : emptyValue;
                        sb = ViewUtils.labeledText(context, R.string.pay_monthly, str_data);
                        items.add(new SpannableItem(3, sb));
                    }
                }
            }
        }

        // PSTN numbering continues after whichever of internet, IPTV and Wink are present.
        ServicePstn pstn = application.getPstn();
        if (pstn != null) {
            ++serviceNumber;
            Technology technology = pstn.getTechnology();
            str_data = new StringBuilder("УСЛУГА ").append(serviceNumber).append(". ").append(context.getString(R.string.pstn).toUpperCase(Locale.getDefault())).toString();
            if (!pstn.isWithoutChooseTariff() && technology != null && technology != Technology.UNKNOWN && !JsonStringUtils.isEmpty(technology.getTitle())) {
                str_data = new StringBuilder(str_data).append(" (").append(technology.getTitle()).append(")").toString();
            }

            if (!editMode) {
                AppDisplayStatus pstnStatus = AppDisplayStatus.forService(pstn.getStatusId(), orderInfo);
                items.add(new StatusItem(str_data, pstnStatus));
            } else {
                items.add(new StatusItem(str_data));
                TechCapability techCapability = techCapabilityData.getByServiceType(ServiceType.PSTN);
                items.addAll(this.techCapabilityItems(techCapability, technology));
            }

            Pay pstnPay;
            if (!editMode) {
                pstnPay = application.getTotal(ServiceType.PSTN);
                if (pstn.getTariff() != null) {
                    // In view mode an MRF-tariff PSTN omits the connection-cost row, while other
                    // PSTN services show it before the monthly row.
                    if (application.isUseMrfTariff()) {
                        str_data = DisplayFormats.defaultIfEmpty(pstn.getTariff().getTitle(), emptyValue);
                        sb = ViewUtils.labeledText(context, R.string.tariff, str_data);
                        items.add(new SpannableItem(3, sb));
                        str_data = DisplayFormats.defaultIfEmpty(OptionHelper.getTitles(pstn.getSelectedTariffOptions()), emptyValue);
                        sb = ViewUtils.labeledText(context, R.string.tariff_options, str_data);
                        items.add(new SpannableItem(3, sb));
                        // Unlike internet, IPTV and Wink, PSTN adds its default fee to the monthly
                        // amount in both view and edit modes.
                        str_data = pstnPay != null? DisplayFormats.formatRublesPerMonthLong(pstnPay.fee + pstn.getDefaultFee()) : emptyValue;
                        sb = ViewUtils.labeledText(context, R.string.pay_monthly, str_data);
                        items.add(new SpannableItem(3, sb));
                    } else {
                        str_data = DisplayFormats.defaultIfEmpty(pstn.getTariff().getTitle(), emptyValue);
                        sb = ViewUtils.labeledText(context, R.string.tariff, str_data);
                        items.add(new SpannableItem(3, sb));
                        str_data = DisplayFormats.defaultIfEmpty(OptionHelper.getTitles(pstn.getSelectedTariffOptions()), emptyValue);
                        sb = ViewUtils.labeledText(context, R.string.tariff_options, str_data);
                        items.add(new SpannableItem(3, sb));
                        str_data = pstnPay != null? DisplayFormats.formatKopecksLong(pstnPay.cost) : emptyValue;
                        sb = ViewUtils.labeledText(context, R.string.circuit_connection_cost, str_data);
                        items.add(new SpannableItem(3, sb));
                        str_data = pstnPay != null? DisplayFormats.formatRublesPerMonthLong(pstnPay.fee + pstn.getDefaultFee()) : emptyValue;
                        sb = ViewUtils.labeledText(context, R.string.pay_monthly, str_data);
                        items.add(new SpannableItem(3, sb));
                    }
                }
            } else {
                // Edit mode always shows the connection-cost row when a tariff is to be chosen,
                // regardless of the MRF tariff flag.
                if (pstn.isWithoutChooseTariff()) {
                    str_data = context.getString(R.string.without_choose_tariff);
                    sb = ViewUtils.labeledText(context, R.string.tariff, str_data);
                    items.add(new SpannableItem(3, sb));
                } else {
                    pstnPay = application.getTotal(ServiceType.PSTN);
                    str_data = pstn.getTariff() != null ? pstn.getTariff().getTitle() : emptyValue;
                    sb = ViewUtils.labeledText(context, R.string.tariff, str_data);
                    items.add(new SpannableItem(3, sb));
                    str_data = DisplayFormats.defaultIfEmpty(OptionHelper.getTitles(pstn.getSelectedTariffOptions()), emptyValue);
                    sb = ViewUtils.labeledText(context, R.string.tariff_options, str_data);
                    items.add(new SpannableItem(3, sb));
                    str_data = pstnPay != null? DisplayFormats.formatKopecksLong(pstnPay.cost) : emptyValue;
                    sb = ViewUtils.labeledText(context, R.string.circuit_connection_cost, str_data);
                    items.add(new SpannableItem(3, sb));
                    str_data = pstnPay != null? DisplayFormats.formatRublesPerMonthLong(pstnPay.fee + pstn.getDefaultFee()) : emptyValue;
                    sb = ViewUtils.labeledText(context, R.string.pay_monthly, str_data);
                    items.add(new SpannableItem(3, sb));
                }
            }
        }

        // GSM has no technology suffix and no capability rows, even in edit mode.
        ServiceGsm gsm = application.getGsm();
        if (gsm != null) {
            ++serviceNumber;
            str_data = new StringBuilder("УСЛУГА ").append(serviceNumber).append(". ").append(context.getString(R.string.gsm).toUpperCase(Locale.getDefault())).toString();
            if (!editMode) {
                AppDisplayStatus gsmStatus = AppDisplayStatus.forService(gsm.getStatusId(), orderInfo);
                items.add(new StatusItem(str_data, gsmStatus));
            } else {
                items.add(new StatusItem(str_data));
            }

            // The contract number and MRF order number rows are added only when non-empty, so
            // their placeholder fallbacks do not take effect.
            if (!JsonStringUtils.isEmpty(application.getContractNumber())) {
                str_data = DisplayFormats.defaultIfEmpty(application.getContractNumber(), emptyValue);
                sb = ViewUtils.labeledText(context, R.string.order_data_block_subtitle_contract_number, str_data);
                items.add(new SpannableItem(3, sb));
            }

            if (!JsonStringUtils.isEmpty(application.getOrderNumberMrf())) {
                str_data = DisplayFormats.defaultIfEmpty(application.getOrderNumberMrf(), emptyValue);
                sb = ViewUtils.labeledText(context, R.string.asr_order_number, str_data);
                items.add(new SpannableItem(3, sb));
            }

            ServiceBundle bundle = application.getBundle();
            int simCount = 0;
            boolean hasPackageSim;
            // A package SIM exists when package MVNO is available and the bundle has a package
            // offer; the bundle must be non-null in that case.
            if (application.isPackageMvnoAvailable() && bundle.getPackageOffer() != null) {
                hasPackageSim = true;
            } else {
                hasPackageSim = false;
            }

            // The package SIM is always "SIM 1". Its tariff row shows the GSM tariff title with a
            // fixed count of 1, and the tariff title must be non-null here because concat is
            // called on it.
            if (hasPackageSim) {
                String simHeaderText = "SIM 1:";
                items.add(new SpannableItem(5, simHeaderText));
                str_data = gsm.getTariff() != null ? gsm.getTariff().getTitle().concat(" (").concat(String.valueOf(1)).concat(" шт.)") : null;
                str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
                sb = ViewUtils.labeledText(context, R.string.tariff, str_data);
                items.add(new SpannableItem(3, sb));
                ClientData clientData = application.getClientData();
                ClientData.Type clientDataType = clientData.getType();
                // An EXISTING client shows the normalized phone under the type's own label; a NEW
                // client shows the type's text under the number label; other types add no row.
                if (clientDataType == ClientData.Type.EXISTING) {
                    str_data = clientData.getPhone();
                    str_data = DisplayFormats.normalize(str_data);
                    str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
                    sb = ViewUtils.labeledText(context, clientDataType.getResId(), str_data);
                    items.add(new SpannableItem(3, sb));
                } else if (clientDataType == ClientData.Type.NEW) {
                    str_data = context.getString(clientDataType.getResId());
                    sb = ViewUtils.labeledText(context, R.string.number, str_data);
                    items.add(new SpannableItem(3, sb));
                }
                simCount = 1;
            }

            // Chosen devices are numbered after the package SIM. One package SIM plus two
            // non-package devices give SIM 1, SIM 2 and SIM 3, and without a package SIM numbering
            // starts at SIM 1.
            int deviceIndex = simCount;
            if (!CollectionUtils.isEmpty(gsm.getChooseDevices())) {
                for (OrderDevice device : gsm.getChooseDevices()) {
                    // Devices flagged as package are skipped here and do not advance the number.
                    if (!device.isPackage()) {
                        ++deviceIndex;
                        String deviceHeaderText = "SIM " + deviceIndex + ":";
                        items.add(new SpannableItem(5, deviceHeaderText));
                        // Each device row shows its name and count; the name must be non-null for
                        // concat.
                        str_data = device.getName().concat(" (").concat(String.valueOf(device.getCount())).concat(" шт.)");
                        str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
                        sb = ViewUtils.labeledText(context, R.string.tariff, str_data);
                        items.add(new SpannableItem(3, sb));
                    }
                }

                // The device-price row uses the GSM total's one-time cost and appears only when
                // chosen devices exist.
                Pay chooseDevicesTotal = application.getTotal(ServiceType.GSM);
                str_data = chooseDevicesTotal != null? DisplayFormats.formatKopecksLong(chooseDevicesTotal.cost) : emptyValue;
                sb = ViewUtils.labeledText(context, R.string.device_price, str_data);
                items.add(new SpannableItem(3, sb));
            }
        }

        // Multiroom services are visited in the order of ServiceType.MULTIROOM, and each type
        // present gets its own numbered block.
        for (ServiceType multiroomType : ServiceType.MULTIROOM) {
            ServiceMultiroom multiroom = application.getMultiroom(multiroomType);
            if (multiroom != null) {
                ++serviceNumber;
                Technology technology = multiroom.getTechnology();
                String multiroomHeaderText = new StringBuilder("УСЛУГА ").append(serviceNumber).append(". ").append(DisplayFormats.getServiceTypeInfoName(context, multiroom.getTypeInfo()).toUpperCase(Locale.getDefault())).toString();
                // Unlike the other services, the technology suffix is appended without checking
                // that its title is non-empty.
                if (technology != null && technology != Technology.UNKNOWN) {
                    multiroomHeaderText = new StringBuilder(multiroomHeaderText).append(" (").append(technology.getTitle()).append(")").toString();
                }

                if (!editMode) {
                    AppDisplayStatus multiroomStatus = AppDisplayStatus.forService(multiroom.getStatusId(), orderInfo);
                    items.add(new StatusItem(multiroomHeaderText, multiroomStatus));
                } else {
                    items.add(new StatusItem(multiroomHeaderText));
                    TechCapability multiroomCapability = techCapabilityData.getByServiceType(multiroomType);
                    items.addAll(this.techCapabilityItems(multiroomCapability, technology));
                }

                Pay multiroomPay = application.getTotal(multiroomType);
                String deviceNumber = multiroom.getDeviceNumber();
                // An attached optional device shows its number; otherwise the row shows the
                // not-attached text.
                SpannableStringBuilder sb1 = ViewUtils.labeledText(context, R.string.optional_device, deviceNumber != null ? deviceNumber : context.getString(R.string.optional_device_doesnt_attached));
                items.add(new SpannableItem(3, sb1));
                // With a device attached, the tariff row shows a fixed optional-device tariff
                // text; without one it shows the multiroom tariff title or the placeholder.
                if (deviceNumber != null) {
                    String multiroomTariffText = context.getString(R.string.optional_device_tariff);
                    sb1 = ViewUtils.labeledText(context, R.string.tariff, multiroomTariffText);
                    items.add(new SpannableItem(3, sb1));
                } else {
                    String multiroomTariffTitle = multiroom.getTariff() != null ? multiroom.getTariff().getTitle() : emptyValue;
                    sb1 = ViewUtils.labeledText(context, R.string.tariff, multiroomTariffTitle);
                    items.add(new SpannableItem(3, sb1));
                }

                // A null total or one equal to Pay.NULL shows the placeholder instead of a
                // formatted zero.
                String multiroomPayText = multiroomPay != null && !multiroomPay.equals(Pay.NULL) ? DisplayFormats.formatRublesPerMonthLong(multiroomPay.fee) : emptyValue;
                sb1 = ViewUtils.labeledText(context, R.string.pay_monthly, multiroomPayText);
                items.add(new SpannableItem(3, sb1));
            }
        }

        // The smart-house block's name comes from orderInfo's service directory by category id
        // when available. Otherwise it falls back to the local type name. It has no capability
        // rows.
        ServiceSmartHouse smartHouse = (ServiceSmartHouse)application.getService(ServiceType.SMART_HOUSE);
        if (smartHouse != null) {
            ServiceDirectory orderServiceType;
            ++serviceNumber;
            if (orderInfo != null) {
                orderServiceType = orderInfo.getServiceById(smartHouse.getCategoryId());
            } else {
                orderServiceType = null;
            }
            if (orderServiceType != null) {
                str_data = orderServiceType.getName();
            } else {
                str_data = DisplayFormats.getServiceTypeInfoName(context, smartHouse.getTypeInfo());
            }

            String smartHouseHeaderText = new StringBuilder("УСЛУГА ").append(serviceNumber).append(". ").append(str_data.toUpperCase(Locale.getDefault())).toString();
            if (!editMode) {
                AppDisplayStatus smartHouseStatus = AppDisplayStatus.forService(smartHouse.getStatusId(), orderInfo);
                items.add(new StatusItem(smartHouseHeaderText, smartHouseStatus));
            } else {
                items.add(new StatusItem(smartHouseHeaderText));
            }

            TariffPlan smartHouseTariff = smartHouse.getTariff();
            str_data = smartHouseTariff != null ? smartHouseTariff.getTitle() : null;
            str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
            sb = ViewUtils.labeledText(context, R.string.tariff, str_data);
            items.add(new SpannableItem(3, sb));
            str_data = OptionHelper.getTitles(smartHouse.getSelectedOptions());
            str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
            sb = ViewUtils.labeledText(context, R.string.tariff_options, str_data);
            items.add(new SpannableItem(3, sb));
            str_data = DisplayFormats.getPaidText(context, smartHouse.getPaidConfig());
            str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
            sb = ViewUtils.labeledText(context, R.string.paid, str_data);
            items.add(new SpannableItem(3, sb));
            // The price comes from the application's cost strategy by service type and category
            // id, so the category id must be non-null.
            Pay orderSmartHousePay = application.getCostStrategy().getTotal(smartHouse.getType(), smartHouse.getCategoryId().intValue());
            str_data = orderSmartHousePay != null? DisplayFormats.formatKopecksLong(orderSmartHousePay.cost) : emptyValue;
            sb = ViewUtils.labeledText(context, R.string.circuit_connection_cost, str_data);
            items.add(new SpannableItem(3, sb));
            str_data = orderSmartHousePay != null? DisplayFormats.formatRublesPerMonthLong(orderSmartHousePay.fee) : emptyValue;
            sb = ViewUtils.labeledText(context, R.string.pay_monthly, str_data);
            items.add(new SpannableItem(3, sb));
        }

        // TYPED services are collected first and then each rendered as its own numbered block
        // after the smart house.
        Collection<Service> services = application.getServices();
        ArrayList typedServices = new ArrayList<>();
        if (services != null) {
            for (Service service : services) {
                if (service.getType() == ServiceType.TYPED) {
                    typedServices.add(service);
                }
            }
        }

        for (Object serviceObj : typedServices) {
            Service service = (Service)serviceObj;
            // Every service of type TYPED is cast to ServiceTyped to reach its keys, so all TYPED
            // entries must be ServiceTyped instances.
            ServiceTyped orderServiceTyped = (ServiceTyped)service;
            ++serviceNumber;
            // Always TYPED here because of the filter above; it is passed to the cost strategy
            // together with the category id.
            ServiceType st = service.getType();
            ServiceDirectory orderServiceType;
            if (orderInfo != null) {
                orderServiceType = orderInfo.getServiceById(service.getCategoryId());
            } else {
                orderServiceType = null;
            }
            // As with the smart house, the directory name from orderInfo wins over the locally
            // derived type name.
            if (orderServiceType != null) {
                str_data = orderServiceType.getName();
            } else {
                str_data = DisplayFormats.getServiceTypeInfoName(context, service.getTypeInfo());
            }

            String typedHeaderText = new StringBuilder("УСЛУГА ").append(serviceNumber).append(". ").append(str_data.toUpperCase(Locale.getDefault())).toString();
            Technology typedTechnology = service.getTechnology();
            if (typedTechnology != null && typedTechnology != Technology.UNKNOWN && !JsonStringUtils.isEmpty(typedTechnology.getTitle())) {
                typedHeaderText = new StringBuilder(typedHeaderText).append(" (").append(typedTechnology.getTitle()).append(")").toString();
            }

            if (!editMode) {
                AppDisplayStatus typedStatus = AppDisplayStatus.forService(service.getStatusId(), orderInfo);
                items.add(new StatusItem(typedHeaderText, typedStatus));
            } else {
                items.add(new StatusItem(typedHeaderText));
            }

            TariffPlan typedTariff = service.getTariff();
            str_data = typedTariff != null ? typedTariff.getTitle() : null;
            str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
            sb = ViewUtils.labeledText(context, R.string.tariff, str_data);
            items.add(new SpannableItem(3, sb));
            str_data = OptionHelper.getTitles(service.getSelectedOptions());
            str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
            sb = ViewUtils.labeledText(context, R.string.tariff_options, str_data);
            items.add(new SpannableItem(3, sb));
            // The pay comes from the cost strategy by type and category id, so the category id
            // must be non-null; a null result shows the placeholder in both price rows.
            Pay typedServicePay = application.getCostStrategy().getTotal(st, service.getCategoryId().intValue());
            str_data = typedServicePay != null? DisplayFormats.formatKopecksLong(typedServicePay.cost) : emptyValue;
            sb = ViewUtils.labeledText(context, R.string.circuit_connection_cost, str_data);
            items.add(new SpannableItem(3, sb));
            str_data = typedServicePay != null? DisplayFormats.formatRublesPerMonthLong(typedServicePay.fee) : emptyValue;
            sb = ViewUtils.labeledText(context, R.string.pay_monthly, str_data);
            items.add(new SpannableItem(3, sb));

            // keys are numbered from 1
            List<Key> keys = orderServiceTyped.getKeys();
            int keyIndex = 0;
            while (keyIndex < keys.size()) {
                Key k = keys.get(keyIndex);
                keyIndex++;
                str_data = String.format(Locale.getDefault(), "Ключ %d", keyIndex);
                sb = ViewUtils.labeledSpannable(context, str_data, k.getValue(), R.color.blue_text);
                items.add(new SpannableItem(3, sb));
            }
        }

        return items;
    }

    /**
     * Always returns exactly one row: a colored capability description, plus a CSM label when
     * applicable. The TechnologyInfo is looked up by the technology id. Its result decides the
     * color, green when Capability.isAvailable and the capability red otherwise. The description
     * is the info's own text, or Capability.getInfo as a fallback.
     */
    public final ArrayList techCapabilityItems(TechCapability tech, Technology technology) {
        ArrayList items = new ArrayList();
        Capability capability = null;
        String csmLabel = null;
        TechnologyInfo technologyInfo = null;
        // A null tech or technology leaves technologyInfo null, so capability stays null and the
        // row uses the unavailable color and getInfo(null) text.
        if (tech != null && technology != null) {
            technologyInfo = tech.getTechnologyInfo(technology.getId());
        }
        // The "ЦСМ" label is added only when the info has a CSM entry and its result is available.
        if (technologyInfo != null && technologyInfo.getCsm() != null && Capability.isAvailable(technologyInfo.getRes())) {
            csmLabel = "ЦСМ";
        }
        if (technologyInfo != null) {
            capability = technologyInfo.getRes();
        }

        SpannableStringBuilder spannableText = new SpannableStringBuilder();
        int textColor = Capability.isAvailable(capability) ? R.color.green : R.color.capability_red;
        // Replaces the resource id with the resolved color int that ForegroundColorSpan needs.
        textColor = ContextCompat.getColor(context, textColor);
        int start = spannableText.length();
        spannableText.append(technologyInfo != null && technologyInfo.getResDescription() != null ? technologyInfo.getResDescription() : Capability.getInfo(capability));

        int end = spannableText.length();
        // start is 0 because the builder is new, so the span colors the whole description.
        spannableText.setSpan(new ForegroundColorSpan(textColor), start, end, 0);
        items.add(new SpannableTitleItem(spannableText, csmLabel));

        return items;
    }

    /**
     * Returns a title, the monthly total and the one-time total, using the placeholder when the
     * application has no total. A red row for the credit-check amount follows only when settings
     * have sendFeeAsr equal to 1, the account counts as new and the payment system is CREDIT.
     */
    public final ArrayList paymentItems(NewApplication app, OrderSettings orderSettings) {
        ArrayList items = new ArrayList<>();
        Context context = this.context;
        String str_data = context.getString(R.string.payment_detail_block_title);
        items.add(new TitleOnlyItem(str_data, 0));
        Pay total = app.getTotal();

        str_data = total != null? DisplayFormats.formatRublesPerMonthLong(total.fee) : emptyValue;
        SpannableStringBuilder sb = ViewUtils.labeledSpannable(context, context.getString(R.string.pay_monthly), str_data, R.color.blue_text);
        items.add(new SpannableItem(3, sb));

        str_data = total != null? DisplayFormats.formatKopecksLong(total.cost) : emptyValue;
        sb = ViewUtils.labeledSpannable(context, context.getString(R.string.one_time_payment_total), str_data, R.color.blue_text);
        items.add(new SpannableItem(3, sb));

        if (orderSettings != null && orderSettings.getSendFeeAsr() != null && orderSettings.getSendFeeAsr().intValue() == 1) {
            // The new-account rule is the same as in doubleContractItems: the stored flag in edit
            // mode, otherwise having no account object.
            boolean newAccount = false;
            if (app.isInEditMode()) {
                newAccount = app.isAccountNew();
            } else if (app.getAccount() == null) {
                newAccount = true;
            }

            if (newAccount && app.getAccountPaymentSystem() == PaymentSystem.CREDIT) {
                // The red row shows total.getTotal() rather than the monthly or one-time part
                // alone.
                str_data = total != null? DisplayFormats.formatKopecksLong(total.getTotal()) : emptyValue;
                sb = ViewUtils.labeledSpannable(context, context.getString(R.string.pay_check_credit), str_data, R.color.red);
                items.add(new SpannableItem(3, sb));
            }
        }

        return items;
    }

    /**
     * Assembles every section in display order and wraps the rows in an ItemState. Application,
     * order, personal data, subscriber and connection address are dereferenced directly and must
     * be present. For web-component data the service, device, control-indicator and payment
     * sections are skipped. Action rows at the end depend on user rights, process type,
     * editability, readonly state and mock mode.
     */
    public final ItemState buildDetails(ApplicationData applicationData) {
        NewApplication app = applicationData.getApplication();
        OrderBean order = applicationData.getOrder();
        OrderInfoResponse orderInfo = applicationData.getOrderInfo();
        OrderSettings orderSettings = applicationData.getOrderSettings();
        ConnectionAddress address = app.getConnectionAddress();
        WorkerInfo user = applicationData.getUser();
        ArrayList items = new ArrayList();
        ArrayList nrfsItems = new ArrayList();
        // For NRFS orders a start alert is added when the order has an NRFS start time. It shows
        // the start moment and the planned end date, or "на уточнении" when no end date is set.
        // The parts are joined with a literal "<br><br>".
        if (app.getOrderProcessType() == OrderProcessType.NRFS) {
            Long dateStart = order.nrfsDateStart;
            if (dateStart != null) {
                TimeZone timeZone = DateUtils.timeZone;
                // SimpleDateFormat.format accepts the Long as a millisecond Number and formats it
                // in the device's default time zone.
                StringBuilder nrfsText = new StringBuilder(("NRFS установлен на адресе: " + new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(dateStart)).concat("<br><br>")).append("Плановая дата устранения: ");
                Long planDateEndNRFS = order.planDateEndNRFS;
                String nrfsMessage = nrfsText.append(planDateEndNRFS != null ? DateUtils.formatDate(planDateEndNRFS) : "на уточнении").toString();
                AlertItemHolder.AlertModel nrfsModel = new AlertItemHolder.AlertModel(nrfsMessage, 2);
                nrfsItems.add(new FilterItem(nrfsModel, new int[0]));
            }
        }

        // The removal alert is checked independently, so an order with both times shows the start
        // alert followed by the removal alert with level 1.
        if (app.getOrderProcessType() == OrderProcessType.NRFS) {
            Long dateEnd = order.nrfsDateEnd;
            if (dateEnd != null) {
                TimeZone timeZone = DateUtils.timeZone;
                String message = ("NRFS устранен на адресе: " + new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(dateEnd));
                AlertItemHolder.AlertModel nrfsModel = new AlertItemHolder.AlertModel(message, 1);
                nrfsItems.add(new FilterItem(nrfsModel, new int[0]));
            }
        }

        // NRFS alerts come first, then the potential-demand note, then the clarification comment.
        items.addAll(nrfsItems);
        items.addAll(potentialDemandNotes(app));

        ArrayList commentItems = new ArrayList();
        // The clarification alert needs the clarification to be required and the order to have a
        // non-empty commentNpp.
        if (app.isRequiredClarification(orderInfo)) {
            String clarifyComment = order.commentNpp;
            if (JsonStringUtils.isNotEmpty(clarifyComment)) {
                Collection products = order.products;
                ArrayList dates = new ArrayList();
                // The latest state-change time across the products' services is appended as the
                // return time; products without a service or time are skipped. For example, times
                // 1000 and 5000 use 5000.
                if (!CollectionUtils.isEmpty(products)) {
                    for (ProductBean product : (Collection<ProductBean>) products) {
                        ServiceBean service = product.service;
                        Long dateStateChange = null;
                        if (service != null) {
                            dateStateChange = service.dateStateChange;
                        }
                        if (dateStateChange != null) {
                            dates.add(dateStateChange);
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(dates)) {
                    Long maxDate = (Long) Collections.max(dates);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy, HH:mm (мск)", Locale.getDefault());
                    // The return time is always formatted in the Europe/Moscow zone to match the
                    // "(мск)" suffix in the pattern.
                    sdf.setTimeZone(TimeZone.getTimeZone("Europe/Moscow"));
                    clarifyComment = clarifyComment + "\nВозврат заявки: " + sdf.format(maxDate);
                }

                AlertItemHolder.AlertModel clarifyModel = new AlertItemHolder.AlertModel(clarifyComment, 2);
                commentItems.add(new FilterItem(clarifyModel, new int[0]));
            }
        }

        items.addAll(commentItems);
        // Seller rows come before the personal block, and are absent when the application has no
        // active seller.
        items.addAll(this.activeSellerItems(app.getActiveSeller()));
        Subscriber subscriber = app.getSubscriber();
        PersonalData personalData = app.getPersonalData();
        Context context = this.context;
        String str_data = context.getString(R.string.client_personal_details_header);
        // The personal block shows name, birthday and account number with placeholders; the
        // passport row is added only when a passport object exists.
        items.add(new TitleOnlyItem(str_data, 0));
        str_data = personalData.getFullName();
        str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
        SpannableStringBuilder sb = ViewUtils.labeledSpannable(context, context.getString(R.string.recipient), str_data, R.color.blue_text);
        items.add(new SpannableItem(3, sb));
        str_data = DateUtils.formatDate(personalData.getBirthday());
        str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
        sb = ViewUtils.labeledSpannable(context, context.getString(R.string.birthday), str_data, R.color.blue_text);
        items.add(new SpannableItem(3, sb));
        str_data = app.getAccount() != null ? app.getAccount().getNumber() : null;
        str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
        sb = ViewUtils.labeledSpannable(context, context.getString(R.string.account_number), str_data, R.color.blue_text);
        items.add(new SpannableItem(3, sb));
        Passport passport = personalData.getPassport();
        if (passport != null) {
            str_data = formatPassport(passport);
            str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
            sb = ViewUtils.labeledSpannable(context, context.getString(R.string.passport), str_data, R.color.blue_text);
            items.add(new SpannableItem(3, sb));
        }

        // Subscriber rows follow the personal block, then the connection address row, which uses
        // row type 4 instead of 3.
        items.addAll(subscriberItems(subscriber));

        str_data = address.getFullAddress();
        str_data = DisplayFormats.defaultIfEmpty(str_data, emptyValue);
        sb = ViewUtils.labeledSpannable(context, context.getString(R.string.connect_address), str_data, R.color.blue_text);
        items.add(new SpannableItem(4, sb));
        // Account, wish-time and bundle sections are added for web-component data too.
        items.addAll(this.doubleContractItems(app, orderSettings));
        items.addAll(this.wishTimeItems(app));
        items.addAll(this.bundleItems(app));

        // serviceItems receives null techCapabilityData, which it reads only when the builder's
        // editMode is set.
        if (!applicationData.isWebComponent()) {
            items.addAll(this.serviceItems(app, null, orderInfo));
            items.addAll(this.deviceItems(app));
        }

        if (!applicationData.isWebComponent()) {
            items.addAll(this.controlIndicatorItems(app, orderInfo));
        }

        if (!applicationData.isWebComponent()) {
            items.addAll(this.paymentItems(app, orderSettings));
        }

        // The comment block is always added, passing the application's comment as is.
        str_data = context.getString(R.string.order_detail_block_title_comment);
        items.add(new TitleOnlyItem(str_data, 0));
        str_data = app.getComment();
        items.add(new SpannableItem(3, str_data));

        // Only web-component data gets the callback action row.
        if (applicationData.isWebComponent()) {
            str_data = context.getString(R.string.order_action_webcomponent_callback);
            items.add(new IdTitleItem(10, 4, str_data));
        }

        // The recalculation action needs the named user right, a POTENTIAL order not yet exported
        // or failed, and an empty readonly marker.
        if (user != null && user.hasUserRight("EISSD.REQUESTS.CORRECT_BY_LIST.SENDING") && app.getOrderProcessType() == OrderProcessType.POTENTIAL && app.getPotentialDemandStatus() != PotentialDemandStatus.EXPORTED && app.getPotentialDemandStatus() != PotentialDemandStatus.ERROR && JsonStringUtils.isEmpty(applicationData.getReadonly())) {
            str_data = context.getString(R.string.order_action_recalc_rices);
            items.add(new IdTitleItem(7, 5, str_data));
        }

        // The events action and the clarification action are mutually exclusive: events wins when
        // the application is editable, and both are hidden while mocking is enabled.
        if (app.isEditable() && !this.appConfig.isMockEnabled) {
            str_data = context.getString(R.string.order_action_events);
            items.add(new IdTitleItem(7, 0, str_data));
        } else if (app.isRequiredClarification(orderInfo) && JsonStringUtils.isEmpty(applicationData.getReadonly()) && !this.appConfig.isMockEnabled) {
            str_data = context.getString(R.string.order_action_clarification);
            items.add(new IdTitleItem(7, 7, str_data));
            // The denial action is added beneath clarification only when orderInfo has a Denial
            // state; orderInfo must be non-null on this path.
            if (orderInfo.getStateByCode(StateDirectory.ItemType.Denial.getItemCode()) != null) {
                str_data = context.getString(R.string.order_action_denail_events);
                items.add(new IdTitleItem(7, 8, str_data));
            }
        }

        ItemState result = new ItemState(items);
        // The state is marked selected when the subscriber has either a mobile or a home phone.
        result.selected = JsonStringUtils.isNotEmpty(subscriber.getPhone()) || JsonStringUtils.isNotEmpty(subscriber.getHomePhone());
        return result;
    }
}
