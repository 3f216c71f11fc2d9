package com.evrevex.mobileagent.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import app.AppComponentHolder;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.NewTransferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The delivery application opens from the drawer's type choice: four tabs, only the devices tab
 * unlocked and shown; a finished tab unlocks the next.
 */
@RunWith(RobolectricTestRunner.class)
public class NewTransferTest {

    @Test
    public void theDeliveryTypeOpensTheApplicationOnItsDevicesTab() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        // The main screen with the drawer's "new application" chosen: the type choice.
        Bundle saved = new Bundle();
        saved.putSerializable("nav_drawer_item_type", NavItem.ItemType.MY_APPLICATIONS);
        Activity choice = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup drawer = choice.findViewById(R.id.item_container);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView title = drawer.getChildAt(i).findViewById(R.id.title_view);
            if (title != null && title.getText().toString().equals(choice.getString(R.string.menu_item_create_new_application))) {
                drawer.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        choice.findViewById(R.id.fragment_choose_new_application_type_ul).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(choice).getNextStartedActivity();
        assertEquals(NewTransferActivity.class.getName(), next.getComponent().getClassName());
        NewTransferActivity activity = Robolectric.buildActivity(NewTransferActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, activity.mTabLayout.tabStrip.getChildCount());
        assertTrue(activity.mTabLayout.tabStrip.getChildAt(0).isEnabled());
        assertFalse(activity.mTabLayout.tabStrip.getChildAt(1).isEnabled());
        assertEquals(0, activity.mViewPager.getCurrentItem());
        android.view.View v = activity.findViewById(R.id.region);
        DeliveryRulesTest.waitUntil(() -> activity.findViewById(R.id.region).isShown());

        // The devices tab finished: the subscriber tab opens, unlocked.
        org.greenrobot.eventbus.EventBus.getDefault().post(new model.values.IdHolder(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.mViewPager.getCurrentItem());
        assertTrue(activity.mTabLayout.tabStrip.getChildAt(1).isEnabled());
        assertFalse(activity.mTabLayout.tabStrip.getChildAt(2).isEnabled());
    }
}
