/*
 * Static helpers that turn domain values into user-facing text and resource ids: enum-to-string
 * and enum-to-drawable lookups, phone formatting, and number formatting for megabytes, distances,
 * percents and money. Enum lookups are chains of identity comparisons that end in a fallback (an
 * empty string, null, or a default resource) for unlisted or null input. Number formatters drop
 * the fraction when the value is whole. Float inputs count as whole when they lie within 0.004 of
 * the nearest integer, and integer kopeck amounts count as whole when they divide by 100. Every
 * String.format uses the device default locale, so the decimal separator follows it.
 */
package app.ui;

import android.content.Context;
import android.widget.TextView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.AppDisplayStatus;
import com.evrevex.mobileagent.io.model.OrderType;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;
import com.evrevex.mobileagent.io.model.mvno.DocumentType;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.PhoneUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import search.SearchType;

public final class DisplayFormats {

    /**
     * Maps a search method to its label string; null, or any method not listed, returns an empty
     * string.
     */
    public static String getSearchMethodLabel(Context context, ClientSearchMethod searchMethod) {
        if (searchMethod == ClientSearchMethod.ACCOUNT) {
            return context.getString(R.string.search_method_account);
        }
        if (searchMethod == ClientSearchMethod.SERVICE_NUMBER) {
            return context.getString(R.string.search_method_service);
        }
        if (searchMethod == ClientSearchMethod.APPLICATION_NUMBER) {
            return context.getString(R.string.search_method_application);
        }
        if (searchMethod == ClientSearchMethod.ADDRESS) {
            return context.getString(R.string.search_method_address);
        }
        if (searchMethod == ClientSearchMethod.NONE) {
            return context.getString(R.string.search_method_new);
        }
        return "";
    }

    /**
     * Returns a fixed label for contract, proxy or passport-copy documents, and an empty string
     * for anything else, including null.
     */
    public static String getDocumentTypeName(DocumentType type) {
        if (type == DocumentType.CONTRACT) {
            return "Договор";
        } else if (type == DocumentType.PROXY) {
            return "Доверенность";
        } else if (type == DocumentType.PASSPORT_COPY) {
            return "Копия паспорта";
        }
        return "";
    }

    /**
     * Normalizes the raw phone first and then formats the normalized result; null handling is left
     * to PhoneUtils.
     */
    public static String normalize(String phone) {
        return PhoneUtils.formatPhone(PhoneUtils.normalizePhone(phone));
    }

    public static String formatMegabytes(float megabytes) {
        // Whole-number test: 12.002 lies within 0.004 of 12 and prints as 12 Мб, while 12.5 prints
        // with four decimals.
        if (Math.abs(Math.round(megabytes) - megabytes) < 0.004F) {
            return String.format(Locale.getDefault(), "%.0f Мб", megabytes);
        } else {
            return String.format(Locale.getDefault(), "%.4f Мб", megabytes);
        }
    }

    /**
     * Returns a title string resource for the search type; unlisted types and null fall back to
     * the default title.
     */
    public static int getSearchTypeTitleRes(SearchType searchType) {
        if (searchType == SearchType.COUNTRY) {
            return R.string.add_street_country;
        }
        if (searchType == SearchType.REGION) {
            return R.string.search_type_region;
        }
        if (searchType == SearchType.CITY) {
            return R.string.add_street_city;
        }
        if (searchType == SearchType.STREET) {
            return R.string.search_type_string;
        }
        if (searchType == SearchType.HOUSE) {
            return R.string.add_flat_house;
        }
        if (searchType == SearchType.FLAT) {
            return R.string.add_flat_flat;
        }
        if (searchType == SearchType.BUILDING) {
            return R.string.add_building;
        }
        if (searchType == SearchType.POSTCODE) {
            return R.string.search_type_postcode;
        }
        if (searchType == SearchType.ORG_REGION) {
            return R.string.search_type_org_region;
        }
        return R.string.search_type_default;
    }

    /**
     * Tri-state input: null means no value and yields null rather than an empty string.
     */
    public static String getPaidText(Context context, Boolean paid) {
        if (paid == null) {
            return null;
        }
        if (paid) {
            return context.getString(R.string.paid_true);
        } else {
            return context.getString(R.string.paid_false);
        }
    }

    /**
     * The multiroom check through ServiceType.isMultiroom runs only after the four explicit types;
     * anything unmatched, including null, gets the generic service icon.
     */
    public static int getServiceIconRes(ServiceType serviceType) {
        if (serviceType == ServiceType.INTERNET) {
            return R.drawable.ic_internet;
        } else if (serviceType == ServiceType.IPTV) {
            return R.drawable.ic_iptv;
        } else if (serviceType == ServiceType.PSTN) {
            return R.drawable.ic_pstn;
        } else if (serviceType == ServiceType.GSM) {
            return R.drawable.ic_gsm;
        } else if (ServiceType.isMultiroom(serviceType)) {
            return R.drawable.ic_tv;
        } else if (serviceType == ServiceType.WINK) {
            return R.drawable.ic_wink;
        } else if (serviceType == ServiceType.SMART_HOUSE) {
            return R.drawable.ic_smart_home;
        } else {
            return R.drawable.ic_service;
        }
    }

    /**
     * Unlisted statuses and null get the unknown-status icon.
     */
    public static int getStatusIconRes(AppDisplayStatus appDisplayStatus) {
        if (appDisplayStatus == AppDisplayStatus.NEW) {
            return R.drawable.ic_new;
        } else if (appDisplayStatus == AppDisplayStatus.ACCEPTED) {
            return R.drawable.ic_ok;
        } else if (appDisplayStatus == AppDisplayStatus.REJECTED) {
            return R.drawable.ic_failed;
        } else if (appDisplayStatus == AppDisplayStatus.PROCESSED) {
            return R.drawable.ic_processing;
        } else if (appDisplayStatus == AppDisplayStatus.DRAFT) {
            return R.drawable.ic_draft;
        } else {
            return R.drawable.ic_status_unknow;
        }
    }

    /**
     * The order type is checked first: promo orders have their own four labels, equipment orders
     * label only accepted and rejected, and every other type labels new, processed, accepted and
     * rejected. Any other combination, such as a draft status or a new equipment order, returns
     * null.
     */
    public static String getOrderStatusText(Context context, AppDisplayStatus appDisplayStatus, OrderType type) {
        if (type == OrderType.PROMO) {
            if (appDisplayStatus == AppDisplayStatus.NEW) {
                return context.getString(R.string.app_promo_new);
            } else if (appDisplayStatus == AppDisplayStatus.PROCESSED) {
                return context.getString(R.string.app_promo_in_work);
            } else if (appDisplayStatus == AppDisplayStatus.ACCEPTED) {
                return context.getString(R.string.app_promo_active);
            } else if (appDisplayStatus == AppDisplayStatus.REJECTED) {
                return context.getString(R.string.app_promo_rejected);
            }
        } else {
            if (type == OrderType.EQUIPMENT) {
                if (appDisplayStatus == AppDisplayStatus.ACCEPTED) {
                    return context.getString(R.string.app_done);
                } else if (appDisplayStatus == AppDisplayStatus.REJECTED) {
                    return context.getString(R.string.app_error_short);
                }
            } else {
                if (appDisplayStatus == AppDisplayStatus.NEW) {
                    return context.getString(R.string.new_short);
                } else if (appDisplayStatus == AppDisplayStatus.PROCESSED) {
                    return context.getString(R.string.app_processing_short);
                } else if (appDisplayStatus == AppDisplayStatus.ACCEPTED) {
                    return context.getString(R.string.app_done);
                } else if (appDisplayStatus == AppDisplayStatus.REJECTED) {
                    return context.getString(R.string.app_error_short);
                }
            }
        }
        return null;
    }

    /**
     * Converts the view's CharSequence to a plain String, so any styling spans are dropped.
     */
    public static String getTextValue(TextView textView) {
        return textView.getText().toString();
    }

    /**
     * Returns the default whenever JsonStringUtils treats the value as empty; otherwise returns
     * the value unchanged.
     */
    public static String defaultIfEmpty(String value, String defaultValue) {
        if (JsonStringUtils.isEmpty(value)) {
            return defaultValue;
        }
        return value;
    }

    /**
     * Unlike getServiceTypeInfoName, this lists the multiroom B and C types separately and returns
     * an empty string for unlisted types and null.
     */
    @Deprecated
    public static String getServiceTypeName(Context context, ServiceType serviceType) {
        if (serviceType == ServiceType.INTERNET) {
            return context.getString(R.string.service_type_internet);
        } else if (serviceType == ServiceType.IPTV) {
            return context.getString(R.string.service_type_iptv);
        } else if (serviceType == ServiceType.PSTN) {
            return context.getString(R.string.service_type_pstn);
        } else if (serviceType == ServiceType.GSM) {
            return context.getString(R.string.service_type_gsm);
        } else if (serviceType == ServiceType.MULTIROOM_B) {
            return context.getString(R.string.service_type_multiroom_b);
        } else if (serviceType == ServiceType.MULTIROOM_C) {
            return context.getString(R.string.service_type_multiroom_c);
        } else if (serviceType == ServiceType.WINK) {
            return context.getString(R.string.service_type_wink);
        } else if (serviceType == ServiceType.SMART_HOUSE) {
            return context.getString(R.string.service_type_smart_house);
        } else if (serviceType == ServiceType.BUNDLE) {
            return context.getString(R.string.service_type_bundle);
        } else {
            return "";
        }
    }

    /**
     * The bundle type always gets the localized bundle label and ignores the info's own name.
     * Otherwise the info's name is used, or an empty string when it has none; a null
     * serviceTypeInfo throws.
     */
    public static String getServiceTypeInfoName(Context context, ServiceTypeInfo serviceTypeInfo) {
        if (serviceTypeInfo.getServiceType() == ServiceType.BUNDLE) {
            return context.getString(R.string.service_type_bundle);
        }

        if (serviceTypeInfo.getName() != null) {
            return serviceTypeInfo.getName();
        }

        return "";
    }

    /**
     * Produces one name per element, in order; a null or empty input returns an immutable empty
     * list.
     */
    public static List<String> getServiceTypeNames(Context context, List<ServiceTypeInfo> serviceTypes) {
        if (CollectionUtils.isNotEmpty(serviceTypes)) {
            List<String> result = new ArrayList<>();
            for (ServiceTypeInfo serviceTypeInfo : serviceTypes) {
                result.add(getServiceTypeInfoName(context, serviceTypeInfo));
            }
            return result;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Below 1000 the value prints as whole meters; otherwise it is divided by 1000 and printed as
     * kilometers with two decimals, e.g. 1530 gives 1.53 км in a dot-decimal locale. A null
     * distance throws on unboxing.
     */
    public static String formatDistance(Float distance) {
        if (distance < 1000) {
            return String.format(Locale.getDefault(), "%.0f м", distance);
        } else {
            return String.format(Locale.getDefault(), "%.2f км", (distance / 1000));
        }
    }

    /**
     * Uses the same 0.004 whole-number test as formatMegabytes but with two decimals, e.g. 12.5
     * gives 12.50%; the doubled percent sign prints a literal one.
     */
    public static String formatPercent(float value) {
        if (Math.abs(Math.round(value) - value) < 0.004F) {
            return String.format(Locale.getDefault(), "%.0f%%", value);
        } else {
            return String.format(Locale.getDefault(), "%.2f%%", value);
        }
    }

    /**
     * The amount is a float in rubles; whole values print without decimals, others with two.
     */
    public static String formatRubles(float value) {
        if (Math.abs(Math.round(value) - value) < 0.004F) {
            return String.format(Locale.getDefault(), "%.0f р.", value);
        } else {
            return String.format(Locale.getDefault(), "%.2f р.", value);
        }
    }

    /**
     * The input is in hundredths: 1500 gives 15 р. through integer division, and 1550 gives 15.50
     * р. through float division.
     */
    public static String formatKopecks(int value) {
        if (value % 100 == 0) {
            return String.format(Locale.getDefault(), "%d р.", value / 100);
        } else {
            return String.format(Locale.getDefault(), "%.2f р.", (float) value / 100);
        }
    }

    /**
     * Long variant of formatKopecks with the same divisible-by-100 test.
     */
    public static String formatKopecksLong(long value) {
        if (value % 100 == 0) {
            return String.format(Locale.getDefault(), "%d р.", value / 100);
        } else {
            return String.format(Locale.getDefault(), "%.2f р.", (float) value / 100);
        }
    }

    /**
     * Monthly-rate variant of formatRubles using the same 0.004 tolerance.
     */
    public static String formatRublesPerMonth(float value) {
        if (Math.abs(Math.round(value) - value) < 0.004F) {
            return String.format(Locale.getDefault(), "%.0f р./мес.", value);
        } else {
            return String.format(Locale.getDefault(), "%.2f р./мес.", value);
        }
    }

    /**
     * Monthly-rate variant that takes hundredths as a long; e.g. 99900 gives 999 р./мес.
     */
    public static String formatRublesPerMonthLong(long value) {
        if (value % 100 == 0) {
            return String.format(Locale.getDefault(), "%d р./мес.", value / 100);
        } else {
            return String.format(Locale.getDefault(), "%.2f р./мес.", (float) value / 100);
        }
    }

    /**
     * Puts the ruble sign (U+20BD) directly after the number, e.g. 12345 gives 123.45 followed by
     * the sign.
     */
    public static String formatRoubleSymbol(long value) {
        if (value % 100 == 0) {
            return String.format(Locale.getDefault(), "%d\u20BD", value / 100);
        } else {
            return String.format(Locale.getDefault(), "%.2f\u20BD", (float) value / 100);
        }
    }

}
