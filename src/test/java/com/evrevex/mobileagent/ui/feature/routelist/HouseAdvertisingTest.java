package com.evrevex.mobileagent.ui.feature.routelist;

import static com.evrevex.mobileagent.ui.feature.routelist.HouseEntrancesTest.rowWithText;
import static com.evrevex.mobileagent.ui.feature.routelist.RouteListScreenTest.waitUntil;
import static org.junit.Assert.assertEquals;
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import backend.RouteListApi;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.io.model.routelist.Status;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_work.HouseWorkFragment;
import com.evrevex.mobileagent.ui.feature.routelist.RouteListFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Tverskaya 18's advertising, from its work screen: the agent starts it, ticks a kind of advert,
 * takes a photo (the camera app's result stands in), and finishes: the server keeps the photo and
 * the report with the ad kind and the photo's id, and the house's advertising is done.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox, so the back end's houses are fresh; a tall screen, so every row is laid out.
@Config(instrumentedPackages = {"backend", "com.evrevex.mobileagent.ui.feature.routelist.house_advertising"}, qualifiers = "w411dp-h2000dp")
public class HouseAdvertisingTest {

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list;
    }

    private static View row(RecyclerView list, int id, String text) {
        return rowWithText(laidOut(list), id, text);
    }

    private static HouseInfo serverHouse(String houseId) throws InterruptedException {
        bolts.Task<?> task = AppComponentHolder.component.routeListHouseRepositoryProvider.get().getHouseInfo(houseId, false);
        waitUntil(task::isCompleted);
        return (HouseInfo) task.getResult();
    }

    @Test
    public void theAgentReportsTheHousesAdvertising() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        MainActivity main = RouteListTest.openRouteList();
        RecyclerView houses = main.findViewById(R.id.list);
        waitUntil(() -> rowWithText(houses, R.id.address, "ул. Тверская, д. 18") != null);
        rowWithText(houses, R.id.address, "ул. Тверская, д. 18").performClick();
        ShadowLooper.idleMainLooper();
        Intent sheetIntent = shadowOf(main).getNextStartedActivity();
        Activity sheet = Robolectric.buildActivity(BottomSheetActivity.class, sheetIntent).setup().get();
        TextView address = sheet.findViewById(R.id.addressView);
        waitUntil(() -> "ул. Тверская, д. 18".equals(address.getText().toString()));
        sheet.findViewById(R.id.actionButton).performClick();
        waitUntil(sheet::isFinishing);
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HouseWorkFragment);
        RecyclerView works = main.findViewById(R.id.data);
        waitUntil(() -> rowWithText(works, R.id.title, "Размещение рекламы") != null);
        rowWithText(works, R.id.title, "Размещение рекламы").performClick();

        // Not started yet: the one button starts it.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HouseAdvertisingFragment);
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        waitUntil(() -> row(rows, android.R.id.button1, "Начать размещение") != null);
        row(rows, android.R.id.button1, "Начать размещение").findViewById(android.R.id.button1).performClick();

        // In process: the kinds of advert, the photos, the finish.
        waitUntil(() -> row(rows, android.R.id.text1, "Листовка") != null);
        row(rows, android.R.id.text1, "Листовка").performClick();
        // Without a photo the advertising can't be finished: nothing is sent.
        row(rows, android.R.id.button1, "Завершить размещение").findViewById(android.R.id.button1).performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("MessageDialog") != null);
        DialogFragment noPhoto = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("MessageDialog");
        waitUntil(() -> noPhoto.getDialog() != null && noPhoto.getDialog().isShowing());
        assertEquals("Загрузите фото", ((TextView) noPhoto.getDialog().findViewById(android.R.id.message)).getText().toString());
        // A one-button dialog's button reads the dialogs' default word.
        assertEquals("OK", ((androidx.appcompat.app.AlertDialog) noPhoto.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        noPhoto.dismiss();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("MessageDialog") == null);
        assertTrue(RouteListApi.advertReports.isEmpty());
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
        assertEquals(1, RouteListApi.documents.size());
        assertEquals(photo.getName(), RouteListApi.documents.get(0)[2]);

        // Finishing asks first; the report goes with the ad kind and the photo.
        row(rows, android.R.id.button1, "Завершить размещение").findViewById(android.R.id.button1).performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("MessageDialog") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("MessageDialog");
        waitUntil(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RouteListFragment);
        assertEquals(1, RouteListApi.advertReports.size());
        JsonObject report = RouteListApi.advertReports.get(0);
        assertEquals(1, report.getAsJsonArray("adList").get(0).getAsLong());
        assertEquals(RouteListApi.documents.get(0)[0], report.getAsJsonArray("photo").get(0).getAsString());
        assertEquals(Status.PROCESSED, serverHouse("1002").getAdStatus());
    }
}
