package com.evrevex.mobileagent.delivery;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.delivery.basket.DeliveryBasketFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The basket as the application's menu opens it: a row for each chosen device with its
 * payment, the delivery organisation with its cost, and the totals, one-off and monthly.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryBasketTest {

    DeliveryApplication application;

    @Before
    public void openSession() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        application = DeliveryApplication.getInstance();
        application.clearAll();
        Region moscow = new Region();
        moscow.id = "7700000000000";
        moscow.name = "Москва";
        application.getConnectionAddress().setRegion(moscow);
    }

    static OrderDevice device(String name, SaleSchema.Type type, long amount, int quantity) {
        OrderDevice device = new OrderDevice();
        device.setName(name);
        Price price = new Price();
        price.setSchemaType(type);
        if (type == SaleSchema.Type.LUMP) price.setCost(amount); else price.setFee(amount);
        device.setPrice(price);
        device.setQuantity(quantity);
        return device;
    }

    @Test
    public void devicesAndDeliveryAreListedWithTotals() {
        application.getChooseDevices().add(device("Роутер Wi-Fi", SaleSchema.Type.LUMP, 500000, 1));
        application.getChooseDevices().add(device("ТВ-приставка", SaleSchema.Type.RENT, 19900, 1));
        // The delivery organisation picked on the period tab, as the server offers it.
        application.setMethod(DeliveryRulesTest.await(AppComponentHolder.component.deliveryOrgsInteractorProvider.get()
                .getOrgsList(true)).getDeliveryOrgs().get(0));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle extras = new Bundle();
        extras.putString("class_name", DeliveryBasketFragment.class.getName());
        intent.putExtras(extras);
        intent.putExtra("nav_type", 1);
        Activity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler);
        DeliveryRulesTest.waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Разовый платеж: 5000 р.", text(list, 0, android.R.id.text2));
        assertEquals("Ежемесячный платеж: 199 р./мес.", text(list, 1, android.R.id.text2));
        list.scrollToPosition(2);
        DeliveryRulesTest.waitUntil(() -> list.findViewHolderForAdapterPosition(2) != null);
        assertEquals("Служба доставки Центр", text(list, 2, R.id.book_title));
        assertEquals("Стоимость: 300 р.", text(list, 2, android.R.id.text2));
        assertEquals("5300 р.", ((TextView) activity.findViewById(R.id.application_total)).getText().toString());
        assertEquals("199 р./мес.", ((TextView) activity.findViewById(R.id.application_total_fee)).getText().toString());
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void anInstalmentWithAnInitialFeeShowsBothPayments() {
        OrderDevice tv = device("Телевизор", SaleSchema.Type.MOUNTLY, 0, 1);
        tv.getPrice().setFee(150000L);
        tv.getPrice().setFeeWithInit(90000L);
        tv.getPrice().setCostInit(600000L);
        tv.setInitialFee(true);
        application.getChooseDevices().add(tv);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle extras = new Bundle();
        extras.putString("class_name", DeliveryBasketFragment.class.getName());
        intent.putExtras(extras);
        Activity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler);
        DeliveryRulesTest.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Ежемесячный платеж: 900 р./мес.\nРазовый платеж: 6000 р.", text(list, 0, android.R.id.text2));
        assertEquals("6000 р.", ((TextView) activity.findViewById(R.id.application_total)).getText().toString());
        assertEquals("900 р./мес.", ((TextView) activity.findViewById(R.id.application_total_fee)).getText().toString());
    }
}
