package com.evrevex.mobileagent.ui.feature.routelist;

import static com.evrevex.mobileagent.ui.feature.routelist.HouseEntrancesTest.openTverskayaEntrances;
import static com.evrevex.mobileagent.ui.feature.routelist.HouseEntrancesTest.rowWithText;
import static com.evrevex.mobileagent.ui.feature.routelist.RouteListScreenTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.RouteListApi;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseEntranceAdvertisingFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_entrances.HouseEntrancesFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * An advert placer's report of Tverskaya 18's first entrance: taken into work where the placer
 * stands, a kind of advert ticked, a photo taken (the camera app's result stands in) and the
 * entrance done once confirmed: the server keeps the report; the entrances show the first done.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox, so the back end's entrances are fresh; a tall screen, so every row is laid out.
@Config(instrumentedPackages = {"backend", "com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance"}, qualifiers = "w411dp-h2000dp")
public class HouseEntranceReportTest {

    private static View row(RecyclerView list, int id, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return rowWithText(list, id, text);
    }

    @Test
    public void thePlacerReportsAnEntrance() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        HouseEntrancesFragment entrances = openTverskayaEntrances();
        MainActivity main = (MainActivity) entrances.requireActivity();
        RecyclerView list = entrances.requireView().findViewById(R.id.listView);
        waitUntil(() -> row(list, R.id.title, "1 подъезд") != null);
        row(list, R.id.title, "1 подъезд").performClick();

        // Not begun: the start takes it into work.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HouseEntranceAdvertisingFragment);
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        waitUntil(() -> row(rows, android.R.id.button1, "Начать размещение") != null);
        row(rows, android.R.id.button1, "Начать размещение").findViewById(android.R.id.button1).performClick();

        // In work: the kinds of advert, a photo, then done.
        waitUntil(() -> row(rows, android.R.id.text1, "Листовка в почтовый ящик") != null);
        row(rows, android.R.id.text1, "Листовка в почтовый ящик").performClick();
        row(rows, R.id.title, "Добавить фото").performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(main.getCacheDir(), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        waitUntil(() -> row(rows, R.id.title, photo.getName()) != null);

        row(rows, android.R.id.button1, "Завершить размещение").findViewById(android.R.id.button1).performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("MessageDialog") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("MessageDialog");
        waitUntil(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The report reached the server; the entrances again, the first one done.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HouseEntrancesFragment);
        assertEquals(1, RouteListApi.advertReports.size());
        JsonObject report = RouteListApi.advertReports.get(0);
        assertEquals(1, report.get("porchNumber").getAsInt());
        assertEquals(1, report.getAsJsonArray("adList").get(0).getAsLong());
        assertEquals(RouteListApi.documents.get(0)[0], report.getAsJsonArray("photo").get(0).getAsString());
        Fragment again = main.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView after = again.requireView().findViewById(R.id.listView);
        waitUntil(() -> row(after, R.id.title, "1 подъезд") != null && !row(after, R.id.title, "1 подъезд").isEnabled());
        assertTrue(row(after, R.id.title, "2 подъезд").isEnabled());
        assertFalse(row(after, R.id.title, "1 подъезд").isEnabled());
    }
}
