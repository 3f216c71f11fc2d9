package com.evrevex.mobileagent.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.FactoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.help.HelpFragment;

/** Help: the learning-portal and hotline items open their targets. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    static FactoryActivity open() {
        Intent intent = new Intent().putExtra("class_name", HelpFragment.class.getName());
        FactoryActivity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static View row(FactoryActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    @Test
    public void itemsOpenPortalAndMail() {
        FactoryActivity activity = open();
        View portal = row(activity, 0);
        assertEquals("Обучающий портал", ((TextView) portal.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Горячая Линия", ((TextView) row(activity, 1).findViewById(android.R.id.text1)).getText().toString());

        portal.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(activity.getString(R.string.help_learning_portal_url), view.getDataString());

        row(activity, 1).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
    }

    @Test
    public void onlyHotlineInfoShowsMessage() {
        FactoryActivity activity = open();
        row(activity, 0).findViewById(R.id.action_view).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("MessageDialog"));

        row(activity, 1).findViewById(R.id.action_view).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MessageDialog"));
    }
}
