package com.evrevex.mobileagent.ui.feature.config.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.app.DatePickerDialog;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.widget.ItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import app.AppComponentHolder;

/** The wished connection day and time of the application, as the config tab opens the screen. */
@RunWith(RobolectricTestRunner.class)
public class ConfigDateTest {

    @Test
    public void choosingATimeRangePutsItIntoTheApplication() {
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        application.setWishTimeStart(null);
        application.setWishTimeEnd(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        intent.putExtras(ConfigDateFragment.createArguments(R.string.connectionDuration));
        Activity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();

        ItemView endTime = activity.findViewById(R.id.endTime);
        endTime.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ListView choices = dialog.getListView();
        assertEquals(4, choices.getCount());
        // "с 12:00 до 15:00", then the dialog's button.
        choices.performItemClick(choices.getChildAt(1), 1, choices.getItemIdAtPosition(1));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ZonedDateTime start = Instant.ofEpochMilli(application.getWishTimeStart()).atZone(ZoneId.of("Europe/Moscow"));
        ZonedDateTime end = Instant.ofEpochMilli(application.getWishTimeEnd()).atZone(ZoneId.of("Europe/Moscow"));
        assertEquals(12, start.getHour());
        assertEquals(15, end.getHour());
        assertEquals(start.toLocalDate(), end.toLocalDate());
        // The screen shows the range back from the application.
        assertEquals("12:00-15:00", endTime.textView.getText().toString());
    }

    @Test
    public void aPickedDayKeepsTheChosenHours() {
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        ZoneId moscow = ZoneId.of("Europe/Moscow");
        ZonedDateTime today = ZonedDateTime.now(moscow).toLocalDate().atStartOfDay(moscow);
        application.setWishTimeStart(today.plusHours(18).toInstant().toEpochMilli());
        application.setWishTimeEnd(today.plusHours(21).toInstant().toEpochMilli());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        intent.putExtras(ConfigDateFragment.createArguments(R.string.connectionDuration));
        Activity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();

        activity.findViewById(R.id.startTime).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = today.toLocalDate().plusDays(5);
        picker.getDatePicker().updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ZonedDateTime start = Instant.ofEpochMilli(application.getWishTimeStart()).atZone(moscow);
        ZonedDateTime end = Instant.ofEpochMilli(application.getWishTimeEnd()).atZone(moscow);
        assertEquals(day, start.toLocalDate());
        assertEquals(day, end.toLocalDate());
        assertEquals(18, start.getHour());
        assertEquals(21, end.getHour());
    }
}
