package com.evrevex.mobileagent.newapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.InstallationPayment;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.NewApplicationActivity;
import com.evrevex.mobileagent.ui.TotalFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The application's basket, opened from its screen's menu: its rows, a selected option deleted, a required one kept. */
@RunWith(RobolectricTestRunner.class)
public class BasketTest {

    @Test
    public void theBasketListsTheApplicationAndDeletesASelectedOption() {
        NewApplication application = drawUp(false);
        Activity basket = openBasket();
        RecyclerView list = basket.findViewById(R.id.recyclerView);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Установочный платеж", text(list.getChildAt(0), R.id.book_title));
        assertEquals("Статический IP-адрес", text(list.getChildAt(1), R.id.book_title));

        // A long press selects the option's row; the action mode's delete takes it out of the application.
        longPress(list, list.getChildAt(1));
        TotalFragment fragment = (TotalFragment) ((AppCompatActivity) basket).getSupportFragmentManager().getFragments().get(0);
        assertEquals("Выбрано: 1", fragment.actionMode.getTitle().toString());
        fragment.actionMode.getMenu().performIdentifierAction(R.id.item_delete, 0);
        ShadowLooper.idleMainLooper();

        assertTrue(application.getInternet().getSelectedTariffOptions().isEmpty());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(Activity.RESULT_OK, shadowOf(basket).getResultCode());
    }

    @Test
    public void aRequiredOptionCannotBeSelected() {
        NewApplication application = drawUp(true);
        Activity basket = openBasket();
        RecyclerView list = basket.findViewById(R.id.recyclerView);

        longPress(list, list.getChildAt(1));
        TotalFragment fragment = (TotalFragment) ((AppCompatActivity) basket).getSupportFragmentManager().getFragments().get(0);
        assertTrue(fragment.actionMode == null);
        assertFalse(fragment.selectionTracker.hasSelection());
        assertEquals(1, application.getInternet().getSelectedTariffOptions().size());
    }

    /** The drawn-up application with an internet option (required or not) and an installation payment. */
    private static NewApplication drawUp(boolean required) {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        SummaryTest.drawUpApplication();
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        application.addService(ServiceTypeInfo.get(ServiceType.INTERNET));
        Gson gson = new Gson();
        application.getInternet().addOption(gson.fromJson("{\"id\":\"ip\",\"title\":\"Статический IP-адрес\",\"enabled\":true,\"required\":"
                + required + ",\"pay\":{\"fee\":15000,\"cost\":0}}", TariffOption.class));
        application.setInstallationPayment(gson.fromJson(
                "{\"serviceId\":501,\"serviceName\":\"Монтаж в частном доме\",\"cost\":150000}", InstallationPayment.class));
        return application;
    }

    /** The basket as the application screen's menu opens it, its list laid out. */
    private static Activity openBasket() {
        NewApplicationActivity host = Robolectric.buildActivity(NewApplicationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewApplicationActivity.class)).setup().get();
        shadowOf(host).clickMenuItem(R.id.action_config);
        Intent next = shadowOf(host).getNextStartedActivity();
        Activity basket = Robolectric.buildActivity(FactoryActivity.class, next).setup().get();
        RecyclerView list = basket.findViewById(R.id.recyclerView);
        PersonalDataTest.await(() -> list.getAdapter().getItemCount() > 0 ? list : null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return basket;
    }

    private static void longPress(RecyclerView list, View row) {
        long down = SystemClock.uptimeMillis();
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
