/*
 * Builds the basket's rows once, on first view attach, from the shared delivery application
 * singleton. Each unit of each chosen device gets one row, followed by a row for the delivery
 * method if one is set. The presenter then sends the rows and the application's total to the view.
 * Each device row's subtitle lists price lines chosen by SIM status and sale schema type.
 */
package com.evrevex.mobileagent.ui.feature.delivery.basket;

import app.ui.item.GenericValueItem;
import app.pay.PayView;
import app.ui.DisplayFormats;

import android.text.TextUtils;

import com.evrevex.mobileagent.io.model.BasketItem;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.DeliveryMethod;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class DeliveryBasketPresenter extends BasePresenter<PayView> {

    /**
     * Taken from the singleton when the presenter is created. The rows read whatever it holds at
     * first attach.
     */
    public final DeliveryApplication application = DeliveryApplication.getInstance();

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        PayView view = getViewState();

        List<GenericValueItem> items = new ArrayList<>();

        for (OrderDevice device : application.getChooseDevices()) {
            // A null quantity counts as one. Each unit gets its own identical row, so quantity 3
            // yields three rows, while zero or a negative value yields none.
            int count = device.getQuantity() != null ? device.getQuantity() : 1;
            for (int i = 0; i < count; i++) {
                BasketItem<Long> item = new BasketItem<>();

                item.setTitle(device.getName());

                List<String> subtitleParts = new ArrayList<>();

                // SIM rows print getCount, which is separate from the quantity that sets how many
                // rows appear.
                if (device.isSim()) {
                    // SIM
                    subtitleParts.add("Количество: " + device.getCount() + " шт.");
                    // The unit price line needs both the tariff and its cost to be non-null, yet
                    // the value shown is getCostPerUnit.
                    if (device.getTariff() != null && device.getTariff().getCost() != null) {
                        subtitleParts.add("Сумма за шт. " + DisplayFormats.formatKopecksLong(device.getCostPerUnit()));
                    }
                } else {
                    // RENT / MOUNTLY / LUMP
                    if (device.getCondition() != null) {
                        subtitleParts.add("Состояние: " + device.getCondition().getName());
                    }

                    Price price = device.getPrice();
                    if (price != null) {
                        // Only the LUMP, RENT and MOUNTLY types add a price line. Any other type,
                        // including null, leaves just the condition line.
                        SaleSchema.Type type = price.getSchemaType();

                        if (type == SaleSchema.Type.LUMP) {
                            if (price.getCost() != null) {
                                subtitleParts.add("Разовый платеж: " + DisplayFormats.formatKopecksLong(price.getCost()));
                            }
                        } else if (type == SaleSchema.Type.RENT) {
                            if (price.getFee() != null) {
                                subtitleParts.add("Ежемесячный платеж: " + DisplayFormats.formatRublesPerMonthLong(price.getFee()));
                            }
                        } else if (type == SaleSchema.Type.MOUNTLY) {
                            // MOUNTLY with an initial fee shows the fee with the initial payment
                            // plus the initial cost. Without one, it shows only the plain fee.
                            // Each line is skipped when its value is null.
                            if (device.hasInitialFee()) {
                                if (price.getFeeWithInit() != null) {
                                    subtitleParts.add("Ежемесячный платеж: " + DisplayFormats.formatRublesPerMonthLong(price.getFeeWithInit()));
                                }
                                if (price.getCostInit() != null) {
                                    subtitleParts.add("Разовый платеж: " + DisplayFormats.formatKopecksLong(price.getCostInit()));
                                }
                            } else {
                                if (price.getFee() != null) {
                                    subtitleParts.add("Ежемесячный платеж: " + DisplayFormats.formatRublesPerMonthLong(price.getFee()));
                                }
                            }
                        }
                    }
                }

                // The subtitle parts are joined by newlines, so a device with no known condition
                // or price gets an empty subtitle.
                item.setSubtitle(TextUtils.join("\n", subtitleParts));

                items.add(new GenericValueItem(0, item));
            }
        }

        DeliveryMethod method = application.getMethod();
        if (method != null) {
            BasketItem<Long> item = new BasketItem<>();

            // A null method cost is shown as zero.
            long cost = method.getCost() != null ? method.getCost() : 0L;

            item.setTitle(method.getName());
            item.setSubtitle("Стоимость: " + DisplayFormats.formatKopecksLong(cost));

            items.add(new GenericValueItem(0, item));
        }

        view.showData(items);
        // The total is taken as the application reports it, not summed from these rows, so it can
        // differ from the row values.
        getViewState().showTotal(application.getTotal());
    }
}
