package com.evrevex.mobileagent.mvno;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.numbertype.NumberTypeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import backend.Backend;

/** Job 3, a SIM card's editing: its pickers opened as the SIM card screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class MvnoSimCardTest {

    @Before
    public void setUp() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
    }

    /** The rows' texts once the list shows `count` of them. */
    static List<TextView> rows(RecyclerView list, int count) throws Exception {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add((TextView) list.getChildAt(i));
        }
        return rows;
    }

    @Test
    public void aNumberTypeIsPickedFromTheServersColoursAfterAny() throws Exception {
        FactoryActivity activity = MvnoConfigTest.open(NumberTypeFragment.class);
        List<TextView> rows = rows(activity.findViewById(R.id.vg_content), 5);
        assertEquals("Любой", rows.get(0).getText().toString());
        assertEquals("Золотой", rows.get(3).getText().toString());

        rows.get(3).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(NumberType.GOLD, shadow.getResultIntent().getSerializableExtra("payload"));
    }
}
