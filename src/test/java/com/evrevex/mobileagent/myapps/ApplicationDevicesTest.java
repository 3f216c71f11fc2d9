package com.evrevex.mobileagent.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.ApplicationDeviceActivity;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import org.robolectric.RuntimeEnvironment;

import app.credit.CreditControlParams;
import app.ui.DisplayFormats;
import app.ui.ApplicationDeviceScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import backend.Backend;

/** A device order's screen shows its delivery order from the server (client, delivery, devices, SIM cards) and opens its credit-control sheet. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationDevicesTest {

    @Before
    public void session() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(12000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 12000);
        return list;
    }

    @Test
    public void aDeviceOrderOpensItsDeliveryOrder() {
        // My applications opens a device order's screen through ApplicationDeviceScreen.
        Intent intent = new ApplicationDeviceScreen("9005").createIntent(RuntimeEnvironment.getApplication());
        assertEquals(ApplicationDeviceActivity.class.getName(), intent.getComponent().getClassName());

        ApplicationDeviceActivity devices = Robolectric.buildActivity(ApplicationDeviceActivity.class, intent).setup().get();
        RecyclerView list = devices.findViewById(R.id.recycler_view);
        MyApplicationsTest.until(() -> list.getAdapter().getItemCount() > 0);
        List<String> texts = texts(laidOut(list));
        assertTrue(texts.toString(), String.join("|", texts).contains("Козлова Мария Ивановна"));
        assertTrue(texts.toString(), String.join("|", texts).contains("Роутер ZXHN H298A"));
        assertTrue(texts.toString(), String.join("|", texts).contains("Курьер-Сервис"));
        // The two equal SIM cards are one group of two.
        assertTrue(texts.toString(), String.join("|", texts).contains("2 шт."));

        // The order didn't pass the credit control: its row opens the credit-control sheet.
        assertTrue(texts.toString(), texts.contains("Не пройдены"));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() == 11) {
                list.getChildAt(i).findViewById(R.id.cardView).performClick();
            }
        }
        Intent sheet = shadowOf(devices).getNextStartedActivity();
        assertEquals(BottomSheetActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals("com.evrevex.mobileagent.ui.feature.credit_control.CreditControlFragment", sheet.getStringExtra("class_name"));
        assertEquals(500000L, (long) ((CreditControlParams) sheet.getSerializableExtra("params")).info.getAllowInstallmentSum());

        // The sheet shows the check: its result as the title and the installment limits.
        BottomSheetActivity credit = Robolectric.buildActivity(BottomSheetActivity.class, sheet).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Не пройдены", credit.getTitle().toString());
        List<String> rows = texts(laidOut(credit.findViewById(R.id.list)));
        assertTrue(rows.toString(), rows.contains("Доступная сумма рассрочки: " + DisplayFormats.formatKopecksLong(500000)));
        assertTrue(rows.toString(), rows.contains("Максимальная сумма рассрочки: " + DisplayFormats.formatKopecksLong(1000000)));
    }
}
