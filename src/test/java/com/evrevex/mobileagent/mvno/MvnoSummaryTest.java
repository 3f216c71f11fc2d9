package com.evrevex.mobileagent.mvno;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.mvno.application.summary.SummaryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import backend.Backend;

/** An application of My MVNO applications opened as the list opens it: its detail from the server. */
@RunWith(RobolectricTestRunner.class)
public class MvnoSummaryTest {

    /** The rows of an application's detail as My MVNO applications opens it. */
    static List<String> rows(String id, String phone) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtras(SummaryFragment.newArguments(id, phone, false, false)).putExtra("nav_type", 1);
        FactoryActivity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.mvno_summary_list);
        await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.text1);
            if (text != null) rows.add(text.getText().toString());
        }
        return rows;
    }

    @Test
    public void anApplicationsDetailShowsTheServersData() throws Exception {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        List<String> rows = rows("501", "9161234567");
        assertTrue(rows.toString(), rows.contains("ФИО: Смирнова Анна"));
        assertTrue(rows.toString(), rows.contains("Федеральный номер: 9161234567"));
        assertTrue(rows.toString(), rows.contains("Тариф: Базовый"));
    }
}
