/*
 * Continuation whose behaviour is picked by kind. Kind 0 shows a loaded device's price on a
 * DeviceOrderFragment, and kind 1 hands the task to SimCardInteractor.applySearchInStock. Any
 * other kind filters the task's tariff list through TariffsInteractor.filterPostpaidTariffs. The
 * target object and the boolean flag mean different things for each kind and are passed through
 * unchanged.
 */
package app.ui;

import android.widget.TextView;

import app.application.logic.SimCardInteractor;
import app.application.logic.TariffsInteractor;
import bolts.Task;
import bolts.Continuation;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.device.DeviceInfo;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class DeviceTask implements Continuation {
    /**
     * Must agree with the target's type: 0 expects a DeviceOrderFragment, 1 a SimCardInteractor,
     * and other values never read target.
     */
    public final int kind;
    public final Object target;
    public final boolean flag;

    public DeviceTask(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public Object then(Task task) {
        final DeviceOrderFragment deviceOrderFragment;
        final DeviceInfo deviceInfo;
        final Price price;
        final boolean isMonthy;
        switch (kind) {
            case 0:
                deviceOrderFragment = (DeviceOrderFragment) target;
                deviceInfo = (DeviceInfo) task.getResult();
                // Stored on the fragment before rendering, replacing any device loaded earlier.
                deviceOrderFragment.deviceInfo = deviceInfo;
                price = deviceInfo.getPrice();
                isMonthy = DeviceOrderFragment.isMonthlyPrice(price);
                // The initial-fee switch is visible only for monthly prices. Only then is flag
                // written into the device, so hasInitialFee() below sees flag.
                if (isMonthy) {
                    deviceInfo.setInitialFee(flag);
                    ViewUtils.setVisible(deviceOrderFragment.initialFeeSwitch, true);
                } else {
                    ViewUtils.setVisible(deviceOrderFragment.initialFeeSwitch, false);
                }
                TextView textView = deviceOrderFragment.costText;
                final String str;
                final CharSequence text;
                // Without a price the cost text is cleared to null.
                if (deviceInfo.getPrice() == null) {
                    text = null;
                } else {
                    final Price price2 = deviceInfo.getPrice();
                    ArrayList list = new ArrayList();
                    final SaleSchema.Type schemaType = price2.getSchemaType();
                    // Placeholder shown for any amount that is missing.
                    str = "--";
                    // Each sale schema gives different lines. LUMP shows the cost and RENT shows
                    // the monthly fee. MOUNTLY shows the cost and fee, or the cost, initial cost
                    // and fee-with-initial-payment when the device has an initial fee. Costs go
                    // through the kopeck formatter and fees through the per-month formatter, and
                    // any other schema type adds no lines.
                    if (schemaType == SaleSchema.Type.LUMP) {
                        list.add(ViewUtils.labeledText(deviceOrderFragment.getContext(), R.string.device_price_lump, price2.getCost() != null ? DisplayFormats.formatKopecksLong(price2.getCost().longValue()) : str));
                    } else if (schemaType == SaleSchema.Type.RENT) {
                        list.add(ViewUtils.labeledText(deviceOrderFragment.getContext(), R.string.device_price_rent, price2.getFee() != null ? DisplayFormats.formatRublesPerMonthLong(price2.getFee().longValue()) : str));
                    } else if (schemaType == SaleSchema.Type.MOUNTLY) {
                        // For example, a monthly price with an initial fee yields three lines:
                        // cost, initial cost and fee with initial payment. Without an initial fee
                        // it yields two lines: cost and fee.
                        if (deviceInfo.hasInitialFee()) {
                            list.add(ViewUtils.labeledText(deviceOrderFragment.getContext(), R.string.device_price_montly, price2.getCost() != null ? DisplayFormats.formatKopecksLong(price2.getCost().longValue()) : "--"));
                            list.add(ViewUtils.labeledText(deviceOrderFragment.getContext(), R.string.device_price_initial_cost, price2.getCostInit() != null ? DisplayFormats.formatKopecksLong(price2.getCostInit().longValue()) : "--"));
                            list.add(ViewUtils.labeledText(deviceOrderFragment.getContext(), R.string.device_price_rent, price2.getFeeWithInit() != null ? DisplayFormats.formatRublesPerMonthLong(price2.getFeeWithInit().longValue()) : str));
                        } else {
                            list.add(ViewUtils.labeledText(deviceOrderFragment.getContext(), R.string.device_price_montly, price2.getCost() != null ? DisplayFormats.formatKopecksLong(price2.getCost().longValue()) : "--"));
                            list.add(ViewUtils.labeledText(deviceOrderFragment.getContext(), R.string.device_price_rent, price2.getFee() != null ? DisplayFormats.formatRublesPerMonthLong(price2.getFee().longValue()) : str));
                        }
                    }
                    // Joins the labeled lines into the single text shown in costText.
                    text = ViewUtils.joinLines(list);
                }
                textView.setText(text);
                return null;
            case 1:
                // Returns whatever applySearchInStock returns, so the next continuation in the
                // chain receives it.
                return ((SimCardInteractor) target).applySearchInStock(task, flag);
            default:
                // Expects the task result to be a List of tariffs.
                return TariffsInteractor.filterPostpaidTariffs((List) task.getResult(), flag);
        }

    }
}
