package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.util.ArgumentsBuilder;

import app.navigation.BaseScreen;

/**
 * Builds the intent that opens offline order details for one order in BottomSheetActivity. The
 * fragment to show is named by its class name.
 */
public final class OrderDetailsIntentFactory extends BaseScreen {

    public final long orderId;

    public OrderDetailsIntentFactory(long orderId) {
        super(3);
        this.orderId = orderId;
    }

    @Override
    public final Intent createIntent(Context context) {
        Intent intent = new Intent(context, BottomSheetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("order_id", orderId);
        // This is passed as a string, so renaming the fragment class changes the value sent here
        // (named, as it is not in the build yet).
        bundle.putString("class_name", "com.evrevex.mobileagent.ui.feature.offline.order_details.OfflineOrderDetailsFragment");
        ArgumentsBuilder builder = ArgumentsBuilder.of(bundle);
        builder.withoutTitle();
        intent.putExtras((Bundle) builder.arguments);
        return intent;
    }
}
