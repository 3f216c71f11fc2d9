/*
 * When the device-info task finishes, this copies the chosen category and condition into the order
 * device, along with the returned device's version, action and pricing. It then hands the order
 * device back to the calling activity as its result. Every value it needs is captured in the
 * constructor, so then() can run later on the task chain and touches the fragment only for its
 * activity. The order device and item tag go into the supplied extras, and the extras go into the
 * supplied intent. The activity then finishes with RESULT_OK, and fragment events are
 * unsubscribed.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import bolts.Task;
import bolts.Continuation;

import com.evrevex.mobileagent.io.model.DeviceCategory;
import com.evrevex.mobileagent.io.model.DeviceCondition;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.device.DeviceInfo;
import com.evrevex.mobileagent.io.model.device.Price;

public final class DeviceOrderCallback implements Continuation {
    public final boolean initialFeeFlag;
    public final OrderDevice orderDevice;
    public final DeviceCategory category;
    public final DeviceCondition condition;
    public final Bundle extras;
    public final String itemTag;
    public final Intent intent;
    public final DeviceOrderFragment owner;

    public DeviceOrderCallback(DeviceOrderFragment owner, boolean initialFeeFlag, OrderDevice orderDevice, DeviceCategory category, DeviceCondition condition, Bundle extras, String itemTag, Intent intent) {
        this.owner = owner;
        this.initialFeeFlag = initialFeeFlag;
        this.orderDevice = orderDevice;
        this.category = category;
        this.condition = condition;
        this.extras = extras;
        this.itemTag = itemTag;
        this.intent = intent;
    }

    @Override
    public Object then(Task task) {
        DeviceOrderFragment owner = this.owner;
        DeviceInfo deviceInfo = (DeviceInfo) task.getResult();
        Price price = deviceInfo.getPrice();
        // The initial-fee choice applies only to monthly prices. For other prices the device keeps
        // whatever hasInitialFee() already reports, and that value is copied into the order below.
        if (DeviceOrderFragment.isMonthlyPrice(price)) {
            deviceInfo.setInitialFee(initialFeeFlag);
        }
        OrderDevice orderDevice = this.orderDevice;
        orderDevice.setCategory(category);
        orderDevice.setCondition(condition);
        orderDevice.setVersionId(deviceInfo.getVersionId());
        orderDevice.setSchema(new SaleSchema(price.getSchema(), price.getSchemaName(), price.getSchemaType()));
        orderDevice.setCost(price.getCost());
        orderDevice.setFee(price.getFee());
        orderDevice.setActionId(deviceInfo.getActionId());
        orderDevice.setActionName(deviceInfo.getActionName());
        orderDevice.setInitialFee(deviceInfo.hasInitialFee());
        orderDevice.setPrice(price);
        // The caller's extras bundle is written to in place, so it ends up holding the item tag
        // and the order device.
        Bundle bundle = extras;
        bundle.putString("itemTag", itemTag);
        bundle.putParcelable("device", orderDevice);
        Intent intent = this.intent;
        intent.putExtras(bundle);
        // The result is set before finish() so the caller receives the intent. Both calls use
        // getActivity() directly, so the fragment must still be attached when the task completes.
        owner.getActivity().setResult(Activity.RESULT_OK, intent);
        owner.getActivity().finish();
        DeviceOrderFragment.unsubscribeEvents();
        return null;
    }
}
