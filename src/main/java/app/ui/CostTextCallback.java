package app.ui;

import com.evrevex.mobileagent.io.model.device.DeviceInfo;
import com.evrevex.mobileagent.io.model.device.Price;

/**
 * Shows the chosen offer's price on the order screen (written from its caller, updateButtonState): the
 * offer is kept as the screen's deviceInfo; a monthly price with the initial fee chosen shows the fee
 * with it, a monthly one the fee, any other the cost (kopecks, shown in roubles).
 */
public final class CostTextCallback implements bolts.Continuation {
    public final DeviceOrderFragment owner;
    public final boolean initialFeeSelected;
    public final int kind;

    public CostTextCallback(DeviceOrderFragment owner, boolean initialFeeSelected, int kind) {
        this.owner = owner;
        this.initialFeeSelected = initialFeeSelected;
        this.kind = kind;
    }

    @Override
    public Object then(bolts.Task task) {
        if (task.isFaulted() || task.getResult() == null) {
            owner.costText.setText(null);
            return null;
        }
        DeviceInfo info = (DeviceInfo) task.getResult();
        boolean wasMonthly = DeviceOrderFragment.isMonthlyPrice(owner.deviceInfo != null ? owner.deviceInfo.getPrice() : null);
        owner.deviceInfo = info;
        Price price = info.getPrice();
        Long value;
        if (DeviceOrderFragment.isMonthlyPrice(price)) {
            value = initialFeeSelected ? price.getFeeWithInit() : price.getFee();
        } else {
            value = price.getCost();
        }
        owner.costText.setText(value == null ? null : String.format("%.2f ₽", value / 100.0));
        // The initial-fee switch shows only for a monthly price, known once the offer is here.
        if (wasMonthly != DeviceOrderFragment.isMonthlyPrice(price)) {
            owner.initialFeeSwitch.setVisibility(DeviceOrderFragment.isMonthlyPrice(price) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        return null;
    }
}
